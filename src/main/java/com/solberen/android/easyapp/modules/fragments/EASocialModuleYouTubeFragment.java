/*
 * Shows the uploaded videos of one YouTube account as a list and plays the video that is tapped.
 * The API key and the social account come from the fragment arguments on first creation and from
 * the saved state afterwards, and onSaveInstanceState writes them back under the same keys.
 * onStart either reuses list data the base class still has cached or calls getYoutubeData. That
 * method requests the uploads from the API proxy, and its callback parses the JSON reply with
 * Jackson into mListData and hands it to the base class's loadData. Each row image is fetched by
 * URL when the item names one; otherwise a bundled placeholder icon is shown.
 */
package com.solberen.android.easyapp.modules.fragments;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.solberen.android.easyapp.base.app.EABaseApplication;
import com.solberen.android.easyapp.base.exceptions.FailedToResolveSolberenUrlException;
import com.solberen.android.easyapp.base.fragments.EASingleSectionListViewFragment;
import com.solberen.android.easyapp.base.interfaces.EANetworkingManagerPostCallback;
import com.solberen.android.easyapp.base.managers.EAAssetManager;
import com.solberen.android.easyapp.base.managers.EANetworkingManager;
import com.solberen.android.easyapp.base.managers.RoundedImageView;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.utilities.general.EAUtils;
import com.solberen.android.easyapp.modules.models.EASocialAccount;
import com.solberen.android.easyapp.modules.models.EAYouTubeResponse;
import com.solberen.android.easyapp.modules.models.EAYouTubeVideo;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import java.io.IOException;

/**
 * This is the fragment class associated with the YouTube social module type.
 */
public class EASocialModuleYouTubeFragment extends EASingleSectionListViewFragment {
	private EASocialAccount mAccount;
	private String mYouTubeApiKey;
	public static final String PARCEL_YOUTUBE_API_KEY = "mYoutubeApiKey";

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// These three flags are set before super.onCreate, so they already hold when the base
    	// class's onCreate runs.
    	mDataOverride = true;
    	mDisallowDeeplink = true;
    	mAlwaysShowHomeArrowOverride = true;
        super.onCreate(savedInstanceState);

        // A null savedInstanceState means first creation, so the fragment must have been given
        // arguments or the next line throws a NullPointerException.
        if (savedInstanceState == null) {
            Bundle bundle = getArguments();
            mYouTubeApiKey = bundle.getString(PARCEL_YOUTUBE_API_KEY);
            mAccount = (EASocialAccount) bundle.getParcelable("socialAccount");
        } else {
        	mYouTubeApiKey = savedInstanceState.getString(PARCEL_YOUTUBE_API_KEY);
        	mAccount = (EASocialAccount) savedInstanceState.getParcelable("socialAccount");
        }
    }
    
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// The clicked position indexes mListData directly, and every entry must be an
		// EAYouTubeVideo or the cast throws.
		final EAYouTubeVideo video = (EAYouTubeVideo) mListData.get(index);
		final String videoId = video.getVideoId();
		
		Intent intent = YouTubeStandalonePlayer.createVideoIntent(getActivity(), mYouTubeApiKey, videoId);
		// startActivity throws ActivityNotFoundException when no installed app can handle the
		// standalone player intent, which leads to the browser fallback below.
		try {
			getActivity().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// The dialog cannot be dismissed by tapping outside it, so the user must choose: Yes
			// opens the watch page with ACTION_VIEW, and No does nothing.
			new AlertDialog.Builder(getActivity())
		    .setCancelable(false)
		    .setMessage("YouTube app not found on device or out of date. Do you want to launch in the browser?")
		    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		    	public void onClick(DialogInterface dialog, int which) { 
		            Intent intent = new Intent();
		            intent.setAction(Intent.ACTION_VIEW);
		            intent.setData(Uri.parse("http://www.youtube.com/watch?v=" + videoId));
		            getActivity().startActivity(intent);
		        }
		     })
		    .setNegativeButton("No", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {}
		    })
		    .create().show();
		}
	}
	
	@Override
	public String toHTML(EAObject dataObject) {
		return null;
	}
	
	@Override
	public void getRowImage(EAObject dataObject, final ImageView imgView, RoundedImageView.RowPosition rowPos) {
		// A null or empty file name falls through to the placeholder icon; if loading that icon
		// throws a RuntimeException, the ImageView is left as it was.
		if (dataObject.getImageFileName() != null && !dataObject.getImageFileName().equals("")) {
			mParentActivity.getNetworkingManager().requestDataAsImage(getActivity(), dataObject.getImageFileName(), imgView, true, rowPos);
			
		} else {
			EAAssetManager assetManager = ((EABaseApplication)getActivity().getApplication()).getAssetManager();
			try {
				imgView.setImageBitmap(assetManager.getImageFileAsBitmap(getActivity(), mParentActivity.getRootResourceDirectory(), "icons/noImage@2x.png", mParentActivity.getCurrentVirtualApp().getVirtualAppID()));
			}
			catch (RuntimeException e) {
				//File could not be found. Do nothing.
			}
		}
	}
	
	@Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(PARCEL_YOUTUBE_API_KEY, mYouTubeApiKey);
        outState.putParcelable("socialAccount", mAccount);
    }
	
	@Override
    public void onStart() {
        super.onStart();
        
        // Cached data is reused only when all three hold: list data exists, module caching is on
        // and the cache has not expired; otherwise the list is fetched again.
        if (mListData != null && mModuleNetworkCacheEnabled == true && cacheExpired() == false) {
            Log.d("EA_LOGGING", "Used cached data.");
            loadData();
        } else {
            try {
				getYoutubeData();
			} catch (FailedToResolveSolberenUrlException e) {
				// A proxy URL that cannot be resolved is reported with the same message as a bad
				// or empty reply.
				handleNetworkingException("Failed to retrieve YouTube data.");
			}
        }
    }
    
    private void getYoutubeData() throws FailedToResolveSolberenUrlException {
    	// For an account named chan this gives the proxy base URL followed by
    	// /1/youtube/chan/uploads/, and mAccount must be non-null here.
    	String youtubeUrl = EAUtils.getBaseAPIProxyUrl(getActivity()) + "/1/youtube/" + mAccount.getAccountName() + "/uploads/";
        
        showProgressIndicator();
        
        EANetworkingManagerPostCallback callback = new EANetworkingManagerPostCallback() {
        	public void receivedPostResponseAsString(String response) {
        		EAYouTubeResponse youtubeResponseObject = null;
        		ObjectMapper objectMapper = new ObjectMapper();
        		
        		// Properties of the reply that EAYouTubeResponse does not declare are skipped
        		// instead of failing the mapping.
        		objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        		
        		// Parse errors are logged. The response object then stays null, the current list
        		// is left as it was and the user is told, as for a reply that holds no list.
        		try {
					youtubeResponseObject = objectMapper.readValue(response, EAYouTubeResponse.class);
				} catch (JsonParseException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
        		
        		if (youtubeResponseObject != null && youtubeResponseObject.getPlaylistItems() != null) {
	        		mListData = youtubeResponseObject.getPlaylistItems();
	                // The qualified super call runs the base class's loadData from inside the
	                // anonymous callback.
	                EASocialModuleYouTubeFragment.super.loadData();
        		} else {
        			handleNetworkingException("Failed to retrieve YouTube data.");
        		}
        	}
        };
        
        // submitRequest is static and the callback receives the reply as a string.
        EANetworkingManager.submitRequest(callback, youtubeUrl);
    }
}
