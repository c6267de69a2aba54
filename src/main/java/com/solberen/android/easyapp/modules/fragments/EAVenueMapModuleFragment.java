/*
 * Shows a venue map item's image as a full-width picture on a black page, building the whole HTML
 * document from the item.
 */
package com.solberen.android.easyapp.modules.fragments;

import android.os.Bundle;

import com.solberen.android.easyapp.base.fragments.EAWebViewFragment;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.utilities.general.EAUtils;
import com.solberen.android.easyapp.modules.models.EAVenueMapItem;

public class EAVenueMapModuleFragment extends EAWebViewFragment {
	public EAVenueMapModuleFragment() {
		super(true);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
    public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
    }

	@Override
	public String determineDataToLoadFromObject(EAObject dataObject) {
		EAVenueMapItem venueMapItem = (EAVenueMapItem)dataObject;
		StringBuffer htmlBuffer = new StringBuffer();
		
		// The body's margin and padding are set to zero, so the image, at 100% width, spans the
		// full view.
		htmlBuffer.append("<html><head></head><body bgcolor='black' style='margin: 0px; padding: 0px'>");
		// The src is the photo base URL followed directly by the item's file name, with no
		// separator inserted between them.
		htmlBuffer.append("<img width='100%' src='" + EAUtils.getPhotoBaseUrl(getActivity()) + venueMapItem.getImageFileName() + "'></div></div>");
		htmlBuffer.append("</body></html>"); //This closes out the body and html tags.
		
		return htmlBuffer.toString();
	}
}
