/*
 * Child item of the 3dcart web widget, built from one trait: it copies the widget and trait
 * identifiers and stores the trait's URL attribute as the object description. It adds no fields
 * and does not override writeToParcel, so the private Parcel constructor and CREATOR move it
 * through a Parcel with only the state EAObject handles.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EAAttribute;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EATrait;

public class EA3dcartWebModuleItem extends EAObject {

    public EA3dcartWebModuleItem() {
    }

    public EA3dcartWebModuleItem(EATrait trait, String widgetID) {
        setWidgetID(widgetID);
        setTraitID(trait.getTraitID());
        setWidgetTraitID(trait.getWidgetTraitID());

        // If several attributes are named URL, the last one wins; with none, the description stays
        // unset.
        for (final EAAttribute attribute : trait.getAttributes()) {
            // The URL is kept in the object description
            if (attribute.getAttributeName().equals("URL")) {
                setObjectDescription(attribute.getAttributeValue());
            }
        }
    }

    private EA3dcartWebModuleItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<EA3dcartWebModuleItem> CREATOR = new Creator<EA3dcartWebModuleItem>() {
        @Override
        public EA3dcartWebModuleItem createFromParcel(Parcel source) {
            return new EA3dcartWebModuleItem(source);
        }

        @Override
        public EA3dcartWebModuleItem[] newArray(int size) {
            return new EA3dcartWebModuleItem[size];
        }
    };
}
