/*
 * Builds a team member entry from a trait, mapping "Title" to the object name, "Description" to
 * the description and "Image" to the image file name. With no extra fields, parcelling is left to
 * the base class. readChildren uses CREATOR to rebuild a list of members from a Parcel.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EAAttribute;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EAParcelable;
import com.solberen.android.easyapp.base.models.EATrait;

import java.util.ArrayList;

public class EATeamMember extends EAObject implements EAParcelable {

    public EATeamMember() {}

    public EATeamMember(EATrait trait, String widID) {
        this.setWidgetID(widID);
        this.setTraitID(trait.getTraitID());
        this.setWidgetTraitID(trait.getWidgetTraitID());

        for (EAAttribute attribute : trait.getAttributes()) {
            // The name comes from "Title", not "Name"; other attribute names are ignored.
            if (attribute.getAttributeName().equals("Title")) {
                this.setObjectName(attribute.getAttributeValue());
            }
            else if (attribute.getAttributeName().equals("Description")) {
                this.setObjectDescription(attribute.getAttributeValue());
            }
            else if (attribute.getAttributeName().equals("Image")) {
                this.setImageFileName(attribute.getAttributeValue());
            }
        }

    }

    /**
     * Only the base fields are read, since nothing else is written.
     */
    private EATeamMember(Parcel in) {
        super(in);
    }

    /**===============================================================================
     * Parcelable Creator and Reader
     *===============================================================================*/

    @Override
    public ArrayList<EATeamMember> readChildren(Parcel in) {
        ArrayList<EATeamMember> theChildren = new ArrayList<>();
        // The Parcel must hold a typed list of this class at its current position for CREATOR to
        // read each member.
        in.readTypedList(theChildren, EATeamMember.CREATOR);

        return theChildren;
    }

    public static final Parcelable.Creator<EATeamMember> CREATOR = new Parcelable.Creator<EATeamMember>() {
        @Override
        public EATeamMember createFromParcel(Parcel source) {
            return new EATeamMember(source);
        }

        @Override
        public EATeamMember[] newArray(int size) {
            return new EATeamMember[size];
        }
    };
}
