/*
 * Creates the asset, networking and notification managers once per process. Every screen receives
 * the same instances through EAMainActivity.
 */
package com.solberen.android.easyapp.base.app;

import android.app.Application;

import com.solberen.android.easyapp.base.managers.EAAssetManager;
import com.solberen.android.easyapp.base.managers.EANetworkingManager;
import com.solberen.android.easyapp.base.managers.EANotificationManager;

/**
 * Holds the managers that the whole app shares, so one networking manager and its caches outlive
 * the screens.
 */
public class EABaseApplication extends Application {

    private EAAssetManager mAssetManager;
    private EANetworkingManager mNetworkingManager;
    private EANotificationManager mNotificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // The managers are created in onCreate, which runs before any activity, so screens always
        // find them set.
        mAssetManager = new EAAssetManager();
        mNetworkingManager = new EANetworkingManager(this);
        mNotificationManager = new EANotificationManager();
    }

    public EAAssetManager getAssetManager() {
        return mAssetManager;
    }

    public EANetworkingManager getNetworkingManager() {
        return mNetworkingManager;
    }

    public EANotificationManager getNotificationManager() {
        return mNotificationManager;
    }
}
