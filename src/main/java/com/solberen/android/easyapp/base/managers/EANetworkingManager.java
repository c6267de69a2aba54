package com.solberen.android.easyapp.base.managers;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.solberen.android.easyapp.base.app.EABaseApplication;
import com.solberen.android.easyapp.base.interfaces.EANetworkingManagerPostCallback;
import com.solberen.android.easyapp.base.interfaces.EAWdgetDataJsonResponseCallback;
import com.solberen.android.easyapp.base.models.EAWidget;
import com.solberen.android.easyapp.base.utilities.general.EAUtils;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class EANetworkingManager {

    /**
     * Static so every manager instance and the static submitRequest share one HTTP client.
     */
    private static AsyncHttpClient sClient = new AsyncHttpClient();
    private LruCache<String, Bitmap> mImageMemoryCache;
    private LruCache<String, String> mJSONMemoryCache;

    public EANetworkingManager(Context context) {
        //Intialize Image Memory Cache
        final int memClass = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = memClass / 8;
        mImageMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // In kilobytes, as cacheSize is
                return bitmap.getByteCount() / 1024;
            }
        };
        //Initialize JSON Memory Cache
        mJSONMemoryCache = new LruCache<String, String>(cacheSize / 2);
    }

    /*Exposed cache getters*/
    public LruCache<String, Bitmap> getImageMemoryCache() {
        return mImageMemoryCache;
    }
    public LruCache<String, String> getJSONMemoryCache() {
        return mJSONMemoryCache;
    }

    /**
     * The library's handler keeps only a weak reference to its response handler, so a collection
     * before the answer is handled on the main thread loses it. Each is held until it finishes.
     */
    private static final Set<AsyncHttpResponseHandler> sPendingHandlers = Collections.synchronizedSet(new HashSet<AsyncHttpResponseHandler>());

    private static class HeldResponseHandler extends AsyncHttpResponseHandler {
        HeldResponseHandler() {
            sPendingHandlers.add(this);
        }

        @Override
        public void onFinish() {
            sPendingHandlers.remove(this);
        }
    }

    /* Static utility methods */
    public static String getImageKey(String requestURL) {
        //Filter out all illegal characters
        String imageKey;
        if(requestURL != null && requestURL.length() > 0) {
            imageKey = requestURL.toLowerCase(Locale.US).replaceAll("[^A-Za-z0-9]", "");
            //Make sure length is under 64 characters
            if(imageKey.length() > 62) imageKey = imageKey.substring(0, 62);
        }
        else imageKey = null;
        return imageKey;
    }

    public static void submitRequest(final EANetworkingManagerPostCallback callback, String URL) {
        assert URL != null;
        // With a null callback no request is sent at all.
        if(callback != null) {
            sClient.get(URL, new HeldResponseHandler() {
                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    if(callback != null) callback.receivedPostResponseAsString(content);
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    // A failed request answers nothing.
                    callback.receivedPostResponseAsString("");
                }
            });
        }
    }

    /*Non Static funcs*/
    public void clearMemoryCaches(Context context) {
        //Evict All Caches
        mImageMemoryCache.evictAll();
        mJSONMemoryCache.evictAll();

        Log.d("EA_LOGGING", "Cleared memory caches");
    }

    public String getJSONKey(String requestURL) {
        String jsonKey;
        if(requestURL != null && requestURL.length() > 0) {
            // Skips the last slash and the character after it: ".../api/?id=5&p=2" becomes
            // "id_5_p_2". A URL that ends in its last slash is its own key.
            jsonKey = requestURL.endsWith("/") ? requestURL : requestURL.substring(requestURL.lastIndexOf('/') + 2);
            jsonKey = jsonKey.replace('=', '_');
            jsonKey = jsonKey.replace('&', '_');
        }
        else jsonKey = null;

        return jsonKey;
    }

    /*
    * Funciton that is intended to process an image url and turn it into something that a local loader
    * function can use for the webview.
    * */
    public String getWebViewEmbeddedImageURL(Context context, String imageURL) {
        return EAUtils.createPhotoUrl(context, imageURL);
    }

    /*Exposed methods*/
    public void requestDataAsImage(final Context context, final String requestURL, final ImageView imageView, boolean cachingEnabled){
        requestDataAsImage(context, requestURL, imageView, cachingEnabled, RoundedImageView.RowPosition.MIDDLE);
    }

    public void requestDataAsImage(final Context context, final String requestURL, final ImageView imageView, boolean cachingEnabled, RoundedImageView.RowPosition rowPos) {
        // Application contexts are rejected before any lookup.
        if(context instanceof EABaseApplication) throw new RuntimeException("Should not use Application Context");
        //First we check to see if the image is available in the cache
        String imageKey = getImageKey(requestURL);
        if(imageKey != null) {
            final Bitmap rawBitmap = mImageMemoryCache.get(imageKey);
            if(rawBitmap != null && !rawBitmap.isRecycled()) {
                // A rounded copy is built on each hit for non-middle rows; the cached bitmap
                // itself stays square.
                Bitmap bitmap = rawBitmap;
                Log.d("EA_LOGGING", "Pulled image from memory cache: " + requestURL);
                if(rowPos != RoundedImageView.RowPosition.MIDDLE){
                    bitmap = RoundedImageView.getRoundedCornerBitmap(context, rawBitmap, rowPos);
                }

                try {
                    imageView.setImageBitmap(bitmap);
                }
                catch (RuntimeException e) {}
                return;
            }
        }

        //If we get this far in the method, it means that the image wasn't available in the cache, so we download it
            if(EAUtils.deviceHasInternetConnection(context)){
                ImageDownloader imageDL = new ImageDownloader();
                Log.d("EA_LOGGING", "Downloaded new image from " + requestURL);
                imageDL.download(context, imageKey, requestURL, imageView, rowPos, this);
            }
    }

    public void requestDataAsString(final Context context, final String requestURL, final String moduleDataObjectName, final EAWdgetDataJsonResponseCallback callback, boolean cachingEnabled, boolean fragmentIsVisible) {
        if(context instanceof EABaseApplication) throw new IllegalArgumentException("Should not use Application Context");

        //Attempt to pull from cache
        if(cachingEnabled) {
            String dataKey = getJSONKey(requestURL);
            if(dataKey != null) {
                String jsonString = mJSONMemoryCache.get(dataKey);
                if(jsonString != null) {
                    Log.d("EA_LOGGING", "Pulled JSON from cache " + requestURL);
                    JsonResponseHandler responseHandlerTask = new JsonResponseHandler(moduleDataObjectName, callback);
                    // This path leaves the handler's context null, so its onPreExecute check never
                    // fires here.
                    responseHandlerTask.execute(jsonString);
                    return;
                }
            }
        }

        if(EAUtils.deviceHasInternetConnection(context)) {
            Log.d("EA_LOGGING", "Made download request for JSON from " + requestURL);
            sClient.get(requestURL, new HeldResponseHandler() {
                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    //Check to make sure we have a valid response
                    if(response == null || response.length() <= 0) return;

                    //Check to make sure we can get a valid dataKey
                    String dataKey = getJSONKey(requestURL);

                    if(dataKey == null || response == null) {
                        Toast.makeText(context, "Error retrieving data, please retry.", Toast.LENGTH_LONG).show();
                        return;
                    }

                    //Add response data to cache
                    mJSONMemoryCache.put(dataKey, response);

                    //Launch response handler task
                    JsonResponseHandler responseHandlerTask = new JsonResponseHandler(moduleDataObjectName, callback);
                    // Set before execute so onPreExecute can reject an application context.
                    responseHandlerTask.context = context;
                    responseHandlerTask.execute(response);
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    // A failed request reaches the callback as no data, so the screen can say so.
                    callback.dataReceived(null);
                }
            });
        }
        else {
            Toast.makeText(context, "Remote data not available due to internet connectivity issues", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Inner class, so each task keeps a reference to its manager until it finishes.
     */
    class JsonResponseHandler extends AsyncTask<String, Void, EAWidget>
    {
        private Context context;
        private String modelObjectName;
        private EAWdgetDataJsonResponseCallback callback;

        public JsonResponseHandler(String modelObjectName, EAWdgetDataJsonResponseCallback callback) {
            this.modelObjectName = modelObjectName;
            this.callback = callback;
        }

        @Override
        protected EAWidget doInBackground(String... jsonStrings) {
            //Check for valid jsonString
            if(jsonStrings[0] == null || jsonStrings[0].length() <= 0 ) return null;

            //Init result object
            EAWidget result = null;

            //Parse JSON into object
            ObjectMapper objectMapper = new ObjectMapper();
            // JSON fields with no matching property are ignored instead of failing the parse.
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                // modelObjectName must be the fully qualified name of an EAWidget class. Any parse
                // or lookup failure is only printed, and null is passed on. updateData runs on the
                // background thread.
                result = objectMapper.readValue(jsonStrings[0], (Class<EAWidget>) Class.forName(modelObjectName));
                result.updateData();
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            //return result
            return result;
        }

        /**
         * Runs on the main thread; callback must be non-null and must accept a null result.
         */
        @Override
        protected void onPostExecute(EAWidget result) {
            //Let the loader know that a new object is ready
            callback.dataReceived(result);
        }

        @Override
        protected void onPreExecute() {
            if(context instanceof EABaseApplication) throw new RuntimeException("Should not use base application context.");
        }
    }
}
