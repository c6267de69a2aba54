/*
 * Shared helper for the menu item classes. Each subclass constructor calls addItem once, which
 * creates the entry, picks the dark or light icon for the bar colour and attaches the listener.
 */
package com.solberen.android.easyapp.base.menuitems;

import android.content.Context;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * Base of the options menu items that screens add: each adds one action to the menu, its icon
 * chosen against the action bar's colour.
 */
public abstract class EAOptionsMenuBaseItem {

	/**
	 * Adds an action shown in the action bar and returns it.
	 */
	protected MenuItem addItem(Menu menu, String title, Context context, int darkIcon, int lightIcon,
			int iconColor, MenuItem.OnMenuItemClickListener listener) {
		// Group, ID and order are all Menu.NONE, so items appear in the order they are added and
		// are told apart only by their listeners.
		MenuItem item = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, title);
		item.setIcon(new EAOptionsMenuItemIcon(context, darkIcon, lightIcon).getIconAgainstIcon(iconColor));
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setOnMenuItemClickListener(listener);
		return item;
	}
}
