/*
 * A leaf screen that shows the row handed in by EASingleSectionListViewFragment. It sets
 * mDataOverride, so EAWebViewFragment.onStart loads the object without fetching the widget, and
 * renders the object as HTML through the subclass's toHTML.
 */
package com.solberen.android.easyapp.base.fragments;

import android.os.Bundle;

import com.solberen.android.easyapp.base.models.EAObject;

/**
 * The detail page of a row: shows toHTML of the object handed in as the "data" argument.
 */
public abstract class EAChildWebViewFragment extends EAWebViewFragment {

	public EAChildWebViewFragment() {
		super(true);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		mDataOverride = true;
		super.onCreate(savedInstanceState);
		// After recreation, EAWebViewFragment.onCreate has already restored mWebViewData from the
		// saved state.
		if (savedInstanceState == null)
			mWebViewData = getArguments().getParcelable("data");
	}
	
	@Override
	public String determineDataToLoadFromObject(EAObject dataObject) {
		return toHTML(dataObject);
	}
	
	public abstract String toHTML(EAObject dataObject);
}
