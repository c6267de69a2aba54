/*
 * Store widget that reads its base URL and JavaScript format from the widget type configuration
 * and turns each trait into an EABigcommerceStoreAPI child when updateData runs.
 */
package com.solberen.android.easyapp.modules.models;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

public class EABigcommerceStoreModule extends EAWidget {

    private static final String WIDGET_TYPE_CONFIG_BIG_COMMERCE_JS = "EABigcommerceFormatJS";

    private static final String WIDGET_TYPE_CONFIG_STORE_BASE_URL = "EAStoreBaseUrl";

    // Fills the URL template with the application ID and a fixed value
    public String getBaseUrl() {
        // Only the first %d is replaced, while every %@ becomes 58; for a template "x/%d/%@" and
        // application ID 7 the result is "x/7/58".
        return String.valueOf(getWidget_type_config().get(WIDGET_TYPE_CONFIG_STORE_BASE_URL))
                .replaceFirst("%d", String.valueOf(getApplicationID())).replace("%@", "58");
    }

    public String getJavaScriptFormat() {
        return String.valueOf(getWidget_type_config().get(WIDGET_TYPE_CONFIG_BIG_COMMERCE_JS));
    }

    @Override
    public void updateData() {
        final ArrayList<EABigcommerceStoreAPI> storeAPIs = new ArrayList<>();
        for (final EATrait eaTrait : getTraits()) {
            storeAPIs.add(new EABigcommerceStoreAPI(eaTrait, getWidgetID()));
        }
        setChildren(storeAPIs);
    }
}
