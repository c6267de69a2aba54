/*
 * Lists contacts and renders a contact as HTML with its address, optional phone, fax, hours,
 * emails and website, and an image. The options menu depends on the list size: more than one
 * contact adds a map item, and exactly one adds share and directions items. Those menu listeners
 * call back into this fragment through the getters, which read the first list entry, or the
 * current trait tree for map markers.
 */
package com.solberen.android.easyapp.modules.fragments;

import android.os.Bundle;

import com.actionbarsherlock.view.Menu;
import com.solberen.android.easyapp.base.fragments.EASingleSectionListViewFragment;
import com.solberen.android.easyapp.base.menuitems.EADirectionsMenuItem;
import com.solberen.android.easyapp.base.menuitems.MapMenuItem;
import com.solberen.android.easyapp.base.menuitems.ShareMenuItem;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.utilities.general.EAUtils;
import com.solberen.android.easyapp.modules.models.EAContactItem;

import java.util.ArrayList;

/**
 * Holds a list of contacts to display, simple list view
 * 
 */
public class EAContactModuleFragment extends EASingleSectionListViewFragment
	implements MapMenuItem.MapMenuClickListener.MapMenuItemOnMenuItemClickHandler, 
			   ShareMenuItem.ShareMenuClickListener.ShareMenuItemOnMenuItemClickHandler,
			   EADirectionsMenuItem.DirectionsMenuClickListener.DirectionsMenuItemOnMenuItemClickHandler {

	private ShareMenuItem.ShareMenuClickListener shareMenuClickListener = new ShareMenuItem.ShareMenuClickListener(this, this);
	private EADirectionsMenuItem.DirectionsMenuClickListener directionsMenuClickListener = new EADirectionsMenuItem.DirectionsMenuClickListener(this, this);
	/**
	 * The map listener is given the contact map view fragment class along with this fragment.
	 */
	MapMenuItem.MapMenuClickListener mapMenuClickListener = new MapMenuItem.MapMenuClickListener(
			this, EAContactModuleMapViewFragment.class, this);

	/*
	 **************************
	 * Life cycle
	 **************************
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This marks the fragment as contributing to the options menu, where the items below are
		// added.
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void addOptionsMenuItems(Menu menu, int menuBackgroundColor) {
		super.addOptionsMenuItems(menu, menuBackgroundColor);

		// With more than one contact only the map item is offered. With exactly one, share and
		// directions are added, and their getters below read that contact.
		if(mListData != null)
		{
			// An empty list adds neither set of items, so the getters that read the first entry
			// are never offered then.
			if(mListData.size() > 1)
			{
				new MapMenuItem(menuBackgroundColor, getSherlockActivity(),
						mapMenuClickListener, menu);				
			}
			else if(mListData.size() == 1)
			{
				new ShareMenuItem(menuBackgroundColor,
						getSherlockActivity(), shareMenuClickListener, menu);
				
				new EADirectionsMenuItem(menuBackgroundColor, getSherlockActivity(), directionsMenuClickListener, menu);
			}
		}
	}

	/*
	 **************************
	 * WebView methods
	 **************************
	 */
	@Override
	public String toHTML(EAObject dataObject) {
		EAContactItem item = (EAContactItem)dataObject;

		StringBuffer strBuf = new StringBuffer();
		strBuf.append("<h1>").append(item.getObjectName()).append("</h1>");
		// The address is inserted as already formatted HTML and is always written, even when no
		// other field is present.
		strBuf.append("<div class='locationAddress'><p>").append(item.getHTMLFormattedAddress()).append("</p></div>");
		if (item.getPhone() != null && item.getPhone().length() != 0)
			strBuf.append("<div class='locationPhone'><p><b>Phone:</b> <a href='tel: ").append(item.getPhone()).append("'>").append(item.getPhone()).append("</a></p></div>");
		if (item.getFax() != null && item.getFax().length() != 0)
			strBuf.append("<div class='locationFax'><p><b>Fax:</b> ").append(item.getFax()).append("</p></div>");
		if (item.getHours() != null && item.getHours().length() != 0)
			strBuf.append("<div class='locationHours'><p><b>Hours:</b> ").append(item.getHours()).append("</p></div>");
		if (item.getEmail() != null && item.getEmail().length() != 0)
			strBuf.append("<div class='locationEmail'><p><b>Email:</b> <a href='mailto: ").append(item.getEmail()).append("'>").append(item.getEmail()).append("</a></p></div>");
		if (item.getEmail2() != null && item.getEmail2().length() != 0)
			strBuf.append("<div class='locationEmail'><p><b>Other Email:</b> <a href='mailto: ").append(item.getEmail2()).append("'>").append(item.getEmail2()).append("</a></p></div>");
		if (item.getWebsite() != null && item.getWebsite().length() != 0)
			{
			String url = item.getWebsite();
			if (! url.startsWith("http"))
				url = "http://" + item.getWebsite();
			strBuf.append("<div class='locationWeb'><p><a href='").append(url).append("'>View Website</a></p></div>");
			}
		
		if (item.getImageFileName() != null && item.getImageFileName().length() != 0)
		{		
			strBuf.append("<p><img src='");
			// Here the image URL is the photo base URL with the file name joined directly, instead
			// of going through the networking manager.
			strBuf.append(EAUtils.getPhotoBaseUrl(getActivity()));
			strBuf.append(item.getImageFileName());
			// The image is shown at a fixed width of 260 pixels.
			strBuf.append("' width='260px'/></p>");	
		}
		return strBuf.toString();	
		
	}


	//show text
	@Override
	public String getSubjectEmail() {
		// Used by the share item, which is offered only when the list has exactly one contact.
		return mListData.get(0).getObjectName();
	}

	@Override
	public String getSubjectText() {
		// The cast assumes the first entry is a contact item; the share text comes from that
		// item's shareFormat.
		return ((EAContactItem) mListData.get(0)).shareFormat();
	}

	//map menu items
	@Override
	public String getLatitude() {
		// The coordinates are numbers turned into strings with String.valueOf, and they are read
		// from the first contact only.
		return String.valueOf(((EAContactItem)mListData.get(0)).getLatitude());
	}

	@Override
	public String getLongitude() {
		return String.valueOf(((EAContactItem)mListData.get(0)).getLongitude());
	}
	
	@Override
	public ArrayList<? extends EAObject> getMapMarkerObjects()
	{
		// The map markers come from the current trait tree, not from mListData, so the map can
		// show every contact.
		return getCurrentTraitTree();
	}
}
