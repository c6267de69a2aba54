/*
 * Builds the HTML for one attorney in a single-section list fragment. It writes the name as a
 * heading, then opens a paragraph holding an optional image followed by the description. The
 * lifecycle overrides only pass through to the superclass.
 */
package com.solberen.android.easyapp.modules.fragments;

import android.os.Bundle;

import com.solberen.android.easyapp.base.fragments.EASingleSectionListViewFragment;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.modules.models.EAAttorneyItem;

/**
 * Holds a list of attorneys to display, simple list view
 */
public class EAAttorneyModuleFragment extends EASingleSectionListViewFragment {
	/*
	 **************************
	 * Life cycle
	 **************************
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	/*
	 **************************
	 * WebView methods
	 **************************
	 */
	
	@Override
	public String toHTML(EAObject dataObject) {
		EAAttorneyItem item = (EAAttorneyItem)dataObject;
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append("<h1>");
			strBuffer.append(item.getObjectName());
		// The paragraph opened here is closed after the description, so the image paragraph below
		// sits inside it.
		strBuffer.append("</h1><p>");
		
		if (item.getImageFileName() != null && item.getImageFileName().length() != 0){
			strBuffer.append("<p><img src='");
			strBuffer.append(mParentActivity.getNetworkingManager().getWebViewEmbeddedImageURL(getActivity(), dataObject.getImageFileName()));
			// The image is drawn at a fixed width of 100 pixels.
			strBuffer.append("' width='100px'/></p>");	
		}
		// The description is appended without a check, so a null description is written as the
		// text "null" by StringBuffer.append.
		strBuffer.append(item.getObjectDescription());
		strBuffer.append("</p>");

		
		return strBuffer.toString();
	}

	
}
