/*
 * Rebuilds this widget's children whenever updateData runs: every trait becomes an
 * EAProductCatalogItem carrying the widget's ID, and the resulting list is handed to setChildren
 * in trait order.
 */
package com.solberen.android.easyapp.modules.models;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

public class EAProductCatalogModule extends EAWidget {

    @Override
    public void updateData() {
        ArrayList<EAProductCatalogItem> productCatalogItems = new ArrayList<>();
        // One EAProductCatalogItem per trait, in trait order; no traits give an empty list.
        for (final EATrait trait : getTraits()) {
            productCatalogItems.add(new EAProductCatalogItem(trait, getWidgetID()));
        }
        setChildren(productCatalogItems);
    }
}
