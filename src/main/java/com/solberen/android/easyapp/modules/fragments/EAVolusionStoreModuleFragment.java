/*
 * Shows a store front in a web view and sends every other page the user reaches to a separate
 * detail fragment. When the module data arrives, dataReceived records the server's base URL, which
 * determineDataToLoadFromObject returns as the page to load. It also asks the API proxy for the
 * cart URL, which arrives later through the callback in setCartUrl. The web view client routes
 * link clicks and diverted page starts to loadStoreDetailFragment, which passes the cart URL and
 * module identity to the new fragment. Both URLs are kept across recreation in the saved-instance
 * bundle, and the cart menu item reads the cart URL through getCartUrl.
 */
package com.solberen.android.easyapp.modules.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.actionbarsherlock.view.Menu;
import com.solberen.android.easyapp.base.exceptions.FailedToResolveSolberenUrlException;
import com.solberen.android.easyapp.base.fragments.EAWebViewClient;
import com.solberen.android.easyapp.base.fragments.EAWebViewFragment;
import com.solberen.android.easyapp.base.interfaces.EANetworkingManagerPostCallback;
import com.solberen.android.easyapp.base.managers.EANetworkingManager;
import com.solberen.android.easyapp.base.menuitems.ShoppingCartMenuItem;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EAWidget;
import com.solberen.android.easyapp.base.utilities.general.EAUtils;
import com.solberen.android.easyapp.modules.models.EAVolusionStoreModule;
import com.solberen.android.easyapp.modules.models.apiproxy.EAStore;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class EAVolusionStoreModuleFragment extends EAWebViewFragment implements
        ShoppingCartMenuItem.ShoppingCartMenuItemListener.ShoppingCartMenuItemClickHandler {

    /**
     * Bundle keys for saving and restoring the two URLs; PARCEL_CART_URL is also the argument key
     * handed to the detail fragment and to the cart menu item listener.
     */
    private static final String PARCEL_STORE_BASE_API_URL = "mBaseStoreApi";
    private static final String PARCEL_CART_URL = "mCartUrl";

    /**
     * Store front URL from the server, and the only URL onPageStarted lets load in place; empty
     * until dataReceived runs or state is restored.
     */
    private String moduleWebViewEndpointUrl;

    /**
     * Stays empty until the proxy reply is parsed, and while it is empty setCartUrl sends a
     * request.
     */
    private String mCartUrl;

    /**
     * Set when onPageStarted diverts a page to a detail fragment and cleared by the next page
     * start; see the trace in getClient.
     */
    private boolean mIsLoading;
    /**
     * Receives this fragment both as the source of the cart URL and as the click handler, together
     * with the cart fragment class and the PARCEL_CART_URL key.
     */
    private ShoppingCartMenuItem.ShoppingCartMenuItemListener shoppingCartMenuItemListener = new ShoppingCartMenuItem.ShoppingCartMenuItemListener(
            this, EAVolusionStoreCartModuleFragment.class, PARCEL_CART_URL,
            this);

    public EAVolusionStoreModuleFragment() {
        super(false);
        moduleWebViewEndpointUrl = "";
        mCartUrl = "";
        mIsLoading = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the constructor's empty strings stay. After recreation both URLs come
        // back from the bundle, so a restored non-empty cart URL keeps setCartUrl from asking the
        // proxy again.
        if (savedInstanceState != null) {
            this.moduleWebViewEndpointUrl = savedInstanceState
                    .getString(PARCEL_STORE_BASE_API_URL);
            this.mCartUrl = savedInstanceState.getString(PARCEL_CART_URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Appends "; Solberen-Android" to whatever user agent the web view already reports. This
        // needs mWebView, so it comes after the superclass has created the view.
        String userAgentString = mWebView.getSettings().getUserAgentString();
        userAgentString = userAgentString + "; Solberen-Android";
        mWebView.getSettings().setUserAgentString(userAgentString);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.mParentActivity.homeButtonHideArrow();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString(PARCEL_STORE_BASE_API_URL, moduleWebViewEndpointUrl);
        bundle.putString(PARCEL_CART_URL, this.mCartUrl);
    }

    @Override
    public void dataReceived(EAWidget data) {
        // A null widget is reported as a networking failure and no page is loaded.
        if (data != null) {

            // Get the url the server returned
            this.moduleWebViewEndpointUrl = ((EAVolusionStoreModule) data)
                    .getBaseUrl();

            // Lets build the cart url
            try {
                // If the proxy base URL can't be resolved the exception is dropped: no cart
                // request is sent and mCartUrl keeps its value, but the store page still loads
                // below.
                this.setCartUrl(EAUtils.getBaseAPIProxyUrl(getSherlockActivity()) 
                        + "/2/app/" + data.getApplicationID() + "/module/62/store/volusion");
            } catch (FailedToResolveSolberenUrlException e) {
            }

            // The endpoint is stored before this call, so determineDataToLoadFromObject already
            // returns the new URL if the superclass asks for it here.
            super.dataReceived(data);
        } else {
            handleNetworkingException("Failed to retrieve store data.");
        }
    }

    @Override
    public String determineDataToLoadFromObject(EAObject object) {
        // Ignores the object: the result is always the stored endpoint URL, or an empty string if
        // none has been set.
        StringBuffer urlBuffer = new StringBuffer();

        urlBuffer.append(this.moduleWebViewEndpointUrl);

        return urlBuffer.toString();
    }

    /**
     * Opens the product detail fragment for url and passes the cart URL and this module's identity
     * fields along with it. The fragment path gains "/EAStoreProductViewController" only when a
     * path exists.
     */
    private void loadStoreDetailFragment(String url) {
        Bundle args = new Bundle();

        args.putString("mProductDetailUrl",
                url);

        args.putString(PARCEL_CART_URL, this.mCartUrl);

        if (this.mFragmentPath != null) {
            args.putString("fragmentPath", this.mFragmentPath
                    + "/EAStoreProductViewController");
        }

        args.putString("moduleClassName", this.mModuleClassName);
        args.putString("moduleIdentifier", this.mModuleIdentifier);
        args.putString("moduleID", this.mModuleID);
        args.putBoolean("moduleNetworkCacheEnabled",
                this.mModuleNetworkCacheEnabled);
        args.putString("moduleTitle", this.mModuleTitle);

        this.mParentActivity.loadFragment(this,
                EAVolusionStoreDetailModuleFragment.class.getName(), args);
    }

    @Override
    public EAWebViewClient getClient() {
        return new EAWebViewClient(getSherlockActivity(),
                mProgressViewController, mWebView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link followed inside the web view opens a detail fragment instead, and
                // returning true keeps the web view on the store front.
                loadStoreDetailFragment(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url,
                    Bitmap favicon) {

                super.onPageStarted(view, url, favicon);

                // Trace with endpoint E. A page start for X, which is not equal to E ignoring
                // case, with the flag clear sets the flag, stops X and opens its detail fragment.
                // The next page start, for any URL, clears the flag and reloads E. That reload's
                // own start then finds E with the flag clear and does nothing.
                if (!url.equalsIgnoreCase(moduleWebViewEndpointUrl)
                        && !mIsLoading) {
                    mIsLoading = true;
                    mWebView.stopLoading();
                    loadStoreDetailFragment(url);
                } else if (mIsLoading) {
                    mIsLoading = false;
                    mWebView.loadUrl(moduleWebViewEndpointUrl);
                }

            }
        };
    }

    @Override
    public void addOptionsMenuItems(Menu menu, int menuBackgroundColor) {
        super.addOptionsMenuItems(menu, menuBackgroundColor);

        // The cart item reports clicks to shoppingCartMenuItemListener, which takes its cart URL
        // from getCartUrl.
        new ShoppingCartMenuItem(menuBackgroundColor,
                this.getSherlockActivity(), shoppingCartMenuItemListener, menu);
    }

    @Override
    public boolean onBackButtonPressed() {
        // Returns false on every back press without acting on it.
        return false;
    }

    @Override
    public String getCartUrl() {
        return this.mCartUrl;
    }

    @Override
    public String getJavaScriptFormat() {
        return null;
    }

    private void setCartUrl(String url) {
        // Sends the request only while mCartUrl is null or empty. The reply arrives later in the
        // callback, so getCartUrl returns the old value until then.
        if (this.mCartUrl == null || this.mCartUrl.length() == 0) {
            EANetworkingManager.submitRequest(new EANetworkingManagerPostCallback() {

                @Override
                public void receivedPostResponseAsString(String response) {
                    EAStore store = null;
                    ObjectMapper mapper = new ObjectMapper();

                    // Unknown fields in the reply are ignored, so extra keys don't make parsing
                    // fail.
                    mapper.configure(
                            DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
                            false);

                    try {
                        store = mapper.readValue(response, EAStore.class);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // On any parse failure store stays null and mCartUrl keeps its value, so a
                    // later call will ask again.
                    if (store != null) {
                        mCartUrl = store.getCartUrl();
                    }

                }
            }, url);
        }
    }
}
