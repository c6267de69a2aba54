/*
 * Gives menu entries their own type on top of EAServicesMenuItem. All trait handling and
 * parcelling happen in the superclass; this class only forwards its constructors and supplies its
 * own CREATOR, so unparcelling yields an EAMenuItem.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EATrait;

/**
 * A priced menu entry built from one trait. It reads and parcels the same fields as
 * EAServicesMenuItem: name, description, image and the raw price text.
 */
public class EAMenuItem extends EAServicesMenuItem {

    public EAMenuItem() {}

    public EAMenuItem(EATrait trait, String widgetID) {
        super(trait, widgetID);
    }

    private EAMenuItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<EAMenuItem> CREATOR = new Parcelable.Creator<EAMenuItem>() {
        @Override
        public EAMenuItem createFromParcel(Parcel source) {
            return new EAMenuItem(source);
        }

        @Override
        public EAMenuItem[] newArray(int size) {
            return new EAMenuItem[size];
        }
    };
}
