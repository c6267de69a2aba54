/*
 * Builds this widget's children as one EASocialAccounts per trait, each tagged with the widget ID.
 * It also exposes the YouTube API key stored in the widget's type config, under the same key that
 * EAYouTubeModule reads.
 */
package com.solberen.android.easyapp.modules.models;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

/**
 * Social widget whose children are one EASocialAccounts per trait.
 */
public class EASocialModule extends EAWidget {

    private static final String WIDGET_TYPE_CONFIG_YOUTUBE_API_KEY = "EAYouTubeApiKey";

    public String getYouTubeApiKey() {
        // A missing config entry comes back as the text "null", not as null.
        return String.valueOf(getWidget_type_config().get(WIDGET_TYPE_CONFIG_YOUTUBE_API_KEY));
    }

    @Override
    public void updateData() {
        ArrayList<EASocialAccounts> socialAccounts = new ArrayList<>();
        // Traits are read in order; with none, setChildren gets an empty list.
        for (final EATrait trait : getTraits()) {
            socialAccounts.add(new EASocialAccounts(trait, getWidgetID()));
        }
        setChildren(socialAccounts);
    }
}
