/*
 * Models one playlist video as an EAObject. The title, description and thumbnail setters store
 * into the base object's name, description and image file name, so only the video ID is kept in a
 * field of its own. writeToParcel appends the ID after the base fields, and the private Parcel
 * constructor reads them back in that same order, so the two must change together. CREATOR
 * rebuilds single videos, and readChildren uses it to rebuild a list of them.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EAParcelable;

import java.util.ArrayList;

/**
 * One video of a playlist answer, filled by Jackson from videoId, title, description and
 * thumbnail. The thumbnail is an absolute URL and becomes the image file name.
 */
public class EAYouTubeVideo extends EAObject implements EAParcelable {
    /**
     * The only state of its own; all other values live in the EAObject base and are parcelled by
     * its writeToParcel.
     */
    private String videoId;


    /**===============================================================================
     * Constructors
     *===============================================================================*/


    public EAYouTubeVideo() {}

    /**
     * Reads the base fields, then the video ID, in the order writeToParcel writes them.
     */
    private EAYouTubeVideo(Parcel in) {
        super(in);
        this.videoId = in.readString();
    }


    /**===============================================================================
     * Getters & Setters
     *===============================================================================*/


    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setTitle(String title) {
        this.setObjectName(title);
    }

    public void setDescription(String description) {
        this.setObjectDescription(description);
    }

    public void setThumbnail(String thumbnail) {
        this.setImageFileName(thumbnail);
    }


    /**===============================================================================
     * Parcelable Methods
     *===============================================================================*/


    @Override
    public ArrayList<EAYouTubeVideo> readChildren(Parcel in) {
        // Reads a list written with Parcel.writeTypedList of this type.
        ArrayList<EAYouTubeVideo> theChildren = new ArrayList<>();
        // Each element is built through CREATOR, so the list at this position of the parcel must
        // have been written as videos.
        in.readTypedList(theChildren, CREATOR);

        return theChildren;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // Written after the base fields, matching the read order of the Parcel constructor; a null
        // ID is read back as null.
        out.writeString(this.videoId);
    }


    /**===============================================================================
     * Parcelable Setup
     *===============================================================================*/


    public static final Parcelable.Creator<EAYouTubeVideo> CREATOR = new Parcelable.Creator<EAYouTubeVideo>() {
        @Override
        public EAYouTubeVideo createFromParcel(Parcel source) {
            // Goes through the private constructor, which reads the base fields before the ID.
            return new EAYouTubeVideo(source);
        }

        @Override
        public EAYouTubeVideo[] newArray(int size) {
            return new EAYouTubeVideo[size];
        }
    };

}
