/*
 * Shows a Twitter account's posts fetched through the API proxy. The account comes from the
 * fragment arguments on first creation and from saved state after that. onStart reuses the list it
 * already holds when caching is enabled and unexpired. Otherwise it requests the proxy feed,
 * parses it as an EAFacebookResponse, stores its posts in mListData and loads them, or reports a
 * networking failure.
 */
package com.solberen.android.easyapp.modules.fragments;

import android.os.Bundle;
import android.util.Log;

import com.solberen.android.easyapp.base.exceptions.FailedToResolveSolberenUrlException;
import com.solberen.android.easyapp.base.fragments.EASingleSectionListViewFragment;
import com.solberen.android.easyapp.base.interfaces.EANetworkingManagerPostCallback;
import com.solberen.android.easyapp.base.managers.EANetworkingManager;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.utilities.general.EAUtils;
import com.solberen.android.easyapp.modules.models.EASocialAccount;
import com.solberen.android.easyapp.modules.models.apiproxy.EAFacebookResponse;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Lists the posts of a Twitter account, which the proxy serves in the shape of a Facebook feed; a
 * post opens in the Facebook post page.
 */
public class EASocialModuleTwitterFragment extends EASingleSectionListViewFragment 
{
	private EASocialAccount mAccount;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// These flags are set before super.onCreate, so the superclass setup runs with them
		// already in place.
		this.mDataOverride = true;
		this.mDisallowDeeplink = true;
		this.mAlwaysShowHomeArrowOverride = true;
		super.onCreate(savedInstanceState);
		
		// After a restore the saved bundle is used instead of the arguments; both hold the account
		// under the same key.
		Bundle state = savedInstanceState == null ? this.getArguments() : savedInstanceState;
		this.mAccount = (EASocialAccount)state.getParcelable(EASocialModuleFragment.EA_FRAGMENT_SOCIAL_ACCOUNT_IDENTIFER);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
		outState.putParcelable(EASocialModuleFragment.EA_FRAGMENT_SOCIAL_ACCOUNT_IDENTIFER, this.mAccount);
	}
	
	@Override
	public void onStart() 
	{
		super.onStart();
		
		// The held list is reused only when it is non-null, caching is on and the cache has not
		// expired. If any of these fails, a fresh request is made.
		if (this.mListData != null && this.mModuleNetworkCacheEnabled && !this.cacheExpired())
		{
			Log.d("EA_LOGGING", "Used cached data.");
			this.loadData();
		}
		else
		{
			try {
				// An empty proxy URL setting shows the same failure message as a bad response.
				this.getTwitterData();
			} catch (FailedToResolveSolberenUrlException e) {
				this.handleNetworkingException("Failed to retrieve Twitter data.");
			}
		}
	}
	
	private void getTwitterData() throws FailedToResolveSolberenUrlException
	{
		// Resolving the URL comes before showing the progress indicator, so a throw leaves no
		// indicator up. For example, account "news" gives the proxy base +
		// "/1/twitter/news/feed/".
		String twitterUrl = EAUtils.getBaseAPIProxyUrl(this.getActivity()) + "/1/twitter/" + this.mAccount.getAccountName() + "/feed/";
		
		this.showProgressIndicator();
		
		EANetworkingManager.submitRequest(new EANetworkingManagerPostCallback() {
			
			@Override
			public void receivedPostResponseAsString(String responseAsString) 
			{
				EAFacebookResponse twitterResponseObject = null;
				
				ObjectMapper objectMapper = new ObjectMapper();
				// Unknown JSON keys are ignored, so extra fields in the proxy response do not fail
				// parsing.
				objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				// Each parse failure is only printed, and the null result then takes the failure
				// branch below.
				try 
				{
					twitterResponseObject = objectMapper.readValue(responseAsString, EAFacebookResponse.class);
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
				
				// A response that parsed but has no posts list is also treated as a failure.
				if (twitterResponseObject != null && twitterResponseObject.getPosts() != null)
				{
					EASocialModuleTwitterFragment.this.mListData = twitterResponseObject.getPosts();
					// Calls the superclass loadData directly, bypassing any override in this class
					// or its subclasses.
					EASocialModuleTwitterFragment.super.loadData();	
				}
				else
					EASocialModuleTwitterFragment.this.handleNetworkingException("Failed to retrieve Twitter data.");
			}
		}, twitterUrl);
	}
	
	@Override
	public String toHTML(EAObject object) 
	{
		return null;
	}

	@Override
	protected String getLeafClassName(EAObject object) 
	{
		return EASocialModuleFacebookWebViewFragment.class.getName();
	}
}
