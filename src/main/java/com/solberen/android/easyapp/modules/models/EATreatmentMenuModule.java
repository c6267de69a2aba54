/*
 * Rebuilds this widget's children whenever updateData runs: every trait becomes an
 * EATreatmentMenuItem carrying the widget's ID, and the resulting list is passed to setChildren.
 */
package com.solberen.android.easyapp.modules.models;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

public class EATreatmentMenuModule extends EAWidget {

    @Override
    public void updateData() {
        ArrayList<EATreatmentMenuItem> treatmentItems = new ArrayList<>();
        // One EATreatmentMenuItem per trait, in trait order; no traits give an empty list.
        for (final EATrait trait : getTraits()) {
            treatmentItems.add(new EATreatmentMenuItem(trait, getWidgetID()));
        }
        setChildren(treatmentItems);
    }
}
