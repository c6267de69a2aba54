package com.solberen.android.easyapp.modules.models;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

/// EAVolusionWebModule Class
/// This class is responsible for containing the JSON trait data for list of shops
/// associated with the Volusion Web Module

public class EAVolusionWebModule extends EAWidget {

    /**===============================================================================
     * Private Class Constants
     *===============================================================================*/

    private static final String WIDGET_TYPE_CONFIG_VOLUSION_JS = "EAVolusionWebFormatJS";
    /**
     * Both keys are looked up in the widget type config.
     */
    private static final String WIDGET_TYPE_CONFIG_VOLUSION_CART_FORMAT = "EAVolusionCartFormat";

    /**===============================================================================
     * Getters & Setters
     *================================================================================*/

    /**--------------------------------------------------------------------------------
     * Method that returns the volusion js format string
     *
     * @return - The Volusion JS format
     *--------------------------------------------------------------------------------*/
    public String getJavaScriptFormat() {
        // String.valueOf turns a missing entry into the literal "null" rather than null, so
        // callers never receive null here.
        return String.valueOf(getWidget_type_config().get(WIDGET_TYPE_CONFIG_VOLUSION_JS));
    }

    /**--------------------------------------------------------------------------------
     * Method that returns the cart format string
     *
     * @return - The cart format
     *--------------------------------------------------------------------------------*/
    public String getCartFormat() {
        // A missing cart format likewise comes back as the text "null".
        return String.valueOf(getWidget_type_config().get(WIDGET_TYPE_CONFIG_VOLUSION_CART_FORMAT));
    }

    /**===============================================================================
     * Overriden Methods
     *================================================================================*/

    @Override
    public void updateData() {
        // Builds one child per trait, in trait order. With no traits, the children become an empty
        // list.
        ArrayList<EAVolusionWebModuleItem> websiteItems = new ArrayList<>();

        //Loop through traits
        for (EATrait trait : this.getTraits()) {
            websiteItems.add(new EAVolusionWebModuleItem(trait, this.getWidgetID()));
        }

        this.setChildren(websiteItems);
    }
}
