/*
 * Creates an EAObject from a trait by copying its three IDs through the superclass setters.
 * CREATOR recreates the object from a parcel by handing the parcel to the superclass constructor.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EATrait;

/**
 * One trait of the Bigcommerce store widget. The store's pages come from the widget config,
 * so the item keeps only the IDs that tie it to its widget.
 */
public class EABigcommerceStoreAPI extends EAObject {

    /**
     * Leaves every ID unset.
     */
    public EABigcommerceStoreAPI() {
    }

    public EABigcommerceStoreAPI(EATrait trait, String widgetID) {
        setWidgetID(widgetID);
        setTraitID(trait.getTraitID());
        setWidgetTraitID(trait.getWidgetTraitID());
    }

    /**
     * No extra fields, so the superclass reads the whole parcel.
     */
    private EABigcommerceStoreAPI(Parcel in) {
        super(in);
    }

    /**
     * Android looks this field up by name when unparcelling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Parcelable.Creator<EABigcommerceStoreAPI> CREATOR = new Creator<EABigcommerceStoreAPI>() {
        @Override
        public EABigcommerceStoreAPI createFromParcel(Parcel source) {
            return new EABigcommerceStoreAPI(source);
        }

        @Override
        public EABigcommerceStoreAPI[] newArray(int size) {
            return new EABigcommerceStoreAPI[size];
        }
    };
}
