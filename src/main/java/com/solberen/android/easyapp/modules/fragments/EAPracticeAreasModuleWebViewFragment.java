/*
 * Builds the HTML for one practice-area entry in a child web view. toHTML casts the object, writes
 * a heading, a description paragraph and an optional image, then returns the markup. The image
 * address comes from the parent activity's networking manager, and the lifecycle overrides only
 * forward to the superclass.
 */
package com.solberen.android.easyapp.modules.fragments;

import android.os.Bundle;

import com.solberen.android.easyapp.base.fragments.EAChildWebViewFragment;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.modules.models.EAPracticeAreasItem;

public class EAPracticeAreasModuleWebViewFragment extends EAChildWebViewFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * {@inheritDoc}
	 * <p />
	 * In the case of an {@link EAPracticeAreasItem} object, the name of
	 * the object and description are both returned. An image will also be returned
	 * if the supplied in the data object.
	 */
	@Override
	public String toHTML(EAObject dataObject) {
		
		// Throws ClassCastException if the caller passes any other EAObject subtype.
		EAPracticeAreasItem practiceArea = (EAPracticeAreasItem)dataObject;
		
		StringBuffer htmlBuffer = new StringBuffer();
		// A null or empty price gives the plain heading. Otherwise the price is appended directly
		// after the name inside the same heading, so both branches end by opening the description
		// paragraph.
		if (practiceArea.getPrice() == null || practiceArea.getPrice().length() == 0)
		{
			htmlBuffer.append("<h1>");
			htmlBuffer.append(practiceArea.getObjectName());
			htmlBuffer.append("</h1><p>");
		}
		else
		{
			htmlBuffer.append("<h1>");
			htmlBuffer.append(practiceArea.getObjectName());
            htmlBuffer.append(practiceArea.getPrice());
            htmlBuffer.append("</h1><p>");
        }
        htmlBuffer.append(practiceArea.getObjectDescription() + "</p>");
		if (practiceArea.getImageFileName() != null && practiceArea.getImageFileName().length() != 0)
		{
		    htmlBuffer.append("<p><img src='");
		    // Only reached for a non-empty file name. The image gets its own paragraph, fixed at
		    // 260 pixels wide.
		    htmlBuffer.append(mParentActivity.getNetworkingManager().getWebViewEmbeddedImageURL(getActivity(),
		            dataObject.getImageFileName()));
		    htmlBuffer.append("' width='260px'/></p>");
		}
		
		return htmlBuffer.toString();
	}
}
