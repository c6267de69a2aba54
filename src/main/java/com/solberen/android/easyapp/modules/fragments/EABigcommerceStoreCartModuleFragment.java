/*
 * Shows the store cart page in a web view and passes a stored JavaScript string to loadUrl after
 * every page finishes loading. On first creation the cart URL and the script come from the
 * fragment arguments, and after recreation they come from the saved state. Both are written back
 * under the same keys in onSaveInstanceState. The data object is ignored, and the web view always
 * loads the cart URL.
 */
package com.solberen.android.easyapp.modules.fragments;

import android.os.Bundle;
import android.webkit.WebView;

import com.solberen.android.easyapp.base.fragments.EAWebViewClient;
import com.solberen.android.easyapp.base.fragments.EAWebViewFragment;
import com.solberen.android.easyapp.base.models.EAObject;

/**
 * Loads the store cart url up as a webview and runs the store javascript on it.
 */
public class EABigcommerceStoreCartModuleFragment extends EAWebViewFragment {
	
	/*
	 **************************
	 * Class constants
	 **************************
	 */
	
	public static final String PARCEL_CART_URL = "mCartUrl";
	
	/*
	 **************************
	 * Instance variables
	 **************************
	 */
	private String mCartUrl = "";
	/**
	 * It is stored under the literal key "mJavaScriptFormat", written with a capital S; the store
	 * fragments that launch this one use the same spelling.
	 */
	private String mJavascriptFormat = "";
	
	/*
	 **************************
	 * Constructor
	 **************************
	 */
	
	public EABigcommerceStoreCartModuleFragment() {
		super(false);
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
			mCartUrl = savedInstanceState.getString(PARCEL_CART_URL);
			mJavascriptFormat = savedInstanceState.getString("mJavaScriptFormat");
		} else {
			// Without saved state the arguments bundle must exist, or getArguments() returns null
			// and this line throws. A missing key yields null from getString.
			mCartUrl = getArguments().getString(PARCEL_CART_URL);
			mJavascriptFormat = getArguments().getString("mJavaScriptFormat");
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(PARCEL_CART_URL, mCartUrl);
		outState.putString("mJavaScriptFormat", mJavascriptFormat);
	}
	
	
	@Override
	public String determineDataToLoadFromObject(EAObject dataObject) {
	    return mCartUrl;
	}
	
	/**
	 * Extending class so we can add the javascript.
	 */
	@Override
	public EAWebViewClient getClient()
	{
	    return new EAWebViewClient(getSherlockActivity(), mProgressViewController, mWebView) {
	    	
	    	@Override
	        public void onPageFinished(WebView view, String url){
                super.onPageFinished(view, url);
                // This runs after the base client has handled the finished page. It repeats for
                // every page that finishes, including the page after any in-page navigation.
                view.loadUrl(mJavascriptFormat);
	    	}
	        
	    };
	}

}
