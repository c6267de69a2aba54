/*
 * Agenda entry built from one trait, mapping the Title, Description, Image and Time Range
 * attributes onto the object name, description, image file name and its own timeRange field. It
 * also implements EAParcelable, whose readChildren rebuilds a typed list of EAAgendaItem children
 * from a Parcel using this class's CREATOR. timeRange is written after EAObject's data and read
 * back in the same order.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EAAttribute;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EAParcelable;
import com.solberen.android.easyapp.base.models.EATrait;

import java.util.ArrayList;

public class EAAgendaItem extends EAObject implements EAParcelable {

    private String timeRange;

    public EAAgendaItem() {
    }

    public EAAgendaItem(EATrait trait, String widgetID) {
        setWidgetID(widgetID);
        setTraitID(trait.getTraitID());
        setWidgetTraitID(trait.getWidgetTraitID());
        // Stores the runtime class's fully qualified name, for this class
        // com.solberen.android.easyapp.modules.models.EAAgendaItem, as the children class name,
        // which matches the type readChildren builds.
        setChildrenClassName(getClass().getName());

        for (final EAAttribute attribute : trait.getAttributes()) {
            if (attribute.getAttributeName().equals("Title")) {
                setObjectName(attribute.getAttributeValue());
            } else if (attribute.getAttributeName().equals("Description")) {
                setObjectDescription(attribute.getAttributeValue());
            } else if (attribute.getAttributeName().equals("Image")) {
                setImageFileName(attribute.getAttributeValue());
            } else if (attribute.getAttributeName().equals("Time Range")) {
                timeRange = attribute.getAttributeValue();
            }
        }
    }

    private EAAgendaItem(Parcel in) {
        super(in);
        timeRange = in.readString();
    }

    public String getTimeRange() {
        return timeRange;
    }

    @Override
    public ArrayList<EAAgendaItem> readChildren(Parcel in) {
        final ArrayList<EAAgendaItem> theChildren = new ArrayList<>();
        in.readTypedList(theChildren, CREATOR);
        return theChildren;
    }

    public void setTimeRange(String itemTime) {
        timeRange = itemTime;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(timeRange);
    }

    public static final Parcelable.Creator<EAAgendaItem> CREATOR = new Creator<EAAgendaItem>() {
        @Override
        public EAAgendaItem createFromParcel(Parcel source) {
            return new EAAgendaItem(source);
        }

        @Override
        public EAAgendaItem[] newArray(int size) {
            return new EAAgendaItem[size];
        }
    };
}
