/*
 * Turns one trait into a location entry along with the trait and widget IDs. "Location Name"
 * becomes the object name, "URL" the description and "Location Image" the image file name. No
 * fields are added, so parcelling rests on the base class and CREATOR only calls the Parcel
 * constructor.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EAAttribute;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EATrait;

public class EASpaBookerItem extends EAObject {

    /**===============================================================================
     * Constructors
     *===============================================================================*/

    public EASpaBookerItem() {}

    public EASpaBookerItem(EATrait trait, String widID) {
        this.setWidgetID(widID);
        this.setTraitID(trait.getTraitID());
        this.setWidgetTraitID(trait.getWidgetTraitID());

        // Unknown attribute names are ignored, and a repeated name keeps its last value.
        for (EAAttribute attribute : trait.getAttributes()) {
            if (attribute.getAttributeName().equals("Location Name")) {
                this.setObjectName(attribute.getAttributeValue());
            }
            else if (attribute.getAttributeName().equals("URL")) {
                // The description slot carries the location URL, so the URL is read back through
                // getObjectDescription.
                this.setObjectDescription(attribute.getAttributeValue());
            }
            else if (attribute.getAttributeName().equals("Location Image")) {
                this.setImageFileName(attribute.getAttributeValue());
            }
        }
    }

    /**
     * super(in) is enough because writeToParcel is not overridden and nothing extra is written.
     */
    private EASpaBookerItem(Parcel in) {
        super(in);
    }

    /**===============================================================================
     * Parcelable Creator
     *===============================================================================*/

    public static final Parcelable.Creator<EASpaBookerItem> CREATOR = new Parcelable.Creator<EASpaBookerItem>() {
        @Override
        public EASpaBookerItem createFromParcel(Parcel source) {
            return new EASpaBookerItem(source);
        }

        @Override
        public EASpaBookerItem[] newArray(int size) {
            return new EASpaBookerItem[size];
        }
    };

}
