/*
 * Renders a menu item as HTML for the single-section list view. The output is a heading with the
 * name and an optional price, then the description, then an optional 260px image. The image URL
 * comes from the parent activity's networking manager.
 */
package com.solberen.android.easyapp.modules.fragments;

import android.os.Bundle;

import com.solberen.android.easyapp.base.fragments.EASingleSectionListViewFragment;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.modules.models.EAMenuItem;

/**
 * Handles Single section list view fragment for Menu module
 */
public class EAMenuModuleFragment extends EASingleSectionListViewFragment{
    
	@Override
	public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }
	
	@Override
	public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
    }
	
	@Override
	public String toHTML(EAObject dataObject) {
		EAMenuItem menuItem = (EAMenuItem)dataObject;
		StringBuffer htmlBuffer = new StringBuffer();
		
		//Header with menu item name
		htmlBuffer.append("<h1>");
		htmlBuffer.append(menuItem.getObjectName());
		
		//Price
		if(menuItem.getPrice() != null && menuItem.getPrice().length() != 0 ){
			// The price joins the heading after " - ", so name "Soup" with price "4.50" gives
			// "Soup - 4.50". A null or empty price leaves only the name.
			htmlBuffer.append(" - " + menuItem.getPrice());
		}
		
		htmlBuffer.append("</h1>");
		
		//Menu item description
		htmlBuffer.append("<p>" + menuItem.getObjectDescription());
		htmlBuffer.append("</p>");
		
		//Menu item image
		if(menuItem.getImageFileName() != null && menuItem.getImageFileName().length() != 0){
			htmlBuffer.append("<p><img src='");
			// The networking manager maps the image file name to a URL the web view can embed. The
			// image is added only when the file name has text.
			htmlBuffer.append(mParentActivity.getNetworkingManager().getWebViewEmbeddedImageURL(getActivity(), dataObject.getImageFileName()));
			htmlBuffer.append("' width='260px'/></p>");
		}
			
		return htmlBuffer.toString();
	}
}
