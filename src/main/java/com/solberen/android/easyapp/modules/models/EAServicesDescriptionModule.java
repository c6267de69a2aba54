/*
 * Rebuilds this widget's children whenever updateData runs: each trait becomes an
 * EAServicesDescriptionItem tagged with the widget's ID, and the new list is passed to
 * setChildren.
 */
package com.solberen.android.easyapp.modules.models;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

public class EAServicesDescriptionModule extends EAWidget {

    @Override
    public void updateData() {
        ArrayList<EAServicesDescriptionItem> serviceItems = new ArrayList<>();
        // One EAServicesDescriptionItem per trait, in trait order; no traits give an empty list.
        for (final EATrait trait : getTraits()) {
            serviceItems.add(new EAServicesDescriptionItem(trait, getWidgetID()));
        }
        setChildren(serviceItems);
    }
}
