package com.solberen.android.easyapp.modules.fragments;

import android.os.Bundle;
import android.webkit.WebView;

import com.actionbarsherlock.view.Menu;
import com.solberen.android.easyapp.base.fragments.EAWebViewClient;
import com.solberen.android.easyapp.base.fragments.EAWebViewFragment;
import com.solberen.android.easyapp.base.menuitems.ShoppingCartMenuItem;
import com.solberen.android.easyapp.base.models.EAObject;

/**
 * The Class EAShopifyStoreDetailModuleFragment.
 */
public class EAShopifyStoreDetailModuleFragment extends EAWebViewFragment
		implements ShoppingCartMenuItem.ShoppingCartMenuItemListener.ShoppingCartMenuItemClickHandler {

    /** Key for the url of the detail section in a Shopify store. */
	public static final String PARCEL_STORE_DETAIL_URL = "mProductDetailUrl";

    /** Key for the url of the cart section in a Shopify store. */
	public static final String PARCEL_CART_URL = "mCartUrl";

	/** The shopping cart menu item listener. */
	private ShoppingCartMenuItem.ShoppingCartMenuItemListener shoppingCartMenuItemListener =
			new ShoppingCartMenuItem.ShoppingCartMenuItemListener( this, EAShopifyStoreCartModuleFragment.class, 
					PARCEL_CART_URL, this);

	/** The Shopify store data url. */
	private String mStoreDetailUrl;
	
	/** The url of the shopping cart in a Shopify store. */
	private String mCartUrl;

    /**
     * The javascript file to get it to work within the Easy App wrapper.
     */
    private String mJavaScriptFormat;

	/**
	 * Instantiates a new EA shopify store detail module fragment.
	 */
	public EAShopifyStoreDetailModuleFragment() {
		super( false);
		// These values stay empty until onCreate replaces them from the saved state or the
		// arguments.
		mStoreDetailUrl = "";
		mCartUrl = "";
        mJavaScriptFormat = "";
	}
	
	/** {@inheritDoc} */
	@Override
	public EAWebViewClient getClient() {
		return new EAWebViewClient( getSherlockActivity(), mProgressViewController, mWebView) {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				
				// The script string is passed to loadUrl after every finished page load in this
				// view, not only the first.
				view.loadUrl( mJavaScriptFormat);
			}
		};
	}
	
	/** {@inheritDoc} */
	@Override
	public void onCreate( Bundle savedInstanceState) {
		super.onCreate( savedInstanceState);
		
		// Saved state takes precedence over the arguments. Without saved state, the arguments must
		// be set, and a missing key yields null.
		if (savedInstanceState != null) {
			mStoreDetailUrl = savedInstanceState.getString( PARCEL_STORE_DETAIL_URL);
			mCartUrl = savedInstanceState.getString( PARCEL_CART_URL);
			mJavaScriptFormat = savedInstanceState.getString( "mJavaScriptFormat");
			
		} else {
			mStoreDetailUrl = getArguments().getString( PARCEL_STORE_DETAIL_URL);
			// PARCEL_CART_URL has the same value, "mCartUrl", as
			// EAShopifyStoreCartModuleFragment.PARCEL_CART_URL, and the listener is built with
			// that cart fragment class and this key.
			mCartUrl = getArguments().getString( PARCEL_CART_URL);
			mJavaScriptFormat = getArguments().getString( "mJavaScriptFormat");
		}
	}

	/** {@inheritDoc} */
	@Override
	public void addOptionsMenuItems(Menu menu, int activeColor) {
		// The base items are added first, then the cart item. The cart item is created with the
		// listener that was set up when the fragment was built.
		super.addOptionsMenuItems(menu, activeColor);
		
		new ShoppingCartMenuItem( activeColor, getSherlockActivity(), shoppingCartMenuItemListener, menu);
	}
	
	/** {@inheritDoc} */
	@Override
	public void onSaveInstanceState( Bundle outState) {
		super.onSaveInstanceState( outState);
		
		// These keys must match the ones read in onCreate, including the literal
		// "mJavaScriptFormat".
		outState.putString( PARCEL_STORE_DETAIL_URL, mStoreDetailUrl);
		outState.putString( PARCEL_CART_URL, mCartUrl);
        outState.putString( "mJavaScriptFormat", mJavaScriptFormat);
	}

    /** {@inheritDoc} */
	@Override
	public String determineDataToLoadFromObject( EAObject dataObject) {
		// The data object is ignored, so this fragment always loads the store detail URL.
		return mStoreDetailUrl;
	}

	/** {@inheritDoc} */
	@Override
	public String getCartUrl() {
		// This holds the value restored in onCreate. It is empty before onCreate runs, and null if
		// the bundle lacked the key.
		return mCartUrl;
	}

	/** {@inheritDoc} */
	@Override
	public String getJavaScriptFormat() {
		// This holds the value restored in onCreate. It is empty before onCreate runs, and null if
		// the bundle lacked the key.
		return mJavaScriptFormat;
	}
}
