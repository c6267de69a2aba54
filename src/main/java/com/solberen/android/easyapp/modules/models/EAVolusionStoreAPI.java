/*
 * Represents one trait of a store widget as a bare EAObject holding the widget ID, trait ID and
 * widget-trait ID. None of the trait's attributes are read. Parcelling is left wholly to the base
 * class, and CREATOR rebuilds the item through the private Parcel constructor.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EATrait;

/**
 * One trait of the Volusion store widget. The store's pages come from the widget config,
 * so the item keeps only the IDs that tie it to its widget.
 */
public class EAVolusionStoreAPI extends EAObject {

    public EAVolusionStoreAPI() {
    }

    public EAVolusionStoreAPI(EATrait trait, String widgetID) {
        setWidgetID(widgetID);
        setTraitID(trait.getTraitID());
        setWidgetTraitID(trait.getWidgetTraitID());
    }

    /**
     * No extra fields, so the superclass reads the whole parcel.
     */
    private EAVolusionStoreAPI(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<EAVolusionStoreAPI> CREATOR = new Creator<EAVolusionStoreAPI>() {
        @Override
        public EAVolusionStoreAPI createFromParcel(Parcel source) {
            // Android finds this through the static field named CREATOR.
            return new EAVolusionStoreAPI(source);
        }

        @Override
        public EAVolusionStoreAPI[] newArray(int size) {
            return new EAVolusionStoreAPI[size];
        }
    };
}
