/*
 * Attorney entry built from one trait: it keeps the widget and trait identifiers and copies the
 * Title, Description and Image attributes into the object name, description and image file name.
 * With no fields of its own, it relies on EAObject for parceling through the private Parcel
 * constructor that CREATOR calls.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EAAttribute;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EATrait;

public class EAAttorneyItem extends EAObject {

    public EAAttorneyItem() {
    }

    public EAAttorneyItem(EATrait trait, String widgetID) {
        setWidgetID(widgetID);
        setTraitID(trait.getTraitID());
        setWidgetTraitID(trait.getWidgetTraitID());

        // Unmatched attribute names are skipped, leaving those properties unset; a repeated name
        // keeps its last value.
        for (final EAAttribute attribute : trait.getAttributes()) {
            if (attribute.getAttributeName().equals("Title")) {
                setObjectName(attribute.getAttributeValue());
            } else if (attribute.getAttributeName().equals("Description")) {
                setObjectDescription(attribute.getAttributeValue());
            } else if (attribute.getAttributeName().equals("Image")) {
                setImageFileName(attribute.getAttributeValue());
            }
        }
    }

    private EAAttorneyItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<EAAttorneyItem> CREATOR = new Creator<EAAttorneyItem>() {
        @Override
        public EAAttorneyItem createFromParcel(Parcel source) {
            return new EAAttorneyItem(source);
        }

        @Override
        public EAAttorneyItem[] newArray(int size) {
            return new EAAttorneyItem[size];
        }
    };
}
