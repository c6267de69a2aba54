/*
 * Declares what an implementing activity must provide: action bar styling and home-arrow toggling,
 * loading of fragments and a settings screen, module bundles, screen-name tracking, and access to
 * app resources, including the asset, networking and notification managers. No behaviour is
 * defined here, so what each call does depends on the implementing activity.
 */
package com.solberen.android.easyapp.base.interfaces;

import android.os.Bundle;

import com.solberen.android.easyapp.base.fragments.EAUIFragment;
import com.solberen.android.easyapp.base.managers.EAAssetManager;
import com.solberen.android.easyapp.base.managers.EANetworkingManager;
import com.solberen.android.easyapp.base.managers.EANotificationManager;
import com.solberen.android.easyapp.base.managers.EAVirtualApp;

import java.util.ArrayList;

public interface EABaseActivityInterface {
    /* Navigation Functions */
    public void setActionBarLogo(String image);
    public void setActionBarBackgroundColor(int color);
    public void loadFragment(EAUIFragment fragment, String fragmentClassName, Bundle dataPackage);
    public void loadSettingsFragment(Bundle dataBundle);
    /* ActionBar Home Graphic Functions */
    public void homeButtonShowArrow();
    /**
     * Counterpart of homeButtonShowArrow; the interface keeps no state, so which of the two was
     * called last is not tracked here.
     */
    public void homeButtonHideArrow();
    /*Module Bundles*/
    public ArrayList<Bundle> getModuleBundles();
    /*Tracking*/
    public void sendTrackerScreen(String screenName);
    /*App Resources*/
    public String getPhysicalAppID();
    public EAVirtualApp getCurrentVirtualApp();
    public EAAssetManager getAssetManager();
    public EANetworkingManager getNetworkingManager();
    public EANotificationManager getNotificationManager();
    public String getRootResourceDirectory();
}
