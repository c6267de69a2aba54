/*
 * Turns one trait's attribute list into a contact record and gives it back in two text forms. The
 * trait constructor matches each attribute name to a field and parses the two coordinates through
 * toCoordinate. getHTMLFormattedAddress and shareFormat both build on getAddressLines, so the
 * address rules live in one place. The object moves between components as a Parcel: writeToParcel
 * writes the base fields and then its own in a fixed order, and CREATOR rebuilds it through the
 * private Parcel constructor, which must read in that same order. readChildren unpacks a whole
 * list of these items at once.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.solberen.android.easyapp.base.models.EAAttribute;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EAParcelable;
import com.solberen.android.easyapp.base.models.EATrait;

import java.util.ArrayList;

/**
 * One contact or location built from a trait: address, phone, email, website and its map
 * coordinates.
 */
public class EAContactItem extends EAObject implements EAParcelable {
    /**
     * Each text field keeps the attribute value exactly as given, untrimmed, and stays null when
     * the trait has no attribute of that name.
     */
    private String address;
    private String address2;
    private String city;
    private String state;
    private String zip;
    private String phone;
    private String fax;
    private String hours;
    private String email;
    private String email2;
    private String website;
    /**
     * Both coordinates start at 0 and stay 0 unless the trait supplies text that
     * Double.parseDouble accepts.
     */
    private double latitude;
    private double longitude;


    /**===============================================================================
     * Constructors
     *===============================================================================*/


    public EAContactItem() {}

    /**
     * Attribute names are matched exactly, and unknown names are ignored. A missing text field
     * stays null; a missing or unreadable coordinate stays 0.
     */
    public EAContactItem(EATrait trait, String widgetID) {
        // Only the three IDs come from the trait and widget directly; every other field comes from
        // the attribute list below.
        this.setWidgetID(widgetID);
        this.setTraitID(trait.getTraitID());
        this.setWidgetTraitID(trait.getWidgetTraitID());

        // Attributes are applied in list order, so a name that appears twice keeps its last value;
        // an empty list leaves an item with only its IDs.
        for (EAAttribute attribute : trait.getAttributes()) {
            String name = attribute.getAttributeName();
            String value = attribute.getAttributeValue();

            if (name.equals("Name")) {
                this.setObjectName(value);
            } else if (name.equals("Image")) {
                this.setImageFileName(value);
            } else if (name.equals("Address")) {
                this.address = value;
            } else if (name.equals("Address 2")) {
                this.address2 = value;
            } else if (name.equals("City")) {
                this.city = value;
            } else if (name.equals("State")) {
                this.state = value;
            } else if (name.equals("Zip")) {
                this.zip = value;
            } else if (name.equals("Phone")) {
                this.phone = value;
            } else if (name.equals("Fax")) {
                this.fax = value;
            } else if (name.equals("Hours")) {
                this.hours = value;
            } else if (name.equals("Email")) {
                this.email = value;
            } else if (name.equals("Email 2")) {
                this.email2 = value;
            } else if (name.equals("Website")) {
                this.website = value;
            } else if (name.equals("Latitude")) {
                // For example "40.7" gives 40.7, while "", null or "N40" give 0.
                this.latitude = toCoordinate(value);
            } else if (name.equals("Longitude")) {
                this.longitude = toCoordinate(value);
            }
        }
    }

    /**
     * Reads the base fields, then the contact's own, in the order writeToParcel writes them.
     */
    private EAContactItem(Parcel in) {
        // writeToParcel writes the base fields first, so super(in) has to consume them before any
        // contact field is read.
        super(in);
        this.address = in.readString();
        this.address2 = in.readString();
        this.city = in.readString();
        this.state = in.readString();
        this.zip = in.readString();
        this.phone = in.readString();
        this.fax = in.readString();
        this.hours = in.readString();
        this.email = in.readString();
        this.email2 = in.readString();
        this.website = in.readString();
        // The doubles come last because they were written last; reading them before the strings
        // would misalign every value.
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }


    /**===============================================================================
     * Getters
     *===============================================================================*/


    public String getPhone() {
        return phone;
    }

    public String getFax() {
        return fax;
    }

    public String getHours() {
        return hours;
    }

    public String getEmail() {
        return email;
    }

    public String getEmail2() {
        return email2;
    }

