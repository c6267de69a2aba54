/*
 * Wraps the ID of the app being shown; the ID is fixed at construction and has no setter.
 */
package com.solberen.android.easyapp.base.managers;

/**
 * The app whose modules and files the activity shows; its ID names its folder of bundled files.
 */
public class EAVirtualApp {

    private String mVirtualAppID;

    public EAVirtualApp(String virtualAppID) {
        mVirtualAppID = virtualAppID;
    }

    public String getVirtualAppID() {
        return mVirtualAppID;
    }
}
