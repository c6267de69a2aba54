/*
 * Lists the YouTube module's playlists and opens a playlist fragment for the one tapped. The API
 * key comes from the module data when it arrives and is kept through saved state. It is handed to
 * each playlist fragment together with the playlist ID.
 */
package com.solberen.android.easyapp.modules.fragments;

import android.os.Bundle;

import com.solberen.android.easyapp.base.fragments.EASingleSectionListViewFragment;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EAWidget;
import com.solberen.android.easyapp.modules.models.EAYouTubeModule;
import com.solberen.android.easyapp.modules.models.EAYouTubePlaylist;

/**
 * Lists the playlists of the YouTube module; a tap lists the playlist's videos.
 */
public class EAYouTubeModuleFragment extends EASingleSectionListViewFragment {

	private static final String PARCEL_YOUTUBE_API_KEY = "mYouTubeApiKey";
	
	private String mYouTubeApiKey;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the superclass setup sees deep linking disallowed.
		this.mDisallowDeeplink = true;
		super.onCreate(savedInstanceState);
		
		// On first creation the key stays null until dataReceived supplies it.
		if (savedInstanceState != null)
			this.mYouTubeApiKey = savedInstanceState.getString(PARCEL_YOUTUBE_API_KEY);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(PARCEL_YOUTUBE_API_KEY, this.mYouTubeApiKey);
	}
	
	@Override
	public void dataReceived(EAWidget data) {
		// Null data keeps the previous key; the cast assumes the widget is an EAYouTubeModule.
		if (data != null)
			this.mYouTubeApiKey = ((EAYouTubeModule)data).getYouTubeApiKey();
		// The key is stored first, so it is already set while the superclass handles the data.
		super.dataReceived(data);
	}
	
	@Override
	public String toHTML(EAObject object) {
		return null;
	}
	
	@Override
	protected String getLeafClassName(EAObject object) {
		return EAYouTubeModulePlaylistFragment.class.getName();
	}
	
	@Override
	protected Bundle getLeafArgsBundle(EAObject object, Bundle args) {
		// Both values go in under the playlist fragment's own keys before the superclass adds its
		// arguments.
		args.putString(EAYouTubeModulePlaylistFragment.PARCEL_YOUTUBE_PLAYLIST_ID, ((EAYouTubePlaylist)object).getPlaylistID());
		args.putString(EAYouTubeModulePlaylistFragment.PARCEL_YOUTUBE_API_KEY, this.mYouTubeApiKey);
		return super.getLeafArgsBundle(object, args);
	}
}