    public String getWebsite() {
        return website;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * The address lines that are present, joined with "<br/>": street, street 2, then
     * "City, State Zip".
     */
    public String getHTMLFormattedAddress() {
        // For example, address "1 Main St", no second line, city "Springfield", state "IL" and zip
        // "62701" give "1 Main St<br/>Springfield, IL 62701"; an item with none of these gives an
        // empty string.
        return TextUtils.join("<br/>", getAddressLines());
    }

    /**
     * The contact as plain text to share: name, address lines, then the phone, email and website
     * that are present, one to a line.
     */
    public String shareFormat() {
        // Fax, hours and the second email are never included; with every field empty the result is
        // an empty string.
        ArrayList<String> lines = new ArrayList<>();
        if (!TextUtils.isEmpty(getObjectName())) lines.add(getObjectName());
        lines.addAll(getAddressLines());
        if (!TextUtils.isEmpty(phone)) lines.add("Phone: " + phone);
        if (!TextUtils.isEmpty(email)) lines.add("Email: " + email);
        if (!TextUtils.isEmpty(website)) lines.add("Website: " + website);
        return TextUtils.join("\n", lines);
    }


    /**===============================================================================
     * Helpers
     *===============================================================================*/


    private ArrayList<String> getAddressLines() {
        // Shared by getHTMLFormattedAddress and shareFormat, so a change here alters both outputs.
        // TextUtils.isEmpty treats null and "" alike, so either one leaves a line out.
        ArrayList<String> lines = new ArrayList<>();
        if (!TextUtils.isEmpty(address)) lines.add(address);
        if (!TextUtils.isEmpty(address2)) lines.add(address2);

        // "City, State Zip", leaving out the parts that are missing
        StringBuilder cityLine = new StringBuilder();
        if (!TextUtils.isEmpty(city)) cityLine.append(city);
        // A separator goes in only when something comes before it: city and zip alone give
        // "Springfield 62701", state alone gives "IL", and zip alone gives "62701" with no leading
        // space.
        if (!TextUtils.isEmpty(state)) cityLine.append(cityLine.length() > 0 ? ", " : "").append(state);
        if (!TextUtils.isEmpty(zip)) cityLine.append(cityLine.length() > 0 ? " " : "").append(zip);
        if (cityLine.length() > 0) lines.add(cityLine.toString());

        return lines;
    }

    private static double toCoordinate(String value) {
        // Null, empty and unparsable text all map to 0, so 0 stands both for a missing coordinate
        // and for a real 0. Double.parseDouble ignores surrounding whitespace, so " 40.7 " still
        // gives 40.7.
        if (TextUtils.isEmpty(value)) return 0;
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }


    /**===============================================================================
     * Parcelable Methods
     *===============================================================================*/


    @Override
    public ArrayList<EAContactItem> readChildren(Parcel in) {
        // Reads a list written with Parcel.writeTypedList of this type.
        ArrayList<EAContactItem> theChildren = new ArrayList<>();
        // readTypedList fills the empty list by calling CREATOR for each written entry, so every
        // element is rebuilt through the private Parcel constructor.
        in.readTypedList(theChildren, CREATOR);

        return theChildren;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Adding a field means writing it here and reading it at the same position in the Parcel
        // constructor; any mismatch shifts every later read.
        super.writeToParcel(out, flags);
        out.writeString(this.address);
        out.writeString(this.address2);
        out.writeString(this.city);
        out.writeString(this.state);
        out.writeString(this.zip);
        out.writeString(this.phone);
        out.writeString(this.fax);
        out.writeString(this.hours);
        out.writeString(this.email);
        out.writeString(this.email2);
        out.writeString(this.website);
        out.writeDouble(this.latitude);
        out.writeDouble(this.longitude);
    }


    /**===============================================================================
     * Parcelable Setup
     *===============================================================================*/


    public static final Parcelable.Creator<EAContactItem> CREATOR = new Parcelable.Creator<EAContactItem>() {
        @Override
        public EAContactItem createFromParcel(Parcel source) {
            // Android looks up the static field named CREATOR to unparcel this class; it is the
            // only caller of the private Parcel constructor.
            return new EAContactItem(source);
        }

        @Override
        public EAContactItem[] newArray(int size) {
            return new EAContactItem[size];
        }
    };

}
