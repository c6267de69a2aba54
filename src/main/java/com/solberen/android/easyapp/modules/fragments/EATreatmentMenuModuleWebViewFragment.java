/*
 * Renders a treatment menu item as an HTML fragment for a web view: the name and an optional price
 * in a heading, the description in a paragraph, then an optional image 260px wide. The markup is
 * the same as the list-view treatment menu fragment's toHTML.
 */
package com.solberen.android.easyapp.modules.fragments;

import android.os.Bundle;

import com.solberen.android.easyapp.base.fragments.EAChildWebViewFragment;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.modules.models.EATreatmentMenuItem;

//This is the web view equivalent of EATreatmentMenuModuleFragment.
public class EATreatmentMenuModuleWebViewFragment extends EAChildWebViewFragment {
 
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
		EATreatmentMenuItem treatmentItem = (EATreatmentMenuItem)dataObject;
		StringBuffer htmlBuffer = new StringBuffer();
		
		htmlBuffer.append("<h1>");
		htmlBuffer.append(treatmentItem.getObjectName());
		
		// With the name Massage and the price 40, the heading becomes Massage - 40; a null or
		// empty price leaves only the name.
		if ((treatmentItem.getPrice() != null) && (treatmentItem.getPrice().length() != 0)) {
			htmlBuffer.append(" - " + treatmentItem.getPrice());
		}
		htmlBuffer.append("</h1>");
		
		htmlBuffer.append("<p>");
		htmlBuffer.append(treatmentItem.getObjectDescription());
		htmlBuffer.append("</p>");
		
		// The image comes last, below the description, and only when the file name is non-null and
		// non-empty.
		if ((treatmentItem.getImageFileName() != null) && (treatmentItem.getImageFileName().length() != 0)) {
			htmlBuffer.append("<p><img src='");
			htmlBuffer.append(mParentActivity.getNetworkingManager().getWebViewEmbeddedImageURL(getActivity(), dataObject.getImageFileName()));
			htmlBuffer.append("' width='260px'/></p>");
		}
		
		return htmlBuffer.toString();
	}
}
