/*
 * Rebuilds this widget's children whenever updateData runs: every trait becomes an EADealsItem
 * carrying the widget's ID, and the new list goes to setChildren.
 */
package com.solberen.android.easyapp.modules.models;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

public class EADealsModule extends EAWidget {

    @Override
    public void updateData() {
        ArrayList<EADealsItem> dealsItems = new ArrayList<>();
        // One EADealsItem per trait, in trait order; no traits give an empty list.
        for (final EATrait trait : getTraits()) {
            dealsItems.add(new EADealsItem(trait, getWidgetID()));
        }
        setChildren(dealsItems);
    }
}
