/*
 * Holds one priced menu entry built from a trait. The constructor copies the trait and widget IDs,
 * then maps the attributes named "Name", "Description", "Image" and "Price" onto the base object's
 * name, description and image file name and onto this class's price. The item can be flattened
 * into an Android Parcel: writeToParcel puts the base fields first and the price last, and the
 * Parcel constructor reads them back in that same order. readChildren rebuilds a list of these
 * items from a Parcel through CREATOR.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EAAttribute;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EAParcelable;
import com.solberen.android.easyapp.base.models.EATrait;

import java.util.ArrayList;

public class EAServicesMenuItem extends EAObject implements EAParcelable {
    /**
     * Raw "Price" attribute text, kept unparsed; it stays null when the trait has no such
     * attribute.
     */
    private String price;


    /**===============================================================================
     * Constructors
     *===============================================================================*/


    public EAServicesMenuItem() {}

    public EAServicesMenuItem(EATrait trait, String widgetID) {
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
                this.setPrice(attribute.getAttributeValue());
            }
        }
    }

    /**
     * Reads in writeToParcel's order: super(in) takes the base fields, then the price string is
     * read.
     */
    protected EAServicesMenuItem(Parcel in) {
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
    public ArrayList<EAServicesMenuItem> readChildren(Parcel in) {
        ArrayList<EAServicesMenuItem> theChildren = new ArrayList<>();
        // CREATOR builds each element, so the Parcel must hold a typed list of this class at its
        // current position.
        in.readTypedList(theChildren, CREATOR);

        return theChildren;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // Written after the base fields to match the read order in the Parcel constructor.
        out.writeString(this.price);
    }

    /**===============================================================================
     * Parcelable Setup
     *===============================================================================*/


    public static final Parcelable.Creator<EAServicesMenuItem> CREATOR = new Parcelable.Creator<EAServicesMenuItem>() {
        @Override
        public EAServicesMenuItem createFromParcel(Parcel source) {
            return new EAServicesMenuItem(source);
        }

        @Override
        public EAServicesMenuItem[] newArray(int size) {
            return new EAServicesMenuItem[size];
        }
    };

}
