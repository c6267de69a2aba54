/*
 * Accident-center tile for finding a hospital: its title is the trait name, its image is the fixed
 * hospital.png, and the trait's "Map Search Input" attribute is kept as hospitalSearchQuery. The
 * query is appended after EAObject's data in writeToParcel and restored in the same position by
 * the Parcel constructor that CREATOR uses.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EAAttribute;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EATrait;

public class EAAccidentCenterLocateHospitalItem extends EAObject {

    /**
     * Text taken verbatim from the trait; null until a matching attribute or
     * setHospitalSearchQuery supplies one.
     */
    private String hospitalSearchQuery;

    public EAAccidentCenterLocateHospitalItem() {
    }

    public EAAccidentCenterLocateHospitalItem(EATrait trait, String widgetID) {
        setWidgetID(widgetID);
        setTraitID(trait.getTraitID());
        setWidgetTraitID(trait.getWidgetTraitID());

        setObjectName(trait.getTraitName());
        setImageFileName("hospital.png");

        for (final EAAttribute attribute : trait.getAttributes()) {
            // Exact, case-sensitive match; when several attributes share this name, the last one
            // is kept.
            if (attribute.getAttributeName().equals("Map Search Input")) {
                hospitalSearchQuery = attribute.getAttributeValue();
            }
        }
    }

    private EAAccidentCenterLocateHospitalItem(Parcel in) {
        super(in);
        hospitalSearchQuery = in.readString();
    }

    public String getHospitalSearchQuery() {
            return hospitalSearchQuery;
    }

    public void setHospitalSearchQuery(String hospitalSearchQuery) {
        this.hospitalSearchQuery = hospitalSearchQuery;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // Must stay the last write so it lines up with the read that follows super(in).
        out.writeString(hospitalSearchQuery);
    }

    public static final Parcelable.Creator<EAAccidentCenterLocateHospitalItem> CREATOR = new Creator<EAAccidentCenterLocateHospitalItem>() {
        @Override
        public EAAccidentCenterLocateHospitalItem createFromParcel(Parcel source) {
            return new EAAccidentCenterLocateHospitalItem(source);
        }

        @Override
        public EAAccidentCenterLocateHospitalItem[] newArray(int size) {
            return new EAAccidentCenterLocateHospitalItem[size];
        }
    };
}
