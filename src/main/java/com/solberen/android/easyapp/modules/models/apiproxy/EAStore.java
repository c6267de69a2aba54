/*
 * Holds the cart URL of a store answer, which stays null when cartUrl is absent;
 * EAVolusionWebStoreUrls reuses it unchanged.
 */
package com.solberen.android.easyapp.modules.models.apiproxy;

/**
 * The API proxy's answer for a store, filled by Jackson from {"cartUrl": "..."}.
 */
public class EAStore {

    private String cartUrl;

    public String getCartUrl() {
        return cartUrl;
    }

    public void setCartUrl(String cartUrl) {
        this.cartUrl = cartUrl;
    }
}
