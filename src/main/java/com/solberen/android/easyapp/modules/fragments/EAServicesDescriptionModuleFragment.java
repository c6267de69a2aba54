/*
 * Renders one services-description entry as HTML for a single-section list screen. The name
 * becomes a heading, followed by an optional image paragraph and then the description. The
 * lifecycle overrides only forward to the superclass.
 */
package com.solberen.android.easyapp.modules.fragments;

import android.os.Bundle;

import com.solberen.android.easyapp.base.fragments.EASingleSectionListViewFragment;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.modules.models.EAServicesDescriptionItem;

public class EAServicesDescriptionModuleFragment extends EASingleSectionListViewFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public String toHTML(EAObject dataObject) {
		
		EAServicesDescriptionItem serviceItem = (EAServicesDescriptionItem)dataObject;
		
		StringBuffer htmlBuffer = new StringBuffer();
		
		htmlBuffer.append("<h1>");
		htmlBuffer.append(serviceItem.getObjectName());
		htmlBuffer.append("</h1><p>");

        // equals is called on the file name directly, so a null name throws NullPointerException,
        // while an empty name skips the image.
        if (!serviceItem.getImageFileName().equals("")) {
            htmlBuffer.append("<p><img src='");
            htmlBuffer.append(mParentActivity.getNetworkingManager().getWebViewEmbeddedImageURL(getActivity(),
                    dataObject.getImageFileName()));
            htmlBuffer.append("' width='260px'/></p>");
        }

		// The description comes after the image, inside the paragraph opened after the heading, so
		// the picture shows above the text.
		htmlBuffer.append(serviceItem.getObjectDescription());
		
		htmlBuffer.append("</p>");
		
		return htmlBuffer.toString();
	}

}
