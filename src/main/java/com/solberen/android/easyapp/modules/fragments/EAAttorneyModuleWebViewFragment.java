/*
 * Renders one attorney as HTML for a child web view fragment. It writes the name as a heading, an
 * optional image of fixed width, and then the description inside a paragraph. The lifecycle
 * overrides only pass through to the superclass.
 */
package com.solberen.android.easyapp.modules.fragments;

import android.os.Bundle;

import com.solberen.android.easyapp.base.fragments.EAChildWebViewFragment;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.modules.models.EAAttorneyItem;

/**
 * Displays an attorney object as HTML content.
 */
public class EAAttorneyModuleWebViewFragment extends EAChildWebViewFragment {
	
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
	 * Data methods
	 **************************
	 */

	@Override
	public String toHTML(EAObject dataObject) {
		// The cast assumes the shown object is an attorney item; any other type throws
		// ClassCastException.
		EAAttorneyItem item = (EAAttorneyItem)dataObject;
		
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append("<h1>");
			strBuffer.append(item.getObjectName());
		// This paragraph stays open through the optional image and is closed only after the
		// description.
		strBuffer.append("</h1><p>");
		
		if (item.getImageFileName() != null && item.getImageFileName().length() != 0){
			strBuffer.append("<p><img src='");
			strBuffer.append(mParentActivity.getNetworkingManager().getWebViewEmbeddedImageURL(getActivity(), dataObject.getImageFileName()));
			strBuffer.append("' width='100px'/></p>");	
		}
		
		// A null description is appended as the text "null", because no check is made here.
		strBuffer.append(item.getObjectDescription());
		strBuffer.append("</p>");
		return strBuffer.toString();
	}
	
}
