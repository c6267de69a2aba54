/*
 * Loads one Facebook account's feed through the API proxy and shows the posts as list rows.
 * onCreate takes the account name from the arguments on first creation and from saved state
 * afterwards. onStart either reuses the cached list or calls getFacebookData, whose callback
 * parses the response, stores the posts as list data and loads the list, or reports an error. Each
 * post is rendered as HTML, and a tapped row opens EASocialModuleFacebookWebViewFragment.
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
import com.solberen.android.easyapp.modules.models.apiproxy.EAFacebookPost;
import com.solberen.android.easyapp.modules.models.apiproxy.EAFacebookResponse;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class EASocialModuleFacebookFragment extends EASingleSectionListViewFragment 
{
	/**
	 * Tag for saving state in onSaveInstanceState of the Facebook account name.
	 */
	public static final String PARCEL_FACEBOOK_ACOUNT_NAME = "mFacebookAccountName";
	
	/**
	 * Instance variable containing the name of the Facebook account that's
	 * used for retrieving the posts made by that particular account.
	 */
	private String mFacebookAccountName;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// These flags are set before super.onCreate, so they are in place while the base class's
		// onCreate runs.
		this.mDataOverride = true;
		this.mDisallowDeeplink = true;
		this.mAlwaysShowHomeArrowOverride = true;
		super.onCreate(savedInstanceState);
		
		Bundle args = this.getArguments();
		
		// On first creation the name comes from the arguments, so the fragment must be created
		// with an arguments bundle.
		if (savedInstanceState == null)
			this.mFacebookAccountName = args.getString(EASocialModuleFacebookFragment.PARCEL_FACEBOOK_ACOUNT_NAME);
		else
			this.mFacebookAccountName = savedInstanceState.getString(EASocialModuleFacebookFragment.PARCEL_FACEBOOK_ACOUNT_NAME);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
		// Saving the name lets the feed be requested again after the fragment is recreated.
		outState.putString(EASocialModuleFacebookFragment.PARCEL_FACEBOOK_ACOUNT_NAME, this.mFacebookAccountName);
	}
	
	@Override
	public void onStart() 
	{
		super.onStart();
		
		/**
		 * Cached data is only used if it exists, caching is turned on and the cache hasn't expired;
		 * otherwise the data is reloaded.
		 */
		if (this.mListData != null && this.mModuleNetworkCacheEnabled && !this.cacheExpired())
		{
			Log.d("EA_LOGGING", "Used cached data.");
			// Cached posts are shown without a network request.
			this.loadData();
		}
		else
		{
			try {
				this.getFacebookData();
			} catch (FailedToResolveSolberenUrlException e) {
				// If the proxy base URL cannot be resolved, no request is made and an error is
				// shown instead.
				this.handleNetworkingException("Failed to retrieve Facebook data.");
			}
		}
	}
	
	/**
	 * This method is responsible for retrieving the Facebook data for the requested
	 * user account.
	 * @return (void)
	 */
	private void getFacebookData() throws FailedToResolveSolberenUrlException
	{
		// The feed address is the proxy base, then /1/facebook/, the account name and /feed/.
		String facebookUrl = EAUtils.getBaseAPIProxyUrl(this.getActivity()) + "/1/facebook/" + this.mFacebookAccountName + "/feed/";
		
		this.showProgressIndicator();
		
		EANetworkingManager.submitRequest(new EANetworkingManagerPostCallback() {
			
			@Override
			public void receivedPostResponseAsString(String responseAsString) 
			{
				EAFacebookResponse facebookResponseObject = null;
				
				ObjectMapper objectMapper = new ObjectMapper();
				// Unknown JSON fields are ignored, so only a malformed or mismatched response
				// leaves the result null.
				objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				try 
				{
					facebookResponseObject = objectMapper.readValue(responseAsString, EAFacebookResponse.class);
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
				
				// A failed parse and a response without a posts list both lead to the same error.
				if (facebookResponseObject != null && facebookResponseObject.getPosts() != null)
				{
					EASocialModuleFacebookFragment.this.mListData = facebookResponseObject.getPosts();
					// Calls the base class's loadData once the posts are stored as list data.
					EASocialModuleFacebookFragment.super.loadData();	
				}
				else
					EASocialModuleFacebookFragment.this.handleNetworkingException("Failed to retrieve Facebook data.");
			}
		}, facebookUrl);
	}
	
	@Override
	public String toHTML(EAObject object) 
	{
		// Builds the row HTML from a heading with the post name, an image linked to the post when
		// there is an image name, the description, and a plain Link paragraph when the post has a
		// link.
		StringBuffer htmlBuffer = new StringBuffer();
		EAFacebookPost post = (EAFacebookPost)object;
		
		htmlBuffer.append("<h1>");
		htmlBuffer.append(post.getHTMLObjectName());
		htmlBuffer.append("</h1>");
		
		if (post.getImageFileName() != null && post.getImageFileName().length() != 0)
			htmlBuffer.append("<div align='left'><p><a href='" + post.getHardlink() + "'><img src='" + post.getImageFileName() + "'/></a></p></div>");
		
		htmlBuffer.append("<p>" + post.getObjectDescription() + "</p>");
		
		if (post.getHardlink() != null && post.getHardlink().length() != 0)
			htmlBuffer.append("<p><a href='" + post.getHardlink() + "'>" + "Link" + "</a></p>");
		
		return htmlBuffer.toString();
	}

	@Override
	protected String getLeafClassName(EAObject object) 
	{
		// Every row opens the same web view fragment, whatever the post.
		return EASocialModuleFacebookWebViewFragment.class.getName();
	}
}
