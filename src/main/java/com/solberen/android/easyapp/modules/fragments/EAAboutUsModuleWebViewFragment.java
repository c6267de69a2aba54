/*
 * Builds the HTML for an about-us item shown in a child web view: a heading from the name, an
 * optional embedded image, then the description. The lifecycle overrides only call through to the
 * base web view fragment.
 */
package com.solberen.android.easyapp.modules.fragments;

import android.os.Bundle;

import com.solberen.android.easyapp.base.fragments.EAChildWebViewFragment;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.modules.models.EAAboutUsItem;

public class EAAboutUsModuleWebViewFragment extends EAChildWebViewFragment{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}
	
	@Override
	/**
	 * Override the toHTML() method of the super class to return html for an EAAboutUsItem
	 */
	public String toHTML(EAObject dataObject){
		
		// The cast fails for any object that is not an EAAboutUsItem.
		EAAboutUsItem aboutItem = (EAAboutUsItem)dataObject;
		
		StringBuffer buff = new StringBuffer();
		
		buff.append("<h1>");
		buff.append(aboutItem.getObjectName());
		buff.append("</h1>");
		
		// An item without its own image can still show the first child's image, since
		// getImageFileName searches the children.
		if(aboutItem.getImageFileName() != null && aboutItem.getImageFileName().length() != 0){
			buff.append("<p><img src='");
			// The networking manager turns the file name into a URL the web view can embed.
			buff.append(this.mParentActivity.getNetworkingManager().
					getWebViewEmbeddedImageURL(this.getActivity(), dataObject.getImageFileName()));
			buff.append("'/></p>");
		}
		
		buff.append("<p>");
		buff.append(aboutItem.getObjectDescription());
		buff.append("</p>");
		
		return buff.toString();
	}
}
