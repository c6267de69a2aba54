/*
 * Adds an action with the caller's title, icons and listener, picking the dark or light icon for
 * the bar colour.
 */
package com.solberen.android.easyapp.base.menuitems;

import android.content.Context;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * An action whose icon and title the screen gives; the screen's listener handles the click.
 */
public class WebLinkMenuItem extends EAOptionsMenuBaseItem {

	public WebLinkMenuItem(int iconColor, Context context, int darkIcon, int lightIcon, String title,
			MenuItem.OnMenuItemClickListener listener, Menu theParentMenu) {
		addItem(theParentMenu, title, context, darkIcon, lightIcon, iconColor, listener);
	}
}
