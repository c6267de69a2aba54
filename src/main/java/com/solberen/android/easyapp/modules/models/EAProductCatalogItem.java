/*
 * Gives catalog products their own type on top of EAServicesMenuItem. Reading the trait and
 * parcelling are left entirely to the superclass. This class forwards its constructors and
 * declares its own CREATOR, which Android looks up by name, so a parcelled product is rebuilt as
 * an EAProductCatalogItem and not as its superclass.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EATrait;

/**
 * A catalog product built from one trait, with an optional price. It reads and parcels the same fields as
 * EAServicesMenuItem: name, description, image and the raw price text.
 */
public class EAProductCatalogItem extends EAServicesMenuItem {

    public EAProductCatalogItem() {}

    public EAProductCatalogItem(EATrait trait, String widgetID) {
        super(trait, widgetID);
    }

    private EAProductCatalogItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<EAProductCatalogItem> CREATOR = new Parcelable.Creator<EAProductCatalogItem>() {
        @Override
        public EAProductCatalogItem createFromParcel(Parcel source) {
            return new EAProductCatalogItem(source);
        }

        @Override
        public EAProductCatalogItem[] newArray(int size) {
            return new EAProductCatalogItem[size];
        }
    };
}
