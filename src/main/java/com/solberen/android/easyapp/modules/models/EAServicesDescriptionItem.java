/*
 * Fills a plain EAObject from one trait's name, description and image, and relies on the base
 * class for parcelling. The trait constructor sets the IDs and then scans the attributes. The
 * private Parcel constructor and CREATOR rebuild the item, reading only what the base class wrote.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EAAttribute;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EATrait;

/**
 * A described service built from one trait, using only the base object fields. Parcelling is
 * handled by the base class.
 */
public class EAServicesDescriptionItem extends EAObject {

    /**===============================================================================
     * Constructors
     *===============================================================================*/

    public EAServicesDescriptionItem() {}

    /**
     * "Name" becomes the object name, and "Description" and "Image" fill the matching base
     * fields. Other names are ignored.
     */
    public EAServicesDescriptionItem(EATrait trait, String widID) {
        // The IDs are set before the scan and do not depend on the attributes, so an empty
        // attribute list still yields an item with its IDs.
        this.setWidgetID(widID);
        this.setTraitID(trait.getTraitID());
        this.setWidgetTraitID(trait.getWidgetTraitID());

        // Attributes apply in list order, so a repeated name keeps its last value.
        for (EAAttribute attribute : trait.getAttributes()) {
            if (attribute.getAttributeName().equals("Name")) {
                this.setObjectName(attribute.getAttributeValue());
            }
            else if (attribute.getAttributeName().equals("Description")) {
                this.setObjectDescription(attribute.getAttributeValue());
            }
            else if (attribute.getAttributeName().equals("Image")) {
                this.setImageFileName(attribute.getAttributeValue());
            }
        }
    }

    /**
     * Reads only the base fields, since this class writes nothing extra.
     */
    private EAServicesDescriptionItem(Parcel in) {
        super(in);
    }

    /**===============================================================================
     * Parcelable Creator
     *===============================================================================*/

    public static final Parcelable.Creator<EAServicesDescriptionItem> CREATOR = new Parcelable.Creator<EAServicesDescriptionItem>() {
        @Override
        public EAServicesDescriptionItem createFromParcel(Parcel source) {
            // The only caller of the private Parcel constructor; Android finds it through the
            // field named CREATOR.
            return new EAServicesDescriptionItem(source);
        }

        @Override
        public EAServicesDescriptionItem[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new EAServicesDescriptionItem[size];
        }
    };

}
