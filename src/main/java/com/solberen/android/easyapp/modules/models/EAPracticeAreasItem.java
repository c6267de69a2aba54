package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EAAttribute;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EAParcelable;
import com.solberen.android.easyapp.base.models.EATrait;

import java.util.ArrayList;

/**
 * A practice area built from one trait, with an optional price. The price is kept as the raw
 * attribute text.
 */
public class EAPracticeAreasItem extends EAObject implements EAParcelable {
    private String price;


    /**===============================================================================
     * Constructors
     *===============================================================================*/


    public EAPracticeAreasItem() {}

    /**
     * Attribute names are matched exactly. Unknown names are ignored, a repeated name keeps its
     * last value, and a missing one leaves its field null.
     */
    public EAPracticeAreasItem(EATrait trait, String widgetID) {
        this.setWidgetID(widgetID);
        this.setTraitID(trait.getTraitID());
        this.setWidgetTraitID(trait.getWidgetTraitID());

        for (EAAttribute attribute : trait.getAttributes()) {
            if (attribute.getAttributeName().equals("Name")) {
                this.setObjectName(attribute.getAttributeValue());

            } else if (attribute.getAttributeName().equals("Description")) {
                this.setObjectDescription(attribute.getAttributeValue());

            } else if (attribute.getAttributeName().equals("Image")) {
                this.setImageFileName(attribute.getAttributeValue());

            } else if (attribute.getAttributeName().equals("Price")) {
                this.price = attribute.getAttributeValue();
            }
        }
    }

    /**
     * Reads the base fields, then the price, in the order writeToParcel writes them.
     */
    private EAPracticeAreasItem(Parcel in) {
        super(in);
        this.price = in.readString();
    }


    /**===============================================================================
     * Getters
     *===============================================================================*/


    public String getPrice() {
        return price;
    }


    /**===============================================================================
     * Parcelable Methods
     *===============================================================================*/


    @Override
    public ArrayList<EAPracticeAreasItem> readChildren(Parcel in) {
        // Reads a list written with Parcel.writeTypedList of this type.
        ArrayList<EAPracticeAreasItem> theChildren = new ArrayList<>();
        in.readTypedList(theChildren, CREATOR);

        return theChildren;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(this.price);
    }


    /**===============================================================================
     * Parcelable Setup
     *===============================================================================*/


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
