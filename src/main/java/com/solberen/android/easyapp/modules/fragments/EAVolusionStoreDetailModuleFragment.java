/*
 * Shows a store product page in a web view and adds a shopping cart item to the options menu. The
 * detail URL and the cart URL are read from the arguments on first creation and from the saved
 * state afterwards. The web view loads the detail URL, and the cart menu item's listener obtains
 * the cart URL through getCartUrl.
 */
package com.solberen.android.easyapp.modules.fragments;

import android.os.Bundle;

import com.actionbarsherlock.view.Menu;
import com.solberen.android.easyapp.base.fragments.EAWebViewFragment;
import com.solberen.android.easyapp.base.menuitems.ShoppingCartMenuItem;
import com.solberen.android.easyapp.base.models.EAObject;

public class EAVolusionStoreDetailModuleFragment extends EAWebViewFragment implements ShoppingCartMenuItem.ShoppingCartMenuItemListener.ShoppingCartMenuItemClickHandler {
	private String mStoreDetailUrl = "";
	private String mCartUrl = "";
	/**
	 * The key's value differs from the field name, so callers must use this constant rather than
	 * the field name.
	 */
	public static final String PARCEL_STORE_DETAIL_URL = "mProductDetailUrl";
	public static final String PARCEL_CART_URL = "mCartUrl";
	/**
	 * The listener gets this fragment in both roles, the cart fragment class and the key mCartUrl,
	 * which is the value of the cart fragment's PARCEL_CART_URL, so the cart fragment reads the
	 * same key.
	 */
	private ShoppingCartMenuItem.ShoppingCartMenuItemListener shoppingCartMenuItemListener = new ShoppingCartMenuItem.ShoppingCartMenuItemListener(this, EAVolusionStoreCartModuleFragment.class, "mCartUrl", this);
	
	public EAVolusionStoreDetailModuleFragment() {
		super(false);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// On first creation both URLs must be present in the arguments; otherwise they end up
		// null.
		if (savedInstanceState != null) {
			mStoreDetailUrl = savedInstanceState.getString(PARCEL_STORE_DETAIL_URL);
			mCartUrl = savedInstanceState.getString(PARCEL_CART_URL);
		} else {
			mStoreDetailUrl = getArguments().getString(PARCEL_STORE_DETAIL_URL);
			mCartUrl = getArguments().getString(PARCEL_CART_URL);
		}
	}
	
	@Override
	public String getJavaScriptFormat() {
		return null;
	}

	/**
	 * Supplies the cart URL that was read in onCreate, from the arguments or from the saved state.
	 */
	@Override
	public String getCartUrl() {
		return mCartUrl;
	}
	
	@Override
	public void addOptionsMenuItems(Menu menu, int menuBackgroundColor) {
		super.addOptionsMenuItems(menu, menuBackgroundColor);
		// The cart item is added after the base class's menu items, using the same background color.
		new ShoppingCartMenuItem(menuBackgroundColor, getSherlockActivity(), shoppingCartMenuItemListener, menu);
	}
	
	@Override
    public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
        outState.putString(PARCEL_STORE_DETAIL_URL, mStoreDetailUrl);
        outState.putString(PARCEL_CART_URL, mCartUrl);
    }

	@Override
	public String determineDataToLoadFromObject(EAObject dataObject) {
		// The data object is ignored, and the page shown is always the detail URL given to the
		// fragment.
		return mStoreDetailUrl; //We're just loading from the store URL so passing the value in to our fragment is already good.
	}
}
