/*
 * Accident-center tile for calling a taxi, built the same way as the emergency-call tile: trait
 * name as object name, a fixed taxicab.png image, and the trait's Phone attribute in
 * taxiPhoneNumber. The extra field is written after EAObject's data in writeToParcel and read back
 * in that order by the private Parcel constructor used by CREATOR.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EAAttribute;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EATrait;

public class EAAccidentCenterCallTaxiItem extends EAObject {

    private String taxiPhoneNumber;

    public EAAccidentCenterCallTaxiItem() {

    }

    public EAAccidentCenterCallTaxiItem(EATrait trait, String widgetID) {
        setWidgetID(widgetID);
        setTraitID(trait.getTraitID());
        setWidgetTraitID(trait.getWidgetTraitID());

        setObjectName(trait.getTraitName());
        setImageFileName("taxicab.png");

        for (final EAAttribute attribute : trait.getAttributes()) {
            if (attribute.getAttributeName().equals("Phone")) {
                // Null when no Phone attribute exists; a later Phone attribute replaces an earlier
                // one.
                taxiPhoneNumber = attribute.getAttributeValue();
            }
        }
    }

    private EAAccidentCenterCallTaxiItem(Parcel in) {
        super(in);
        taxiPhoneNumber = in.readString();
    }

    public String getTaxiPhoneNumber() {
        return taxiPhoneNumber;
    }

    public void setTaxiPhoneNumber(String phoneNumber) {
        this.taxiPhoneNumber = phoneNumber;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // Keep this write last and in step with the read in the Parcel constructor, or fields will
        // shift on unparceling.
        out.writeString(taxiPhoneNumber);
    }

    public static final Parcelable.Creator<EAAccidentCenterCallTaxiItem> CREATOR = new Parcelable.Creator<EAAccidentCenterCallTaxiItem>() {
        @Override
        public EAAccidentCenterCallTaxiItem createFromParcel(Parcel source) {
            return new EAAccidentCenterCallTaxiItem(source);
        }

        @Override
        public EAAccidentCenterCallTaxiItem[] newArray(int size) {
            return new EAAccidentCenterCallTaxiItem[size];
        }
    };
}
