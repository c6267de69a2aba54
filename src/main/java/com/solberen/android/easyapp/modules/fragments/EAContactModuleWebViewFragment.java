/*
 * Builds an HTML contact card from an EAContactItem for the inherited child web view, and adds
 * Share and Directions items to the options menu. The constructor creates one listener of each
 * kind, passing this fragment as both the fragment and the handler. addOptionsMenuItems hands
 * those listeners to the menu items. The handler getters read the inherited mWebViewData and cast
 * it to EAContactItem, so they assume the loaded data is a contact item.
 */
package com.solberen.android.easyapp.modules.fragments;

import android.os.Bundle;

import com.actionbarsherlock.view.Menu;
import com.solberen.android.easyapp.base.fragments.EAChildWebViewFragment;
import com.solberen.android.easyapp.base.menuitems.EADirectionsMenuItem;
import com.solberen.android.easyapp.base.menuitems.ShareMenuItem;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.utilities.general.EAUtils;
import com.solberen.android.easyapp.modules.models.EAContactItem;

/**
 * Handles WebView needs for Contact module
 */
public class EAContactModuleWebViewFragment extends EAChildWebViewFragment implements ShareMenuItem.ShareMenuClickListener.ShareMenuItemOnMenuItemClickHandler, EADirectionsMenuItem.DirectionsMenuClickListener.DirectionsMenuItemOnMenuItemClickHandler {
	
	//Local reference of ShareMenuClickListener
	private ShareMenuItem.ShareMenuClickListener shareMenuClickListener;
	
	//Local reference of DirectionsMenuClickListener
	private EADirectionsMenuItem.DirectionsMenuClickListener directionsMenuClickListener;
	
	/**
	 * Both listeners are built once per instance, so they already exist whenever
	 * addOptionsMenuItems runs, and the same pair is reused each time the menu is rebuilt.
	 */
	public EAContactModuleWebViewFragment(){
		shareMenuClickListener = new ShareMenuItem.ShareMenuClickListener(this, this);
		directionsMenuClickListener = new EADirectionsMenuItem.DirectionsMenuClickListener(this, this);
	}
	
	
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
		// The cast throws ClassCastException for any other EAObject subtype. Name and address are
		// appended with no check, so a null value is written as the text "null".
		EAContactItem contactItem = (EAContactItem)dataObject;
		StringBuffer htmlBuffer = new StringBuffer();
		
		//Contact item name
		htmlBuffer.append("<h1>").append(contactItem.getObjectName()).append("</h1>");
		
		//Formatted address
		htmlBuffer.append("<div class='locationAddress'><p>").append(contactItem.getHTMLFormattedAddress()).append("</p></div>");
		
		//Phone
		if(contactItem.getPhone() != null && contactItem.getPhone().length() != 0){
			// Each optional field below is skipped when it is null or empty. The phone number is
			// written twice: once after the "tel: " prefix as the link target, and once as the
			// visible link text.
			htmlBuffer.append("<div class='locationPhone'><p><b>Phone:</b> <a href='tel: ")
			.append(contactItem.getPhone())
			.append("'>")
			.append(contactItem.getPhone())
			.append("</a></p></div>");
		}
		
		//Fax
		if(contactItem.getFax() != null && contactItem.getFax().length() != 0){
			htmlBuffer.append("<div class='locationFax'><p><b>Fax:</b> ")
			.append(contactItem.getFax())
			.append("</p></div>");
		}	
		
		//Hours
		if(contactItem.getHours() != null && contactItem.getHours().length() != 0){
			htmlBuffer.append("<div class='locationHours'><p><b>Hours:</b> ")
			.append(contactItem.getHours())
			.append("</p></div>");
		}
		
		//Email
		if(contactItem.getEmail() != null && contactItem.getEmail().length() != 0){
			htmlBuffer.append("<div class='locationEmail'><p><b>Email:</b> <a href='mailto: ")
			.append(contactItem.getEmail())
			.append("'>")
			.append(contactItem.getEmail())
			.append("</a></p></div>");
		}
		
		//Email 2
		if(contactItem.getEmail2() != null && contactItem.getEmail2().length() != 0){
			htmlBuffer.append("<div class='locationEmail'><p><b>Other Email:</b> <a href='mailto: ")
			.append(contactItem.getEmail2())
			.append("'>")
			.append(contactItem.getEmail2())
			.append("</a></p></div>");
		}
		
		//Website
		if(contactItem.getWebsite() != null && contactItem.getWebsite().length() != 0){
			String url = contactItem.getWebsite();
			//append http prefix just in case
			if(!url.startsWith("http")){
				url = "http://" + contactItem.getWebsite();
			}
			htmlBuffer.append("<div class='locationWeb'><p><a href='")
			.append(url)
			.append("'>View Website</a></p></div>");
		}	
		
		//Photo
		if(contactItem.getImageFileName() != null && contactItem.getImageFileName().length()!= 0){
			// The image source is the base URL from EAUtils.getPhotoBaseUrl with the file name
			// joined straight after it. The width is fixed at 260px.
			htmlBuffer.append("<p><img src='")
			.append(EAUtils.getPhotoBaseUrl(getActivity()))
			.append(contactItem.getImageFileName())
			.append("' width='260px'/></p>");
		}
		return htmlBuffer.toString();
	}

	/**
	 * Adds ShareMenuItem and DirectionsMenuItem to the options menu
	 */
	@Override
	public void addOptionsMenuItems(Menu menu, int optionsMenuColor) {
		// The superclass runs first, so its items come before Share and Directions. The new menu
		// item objects are not kept; each constructor receives the menu and the shared listener.
		super.addOptionsMenuItems(menu, optionsMenuColor);
		//Share menu item
		new ShareMenuItem(optionsMenuColor, getSherlockActivity(), shareMenuClickListener, menu);
		
		//Directions menu item
    	new EADirectionsMenuItem(optionsMenuColor, getSherlockActivity(), directionsMenuClickListener, menu);
	}


	/**
	 * Returns the web view object name
	 */
	@Override
	public String getSubjectEmail() {
		// The email subject is the object's name, read through the base EAObject type with no
		// cast.
		return mWebViewData.getObjectName();

	}


	/**
	 * Returns the web view object shareFormat
	 */
	@Override
	public String getSubjectText() {
		// The cast assumes the loaded data is an EAContactItem; shareFormat builds the shared
		// text.
		return ((EAContactItem)mWebViewData).shareFormat();
	}


	/**
	 * Returns the contact latitude
	 */
	@Override
	public String getLatitude() {
		// String.valueOf turns whatever getLatitude returns into text for the directions handler.
		// getLongitude below does the same.
		return String.valueOf(((EAContactItem)mWebViewData).getLatitude());
	}


	/**
	 * Returns the contact longitude
	 */
	@Override
	public String getLongitude() {
		return String.valueOf(((EAContactItem)mWebViewData).getLongitude());
	}

}
