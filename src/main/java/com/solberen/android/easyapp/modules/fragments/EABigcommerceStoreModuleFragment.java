/*
 * Shows a store's product list in a web view and sends any navigation away from that list into a
 * new product detail fragment. The store URL and script arrive in dataReceived from the
 * configuration widget, which also starts a one-time request for the cart URL. All three values
 * are saved and restored across recreation. Link taps are caught in shouldOverrideUrlLoading,
 * while page starts for other URLs are stopped in onPageStarted with the mIsLoading flag, so the
 * list page stays loaded. Detail fragments receive the cart URL and the script through their
 * arguments, and the cart menu item reads them through the getters.
 */
package com.solberen.android.easyapp.modules.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.actionbarsherlock.view.Menu;
import com.solberen.android.easyapp.base.exceptions.FailedToResolveSolberenUrlException;
import com.solberen.android.easyapp.base.fragments.EAWebViewClient;
import com.solberen.android.easyapp.base.fragments.EAWebViewFragment;
import com.solberen.android.easyapp.base.interfaces.EANetworkingManagerPostCallback;
import com.solberen.android.easyapp.base.managers.EANetworkingManager;
import com.solberen.android.easyapp.base.menuitems.ShoppingCartMenuItem;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EAWidget;
import com.solberen.android.easyapp.base.utilities.general.EAUtils;
import com.solberen.android.easyapp.modules.models.EABigcommerceStoreModule;
import com.solberen.android.easyapp.modules.models.apiproxy.EAStore;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Holds the main webview which displays the stores product list, etc.
 * 
 */
public class EABigcommerceStoreModuleFragment extends EAWebViewFragment implements ShoppingCartMenuItem.ShoppingCartMenuItemListener.ShoppingCartMenuItemClickHandler {
	
	/*
	 **************************
	 * Static Class constants
	 **************************
	 */
	
	private static final String PARCEL_STORE_BASE_API_URL = "mBaseStoreApi";
	
	/**
	 * Its value matches the detail and cart fragments' PARCEL_CART_URL, so it can be forwarded
	 * unchanged.
	 */
	private static final String PARCEL_CART_URL = "mCartUrl";
	
	/*
	 **************************
	 * Instance vars
	 **************************
	 */

	private ShoppingCartMenuItem.ShoppingCartMenuItemListener shoppingCartMenuItemListener = new ShoppingCartMenuItem.ShoppingCartMenuItemListener(this, EABigcommerceStoreCartModuleFragment.class, "mCartUrl", this);

	/**
	 * It holds the store's list page URL, taken from the module base URL. It is the only URL this
	 * web view is meant to show, and it is empty until data arrives.
	 */
	private String moduleWebViewEndpointUrl;
	
	private String mCartUrl;
	
	/**
	 * When true, a page start was stopped and redirected to a detail fragment, and the next page
	 * start reloads the list.
	 */
	private boolean mIsLoading;
	
	private String mJavascriptFormat;
	
	/*
	 **************************
	 * Constructor
	 **************************
	 */

	public EABigcommerceStoreModuleFragment() {
		super(false);
		moduleWebViewEndpointUrl = "";
		mCartUrl = "";
		mIsLoading = false;
		mJavascriptFormat = "";
	}
	
	/*
	 **************************
	 * Life cycle
	 **************************
	 */
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// There is no argument branch, because on first creation these values are filled later by
		// dataReceived.
		if (savedInstanceState != null) {
			// Get your items from bundle
			moduleWebViewEndpointUrl = savedInstanceState.getString(PARCEL_STORE_BASE_API_URL);
			mCartUrl = savedInstanceState.getString(PARCEL_CART_URL);
			mJavascriptFormat = savedInstanceState.getString("mJavaScriptFormat");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
		// Uses base webviewFragment views
		View v = super.onCreateView(inflater, container, savedInstanceState);
						
		// Append the app identifier to the webview's user agent
		String newUserAgent = mWebView.getSettings().getUserAgentString() + "; " + "Solberen-Android";
		// The user agent is changed before any page is loaded, so every request from this view
		// carries the suffix.
		mWebView.getSettings().setUserAgentString(newUserAgent);
			
		return v;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();

		mParentActivity.homeButtonHideArrow();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putString(PARCEL_STORE_BASE_API_URL, moduleWebViewEndpointUrl);
		outState.putString(PARCEL_CART_URL, mCartUrl);
		outState.putString("mJavaScriptFormat", mJavascriptFormat);
	}
	
	@Override
	public void dataReceived(EAWidget configurationWidget) {
		// A null widget is reported as a networking error, and the parent is not notified, so the
		// views are not refreshed.
		if(configurationWidget == null) {
			// Something nasty happened
			handleNetworkingException("Failed to retrieve store data.");
		}
		else {
			EABigcommerceStoreModule module = (EABigcommerceStoreModule)configurationWidget;
			moduleWebViewEndpointUrl = module.getBaseUrl();	// store the data
			try {
				// The cart endpoint is the proxy base plus fixed segments; for example, base "B"
				// and app ID "7" give "B/2/app/7/module/58/store/bigcommerce". If the base URL
				// cannot be resolved, the exception is swallowed and no cart request is made.
				setCartUrl(EAUtils.getBaseAPIProxyUrl(getSherlockActivity()) + "/2/app/" + configurationWidget.getApplicationID() + "/module/58/store/" + "bigcommerce");
			} catch (FailedToResolveSolberenUrlException e) {
			}
			mJavascriptFormat = module.getJavaScriptFormat();
			// The parent is called last so that the URL and script fields are set before it
			// notifies the views.
			super.dataReceived(configurationWidget); // call the parent to notify views
		}
	}
	
