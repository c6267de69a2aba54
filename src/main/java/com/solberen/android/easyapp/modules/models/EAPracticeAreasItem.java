/*
 * Gives practice areas their own type on top of EAServicesMenuItem. Trait handling and parcelling
 * are inherited unchanged. The class forwards its constructors and declares its own CREATOR, which
 * Android finds by name, so a parcelled item is rebuilt as an EAPracticeAreasItem rather than as
 * the superclass.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EATrait;

/**
 * A practice area built from one trait, with an optional price. It reads and parcels the same fields as
 * EAServicesMenuItem: name, description, image and the raw price text.
 */
public class EAPracticeAreasItem extends EAServicesMenuItem {

    public EAPracticeAreasItem() {}

    public EAPracticeAreasItem(EATrait trait, String widgetID) {
        super(trait, widgetID);
    }

    private EAPracticeAreasItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<EAPracticeAreasItem> CREATOR = new Parcelable.Creator<EAPracticeAreasItem>() {
        @Override
        public EAPracticeAreasItem createFromParcel(Parcel source) {
            return new EAPracticeAreasItem(source);
        }

        @Override
        public EAPracticeAreasItem[] newArray(int size) {
            return new EAPracticeAreasItem[size];
        }
    };
}
