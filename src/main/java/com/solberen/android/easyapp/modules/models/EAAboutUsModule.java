/*
 * Builds the About Us widget's children. updateData wraps each trait, together with the widget ID,
 * in an EAAboutUsItem and stores the list through setChildren.
 */
package com.solberen.android.easyapp.modules.models;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

public class EAAboutUsModule extends EAWidget {

    @Override
    public void updateData() {
        ArrayList<EAAboutUsItem> aboutUsItems = new ArrayList<>();
        // One EAAboutUsItem per trait, in trait order; no traits give an empty list.
        for (final EATrait trait : getTraits()) {
            aboutUsItems.add(new EAAboutUsItem(trait, getWidgetID()));
        }
        setChildren(aboutUsItems);
    }
}
