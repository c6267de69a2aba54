/*
 * Shows a store page in a web view and turns every navigation away from it into a new product
 * detail fragment. dataReceived takes the page address and script format from the module data,
 * then starts one asynchronous request for the cart URL. The web view client sends link clicks and
 * other page starts to loadStoreDetailFragment, which passes on the product URL, cart URL and
 * script format. The cart menu item's listener uses this fragment as its click handler and reads
 * getCartUrl and getJavaScriptFormat from it. The endpoint, cart URL and script format are saved
 * and restored with instance state.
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
import com.solberen.android.easyapp.modules.models.EAShopifyStoreModule;
import com.solberen.android.easyapp.modules.models.apiproxy.EAStore;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Acts as the cart menu item's click handler by supplying the current cart URL and script format.
 */
public class EAShopifyStoreModuleFragment extends EAWebViewFragment implements ShoppingCartMenuItem.ShoppingCartMenuItemListener.ShoppingCartMenuItemClickHandler 
{	
	private String moduleWebViewEndpointUrl;
	private String mCartUrl;
	/**
	 * Two-step flag used by onPageStarted: the first page start away from the store page sets it
	 * and opens a detail fragment, and the next page start clears it and reloads the store page.
	 */
	private boolean mIsLoading;
	private String mJavaScriptFormat;
	
	private static final String PARCEL_STORE_BASE_API_URL = "mBaseStoreApi";
	private static final String PARCEL_CART_URL = "mCartUrl";
	
	private ShoppingCartMenuItem.ShoppingCartMenuItemListener shoppingCartMenuItemListener;
	
