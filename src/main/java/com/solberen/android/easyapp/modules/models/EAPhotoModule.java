/*
 * Rebuilds this widget's children whenever updateData runs: each trait becomes an EAPhotoItem
 * carrying the widget's ID, and the new list is handed to setChildren.
 */
package com.solberen.android.easyapp.modules.models;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

public class EAPhotoModule extends EAWidget {

    @Override
    public void updateData() {
        ArrayList<EAPhotoItem> photoItems = new ArrayList<>();
        // One EAPhotoItem per trait, in trait order; no traits give an empty list.
        for (final EATrait trait : getTraits()) {
            photoItems.add(new EAPhotoItem(trait, getWidgetID()));
        }
        setChildren(photoItems);
    }
}
