/*
 * Rebuilds this widget's children from its traits whenever updateData runs: each trait becomes an
 * EAContactItem tagged with the widget's own ID, and the new list is handed to setChildren.
 */
package com.solberen.android.easyapp.modules.models;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

public class EAContactModule extends EAWidget {

    @Override
    public void updateData() {
        ArrayList<EAContactItem> contactItems = new ArrayList<>();
        // One EAContactItem per trait, in trait order; no traits give an empty list.
        for (final EATrait trait : getTraits()) {
            contactItems.add(new EAContactItem(trait, getWidgetID()));
        }
        setChildren(contactItems);
    }
}
