/*
 * Shows one product page in a web view, reruns the store's JavaScript string after each page load,
 * and adds a shopping cart menu item. Its three strings are the product URL, the cart URL and the
 * script. They arrive as arguments from the store list fragment on first creation and are kept
 * across recreation through the saved state. The cart listener is given this fragment, the cart
 * fragment class and the "mCartUrl" key, and getCartUrl and getJavaScriptFormat expose the values
 * required by the cart click handler interface.
 */
package com.solberen.android.easyapp.modules.fragments;

import android.os.Bundle;
import android.webkit.WebView;

import com.actionbarsherlock.view.Menu;
import com.solberen.android.easyapp.base.fragments.EAWebViewClient;
import com.solberen.android.easyapp.base.fragments.EAWebViewFragment;
import com.solberen.android.easyapp.base.menuitems.ShoppingCartMenuItem;
import com.solberen.android.easyapp.base.models.EAObject;

public class EABigcommerceStoreDetailModuleFragment extends EAWebViewFragment implements ShoppingCartMenuItem.ShoppingCartMenuItemListener.ShoppingCartMenuItemClickHandler {
	
	/*
	 **************************
	 * Static Class constants
	 **************************
	 */
	
	public static final String PARCEL_STORE_DETAIL_URL = "mProductDetailUrl";

	/**
	 * Its value equals the cart fragment's PARCEL_CART_URL and the key string handed to the cart
	 * listener, so one bundle entry serves all three.
	 */
	public static final String PARCEL_CART_URL = "mCartUrl";
	
	/*
	 **************************
	 * Instance vars
	 **************************
	 */
	
	private ShoppingCartMenuItem.ShoppingCartMenuItemListener shoppingCartMenuItemListener = new ShoppingCartMenuItem.ShoppingCartMenuItemListener(this, EABigcommerceStoreCartModuleFragment.class, "mCartUrl", this);
	
	private String mStoreDetailUrl;

	private String mCartUrl;

	private String mJavascriptFormat;
	
	/*
	 **************************
	 * Constructor
	 **************************
	 */
	
	public EABigcommerceStoreDetailModuleFragment() {
		// The empty defaults are overwritten in onCreate, which can leave null if an argument or
		// saved key is absent.
		super(false);
		mStoreDetailUrl = "";
		mCartUrl = "";
		mJavascriptFormat = "";
	}
	
	/*
	 **************************
	 * Web Client
	 **************************
	 */
	
    @Override
    public EAWebViewClient getClient()
    {
    	return new EAWebViewClient(getSherlockActivity(), mProgressViewController, mWebView) {
    		
    		@Override
            public void onPageFinished(WebView view, String url){
                super.onPageFinished(view, url);
                // The script string is handed to the web view after every finished page, in the
                // same way as in the cart fragment.
                view.loadUrl(mJavascriptFormat);
    		}
            
        };
    }

	
	/*
	 **************************
	 * Life cycle
	 **************************
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			mStoreDetailUrl = savedInstanceState.getString(PARCEL_STORE_DETAIL_URL);
			mCartUrl = savedInstanceState.getString(PARCEL_CART_URL);
			mJavascriptFormat = savedInstanceState.getString("mJavaScriptFormat");
		}
		else
		{
			// The arguments are required on first creation; the store list fragment fills all
			// three keys before it loads this fragment.
			mStoreDetailUrl = getArguments().getString(PARCEL_STORE_DETAIL_URL);
			mCartUrl = getArguments().getString(PARCEL_CART_URL);
			mJavascriptFormat = getArguments().getString("mJavaScriptFormat");
		}
	}
	
	@Override
	public void addOptionsMenuItems(Menu menu, int menuBackgroundColor)
	{
		super.addOptionsMenuItems(menu, menuBackgroundColor);
		// The cart item is added after the superclass items, so it appears alongside the inherited
		// menu entries.
		new ShoppingCartMenuItem(menuBackgroundColor, getSherlockActivity(), shoppingCartMenuItemListener, menu);
	}
	
	// Put variables in bundle to save between orientation changes
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(PARCEL_STORE_DETAIL_URL, mStoreDetailUrl);
		outState.putString(PARCEL_CART_URL, mCartUrl);
		outState.putString("mJavaScriptFormat", mJavascriptFormat);
	}
	
	/*
	 **************************
	 * Data Handling
	 **************************
	 */
	
	@Override
	public String determineDataToLoadFromObject(EAObject dataObject) {
	    // The data object is ignored, and only the product URL passed in at launch is loaded.
	    return mStoreDetailUrl;
	}

	@Override
	public String getCartUrl() {
		return mCartUrl;
	}

	@Override
	public String getJavaScriptFormat() {
		return mJavascriptFormat;
	}

}
