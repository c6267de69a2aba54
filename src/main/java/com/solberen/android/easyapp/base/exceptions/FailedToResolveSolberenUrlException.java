/*
 * Checked exception whose message EAUIFragment.requestModuleData catches and shows the user as a
 * toast.
 */
package com.solberen.android.easyapp.base.exceptions;

/**
 * Thrown when a URL of the content API can't be built from the app's settings.
 */
public class FailedToResolveSolberenUrlException extends Exception {

    public FailedToResolveSolberenUrlException(String message) {
        super(message);
    }
}
