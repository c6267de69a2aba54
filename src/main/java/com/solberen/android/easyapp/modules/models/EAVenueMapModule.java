/*
 * Rebuilds this widget's children whenever updateData runs: each trait becomes an EAVenueMapItem
 * tagged with the widget's ID, and the new list goes to setChildren.
 */
package com.solberen.android.easyapp.modules.models;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

public class EAVenueMapModule extends EAWidget {

    @Override
    public void updateData() {
        ArrayList<EAVenueMapItem> venueMapItems = new ArrayList<>();
        // One EAVenueMapItem per trait, in trait order; no traits give an empty list.
        for (final EATrait trait : getTraits()) {
            venueMapItems.add(new EAVenueMapItem(trait, getWidgetID()));
        }
        setChildren(venueMapItems);
    }
}