	/*
	 **************************
	 * WebView methods
	 **************************
	 */
	
	@Override
	public String determineDataToLoadFromObject(EAObject dataObject) {
	    StringBuffer urlBuffer = new StringBuffer();
	    urlBuffer.append(moduleWebViewEndpointUrl);
	    // The list URL is returned as is, ignoring the data object; before data arrives this is
	    // the empty string.
	    return urlBuffer.toString();
	}
    
	private void loadStoreDetailFragment(String url)
	{
		// These keys must match the ones EABigcommerceStoreDetailModuleFragment reads in onCreate,
		// including the "mJavaScriptFormat" spelling.
		Bundle arguments = new Bundle();
		arguments.putString(EABigcommerceStoreDetailModuleFragment.PARCEL_STORE_DETAIL_URL, url);
		arguments.putString(EABigcommerceStoreDetailModuleFragment.PARCEL_CART_URL, mCartUrl);
		arguments.putString("mJavaScriptFormat", mJavascriptFormat);
		
		if (mFragmentPath != null)
			arguments.putString("fragmentPath", mFragmentPath + "/EAStoreProductViewController");
		arguments.putString("moduleClassName", mModuleClassName);
		arguments.putString("moduleIdentifier", mModuleIdentifier);
		arguments.putString("moduleID", mModuleID);
		arguments.putBoolean("moduleNetworkCacheEnabled", mModuleNetworkCacheEnabled);
		arguments.putString("moduleTitle", mModuleTitle);
		
		// The parent activity receives this fragment as the source along with the detail class
		// name and the arguments built above.
		mParentActivity.loadFragment(EABigcommerceStoreModuleFragment.this, EABigcommerceStoreDetailModuleFragment.class.getName(), arguments);
	}
	
    @Override
    public EAWebViewClient getClient()
    {
    	return new EAWebViewClient(getSherlockActivity(), mProgressViewController, mWebView)
    	{
    		@Override
    		public boolean shouldOverrideUrlLoading(WebView webview, String url) {
    			loadStoreDetailFragment(url);
    			
    		    // Returning true stops the web view from loading the link itself, so the list page
    		    // stays shown behind the new fragment.
    		    return true;
    		}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				
				// The comparison ignores case. For a foreign URL with the flag clear, the flag is
				// set, loading stops and a detail fragment opens. On the next page start of any
				// URL the flag is cleared and the list is reloaded. The list URL with the flag
				// clear does nothing.
				if(!url.equalsIgnoreCase(moduleWebViewEndpointUrl) && !mIsLoading)
				{
					mIsLoading = true;
					EABigcommerceStoreModuleFragment.this.mWebView.stopLoading();
					loadStoreDetailFragment(url);
				}
				else if(mIsLoading)
				{
					mIsLoading = false;
					// Reloading the list starts a page whose URL matches with the flag cleared, so
					// this handler does nothing more for it.
					EABigcommerceStoreModuleFragment.this.mWebView.loadUrl(moduleWebViewEndpointUrl);
				}
			}
    	};
    }

	@Override
	public void addOptionsMenuItems(Menu menu, int menuBackgroundColor)
	{
		super.addOptionsMenuItems(menu, menuBackgroundColor);
		new ShoppingCartMenuItem(menuBackgroundColor, getSherlockActivity(), shoppingCartMenuItemListener, menu);
	}
	
	@Override
	public boolean onBackButtonPressed()
	{	
		return false;
	}

	@Override
	public String getCartUrl() {
		return mCartUrl;
	}

	@Override
	public String getJavaScriptFormat() {
		return mJavascriptFormat;
	}

	/**
	 * The argument is the proxy endpoint to query, not the cart URL; the cart URL is written into
	 * mCartUrl later when the response arrives.
	 */
	private void setCartUrl(String storeUrl)
	{
		// A request is sent only while no cart URL is known, so a restored or already fetched URL
		// is reused.
		if(mCartUrl == null || mCartUrl.length() == 0)
		{
			EANetworkingManagerPostCallback callback = new EANetworkingManagerPostCallback()
			{
				@Override
				public void receivedPostResponseAsString(String responseString)
				{
					EAStore store = null;
					ObjectMapper mapper = new ObjectMapper();
					// Unknown JSON fields are ignored, so extra keys in the response do not make
					// parsing fail.
					mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
					
					try {
						store = mapper.readValue(responseString, EAStore.class);
					} catch (JsonParseException e) {
						e.printStackTrace();
					} catch (JsonMappingException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					// If parsing fails, store stays null and mCartUrl stays empty, so the next
					// dataReceived sends the request again.
					if (store != null)
					{
						mCartUrl = store.getCartUrl();
					}
				}	
			};
			
			EANetworkingManager.submitRequest(callback, storeUrl);
		}
	}
}
