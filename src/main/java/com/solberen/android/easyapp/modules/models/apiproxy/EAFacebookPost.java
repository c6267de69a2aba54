/*
 * Models one feed post as an EAObject: the name, message and picture setters store into the base
 * object's name, description and image file name, while the link and the author stay in fields of
 * their own. Only the author's name is parcelled, so a post read back from a Parcel gets a fresh
 * From holding just that name, or no From at all. writeToParcel and the private Parcel constructor
 * must keep the same order: base fields, then link, then author name.
 */
package com.solberen.android.easyapp.modules.models.apiproxy;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EAParcelable;

import java.util.ArrayList;

/**
 * One post of a feed answer, filled by Jackson from name, message, picture, link and from.
 * The name and message become the object name and description, and the picture (an absolute
 * URL) the image file name.
 */
public class EAFacebookPost extends EAObject implements EAParcelable {
    private String hardlink;
    /**
     * Null when the answer has no author; writeToParcel and the Parcel constructor both carry that
     * null through.
     */
    private From from;


    /**===============================================================================
     * Constructors
     *===============================================================================*/


    public EAFacebookPost() {}

    /**
     * Reads the base fields, then the post's own, in the order writeToParcel writes them. A null
     * author name reads back as no author.
     */
    private EAFacebookPost(Parcel in) {
        super(in);
        this.hardlink = in.readString();

        String fromName = in.readString();
        if (fromName != null) {
            this.from = new From();
            this.from.setName(fromName);
        }
    }


    /**===============================================================================
     * Getters & Setters
     *===============================================================================*/


    public From getFrom() {
        return from;
    }

    public String getHardlink() {
        return hardlink;
    }

    public void setFrom(From from) {
        this.from = from;
    }

    /**
     * Jackson's link key lands in hardlink, which is read back through getHardlink.
     */
    public void setLink(String link) {
        this.hardlink = link;
    }

    public void setMessage(String message) {
        this.setObjectDescription(message);
    }

    public void setName(String name) {
        this.setObjectName(name);
    }

    public void setPicture(String picture) {
        this.setImageFileName(picture);
    }


    /**===============================================================================
     * Parcelable Methods
     *===============================================================================*/


    @Override
    public ArrayList<EAFacebookPost> readChildren(Parcel in) {
        // Reads a list written with Parcel.writeTypedList of this type.
        ArrayList<EAFacebookPost> theChildren = new ArrayList<>();
        // Each element is built through CREATOR, so the list at this position of the parcel must
        // have been written as posts.
        in.readTypedList(theChildren, CREATOR);

        return theChildren;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(this.hardlink);
        // A missing author is written as a null string, which the Parcel constructor turns back
        // into a null from.
        out.writeString(this.from == null ? null : this.from.getName());
    }


    /**===============================================================================
     * Parcelable Setup
     *===============================================================================*/


    public static final Parcelable.Creator<EAFacebookPost> CREATOR = new Parcelable.Creator<EAFacebookPost>() {
        @Override
        public EAFacebookPost createFromParcel(Parcel source) {
            return new EAFacebookPost(source);
        }

        @Override
        public EAFacebookPost[] newArray(int size) {
            return new EAFacebookPost[size];
        }
    };


    /**
     * The author of a post, filled from {"name": ...}.
     */
    public static class From {
        /**
         * The only field of From, and the only author data carried through a Parcel.
         */
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
