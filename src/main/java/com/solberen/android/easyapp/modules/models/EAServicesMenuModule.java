/*
 * Rebuilds this widget's children whenever updateData runs: each trait becomes an
 * EAServicesMenuItem carrying the widget's ID, and the resulting list is handed to setChildren.
 */
package com.solberen.android.easyapp.modules.models;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

public class EAServicesMenuModule extends EAWidget {

    @Override
    public void updateData() {
        ArrayList<EAServicesMenuItem> serviceItems = new ArrayList<>();
        // One EAServicesMenuItem per trait, in trait order; no traits give an empty list.
        for (final EATrait trait : getTraits()) {
            serviceItems.add(new EAServicesMenuItem(trait, getWidgetID()));
        }
        setChildren(serviceItems);
    }
}
