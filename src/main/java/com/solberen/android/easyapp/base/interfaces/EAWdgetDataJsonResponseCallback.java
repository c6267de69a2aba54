/*
 * Single-method callback through which EAUIFragment and its subclasses receive the module widget
 * they requested.
 */
package com.solberen.android.easyapp.base.interfaces;

import com.solberen.android.easyapp.base.models.EAWidget;

/**
 * Receives a module's widget from EANetworkingManager.requestDataAsString, on the main thread. The
 * widget is null when it could not be fetched or read.
 */
public interface EAWdgetDataJsonResponseCallback {
    public void dataReceived(EAWidget data);
}
