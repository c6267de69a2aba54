/*
 * Shows a web map of the contacts passed in the "data" argument. determineDataToLoadFromObject
 * ignores the given object and joins every contact into one maps query.
 */
package com.solberen.android.easyapp.modules.fragments;

import android.net.Uri;
import android.os.Bundle;

import com.solberen.android.easyapp.base.fragments.EAWebViewFragment;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.modules.models.EAContactItem;

import java.util.ArrayList;

/**
 * A map of the contacts handed in as "data", one marker each: the maps web page, queried with
 * every contact's coordinates and name.
 */
public class EAContactModuleMapViewFragment extends EAWebViewFragment {
	
	private ArrayList<EAContactItem> mContacts;
	
	public EAContactModuleMapViewFragment() {
		super(false);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the superclass setup runs with the flag already in place.
		mDataOverride = true;
		super.onCreate(savedInstanceState);
		mContacts = getArguments().getParcelableArrayList("data");
	}
	
	@Override
	public String determineDataToLoadFromObject(EAObject dataObject) {
		// Each stop of the query becomes a marker, e.g. "loc:40.1,-75.2 (Main Office)"
		StringBuffer query = new StringBuffer();
		for (EAContactItem contact : mContacts) {
			if (query.length() > 0)
				query.append(" to:");
			query.append("loc:").append(contact.getLatitude()).append(",").append(contact.getLongitude())
					.append(" (").append(contact.getObjectName()).append(")");
		}
		// The whole query is encoded, so spaces, parentheses and commas survive in the URL.
		return "https://maps.google.com/maps?q=" + Uri.encode(query.toString());
	}
}
