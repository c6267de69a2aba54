/*
 * Adds a Share action that builds a plain-text send intent from the handler's subject and text. It
 * shows the system chooser, titled with the same "Share" label, from the parent fragment.
 */
package com.solberen.android.easyapp.base.menuitems;

import android.content.Context;
import android.content.Intent;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.solberen.android.easyapp.R;
import com.solberen.android.easyapp.base.fragments.EAUIFragment;

/**
 * A Share action that sends the handler's text, with its subject, through the system's share
 * chooser.
 */
public class ShareMenuItem extends EAOptionsMenuBaseItem {
	private static final String TITLE = "Share";

	public ShareMenuItem(int iconColor, Context context, ShareMenuClickListener listener, Menu theParentMenu) {
		addItem(theParentMenu, TITLE, context, R.drawable.icon_share_dark, R.drawable.icon_share_light, iconColor, listener);
	}
	
	public static class ShareMenuClickListener implements MenuItem.OnMenuItemClickListener {
		private ShareMenuItemOnMenuItemClickHandler mHandler;
		private EAUIFragment mParent;
		
		public ShareMenuClickListener(ShareMenuItemOnMenuItemClickHandler handler, EAUIFragment parent) {
			mHandler = handler;
			mParent = parent;
		}
		
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// ACTION_SEND with text/plain lets any app that accepts shared text appear in the
			// chooser.
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			// getSubjectEmail fills the subject line, and getSubjectText below is the body.
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, mHandler.getSubjectEmail());
			shareIntent.putExtra(Intent.EXTRA_TEXT, mHandler.getSubjectText());
			// createChooser shows the picker every time instead of going straight to a default
			// app.
			mParent.startActivity(Intent.createChooser(shareIntent, TITLE));
			return true;
		}
		
		public interface ShareMenuItemOnMenuItemClickHandler {
			public String getSubjectEmail();
			public String getSubjectText();
		}
	}
}
