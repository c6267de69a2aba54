/*
 * Accident-center tile that shows a disclaimer: it uses the trait name as its title, a fixed
 * disclaimer.png image and keeps the text of the trait's "Disclaimer Text" attribute in its own
 * field. That field is parceled after EAObject's data by writeToParcel and read back in the same
 * order by the private Parcel constructor behind CREATOR.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EAAttribute;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EATrait;

public class EAAccidentCenterDisclaimerItem extends EAObject {

    private String disclaimerText;

    public EAAccidentCenterDisclaimerItem() {
    }

    public EAAccidentCenterDisclaimerItem(EATrait trait, String widgetID) {
        setWidgetID(widgetID);
        setTraitID(trait.getTraitID());
        setWidgetTraitID(trait.getWidgetTraitID());

        setObjectName(trait.getTraitName());
        setImageFileName("disclaimer.png");

        for (final EAAttribute attribute : trait.getAttributes()) {
            // The attribute name must match exactly, including the space and capitals; if absent,
            // disclaimerText stays null and getDisclaimerText returns null.
            if (attribute.getAttributeName().equals("Disclaimer Text")) {
                disclaimerText = attribute.getAttributeValue();
            }
        }
    }

    private EAAccidentCenterDisclaimerItem(Parcel in) {
        super(in);
        // Read right after super(in), mirroring the write order.
        disclaimerText = in.readString();
    }

    public String getDisclaimerText() {
            return disclaimerText;
    }

    public void setDisclaimerText(String disclaimerText) {
        this.disclaimerText = disclaimerText;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(disclaimerText);
    }

    public static final Parcelable.Creator<EAAccidentCenterDisclaimerItem> CREATOR = new Creator<EAAccidentCenterDisclaimerItem>() {
        @Override
        public EAAccidentCenterDisclaimerItem createFromParcel(Parcel source) {
            return new EAAccidentCenterDisclaimerItem(source);
        }

        @Override
        public EAAccidentCenterDisclaimerItem[] newArray(int size) {
            return new EAAccidentCenterDisclaimerItem[size];
        }
    };
}
