/*
 * Renders a team member as an HTML fragment for a web view: the name in a heading, an optional
 * image 100px wide, and the description in a paragraph. The markup is the same as the list-view
 * team fragment's toHTML.
 */
package com.solberen.android.easyapp.modules.fragments;

import android.os.Bundle;

import com.solberen.android.easyapp.base.fragments.EAChildWebViewFragment;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.modules.models.EATeamMember;

//This is the web view equivalent of EATeamModuleFragment.
public class EATeamModuleWebViewFragment extends EAChildWebViewFragment {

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
		// Any object that is not an EATeamMember makes this cast throw ClassCastException.
		EATeamMember teamMember = (EATeamMember)dataObject;
		StringBuffer htmlBuffer = new StringBuffer();
		
		htmlBuffer.append("<h1>");
		htmlBuffer.append(teamMember.getObjectName());
		htmlBuffer.append("</h1>");
		
		// The image tag is added only for a non-null, non-empty file name, and the networking
		// manager turns that name into a URL the web view can load.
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
