/*
 * Adds a Directions action to a screen's menu. Tapping it reads a latitude and longitude from the
 * handler and starts a view intent on a Google Maps URL with that point as the destination,
 * launched from the parent fragment.
 */
package com.solberen.android.easyapp.base.menuitems;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.solberen.android.easyapp.R;
import com.solberen.android.easyapp.base.fragments.EAUIFragment;

/**
 * A Directions action that opens maps with directions to the handler's point.
 */
public class EADirectionsMenuItem extends EAOptionsMenuBaseItem {
	private static final String TITLE = "Directions";

	/**
	 * The item is added to the menu as soon as the constructor runs. The instance itself is not
	 * needed afterwards.
	 */
	public EADirectionsMenuItem(int iconColor, Context context, DirectionsMenuClickListener listener, Menu theParentMenu) {
		addItem(theParentMenu, TITLE, context, R.drawable.icon_directions_dark, R.drawable.icon_directions_light, iconColor, listener);
	}
	
	public static class DirectionsMenuClickListener implements MenuItem.OnMenuItemClickListener {
		private DirectionsMenuItemOnMenuItemClickHandler mHandler;
		private EAUIFragment mParent;
		
		public DirectionsMenuClickListener(DirectionsMenuItemOnMenuItemClickHandler handler, EAUIFragment parent) {
			mHandler = handler;
			mParent = parent;
		}
		
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// The coordinates are joined with a comma exactly as given and are not URL-encoded.
			// For example, "40.1" and "-75.2" give daddr=40.1,-75.2.
			mParent.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://maps.google.com/maps?daddr="
					+ mHandler.getLatitude() + "," + mHandler.getLongitude())));
			// Returning true marks the click as consumed.
			return true;
		}
		
		public interface DirectionsMenuItemOnMenuItemClickHandler {
			public String getLatitude();
			public String getLongitude();
		}
	}
}
