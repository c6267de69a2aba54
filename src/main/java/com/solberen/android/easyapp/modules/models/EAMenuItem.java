package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EAAttribute;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EAParcelable;
import com.solberen.android.easyapp.base.models.EATrait;

import java.util.ArrayList;

/**
 * A priced menu entry built from one trait. The price is kept as the raw attribute text.
 */
public class EAMenuItem extends EAObject implements EAParcelable {
    private String price;


    /**===============================================================================
     * Constructors
     *===============================================================================*/


    public EAMenuItem() {}

    /**
     * Attribute names are matched exactly. Unknown names are ignored, a repeated name keeps its
     * last value, and a missing one leaves its field null.
     */
    public EAMenuItem(EATrait trait, String widgetID) {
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
    private EAMenuItem(Parcel in) {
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
    public ArrayList<EAMenuItem> readChildren(Parcel in) {
        // Reads a list written with Parcel.writeTypedList of this type.
        ArrayList<EAMenuItem> theChildren = new ArrayList<>();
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
