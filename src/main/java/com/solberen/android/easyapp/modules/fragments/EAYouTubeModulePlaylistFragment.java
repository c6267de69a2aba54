/*
 * Lists the videos of one playlist and plays a tapped video in the YouTube standalone player,
 * offering the browser when that player can't start. onCreate takes the playlist ID and API key
 * from the arguments on first creation and from saved state afterwards. onStart either reuses the
 * cached mListData or calls getYoutubePlayListVideos, which fetches the playlist through the API
 * proxy, parses it and hands the items to the superclass's loadData. onItemClick and getRowImage
 * then work on the entries of mListData.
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
import com.solberen.android.easyapp.modules.models.EAYouTubeResponse;
import com.solberen.android.easyapp.modules.models.EAYouTubeVideo;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import java.io.IOException;

public class EAYouTubeModulePlaylistFragment extends
        EASingleSectionListViewFragment {

    /**
     * Public so the same keys serve as fragment argument keys and as saved-state keys.
     */
    public static final String PARCEL_YOUTUBE_PLAYLIST_ID = "mYoutubePlayListId";
    public static final String PARCEL_YOUTUBE_API_KEY = "mYoutubeApiKey";
    /**
     * Used to build the proxy playlist URL in getYoutubePlayListVideos.
     */
    private String mYoutubePlayListId;
    /**
     * Used by onItemClick to build the player intent.
     */
    private String mYouTubeApiKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These flags are set before super.onCreate so they are already in place while the
        // superclass's onCreate runs.
        this.mDataOverride = true;
        this.mDisallowDeeplink = true;
        this.mAlwaysShowHomeArrowOverride = true;
        super.onCreate(savedInstanceState);

        Bundle args = this.getArguments();

        // getArguments returns null when no arguments were set, so first creation needs an
        // arguments bundle holding both keys.
        if (savedInstanceState == null) {
            this.mYoutubePlayListId = args.getString(PARCEL_YOUTUBE_PLAYLIST_ID);
            this.mYouTubeApiKey = args.getString(PARCEL_YOUTUBE_API_KEY);
        } else {
            this.mYoutubePlayListId = savedInstanceState
                    .getString(PARCEL_YOUTUBE_PLAYLIST_ID);
            this.mYouTubeApiKey = savedInstanceState
                    .getString(PARCEL_YOUTUBE_API_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString(PARCEL_YOUTUBE_PLAYLIST_ID, this.mYoutubePlayListId);
        bundle.putString(PARCEL_YOUTUBE_API_KEY, this.mYouTubeApiKey);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Fetches when there is no list, caching is off or the cache has expired. For example,
        // with caching on, a list present and the cache still fresh, the cached list is shown
        // without any request.
        if ((this.mListData == null) || !this.mModuleNetworkCacheEnabled
                || this.cacheExpired()) {
            try {
                this.getYoutubePlayListVideos();
            } catch (FailedToResolveSolberenUrlException e) {
                // Reached only when the proxy base URL can't be resolved, before any progress
                // indicator is shown.
                this.handleNetworkingException(e.getMessage());
            }
        } else {
            Log.d("EA_LOGGING", "Used cached data.");
            this.loadData();
        }
    }

    private void getYoutubePlayListVideos() throws FailedToResolveSolberenUrlException {
        // Builds the proxy playlist URL from the base URL and the playlist ID; if the base URL
        // can't be resolved, the method throws before showing progress or sending anything.
        String youTubeUrl = EAUtils.getBaseAPIProxyUrl(getActivity())
                + "/1/youtube/playlist/" + this.mYoutubePlayListId;

        // Progress is shown before the request goes out.
        this.showProgressIndicator();

        EANetworkingManager.submitRequest(
                new EANetworkingManagerPostCallback() {

                    @Override
                    public void receivedPostResponseAsString(String response) {
                        EAYouTubeResponse youTubeResponseObject = null;
                        ObjectMapper mapper = new ObjectMapper();

                        // Unknown fields in the reply are ignored, so extra keys don't make
                        // parsing fail.
                        mapper.configure(
                                DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
                                false);

                        try {
                            youTubeResponseObject = mapper.readValue(response,
                                    EAYouTubeResponse.class);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        } catch (JsonMappingException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // If parsing fails or the reply holds no list, mListData keeps its old
                        // value and the user is told.
                        if (youTubeResponseObject != null && youTubeResponseObject.getPlaylistItems() != null) {
                            mListData = youTubeResponseObject
                                    .getPlaylistItems();
                            // Called from inside the callback, so the qualified super is needed to
                            // reach the superclass's loadData.
                            EAYouTubeModulePlaylistFragment.super.loadData();
                        } else {
                            handleNetworkingException("Failed to retrieve YouTube data.");
                        }
                    }
                }, youTubeUrl);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // position indexes mListData directly, so every entry must be an EAYouTubeVideo.
        EAYouTubeVideo videoToPlay = (EAYouTubeVideo) this.mListData
                .get(position);
        // Declared final so the dialog's Yes listener can use it.
        final String videoId = videoToPlay.getVideoId();

        Intent intent = YouTubeStandalonePlayer.createVideoIntent(
                this.getActivity(), this.mYouTubeApiKey, videoId);

        try {
            // startActivity throws ActivityNotFoundException when no activity can handle the
            // player intent; the dialog below then offers the browser.
            this.getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {

            // The dialog can't be cancelled, so the user has to choose Yes or No.
            new AlertDialog.Builder(getActivity())
                    .setCancelable(false)
                    .setMessage(
                            "YouTube app not found on device or out of date. Do you want to launch in the browser?")
                    .setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    Intent intent = new Intent();

                                    intent.setAction(Intent.ACTION_VIEW);
                                    // Yes opens the watch page for the same video ID with
                                    // ACTION_VIEW; No leaves everything as it is.
                                    intent.setData(Uri
                                            .parse("http://www.youtube.com/watch?v="
                                                    + videoId));
                                    getActivity().startActivity(intent);
                                }
                            })
                    .setNegativeButton("No",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    // Do nothing
                                }
                            }).create().show();
        }
    }

    @Override
    public String toHTML(EAObject object) {
        // Rows here carry no HTML, so null is returned for every object.
        return null;
    }

    @Override
    public void getRowImage(EAObject object, ImageView imageView,
            RoundedImageView.RowPosition rowPosition) {

        // A non-empty image file name is loaded by the networking manager into the row's image
        // view. A missing or empty name falls back to the placeholder below.
        if ((object.getImageFileName() != null)
                && !object.getImageFileName().equals("")) {
            this.mParentActivity.getNetworkingManager().requestDataAsImage(
                    this.getActivity(), object.getImageFileName(), imageView,
                    true, rowPosition);
        } else {
            EAAssetManager assetManager = ((EABaseApplication) this
                    .getActivity().getApplication()).getAssetManager();

            try {
                // The placeholder comes from the current virtual app's root resource directory; a
                // RuntimeException is swallowed, leaving the image view as it was.
                imageView.setImageBitmap(assetManager.getImageFileAsBitmap(
                        this.getActivity(),
                        this.mParentActivity.getRootResourceDirectory(),
                        "icons/noImage@2x.png",
                        this.mParentActivity.getCurrentVirtualApp()
                                .getVirtualAppID()));
            } catch (RuntimeException e) {

            }

        }
    }
}
