/*
 * Makes a venue map entry from a trait, taking "Photo Title" as the object name and "Image" as the
 * image file name, along with the trait and widget IDs. Nothing extra is stored, so parcelling is
 * handled by the base class.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EAAttribute;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EATrait;

public class EAVenueMapItem extends EAObject {

    /**===============================================================================
     * Constructors
     *===============================================================================*/

    public EAVenueMapItem() {}

    public EAVenueMapItem(EATrait trait, String widID) {
        this.setWidgetID(widID);
        this.setTraitID(trait.getTraitID());
        this.setWidgetTraitID(trait.getWidgetTraitID());

        // Only these two names are read; the description is left unset.
        for (EAAttribute attribute : trait.getAttributes()) {
            if (attribute.getAttributeName().equals("Photo Title")) {
                this.setObjectName(attribute.getAttributeValue());
            }
            else if (attribute.getAttributeName().equals("Image")) {
                this.setImageFileName(attribute.getAttributeValue());
            }
        }

    }

    /**
     * Protected, so subclasses can chain their own reading after super(in); this constructor reads
     * only the base fields.
     */
    protected EAVenueMapItem(Parcel in) {
        super(in);
    }

    /**===============================================================================
     * Parcelable Creator
     *===============================================================================*/

    public static final Parcelable.Creator<EAVenueMapItem> CREATOR = new Parcelable.Creator<EAVenueMapItem>() {
        @Override
        public EAVenueMapItem createFromParcel(Parcel source) {
            // Returns a new item rebuilt from the base fields in source.
            return new EAVenueMapItem(source);
        }

        @Override
        public EAVenueMapItem[] newArray(int size) {
            return new EAVenueMapItem[size];
        }
    };

}
