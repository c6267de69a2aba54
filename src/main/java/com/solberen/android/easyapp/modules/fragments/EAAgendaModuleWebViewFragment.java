/*
 * Renders one agenda item as an HTML fragment for the parent web view fragment. The output is a
 * heading with the item's time range and a subheading with its name, followed by an optional
 * description paragraph and an optional image paragraph. The lifecycle overrides only pass through
 * to the superclass.
 */
package com.solberen.android.easyapp.modules.fragments;

import android.os.Bundle;

import com.solberen.android.easyapp.base.fragments.EAChildWebViewFragment;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.modules.models.EAAgendaItem;

/**
 * Displays an agenda item as HTML content.
 */
public class EAAgendaModuleWebViewFragment extends EAChildWebViewFragment {
	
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
		// The cast assumes the shown object is an agenda item; any other subclass of the data
		// object throws ClassCastException here.
		EAAgendaItem item = (EAAgendaItem)dataObject;
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append("<h1>");
		strBuffer.append(item.getTimeRange());
		strBuffer.append("</h1>");
		strBuffer.append("<h2>");
		strBuffer.append(item.getObjectName());
		strBuffer.append("</h2>");
		
		// The description paragraph is written only when the text is non-null and non-empty, so no
		// empty paragraph is added.
		if (item.getObjectDescription() != null && item.getObjectDescription().length() != 0){
			strBuffer.append("<p>");
			strBuffer.append(item.getObjectDescription());
			strBuffer.append("</p>");		
		}
		if (item.getImageFileName() != null && item.getImageFileName().length() != 0){
			strBuffer.append("<p><img src='");
			// The image source comes from the parent activity's networking manager, built from the
			// current activity and the image file name.
			strBuffer.append(mParentActivity.getNetworkingManager().getWebViewEmbeddedImageURL(getActivity(), dataObject.getImageFileName()));
			strBuffer.append("'/></p>");	
		}
		
		return strBuffer.toString();
	}
	
}
