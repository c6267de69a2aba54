/*
 * Builds the Attorney widget's children. updateData wraps each trait, together with the widget ID,
 * in an EAAttorneyItem and stores the list through setChildren.
 */
package com.solberen.android.easyapp.modules.models;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

public class EAAttorneyModule extends EAWidget {

    @Override
    public void updateData() {
        ArrayList<EAAttorneyItem> attorneyItems = new ArrayList<>();
        // One EAAttorneyItem per trait, in trait order; no traits give an empty list.
        for (final EATrait trait : getTraits()) {
            attorneyItems.add(new EAAttorneyItem(trait, getWidgetID()));
        }
        setChildren(attorneyItems);
    }
}
