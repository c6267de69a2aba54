/*
 * Holds one priced treatment entry from a trait. "Name", "Description" and "Image" fill the base
 * object's name, description and image file name, and "Price" is stored in this class's own field.
 * writeToParcel writes the base fields and then the price, and the private Parcel constructor
 * reads them in the same order, so both must change together. readChildren rebuilds a list of
 * these items from a Parcel through CREATOR.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EAAttribute;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EAParcelable;
import com.solberen.android.easyapp.base.models.EATrait;

import java.util.ArrayList;

public class EATreatmentMenuItem extends EAObject implements EAParcelable {
    /**
     * Price text as given by the trait, unparsed; null when no "Price" attribute exists.
     */
    private String price;


    /**===============================================================================
     * Constructors
     *===============================================================================*/


    public EATreatmentMenuItem() {}

    public EATreatmentMenuItem(EATrait trait, String widgetID) {
        this.setWidgetID(widgetID);
        this.setTraitID(trait.getTraitID());
        this.setWidgetTraitID(trait.getWidgetTraitID());

        // Names match exactly and case-sensitively. Unknown names are skipped, and a repeated name
        // overwrites the earlier value.
        for (EAAttribute attribute : trait.getAttributes()) {
            if (attribute.getAttributeName().equals("Name")) {
                this.setObjectName(attribute.getAttributeValue());

            } else if (attribute.getAttributeName().equals("Description")) {
                this.setObjectDescription(attribute.getAttributeValue());

            } else if (attribute.getAttributeName().equals("Image")) {
                this.setImageFileName(attribute.getAttributeValue());

            } else if (attribute.getAttributeName().equals("Price")) {
                // Assigned straight to the field, so an override of setPrice in a subclass would
                // not run here.
                this.price = attribute.getAttributeValue();
            }
        }
    }

    /**
     * super(in) consumes the base fields before the price is read.
     */
    private EATreatmentMenuItem(Parcel in) {
        super(in);
        this.price = in.readString();
    }


    /**===============================================================================
     * Getters & Setters
     *===============================================================================*/


    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    /**===============================================================================
     * Parcelable Methods
     *===============================================================================*/


    @Override
    public ArrayList<EATreatmentMenuItem> readChildren(Parcel in) {
        ArrayList<EATreatmentMenuItem> theChildren = new ArrayList<>();
        // CREATOR makes each element, so the Parcel must hold a typed list of this class at this
        // point.
        in.readTypedList(theChildren, CREATOR);

        return theChildren;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // Price goes last to match the Parcel constructor.
        out.writeString(this.price);
    }


    /**===============================================================================
     * Parcelable Setup
     *===============================================================================*/


    public static final Parcelable.Creator<EATreatmentMenuItem> CREATOR = new Parcelable.Creator<EATreatmentMenuItem>() {
        @Override
        public EATreatmentMenuItem createFromParcel(Parcel source) {
            return new EATreatmentMenuItem(source);
        }

        @Override
        public EATreatmentMenuItem[] newArray(int size) {
            return new EATreatmentMenuItem[size];
        }
    };

}
