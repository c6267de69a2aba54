package com.solberen.android.easyapp.modules.fragments;

import android.os.Bundle;

import com.solberen.android.easyapp.base.fragments.EASingleSectionListViewFragment;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.modules.models.EATreatmentMenuItem;

/**
 * This class is the fragment for the Treatment Menu module type.
 * It is used so we can display formatted HTML.
 * 
 */
public class EATreatmentMenuModuleFragment extends EASingleSectionListViewFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    
	//This method just builds an HTML representation of the object so it can be set into the web view.
	@Override
	public String toHTML(EAObject dataObject) {
		// This cast assumes every row in this module is an EATreatmentMenuItem.
		EATreatmentMenuItem treatmentItem = (EATreatmentMenuItem)dataObject;
		StringBuffer htmlBuffer = new StringBuffer();
		
		htmlBuffer.append("<h1>");
		htmlBuffer.append(treatmentItem.getObjectName());
		
		// The price joins the heading only when present, e.g. name "Facial" and price "$40" give
		// "Facial - $40".
		if ((treatmentItem.getPrice() != null) && (treatmentItem.getPrice().length() != 0)) {
			htmlBuffer.append(" - " + treatmentItem.getPrice());
		}
		htmlBuffer.append("</h1>");
		
		htmlBuffer.append("<p>");
		htmlBuffer.append(treatmentItem.getObjectDescription());
		htmlBuffer.append("</p>");
		
		// The image comes after the description in its own paragraph, 260px wide, and only for a
		// non-empty file name.
		if ((treatmentItem.getImageFileName() != null) && (treatmentItem.getImageFileName().length() != 0)) {
			htmlBuffer.append("<p><img src='");
			htmlBuffer.append(mParentActivity.getNetworkingManager().getWebViewEmbeddedImageURL(getActivity(), dataObject.getImageFileName()));
			htmlBuffer.append("' width='260px'/></p>");
		}
		
		return htmlBuffer.toString();
	}
}
