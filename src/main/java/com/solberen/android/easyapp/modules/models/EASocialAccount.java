/*
 * Describes a single social network account by its name, its network and, for Facebook, a page or
 * user type. The four-argument constructor also picks a display name and an icon path for the
 * network. For parcelling, each enum is written as its constant name, or as an empty string when
 * it is null. The Parcel constructor turns an empty or unknown name back into null by catching
 * valueOf's IllegalArgumentException, and it must read fields in the same order writeToParcel
 * writes them.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EAObject;

public class EASocialAccount extends EAObject {
    //Private Variables
    private String accountName;
    private SocialNetworkType accountType;
    /**
     * Stored as passed, with no check against accountType; null is allowed and parcels as an empty
     * string.
     */
    private FacebookAccountType fbAccountType;

    /**===============================================================================
     * Constructors
     *===============================================================================*/
    public EASocialAccount() {}

    public EASocialAccount(String accountName, String widgetID, SocialNetworkType accountType, FacebookAccountType fbAccountType) {
        this.accountName = accountName;
        this.setWidgetID(widgetID);
        this.fbAccountType = fbAccountType;
        this.accountType = accountType;

        // accountType must not be null, since switching on a null enum throws
        // NullPointerException. Every current constant has a case, so default runs only for a
        // constant added without one, which leaves the name and image unset.
        switch (accountType) {
            case FACEBOOK:
                this.setObjectName("Facebook");
                this.setImageFileName("icons/facebook@2x.png");
                break;
            case TWTTER:
                this.setObjectName("Twitter");
                this.setImageFileName("icons/twitter@2x.png");
                break;
            case YOUTUBE:
                this.setObjectName("YouTube");
                this.setImageFileName("icons/youTube@2x.png");
                break;
            default:
                break;
        }
    }

    /**
     * Reads the base fields, then the account name, the network type and the Facebook type,
     * matching writeToParcel.
     */
    private EASocialAccount(Parcel in) {
        super(in);

        this.accountName = in.readString();

        try {
            // An empty string, written for a null type, makes valueOf throw
            // IllegalArgumentException, which is mapped back to null.
            this.accountType = SocialNetworkType.valueOf(in.readString());
        } catch (IllegalArgumentException e) {
            this.accountType = null;
        }

        try {
            this.fbAccountType = FacebookAccountType.valueOf(in.readString());
        } catch (IllegalArgumentException e) {
            this.fbAccountType = null;
        }
    }

    /**===============================================================================
     * Getters & Setters
     *===============================================================================*/
    public String getAccountName() {
        return accountName;
    }

    public SocialNetworkType getAccountType() {
        return accountType;
    }

    public FacebookAccountType getFbAccountType() {
        return fbAccountType;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountType(SocialNetworkType accountType) {
        this.accountType = accountType;
    }

    public void setFbAccountType(FacebookAccountType fbAccountType) {
        this.fbAccountType = fbAccountType;
    }

    /**===============================================================================
    * Parcelable Implementation
    *===============================================================================*/

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);

        //Write out our own private variables
        out.writeString(this.accountName);
        // Null becomes "" so the reader always gets a non-null string to pass to valueOf.
        out.writeString(this.accountType == null ? "" : this.accountType.name());
        out.writeString(this.fbAccountType == null ? "" : this.fbAccountType.name());

    }

    //Parcelable creator
    public static final Parcelable.Creator<EASocialAccount> CREATOR = new Parcelable.Creator<EASocialAccount>() {
        @Override
        public EASocialAccount createFromParcel(Parcel source) {
            return new EASocialAccount(source);
        }

        @Override
        public EASocialAccount[] newArray(int size) {
            return new EASocialAccount[size];
        }
    };

    //Enums
    public enum SocialNetworkType {
        /**
         * Constant names are what goes into a Parcel, so the writer and the reader must share
         * exactly these names.
         */
        FACEBOOK,
        TWTTER,
        YOUTUBE
    }

    public enum FacebookAccountType {
        PAGE,
        USER
    }
}