	public EAShopifyStoreModuleFragment() 
	{
		super(false);
		
		// The listener gets this fragment as both host and click handler, plus the cart fragment
		// class and the cart-URL bundle key.
		this.shoppingCartMenuItemListener = new ShoppingCartMenuItem.ShoppingCartMenuItemListener(this, EAShopifyStoreCartModuleFragment.class, PARCEL_CART_URL, this);
		// Fields start empty rather than null, so setCartUrl's emptiness check lets the first
		// fetch run and determineDataToLoadFromObject never appends null.
		this.moduleWebViewEndpointUrl = "";
		this.mCartUrl = "";
		this.mIsLoading = false;
		this.mJavaScriptFormat = "";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		if (savedInstanceState != null)
		{
			this.moduleWebViewEndpointUrl = savedInstanceState.getString(EAShopifyStoreModuleFragment.PARCEL_STORE_BASE_API_URL);
			// A bundle with no such key gives null here; setCartUrl treats null like empty and
			// fetches again.
			this.mCartUrl = savedInstanceState.getString(EAShopifyStoreModuleFragment.PARCEL_CART_URL);
			this.mJavaScriptFormat = savedInstanceState.getString("mJavaScriptFormat");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		View view = super.onCreateView(inflater, container, savedInstanceState);
		
		// A marker is added to the existing user agent string, and mWebView is used only after
		// super.onCreateView has returned.
		String userAgent = this.mWebView.getSettings().getUserAgentString() + "; Solberen-Android";
		this.mWebView.getSettings().setUserAgentString(userAgent);
		
		return view;
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		
		/**
		 * The home arrow is hidden again each time the fragment is shown.
		 */
		this.mParentActivity.homeButtonHideArrow();	
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
		outState.putString(EAShopifyStoreModuleFragment.PARCEL_STORE_BASE_API_URL, this.moduleWebViewEndpointUrl);
		outState.putString(EAShopifyStoreModuleFragment.PARCEL_CART_URL, this.mCartUrl);
		// This literal key must match the one read in onCreate and the one passed to the detail
		// fragment.
		outState.putString("mJavaScriptFormat", this.mJavaScriptFormat);
	}
	
	@Override
	public void dataReceived(EAWidget data) 
	{
		if (data != null)
		{
			// The cast requires the widget to be an EAShopifyStoreModule, otherwise a
			// ClassCastException is thrown.
			this.moduleWebViewEndpointUrl = ((EAShopifyStoreModule)data).getBaseUrl();
			
			try {
				// The cart lookup address is built from the proxy base URL and the application ID;
				// if the base URL cannot be resolved, no request is sent and mCartUrl keeps its
				// value.
				this.setCartUrl(EAUtils.getBaseAPIProxyUrl(this.getSherlockActivity()) + "/2/app/" + data.getApplicationID() + "/module/61/store/shopify");
			} catch (FailedToResolveSolberenUrlException e) {
			}
			
			this.mJavaScriptFormat = ((EAShopifyStoreModule)data).getJavaScriptFormat();
			
			// The fields are set before super.dataReceived, so any load it starts through
			// determineDataToLoadFromObject sees the new endpoint.
			super.dataReceived(data);
		}
		else
		{
			// Null data shows the networking error and leaves all fields as they were.
			this.handleNetworkingException("Failed to retrieve store data.");	
		}
	}
	
	@Override
	public String determineDataToLoadFromObject(EAObject object) 
	{
		StringBuffer url = new StringBuffer();
		
		// The object is ignored, and the result is always the stored store endpoint, or an empty
		// string before data arrives.
		url.append(this.moduleWebViewEndpointUrl);
		
		return url.toString();
	}
	
	/**
	 * This method is responsible for pushing a new EAShopifyStoreDetailModuleFragment onto the stack.
	 * @param urlPath (String) - The url of the product detail page.
	 * @return (void)
	 */
	private void loadStoreDetailFragment(String urlPath)
	{
		Bundle args = new Bundle();
		
		args.putString("mProductDetailUrl", urlPath);
		args.putString(EAShopifyStoreModuleFragment.PARCEL_CART_URL, this.mCartUrl);
		args.putString("mJavaScriptFormat", this.mJavaScriptFormat);
	
		// The detail fragment's path is extended only when this fragment has a path; otherwise no
		// fragmentPath key is set.
		if (this.mFragmentPath != null)
			args.putString("fragmentPath", this.mFragmentPath + "/EAStoreProductViewController");
		
		// The module identity and cache setting are copied so that the detail fragment behaves as
		// part of the same module.
		args.putString("moduleClassName", this.mModuleClassName);
		args.putString("moduleIdentifier", this.mModuleIdentifier);
		args.putString("moduleID", this.mModuleID);
		args.putBoolean("moduleNetworkCacheEnabled", this.mModuleNetworkCacheEnabled);
		args.putString("moduleTitle", this.mModuleTitle);
		
		this.mParentActivity.loadFragment(this, EAShopifyStoreDetailModuleFragment.class.getName(), args);
	}
	
	@Override
	public EAWebViewClient getClient() 
	{	
		return new EAWebViewClient(this.getSherlockActivity(), this.mProgressViewController, this.mWebView) 
		{
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url)
		    {
		    	// Every link followed from the store page opens a detail fragment, and returning
		    	// true keeps the web view itself on the store page.
		    	EAShopifyStoreModuleFragment.this.loadStoreDetailFragment(url);
				
		    	return true;
		    }
		    	
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) 
			{
				super.onPageStarted(view, url, favicon);
			
				// Catches page starts that did not go through shouldOverrideUrlLoading. Example: a
				// start for /products/x while the flag is false sets the flag, stops loading and
				// opens the detail fragment, and the following start then takes the else branch.
				// The URL is compared with the endpoint ignoring case.
				if (!url.equalsIgnoreCase(EAShopifyStoreModuleFragment.this.moduleWebViewEndpointUrl) && !EAShopifyStoreModuleFragment.this.mIsLoading)
				{
					EAShopifyStoreModuleFragment.this.mIsLoading = true;
					EAShopifyStoreModuleFragment.this.mWebView.stopLoading();
					EAShopifyStoreModuleFragment.this.loadStoreDetailFragment(url);
				}
				else if (EAShopifyStoreModuleFragment.this.mIsLoading)
				{
					// The flag is cleared before reloading the store page, so the start caused by
					// that reload is not taken for another redirect.
					EAShopifyStoreModuleFragment.this.mIsLoading = false;
					EAShopifyStoreModuleFragment.this.mWebView.loadUrl(EAShopifyStoreModuleFragment.this.moduleWebViewEndpointUrl);
				}
			}
		};
	}
	
	@Override
	public void addOptionsMenuItems(Menu menu, int backgroundColor) 
	{
		super.addOptionsMenuItems(menu, backgroundColor);
		
		// A new cart item is added each time the menu is built, sharing the one listener made in
		// the constructor.
		new ShoppingCartMenuItem(backgroundColor, this.getSherlockActivity(), this.shoppingCartMenuItemListener, menu);
	}

	@Override
	public boolean onBackButtonPressed() 
	{
		return false;
	}

	@Override
	public String getCartUrl() 
	{
		return this.mCartUrl;
	}
	
	@Override
	public String getJavaScriptFormat()
	{
		return this.mJavaScriptFormat;
	}
	
	/**
	 * This method is responsible for setting the cart url within EAShopifyStoreModuleFragment to be
	 * used by multiple methods.
	 * @param storeUrl (String) - The url of the store.
	 * @return (void)
	 */
	private void setCartUrl(String storeUrl)
	{
		// Fetches only when no cart URL is known yet, so a restored or already fetched URL is not
		// requested again.
		if (this.mCartUrl == null || this.mCartUrl.length() == 0)
		{
			// The request is asynchronous, so getCartUrl returns the old value, empty or null,
			// until the callback has stored the new one.
			EANetworkingManager.submitRequest(new EANetworkingManagerPostCallback() 
			{	
				@Override
				public void receivedPostResponseAsString(String responseAsString) 
				{
					EAStore store = null;
			        ObjectMapper objectMapper = new ObjectMapper();
			        // Unknown JSON fields are ignored, so extra fields in the response do not make
			        // parsing fail.
			        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			        
			        try 
					{
						store = objectMapper.readValue(responseAsString, EAStore.class);
					} 
					catch (JsonParseException e) 
					{
						e.printStackTrace();
					} 
					catch (JsonMappingException e) 
					{
						e.printStackTrace();
					} 
					catch (IOException e) 
					{
						e.printStackTrace();
					}
					
					// If parsing failed, store stays null and mCartUrl keeps its earlier value.
					if (store != null)
						EAShopifyStoreModuleFragment.this.mCartUrl = store.getCartUrl();
				}
			}, storeUrl);
		}
	}
}
