/*
 * Represents one trait of a store widget as a bare EAObject holding the widget ID, trait ID and
 * widget-trait ID. The trait's attributes are never read. Parcelling is left wholly to the base
 * class, and CREATOR rebuilds the item through the private Parcel constructor.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EATrait;

/**
 * One trait of the Shopify store widget. The store's pages come from the widget config,
 * so the item keeps only the IDs that tie it to its widget.
 */
public class EAShopifyStoreAPI extends EAObject {

    public EAShopifyStoreAPI() {
    }

    public EAShopifyStoreAPI(EATrait trait, String widgetID) {
        setWidgetID(widgetID);
        setTraitID(trait.getTraitID());
        setWidgetTraitID(trait.getWidgetTraitID());
    }

    /**
     * No extra fields, so the superclass reads the whole parcel.
     */
    private EAShopifyStoreAPI(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<EAShopifyStoreAPI> CREATOR = new Creator<EAShopifyStoreAPI>() {
        @Override
        public EAShopifyStoreAPI createFromParcel(Parcel source) {
            // Android finds this through the static field named CREATOR.
            return new EAShopifyStoreAPI(source);
        }

        @Override
        public EAShopifyStoreAPI[] newArray(int size) {
            return new EAShopifyStoreAPI[size];
        }
    };
}
