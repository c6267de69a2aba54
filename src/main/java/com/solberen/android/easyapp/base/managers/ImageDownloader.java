/*
 * Downloads an image URL on a background thread and delivers the decoded bitmap to an image view,
 * also caching it under a key in the networking manager's image memory cache. download puts a
 * transparent placeholder on the view that weakly references its task, then starts the task. When
 * the bitmap arrives, onPostExecute compares the view's current placeholder task with itself and
 * draws only if they match, so a reused row keeps its newer request. Top, bottom and single rows
 * get a rounded copy before display, while middle rows show the bitmap as it is.
 */
package com.solberen.android.easyapp.base.managers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image in the background into the networking manager's image cache and shows it on
 * the image view that asked for it, unless the view has asked for another image since.
 */
public class ImageDownloader {

    /**
     * AsyncTask.execute must be called on the main thread. The url becomes the task's only
     * parameter, read as urls[0].
     */
    public void download(Context context, String key, String url, ImageView imageView,
            RoundedImageView.RowPosition position, EANetworkingManager manager) {
        BitmapDownloaderTask task = new BitmapDownloaderTask(context, key, imageView, position, manager);
        // The view holds its task until the image arrives, so a later request for the same view
        // replaces it.
        imageView.setImageDrawable(new DownloadedDrawable(task));
        task.execute(url);
    }

    /**
     * Returns the task whose placeholder the view shows now. Returns null when the view shows
     * anything else, such as a bitmap that was already delivered.
     */
    private static BitmapDownloaderTask getBitmapDownloaderTask(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if(drawable instanceof DownloadedDrawable) {
            return ((DownloadedDrawable) drawable).getBitmapDownloaderTask();
        }
        return null;
    }

    /**
     * The placeholder an image view shows while its download runs.
     */
    public static class DownloadedDrawable extends ColorDrawable {
        /**
         * Weak, so the placeholder does not keep a task alive by itself. A cleared reference
         * returns null, which matches no task.
         */
        private final WeakReference<BitmapDownloaderTask> mTaskReference;

        public DownloadedDrawable(BitmapDownloaderTask task) {
            super(Color.TRANSPARENT);
            mTaskReference = new WeakReference<BitmapDownloaderTask>(task);
        }

        public BitmapDownloaderTask getBitmapDownloaderTask() {
            return mTaskReference.get();
        }
    }

    /**
     * Fetches one URL off the main thread, then caches and shows the result back on the main
     * thread.
     */
    public static class BitmapDownloaderTask extends AsyncTask<String, Void, Bitmap> {
        private final Context mContext;
        private final String mKey;
        /**
         * Weak, so a pending download does not keep a closed screen's view in memory. A cleared
         * reference only skips the display step.
         */
        private final WeakReference<ImageView> mImageViewReference;
        private final RoundedImageView.RowPosition mPosition;
        private final EANetworkingManager mManager;

        public BitmapDownloaderTask(Context context, String key, ImageView imageView,
                RoundedImageView.RowPosition position, EANetworkingManager manager) {
            mContext = context;
            mKey = key;
            mImageViewReference = new WeakReference<ImageView>(imageView);
            mPosition = position;
            mManager = manager;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
                try {
                    // Any status other than 200 yields null, so nothing is cached and the
                    // placeholder stays.
                    if(connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
                    InputStream in = connection.getInputStream();
                    // decodeStream also returns null for data it cannot decode, which takes the
                    // same path as a failed request.
                    return BitmapFactory.decodeStream(in);
                } finally {
                    // Runs on the decode path and on the early return alike.
                    connection.disconnect();
                }
            } catch (IOException e) {
                // Connection and read errors are logged and turned into null rather than thrown.
                Log.e("EA_LOGGING", "Could not download image " + urls[0]);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A cancelled task or a failed download changes neither the cache nor the view.
            if(isCancelled() || bitmap == null) return;

            // The cache keeps the square image; each row rounds its own copy.
            if(mKey != null) mManager.getImageMemoryCache().put(mKey, bitmap);

            // The cache is filled before this check, so a bitmap fetched for a view that was since
            // reused is still kept for the next request with the same key.
            ImageView imageView = mImageViewReference.get();
            // Draws only while the view still shows this task's placeholder. For example, a row
            // reused from item A to item B carries B's task, so A's late bitmap is dropped here.
            if(imageView != null && getBitmapDownloaderTask(imageView) == this) {
                // MIDDLE rows have no rounded corners, so they skip making a copy.
                if(mPosition != RoundedImageView.RowPosition.MIDDLE) {
                    bitmap = RoundedImageView.getRoundedCornerBitmap(mContext, bitmap, mPosition);
                }
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
