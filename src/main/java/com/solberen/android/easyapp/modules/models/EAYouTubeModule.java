/*
 * Builds this widget's children as one EAYouTubePlaylist per trait, each given the widget's ID. It
 * also exposes the API key kept in the widget's type config.
 */
package com.solberen.android.easyapp.modules.models;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

/**
 * YouTube widget whose children are one EAYouTubePlaylist per trait.
 */
public class EAYouTubeModule extends EAWidget {

    private static final String WIDGET_TYPE_CONFIG_YOUTUBE_API_KEY = "EAYouTubeApiKey";

    public String getYouTubeApiKey() {
        // A missing config entry comes back as the text "null", not as null.
        return String.valueOf(getWidget_type_config().get(WIDGET_TYPE_CONFIG_YOUTUBE_API_KEY));
    }

    @Override
    public void updateData() {
        ArrayList<EAYouTubePlaylist> playlists = new ArrayList<>();
        // Playlists follow trait order; no traits leave setChildren an empty list.
        for (final EATrait trait : getTraits()) {
            playlists.add(new EAYouTubePlaylist(trait, getWidgetID()));
        }
        setChildren(playlists);
    }
}
