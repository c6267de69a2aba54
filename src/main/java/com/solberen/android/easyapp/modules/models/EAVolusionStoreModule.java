/*
 * Widget that reads a store URL template from its widget type config and makes one store API child
 * per trait. Each run of updateData replaces the children.
 */
package com.solberen.android.easyapp.modules.models;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

public class EAVolusionStoreModule extends EAWidget {

    /**===============================================================================
     * Private Class Constants
     *===============================================================================*/

    private static final String WIDGET_TYPE_CONFIG_STORE_BASE_URL = "EAVolusionStoreBaseUrl";

    /**===============================================================================
     * Getters & Setters
     *================================================================================*/

    /**--------------------------------------------------------------------------------
     * Method that returns the actual base url needed to load the store information
     *
     * @return - The store base url
     *--------------------------------------------------------------------------------*/

    public String getBaseUrl() {
        // The first "%d" takes the application ID and each "%@" becomes "62", so a template
        // "s/%d/%@" with ID 12 gives "s/12/62". An absent key yields the text "null".
        return String.valueOf(getWidget_type_config().get(WIDGET_TYPE_CONFIG_STORE_BASE_URL))
                .replaceFirst("%d", String.valueOf(this.getApplicationID())).replace("%@", "62");
    }

    /**===============================================================================
     * Overriden Methods
     *================================================================================*/


    @Override
    public void updateData() {

        ArrayList<EAVolusionStoreAPI> storeAPIs = new ArrayList<>();

        //Loop through traits
        for (EATrait eaTrait : this.getTraits()) {
            // Each child is given this widget's ID along with its trait.
            storeAPIs.add(new EAVolusionStoreAPI(eaTrait, getWidgetID()));
        }

        // Children follow trait order; with no traits the list is empty.
        this.setChildren(storeAPIs);
    }
}
