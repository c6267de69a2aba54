/*
 * Collects one trait's social settings (a Facebook name and account type, a Twitter handle and a
 * YouTube username) into one object. The trait constructor matches attribute names exactly and
 * leaves a field null when its attribute is absent. writeToParcel and the Parcel constructor move
 * the four fields in the same order. The Facebook type travels as its constant name, or as an
 * empty string that reads back as null. The fields have package access, so classes in this package
 * can also change them directly.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EAAttribute;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EATrait;

public class EASocialAccounts extends EAObject {
    //Private Variables
    String fbAccountName;
    String twitterAccountName;
    String youtubeAccountName;
    /**
     * Null unless the "Facebook Account Type" attribute is exactly "User" or "Page".
     */
    EASocialAccount.FacebookAccountType fbAccountType;

    /**===============================================================================
     * Constructors
     *===============================================================================*/
    public EASocialAccounts() {}

    public EASocialAccounts(EATrait trait, String widgetID) {
        this.setWidgetID(widgetID);
        this.setTraitID(trait.getTraitID());
        this.setWidgetTraitID(trait.getWidgetTraitID());

        for (EAAttribute attribute : trait.getAttributes()) {
            // Taken from the "Facebook Page URL" attribute, so this can hold a full URL rather
            // than a bare name.
            if (attribute.getAttributeName().equals("Facebook Page URL")) {
                this.fbAccountName = attribute.getAttributeValue();
            }
            else if (attribute.getAttributeName().equals("Facebook Account Type")) {
                // Only the exact texts "User" and "Page" count; any other value, such as "user",
                // leaves the type as it was.
                if (attribute.getAttributeValue().equals("User")) {
                    this.fbAccountType = EASocialAccount.FacebookAccountType.USER;
                } else if (attribute.getAttributeValue().equals("Page")) {
                    this.fbAccountType = EASocialAccount.FacebookAccountType.PAGE;
                }
            }
            else if (attribute.getAttributeName().equals("Twitter Handle")) {
                this.twitterAccountName = attribute.getAttributeValue();
            }
            else if (attribute.getAttributeName().equals("YouTube Username")) {
                this.youtubeAccountName = attribute.getAttributeValue();
            }
        }
    }

    private EASocialAccounts(Parcel in) {
        super(in);

        this.fbAccountName = in.readString();

        //FacebookAccountType
        try {
            // The empty string written for a null type makes valueOf throw, and the catch maps it
            // back to null.
            this.fbAccountType = EASocialAccount.FacebookAccountType.valueOf(in.readString());
        } catch (IllegalArgumentException e) {
            this.fbAccountType = null;
        }

        //Twitter & YouTube
        this.twitterAccountName = in.readString();
        this.youtubeAccountName = in.readString();
    }

    /**===============================================================================
     * Getters & Setters
     *===============================================================================*/
    public String getFbAccountName() {
        return fbAccountName;
    }

    public EASocialAccount.FacebookAccountType getFbAccoutType() {
        return fbAccountType;
    }

    public String getTwitterAccountName() {
        return twitterAccountName;
    }

    /**
     * Returns the "YouTube Username" value, which is set by the constructors or directly through
     * the package-access field.
     */
    public String getYouTubeChannelID() {
        return youtubeAccountName;
    }

    public void setFbAccountName(String fbAccountName) {
        this.fbAccountName = fbAccountName;
    }

    public void setFbAccountType(EASocialAccount.FacebookAccountType fbAccoutType) {
        this.fbAccountType = fbAccoutType;
    }

    public void setTwitterAccountName(String twitterAccoutName) {
        this.twitterAccountName = twitterAccoutName;
    }

    /**===============================================================================
     * Parcelable Implementation
     *===============================================================================*/

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);

        //Write out our own private variables
        out.writeString(this.fbAccountName);
        // Null is written as an empty string, which the Parcel constructor turns back into null.
        out.writeString(this.fbAccountType == null ? "" : this.fbAccountType.name());
        out.writeString(this.twitterAccountName);
        out.writeString(this.youtubeAccountName);
    }

    //Parcelable creator
    public static final Parcelable.Creator<EASocialAccounts> CREATOR = new Parcelable.Creator<EASocialAccounts>() {
        @Override
        public EASocialAccounts createFromParcel(Parcel source) {
            return new EASocialAccounts(source);
        }

        @Override
        public EASocialAccounts[] newArray(int size) {
            return new EASocialAccounts[size];
        }
    };
}
