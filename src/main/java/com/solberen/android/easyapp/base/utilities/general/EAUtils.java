/*
 * Static helpers that read the photo and proxy base URLs from string resources and check whether
 * the device has a connected network. Callers build request URLs by appending paths to these
 * bases.
 */
package com.solberen.android.easyapp.base.utilities.general;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solberen.android.easyapp.R;
import com.solberen.android.easyapp.base.exceptions.FailedToResolveSolberenUrlException;

/**
 * URLs of the content API, read from the app's settings, and the connectivity check.
 */
public class EAUtils {

    /**
     * The photo base URL followed by the file name. A name that already is a whole URL (as the
     * pictures of the proxy's feeds are) is returned as it is.
     */
    public static String createPhotoUrl(Context context, String fileName) {
        // A name starting with "http" is returned unchanged. Otherwise "a.jpg" becomes the photo
        // base followed by "a.jpg", and a null name gives the base followed by "null".
        if(fileName != null && fileName.startsWith("http")) return fileName;
        return getPhotoBaseUrl(context) + fileName;
    }

    public static String getPhotoBaseUrl(Context context) {
        return context.getString(R.string.photo_base_url);
    }

    /**
     * The API proxy's base URL, without a trailing slash. Throws when the setting is empty.
     */
    public static String getBaseAPIProxyUrl(Context context) throws FailedToResolveSolberenUrlException {
        String url = context.getString(R.string.api_proxy_url);
        // Throwing lets callers report a failure instead of requesting a bare path.
        if(url.length() == 0) throw new FailedToResolveSolberenUrlException("Failed to resolve the API proxy URL.");
        return url;
    }

    public static boolean deviceHasInternetConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // No active network gives null and counts as offline; a network that exists but is not yet
        // connected counts as offline too.
        return network != null && network.isConnected();
    }
}
