/*
 * Holds the videos of a playlist answer as Jackson sets them. getPlaylistItems returns null when
 * the answer has no playlistItems key, since the field is never given a default.
 */
package com.solberen.android.easyapp.modules.models;

import java.util.ArrayList;

/**
 * The API proxy's answer for a channel's uploads or a playlist, filled by Jackson from
 * {"playlistItems": [...]}.
 */
public class EAYouTubeResponse {

    private ArrayList<EAYouTubeVideo> playlistItems;

    public ArrayList<EAYouTubeVideo> getPlaylistItems() {
        return playlistItems;
    }

    public void setPlaylistItems(ArrayList<EAYouTubeVideo> playlistItems) {
        this.playlistItems = playlistItems;
    }
}
