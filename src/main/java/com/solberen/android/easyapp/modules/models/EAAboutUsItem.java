/*
 * About-us entry built from one trait of a widget: it records the widget and trait identifiers,
 * then maps the Title, Description and Image attributes onto the object name, description and
 * image file name. It adds no fields, so parceling goes through EAObject alone via the private
 * Parcel constructor and CREATOR.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EAAttribute;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EATrait;

public class EAAboutUsItem extends EAObject {

    public EAAboutUsItem() {
    }

    public EAAboutUsItem(EATrait trait, String widgetID) {
        setWidgetID(widgetID);
        setTraitID(trait.getTraitID());
        setWidgetTraitID(trait.getWidgetTraitID());

        // Names are matched exactly and case-sensitively; other attributes are ignored, and a
        // repeated name overwrites the earlier value.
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

    private EAAboutUsItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<EAAboutUsItem> CREATOR = new Creator<EAAboutUsItem>() {
        @Override
        public EAAboutUsItem createFromParcel(Parcel source) {
            return new EAAboutUsItem(source);
        }

        @Override
        public EAAboutUsItem[] newArray(int size) {
            return new EAAboutUsItem[size];
        }
    };
}
