/*
 * Makes a web module entry from a trait, keeping only the "URL" attribute, which is stored as the
 * object description, plus the trait and widget IDs. No fields are added, so parcelling is left to
 * the base class and CREATOR just calls the Parcel constructor.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EAAttribute;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EATrait;

/// EAVolusionWebModuleItem Class
/// This class is responsible for containing the JSON trait data for a shop
/// associated with the Volusion Web Module

public class EAVolusionWebModuleItem extends EAObject {

    /**===============================================================================
     * Constructors
     *===============================================================================*/

    public EAVolusionWebModuleItem() {}

    public EAVolusionWebModuleItem(EATrait trait, String widID) {
        this.setWidgetID(widID);
        this.setTraitID(trait.getTraitID());
        this.setWidgetTraitID(trait.getWidgetTraitID());

        for (EAAttribute attribute : trait.getAttributes()) {
            // Every other attribute is ignored, so the name and image stay unset; a repeated "URL"
            // keeps the last value.
            if (attribute.getAttributeName().equals("URL")) {
                this.setObjectDescription(attribute.getAttributeValue());
            }
        }

    }

    /**
     * Reads only the base fields, since nothing extra is written.
     */
    private EAVolusionWebModuleItem(Parcel in) {
        super(in);
    }

    /**===============================================================================
     * Parcelable Creator
     *===============================================================================*/

    public static final Parcelable.Creator<EAVolusionWebModuleItem> CREATOR = new Parcelable.Creator<EAVolusionWebModuleItem>() {
        @Override
        public EAVolusionWebModuleItem createFromParcel(Parcel source) {
            return new EAVolusionWebModuleItem(source);
        }

        @Override
        public EAVolusionWebModuleItem[] newArray(int size) {
            return new EAVolusionWebModuleItem[size];
        }
    };

}
