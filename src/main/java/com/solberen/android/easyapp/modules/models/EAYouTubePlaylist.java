/*
 * Turns one trait into a playlist record holding a name, description, image and playlist ID, and
 * moves it between components as a Parcel. The trait constructor fills these fields from the
 * attributes. writeToParcel appends the ID after the base fields, and the private Parcel
 * constructor, reached through CREATOR or readChildren, reads them back in the same order.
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
 * One playlist of the YouTube widget. Its videos are fetched later by the playlist ID.
 */
public class EAYouTubePlaylist extends EAObject implements EAParcelable {
    /**
     * Text from the "Playlist ID" attribute, kept as given; null when the trait has none.
     */
    private String playlistID;


    /**===============================================================================
     * Constructors
     *===============================================================================*/


    public EAYouTubePlaylist() {}

    /**
     * Attribute names are matched exactly, and unknown names are ignored. A missing "Playlist ID"
     * leaves the ID null.
     */
    public EAYouTubePlaylist(EATrait trait, String widgetID) {
        // The IDs come from the trait and widget, so they are set even when the attribute list is
        // empty.
        this.setWidgetID(widgetID);
        this.setTraitID(trait.getTraitID());
        this.setWidgetTraitID(trait.getWidgetTraitID());

        for (EAAttribute attribute : trait.getAttributes()) {
            // The name comes from "Title", not from "Name" as in the other items, so a trait with
            // only a "Name" attribute leaves the object name unset. A repeated attribute keeps its
            // last value.
            if (attribute.getAttributeName().equals("Title")) {
                this.setObjectName(attribute.getAttributeValue());

            } else if (attribute.getAttributeName().equals("Description")) {
                this.setObjectDescription(attribute.getAttributeValue());

            } else if (attribute.getAttributeName().equals("Image")) {
                this.setImageFileName(attribute.getAttributeValue());

            } else if (attribute.getAttributeName().equals("Playlist ID")) {
                this.playlistID = attribute.getAttributeValue();
            }
        }
    }

    /**
     * Reads the base fields, then the playlist ID, in the order writeToParcel writes them.
     */
    private EAYouTubePlaylist(Parcel in) {
        // super(in) must consume the base fields first because writeToParcel wrote them first.
        super(in);
        this.playlistID = in.readString();
    }


    /**===============================================================================
     * Getters
     *===============================================================================*/


    public String getPlaylistID() {
        return playlistID;
    }


    /**===============================================================================
     * Parcelable Methods
     *===============================================================================*/


    @Override
    public ArrayList<EAYouTubePlaylist> readChildren(Parcel in) {
        // Reads a list written with Parcel.writeTypedList of this type.
        ArrayList<EAYouTubePlaylist> theChildren = new ArrayList<>();
        // Each written entry is rebuilt through CREATOR, and so through the private Parcel
        // constructor.
        in.readTypedList(theChildren, CREATOR);

        return theChildren;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // A new field must be written after this one and read at the same position in the Parcel
        // constructor, or the reads fall out of line.
        out.writeString(this.playlistID);
    }


    /**===============================================================================
     * Parcelable Setup
     *===============================================================================*/


    public static final Parcelable.Creator<EAYouTubePlaylist> CREATOR = new Parcelable.Creator<EAYouTubePlaylist>() {
        @Override
        public EAYouTubePlaylist createFromParcel(Parcel source) {
            // The only caller of the private Parcel constructor; Android locates it by the field
            // name CREATOR.
            return new EAYouTubePlaylist(source);
        }

        @Override
        public EAYouTubePlaylist[] newArray(int size) {
            return new EAYouTubePlaylist[size];
        }
    };

}
