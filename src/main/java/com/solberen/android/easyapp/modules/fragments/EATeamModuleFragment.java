package com.solberen.android.easyapp.modules.fragments;

import android.os.Bundle;

import com.solberen.android.easyapp.base.fragments.EASingleSectionListViewFragment;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.modules.models.EATeamMember;

/**
 * This class is the fragment for the Team module type.
 * It is used so we can display formatted HTML.
 * 
 */
public class EATeamModuleFragment extends EASingleSectionListViewFragment {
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
		// This cast assumes every row in this module is an EATeamMember.
		EATeamMember teamMember = (EATeamMember)dataObject;
		StringBuffer htmlBuffer = new StringBuffer();
		
		// The output is the name as a heading, an optional image and the description as a
		// paragraph.
		htmlBuffer.append("<h1>");
		htmlBuffer.append(teamMember.getObjectName());
		htmlBuffer.append("</h1>");
		
		// The image is added only when the file name is neither null nor empty. It is drawn 100px
		// wide.
		if ((teamMember.getImageFileName() != null) && (teamMember.getImageFileName().length() != 0)) {
			htmlBuffer.append("<img src='");
			htmlBuffer.append(mParentActivity.getNetworkingManager().getWebViewEmbeddedImageURL(getActivity(), dataObject.getImageFileName()));
			htmlBuffer.append("' width='100px'/>");
		}
		
		htmlBuffer.append("<p>");
		htmlBuffer.append(teamMember.getObjectDescription());
		htmlBuffer.append("</p>");
		
		
		return htmlBuffer.toString();
	}
}
