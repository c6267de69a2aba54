package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EAAttribute;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EATrait;

/**
 * One gallery photo, holding only a title and an image. Parcelling is handled by the base class.
 */
public class EAPhotoItem extends EAObject {

    /**===============================================================================
     * Constructors
     *===============================================================================*/

    public EAPhotoItem() {}

    /**
     * "Photo Title" becomes the object name and "Image" the image file. The description is
     * never set, and other names are ignored.
     */
    public EAPhotoItem(EATrait trait, String widID) {
        this.setWidgetID(widID);
        this.setTraitID(trait.getTraitID());
        this.setWidgetTraitID(trait.getWidgetTraitID());

        for (EAAttribute attribute : trait.getAttributes()) {
            if (attribute.getAttributeName().equals("Photo Title")) {
                this.setObjectName(attribute.getAttributeValue());
            }
            else if (attribute.getAttributeName().equals("Image")) {
                this.setImageFileName(attribute.getAttributeValue());
            }
        }
    }

    /**
     * Reads only the base fields, since this class writes nothing extra.
     */
    private EAPhotoItem(Parcel in) {
        super(in);
    }

    /**===============================================================================
     * Parcelable Creator
     *===============================================================================*/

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
