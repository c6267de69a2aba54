/*
 * Rebuilds this widget's children whenever updateData runs: each trait becomes an EAMenuItem
 * tagged with the widget's ID, and the fresh list is passed to setChildren.
 */
package com.solberen.android.easyapp.modules.models;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

public class EAMenuModule extends EAWidget {

    @Override
    public void updateData() {
        ArrayList<EAMenuItem> menuItems = new ArrayList<>();
        // One EAMenuItem per trait, in trait order; no traits give an empty list.
        for (final EATrait trait : getTraits()) {
            menuItems.add(new EAMenuItem(trait, getWidgetID()));
        }
        setChildren(menuItems);
    }
}
