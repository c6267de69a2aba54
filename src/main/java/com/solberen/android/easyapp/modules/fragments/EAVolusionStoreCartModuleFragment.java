/*
 * Loads a cart page into a web view from a URL given in the fragment arguments, and keeps that URL
 * across recreation through the saved state. The data object passed in plays no part in what is
 * loaded.
 */
package com.solberen.android.easyapp.modules.fragments;

import android.os.Bundle;

import com.solberen.android.easyapp.base.fragments.EAWebViewFragment;
import com.solberen.android.easyapp.base.models.EAObject;

public class EAVolusionStoreCartModuleFragment extends EAWebViewFragment {
	private String mCartUrl = "";
	private String mJavaScriptFormat = "";
	public static final String PARCEL_CART_URL = "mCartUrl";

	public EAVolusionStoreCartModuleFragment() {
		super(false);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (savedInstanceState != null)
			mCartUrl = savedInstanceState.getString(PARCEL_CART_URL);
		else {
			// On first creation the arguments must be set, or getString is called on null.
			mCartUrl = getArguments().getString(PARCEL_CART_URL);
		}
	}
	
	@Override
    public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
        // The key written here is the same one onCreate reads, so a recreated fragment reloads the
        // same cart URL.
        outState.putString(PARCEL_CART_URL, mCartUrl);
    }

	@Override
	public String determineDataToLoadFromObject(EAObject dataObject) {
		return mCartUrl; //We're just loading from the cart URL so passing the value in to our fragment is already good.
	}
}
