/*
 * Rebuilds this widget's children whenever updateData runs: each trait becomes an
 * EAPracticeAreasItem tagged with the widget's ID, and the resulting list is passed to
 * setChildren.
 */
package com.solberen.android.easyapp.modules.models;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

public class EAPracticeAreasModule extends EAWidget {

    @Override
    public void updateData() {
        ArrayList<EAPracticeAreasItem> practiceAreas = new ArrayList<>();
        // One EAPracticeAreasItem per trait, in trait order; no traits give an empty list.
        for (final EATrait trait : getTraits()) {
            practiceAreas.add(new EAPracticeAreasItem(trait, getWidgetID()));
        }
        setChildren(practiceAreas);
    }
}
