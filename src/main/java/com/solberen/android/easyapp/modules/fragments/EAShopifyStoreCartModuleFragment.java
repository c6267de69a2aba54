package com.solberen.android.easyapp.modules.fragments;

import android.os.Bundle;
import android.webkit.WebView;

import com.solberen.android.easyapp.base.fragments.EAWebViewClient;
import com.solberen.android.easyapp.base.fragments.EAWebViewFragment;
import com.solberen.android.easyapp.base.models.EAObject;

/**
 * The Class EAShopifyStoreCartModuleFragment.
 */
public class EAShopifyStoreCartModuleFragment extends EAWebViewFragment {

    /** Key for the url of the shopping cart in a Shopify store. */
	public static final String PARCEL_CART_URL = "mCartUrl";
	
	/** The url of the shopping cart in a Shopify store. */
	private String mCartUrl;

    /**
     * The javascript file to get it to work within the Easy App wrapper.
     */
    private String mJavaScriptFormat;

	/**
	 * Instantiates a new EA shopify store cart module fragment.
	 */
	public EAShopifyStoreCartModuleFragment() {
		super( false);
		
		// Both values stay empty until onCreate replaces them from the saved state or the
		// arguments.
		mCartUrl = "";
        mJavaScriptFormat = "";
	}

    /** {@inheritDoc} */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Saved state takes precedence over the arguments. Without saved state, the arguments must
		// be set. A missing key yields null.
		if (savedInstanceState != null) {
			mCartUrl = savedInstanceState.getString( PARCEL_CART_URL);
			mJavaScriptFormat = savedInstanceState.getString( "mJavaScriptFormat");
		} else {
			mCartUrl = getArguments().getString( PARCEL_CART_URL);
			mJavaScriptFormat = getArguments().getString( "mJavaScriptFormat");
		}
	}
	
	/** {@inheritDoc} */
	@Override
	public void onSaveInstanceState( Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putString( PARCEL_CART_URL, mCartUrl);
        // This literal key must match the one read in onCreate.
        outState.putString( "mJavaScriptFormat", mJavaScriptFormat);
	}

    /** {@inheritDoc} */
	@Override
	public String determineDataToLoadFromObject( EAObject dataObject) {
		// The data object is ignored, so this fragment always loads the cart URL.
		return mCartUrl;
	}

	/** {@inheritDoc} */
	@Override
	public EAWebViewClient getClient() {
		return new EAWebViewClient( getSherlockActivity(), mProgressViewController, mWebView) {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				
				// The script string is passed to loadUrl after every finished page load in this
				// view.
				view.loadUrl( mJavaScriptFormat);
			}
		};
	}
}
