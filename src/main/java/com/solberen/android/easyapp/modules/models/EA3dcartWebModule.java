/*
 * Widget model that turns each of its traits into an EA3dcartWebModuleItem child when updateData
 * runs, and exposes the JavaScript format string read from the widget type configuration.
 */
package com.solberen.android.easyapp.modules.models;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

public class EA3dcartWebModule extends EAWidget {

    private static final String WIDGET_TYPE_CONFIG_3DCART_JS = "EA3dcartWebFormatJS";

    public String getJavaScriptFormat() {
        // String.valueOf turns a missing config entry into the text "null" rather than returning
        // null.
        return String.valueOf(getWidget_type_config().get(WIDGET_TYPE_CONFIG_3DCART_JS));
    }


    @Override
    public void updateData() {
        ArrayList<EA3dcartWebModuleItem> websiteItems = new ArrayList<>();
        for (final EATrait trait : getTraits()) {
            websiteItems.add(new EA3dcartWebModuleItem(trait, getWidgetID()));
        }
        setChildren(websiteItems);
    }
}
