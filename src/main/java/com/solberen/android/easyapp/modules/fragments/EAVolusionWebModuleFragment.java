/*
 * Shows a web store page in a web view, passes a server-supplied string to loadUrl after every
 * finished page, and adds a cart button. dataReceived keeps that string and asks the API proxy for
 * the store URLs; the callback in setCartUrl fills mCartUrl, which onMenuItemClick loads once it
 * is present. The web view client hides each page while it loads, then shows or hides the home
 * arrow depending on whether the web view can go back. The home button reloads the object's
 * description URL and sets mHomeButtonPressed, so the next finished page clears the history.
 */
package com.solberen.android.easyapp.modules.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.solberen.android.easyapp.R;
import com.solberen.android.easyapp.base.exceptions.FailedToResolveSolberenUrlException;
import com.solberen.android.easyapp.base.fragments.EAWebViewClient;
import com.solberen.android.easyapp.base.fragments.EAWebViewFragment;
import com.solberen.android.easyapp.base.interfaces.EANetworkingManagerPostCallback;
import com.solberen.android.easyapp.base.managers.EANetworkingManager;
import com.solberen.android.easyapp.base.menuitems.WebLinkMenuItem;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EAWidget;
import com.solberen.android.easyapp.base.utilities.general.EAUtils;
import com.solberen.android.easyapp.modules.models.EAVolusionWebModule;
import com.solberen.android.easyapp.modules.models.apiproxy.EAVolusionWebStoreUrls;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class EAVolusionWebModuleFragment extends EAWebViewFragment implements
        MenuItem.OnMenuItemClickListener {

    /**
     * Title of the cart menu item; onMenuItemClick compares the clicked item's title with it.
     */
    private static final String CART_BUTTON_TITLE = "Cart";
    private static final String PARCEL_JS_FORMAT = "mJavaScriptFormat";
    private static final String PARCEL_HOME_BUTTON = "mHomeButtonPressed";
    private static final String PARCEL_CART_URL = "mCartUrl";

    /**
     * Comes from the module data or saved state, and is passed to loadUrl after each page
     * finishes.
     */
    private String mJavascriptFormat;
    /**
     * Stays empty until the proxy reply is parsed; until then the cart button only shows an error
     * toast.
     */
    private String mCartUrl = "";
    /**
     * Set by onHomeButtonPressed and cleared by the next onPageFinished once it has cleared the
     * history.
     */
    private boolean mHomeButtonPressed = false;

    public EAVolusionWebModuleFragment() {
        super(false);
    }

    @Override
    public void dataReceived(EAWidget data) {
        if (data != null) {

            // The cast requires the widget to be this module's model.
            EAVolusionWebModule module = ((EAVolusionWebModule) data);

            // Get the javascript format the server returned
            this.mJavascriptFormat = module.getJavaScriptFormat();

            // Lets build the cart url
            try {
                // If the proxy base URL can't be resolved, no request is sent and the cart button
                // keeps showing the not-loaded toast, but the page still loads below.
                this.setCartUrl(EAUtils.getBaseAPIProxyUrl(getSherlockActivity()) 
                         + "/2/app/" + data.getApplicationID() + "/module/59/web/volusion");
            } catch (FailedToResolveSolberenUrlException e) {
            }
            super.dataReceived(data);
        } else {
            handleNetworkingException("Failed to retrieve store data.");
        }
    }

    @Override
    public void styleFragment(View view) {
        super.styleFragment(view);
        view.setBackgroundColor(Color.WHITE);
    }

    @Override
    public String determineDataToLoadFromObject(EAObject data) {
        // The object description is the page URL, the same value that onHomeButtonPressed reloads.
        return data.getObjectDescription();
    }

    @Override
    public void addOptionsMenuItems(Menu menu, int menuBackgroundColor) {
        super.addOptionsMenuItems(menu, menuBackgroundColor);
        // This fragment is the click listener, so cart clicks arrive in onMenuItemClick.
        new WebLinkMenuItem(menuBackgroundColor, getSherlockActivity(),
                R.drawable.icon_shoppingcart_dark,
                R.drawable.icon_shoppingcart_light, CART_BUTTON_TITLE, this,
                menu);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the format string and cart URL come from the bundle, and a non-empty
        // cart URL skips the proxy request.
        if (savedInstanceState != null) {
            this.mJavascriptFormat = savedInstanceState
                    .getString(PARCEL_JS_FORMAT);
            this.mCartUrl = savedInstanceState.getString(PARCEL_CART_URL);
        }
    }

    @Override
    public boolean onHomeButtonPressed() {
        // When the description is null nothing loads and the flag stays clear; the press is
        // reported as handled either way.
        if (this.mWebViewData.getObjectDescription() != null) {
            this.mWebView.loadUrl(this.mWebViewData.getObjectDescription());
            this.mHomeButtonPressed = true;
        }

        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString(PARCEL_JS_FORMAT, this.mJavascriptFormat);
        bundle.putString(PARCEL_CART_URL, this.mCartUrl);
    }

    @Override
    public EAWebViewClient getClient() {
        return new EAWebViewClient(getSherlockActivity(),
                mProgressViewController, mWebView) {
            @Override
            public void onPageStarted(WebView view, String url,
                    Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The page stays invisible from the start of loading until onPageFinished has
                // passed the format string to loadUrl.
                view.setVisibility(View.INVISIBLE);
            };

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.loadUrl(mJavascriptFormat);

                // Trace: the user visits A, then B, then C, and presses home. A loads, and when it
                // finishes the history is cleared, so canGoBack is false and the arrow is hidden.
                if (mHomeButtonPressed) {
                    view.clearHistory();
                    mHomeButtonPressed = false;
                }

                if (view.canGoBack()) {
                    mParentActivity.homeButtonShowArrow();
                } else {
                    mParentActivity.homeButtonHideArrow();
                }

                view.setVisibility(View.VISIBLE);
            };
        };
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Every click is reported as handled by returning true, including clicks on other items.
        if (item.getTitle() == CART_BUTTON_TITLE) {
            // A click before the proxy reply has been parsed, or after the request failed, only
            // shows a toast.
            if (this.mCartUrl == null || this.mCartUrl.length() == 0) {
                Toast.makeText(getSherlockActivity(),
                        "Error: Data has not finished loading",
                        Toast.LENGTH_SHORT).show();
            } else {
                mWebView.loadUrl(this.mCartUrl);
            }
        }
        return true;
    }

    private void setCartUrl(String url) {
        // Requests only while the cart URL is empty or missing; the reply fills it in
        // asynchronously.
        if (this.mCartUrl == null || this.mCartUrl.length() == 0) {
            EANetworkingManager.submitRequest(new EANetworkingManagerPostCallback() {

                @Override
                public void receivedPostResponseAsString(String response) {
                    EAVolusionWebStoreUrls storeUrls = null;
                    ObjectMapper mapper = new ObjectMapper();

                    // Unknown fields in the reply are ignored, so extra keys don't make parsing
                    // fail.
                    mapper.configure(
                            DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
                            false);

                    try {
                        storeUrls = mapper.readValue(response,
                                EAVolusionWebStoreUrls.class);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // On a parse failure storeUrls stays null and mCartUrl keeps its value, so a
                    // later setCartUrl call will request again.
                    if (storeUrls != null) {
                        mCartUrl = storeUrls.getCartUrl();
                    }
                }
            }, url);
        }
    }
}
