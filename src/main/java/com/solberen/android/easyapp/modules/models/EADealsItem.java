/*
 * Maps one trait's attributes onto a deal record and carries it between components as a Parcel.
 * The trait constructor fills the base name, description and image, plus six text fields of its
 * own. Nothing is parsed, so a price or date is kept exactly as entered. writeToParcel appends
 * those six strings after the base fields, and the private Parcel constructor reads them back in
 * the same order. CREATOR and readChildren are the paths by which single items and lists are
 * rebuilt.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EAAttribute;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EAParcelable;
import com.solberen.android.easyapp.base.models.EATrait;

import java.util.ArrayList;

/**
 * A deal built from one trait. Price, dates and times stay the raw attribute text.
 */
public class EADealsItem extends EAObject implements EAParcelable {
    /**
     * All six fields are plain text; a caller that needs a number or a date must parse it itself.
     */
    private String price;
    private String disclaimerText;
    /**
     * Date and time are kept in separate fields, so a start given with a date but no time leaves
     * startTime null.
     */
    private String startDate;
    private String startTime;
    private String endDate;
    private String endTime;


    /**===============================================================================
     * Constructors
     *===============================================================================*/


    public EADealsItem() {}

    /**
     * Attribute names are matched exactly. Unknown names are ignored, a repeated name keeps its
     * last value, and a missing one leaves its field null.
     */
    public EADealsItem(EATrait trait, String widgetID) {
        // The IDs come from the trait and the widget, not from attributes, so they are set even
        // when the attribute list is empty.
        this.setWidgetID(widgetID);
        this.setTraitID(trait.getTraitID());
        this.setWidgetTraitID(trait.getWidgetTraitID());

        for (EAAttribute attribute : trait.getAttributes()) {
            String name = attribute.getAttributeName();
            String value = attribute.getAttributeValue();

            // Unlike EAContactItem, this also reads "Description" into the base description.
            if (name.equals("Name")) {
                this.setObjectName(value);
            } else if (name.equals("Description")) {
                this.setObjectDescription(value);
            } else if (name.equals("Image")) {
                this.setImageFileName(value);
            } else if (name.equals("Price")) {
                this.price = value;
            } else if (name.equals("Disclaimer")) {
                this.disclaimerText = value;
            } else if (name.equals("Start Date")) {
                this.startDate = value;
            } else if (name.equals("Start Time")) {
                this.startTime = value;
            } else if (name.equals("End Date")) {
                this.endDate = value;
            } else if (name.equals("End Time")) {
                this.endTime = value;
            }
        }
    }

    /**
     * Reads the base fields, then the deal's own, in the order writeToParcel writes them.
     */
    private EADealsItem(Parcel in) {
        // The base fields were written first, so super(in) must run before the deal's own strings
        // are read.
        super(in);
        this.price = in.readString();
        this.disclaimerText = in.readString();
        this.startDate = in.readString();
        this.startTime = in.readString();
        this.endDate = in.readString();
        this.endTime = in.readString();
    }


    /**===============================================================================
     * Getters
     *===============================================================================*/


    public String getPrice() {
        return price;
    }

    public String getDisclaimerText() {
        return disclaimerText;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndTime() {
        return endTime;
    }


    /**===============================================================================
     * Parcelable Methods
     *===============================================================================*/


    @Override
    public ArrayList<EADealsItem> readChildren(Parcel in) {
        // Reads a list written with Parcel.writeTypedList of this type.
        ArrayList<EADealsItem> theChildren = new ArrayList<>();
        // Each written entry is rebuilt through CREATOR, and so through the private Parcel
        // constructor.
        in.readTypedList(theChildren, CREATOR);

        return theChildren;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // A new field must be written here and read at the same position in the Parcel
        // constructor; otherwise every later string is read into the wrong field.
        super.writeToParcel(out, flags);
        out.writeString(this.price);
        out.writeString(this.disclaimerText);
        out.writeString(this.startDate);
        out.writeString(this.startTime);
        out.writeString(this.endDate);
        out.writeString(this.endTime);
    }


    /**===============================================================================
     * Parcelable Setup
     *===============================================================================*/


    public static final Parcelable.Creator<EADealsItem> CREATOR = new Parcelable.Creator<EADealsItem>() {
        @Override
        public EADealsItem createFromParcel(Parcel source) {
            // Android finds this through the static field named CREATOR; it is the only caller of
            // the private Parcel constructor.
            return new EADealsItem(source);
        }

        @Override
        public EADealsItem[] newArray(int size) {
            return new EADealsItem[size];
        }
    };

}
