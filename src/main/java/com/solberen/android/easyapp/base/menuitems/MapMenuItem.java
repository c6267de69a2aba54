/*
 * Adds a Map action that opens a map screen inside the current module. On tap it copies the parent
 * fragment's arguments and replaces "data" with the handler's marker objects. It then extends
 * "fragmentPath" with "/MapView" and asks the hosting activity to load the given fragment class.
 * The activity is cast to EABaseActivityInterface, so it must implement that interface.
 */
package com.solberen.android.easyapp.base.menuitems;

import android.content.Context;
import android.os.Bundle;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.solberen.android.easyapp.R;
import com.solberen.android.easyapp.base.fragments.EAUIFragment;
import com.solberen.android.easyapp.base.interfaces.EABaseActivityInterface;
import com.solberen.android.easyapp.base.models.EAObject;

import java.util.ArrayList;

/**
 * A Map action that opens the map screen with the handler's objects as its markers.
 */
public class MapMenuItem extends EAOptionsMenuBaseItem {
	private static final String TITLE = "Map";

	public MapMenuItem(int iconColor, Context context, MapMenuClickListener listener, Menu theParentMenu) {
		addItem(theParentMenu, TITLE, context, R.drawable.icon_map_dark, R.drawable.icon_map_light, iconColor, listener);
	}
	
	public static class MapMenuClickListener implements MenuItem.OnMenuItemClickListener {
		private MapMenuItemOnMenuItemClickHandler mHandler;
		/**
		 * The fragment class to load; only its name is passed on.
		 */
		private Class mMapFragment;
		private EAUIFragment mParent;
		
		public MapMenuClickListener(MapMenuItemOnMenuItemClickHandler handler, Class mapFragment, EAUIFragment parent) {
			mHandler = handler;
			mMapFragment = mapFragment;
			mParent = parent;
		}
		
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// The map screen belongs to the same module, so it gets a copy of the parent's arguments.
			Bundle args = new Bundle(mParent.getArguments());
			// Overwrites any "data" the parent received. putParcelableArrayList takes the
			// handler's objects as parcelables.
			args.putParcelableArrayList("data", mHandler.getMapMarkerObjects());
			// For example, "Contacts" becomes "Contacts/MapView". With no path set, getString
			// gives null and the result is "null/MapView".
			args.putString("fragmentPath", args.getString("fragmentPath") + "/MapView");
			((EABaseActivityInterface)mParent.getSherlockActivity()).loadFragment(mParent, mMapFragment.getName(), args);
			return true;
		}
		
		public interface MapMenuItemOnMenuItemClickHandler {
			public String getLatitude();
			public String getLongitude();
			/**
			 * These objects become the map screen's markers.
			 */
			public ArrayList<? extends EAObject> getMapMarkerObjects();
		}
	}
}
