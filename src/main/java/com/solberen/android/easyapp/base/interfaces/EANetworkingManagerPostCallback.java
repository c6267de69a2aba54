/*
 * Callback that hands a submitted request's response body to the caller as a string.
 */
package com.solberen.android.easyapp.base.interfaces;

/**
 * Receives the body of a request sent with EANetworkingManager.submitRequest.
 */
public interface EANetworkingManagerPostCallback {
    public void receivedPostResponseAsString(String responseAsString);
}
