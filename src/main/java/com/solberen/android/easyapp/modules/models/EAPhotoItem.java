/*
 * Gives gallery photos their own type on top of EAVenueMapItem. Trait handling and parcelling are
 * inherited; this class only forwards its constructors and declares its own CREATOR, so a
 * parcelled photo comes back as an EAPhotoItem.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EATrait;

/**
 * One gallery photo. It reads and parcels the same fields as EAVenueMapItem: "Photo Title" as the
 * name and "Image" as the image file.
 */
public class EAPhotoItem extends EAVenueMapItem {

    public EAPhotoItem() {}

    public EAPhotoItem(EATrait trait, String widID) {
        super(trait, widID);
    }

    private EAPhotoItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<EAPhotoItem> CREATOR = new Parcelable.Creator<EAPhotoItem>() {
        @Override
        public EAPhotoItem createFromParcel(Parcel source) {
            return new EAPhotoItem(source);
        }

        @Override
        public EAPhotoItem[] newArray(int size) {
            return new EAPhotoItem[size];
        }
    };
}
