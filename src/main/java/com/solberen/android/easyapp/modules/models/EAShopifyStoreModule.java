/*
 * Widget whose store settings come from its widget type config map and whose children are one
 * store API object per trait. getBaseUrl fills a URL template from that map with the application
 * ID and a fixed code. getJavaScriptFormat returns a stored script format from the same map.
 * updateData rebuilds the children from the current traits.
 */
package com.solberen.android.easyapp.modules.models;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

public class EAShopifyStoreModule extends EAWidget {

    /**===============================================================================
     * Private Class Constants
     *===============================================================================*/

    private static final String WIDGET_TYPE_CONFIG_STORE_BASE_URL = "EAShopifyStoreBaseUrl";
    private static final String WIDGET_TYPE_CONFIG_SHOPIFY_JS = "EAShopifyFormatJS";

    /**===============================================================================
     * Getters & Setters
     *================================================================================*/

    /**--------------------------------------------------------------------------------
     * Method that returns the actual base url needed to load the store information
     *
     * @return - The store base url
     *--------------------------------------------------------------------------------*/

    public String getBaseUrl() {
        // The first "%d" becomes the application ID and each "%@" becomes "61", so a template
        // "a/%d/b/%@" with application ID 7 gives "a/7/b/61". A missing key turns into the text
        // "null" through String.valueOf.
        return String.valueOf(getWidget_type_config().get(WIDGET_TYPE_CONFIG_STORE_BASE_URL))
                .replaceFirst("%d", String.valueOf(this.getApplicationID())).replace("%@", "61");
    }

    /**--------------------------------------------------------------------------------
     * Method that returns the shopify js format string
     *
     * @return - The Shopify JS format
     *--------------------------------------------------------------------------------*/
    public String getJavaScriptFormat() {
        // Same String.valueOf behaviour as above: an absent entry yields the text "null", not a
        // null reference.
        return String.valueOf(getWidget_type_config().get(WIDGET_TYPE_CONFIG_SHOPIFY_JS));
    }

    /**===============================================================================
     * Overriden Methods
     *================================================================================*/


    @Override
    public void updateData() {

        ArrayList<EAShopifyStoreAPI> storeAPIs = new ArrayList<>();

        //Loop through traits
        for (EATrait eaTrait : this.getTraits()) {
            storeAPIs.add(new EAShopifyStoreAPI(eaTrait, getWidgetID()));
        }

        // Replaces any earlier children with the new list, in trait order; no traits gives an
        // empty list.
        this.setChildren(storeAPIs);
    }

}
