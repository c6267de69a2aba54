/*
 * Accident-center tile for calling emergency services: it takes its name from the trait, uses a
 * fixed call911.png image and keeps the trait's Phone attribute in its own field. Because that
 * field is not part of EAObject, writeToParcel appends it after the superclass data and the Parcel
 * constructor reads it back in the same position.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EAAttribute;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EATrait;

public class EAAccidentCenterCall911Item extends EAObject {

    private String phoneNumber;

    public EAAccidentCenterCall911Item() {
    }

    public EAAccidentCenterCall911Item(EATrait trait, String widgetID) {
        setWidgetID(widgetID);
        setTraitID(trait.getTraitID());
        setWidgetTraitID(trait.getWidgetTraitID());

        setObjectName(trait.getTraitName());
        setImageFileName("call911.png");

        for (final EAAttribute attribute : trait.getAttributes()) {
            if (attribute.getAttributeName().equals("Phone")) {
                // Stays null when the trait has no Phone attribute; the last matching attribute
                // wins.
                phoneNumber = attribute.getAttributeValue();
            }
        }
    }

    private EAAccidentCenterCall911Item(Parcel in) {
        super(in);
        // Must be read after super(in) so the order matches writeToParcel.
        phoneNumber = in.readString();
    }

    public String getPhoneString() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(phoneNumber);
    }

    public static final Parcelable.Creator<EAAccidentCenterCall911Item> CREATOR = new Creator<EAAccidentCenterCall911Item>() {
        @Override
        public EAAccidentCenterCall911Item createFromParcel(Parcel source) {
            return new EAAccidentCenterCall911Item(source);
        }

        @Override
        public EAAccidentCenterCall911Item[] newArray(int size) {
            return new EAAccidentCenterCall911Item[size];
        }
    };
}
