/*
 * Opens bundled asset files by virtual app and decodes images from them into bitmaps.
 */
package com.solberen.android.easyapp.base.managers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the files that the app bundles for each virtual app, under assets/<root dir>/<virtual app id>/.
 */
public class EAAssetManager {

    /**
     * A missing or unreadable file throws a RuntimeException, which the callers catch.
     */
    public Bitmap getImageFileAsBitmap(Context context, String rootDir, String fileName, String virtualAppID) {
        try {
            // With root "res", ID "demo" and file "logo.png", the path is "res/demo/logo.png".
            InputStream in = context.getAssets().open(rootDir + "/" + virtualAppID + "/" + fileName);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                // Closed in finally, so the stream is released even when decoding throws.
                in.close();
            }
        } catch (IOException e) {
            // Wrapped as unchecked so callers need no throws clause;
            // EAMainActivity.setActionBarLogo catches it.
            throw new RuntimeException("Could not read image " + fileName, e);
        }
    }
}
