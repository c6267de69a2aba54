/*
 * Adds a cart action to an options menu and, when it is tapped, opens a cart fragment inside the
 * current activity. The constructor adds the item only when the handler reports a non-null cart
 * URL, and it sets the listener as the item's click callback. On a click, the listener builds
 * arguments from the parent fragment's own. It adds the cart URL under the caller's key and, if
 * present, a JavaScript string under PARCEL_JAVASCRIPT_FORMAT, then asks the activity to load the
 * fragment class by name.
 */
package com.solberen.android.easyapp.base.menuitems;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.solberen.android.easyapp.R;
import com.solberen.android.easyapp.base.fragments.EAUIFragment;
import com.solberen.android.easyapp.base.interfaces.EABaseActivityInterface;

public class ShoppingCartMenuItem extends EAOptionsMenuBaseItem{
	private static final String TITLE = "Cart";
	private static final String ERROR_MSG = "Error: Cart URL could not be resolved.";
	/**
	 * Argument key for the JavaScript string; the web module fragment uses the same string as its
	 * saved-state key.
	 */
	public static final String PARCEL_JAVASCRIPT_FORMAT = "mJavaScriptFormat";

	public ShoppingCartMenuItem(int iconColor, Context context, ShoppingCartMenuItemListener listener, 
			Menu theParentMenu) {

			// Only display the shopping cart menu item if the listener's handler provides a cart URL
			if(listener.mHandler.getCartUrl() != null){
				MenuItem item = theParentMenu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Cart");
				// One of the two cart drawables is chosen by the icon helper from iconColor.
				item.setIcon(new EAOptionsMenuItemIcon(context, R.drawable.icon_shoppingcart_dark, 
						R.drawable.icon_shoppingcart_light).getIconAgainstIcon(iconColor));
				// Keeps the cart in the action bar itself rather than the overflow menu.
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				item.setOnMenuItemClickListener(listener);
			}
	}
	
	public static class ShoppingCartMenuItemListener implements MenuItem.OnMenuItemClickListener{
		
		/**
		 * The cart fragment is loaded by its class name, and cartArgsName is the argument key
		 * under which the cart URL is passed to it.
		 */
		public ShoppingCartMenuItemListener(ShoppingCartMenuItemClickHandler handler, Class cartFragment, 
				String cartArgsName, EAUIFragment parent){
			mHandler = handler;
			mCartArgsName = cartArgsName;
			mCartFragment = cartFragment;
			mParent = parent;
		}
		
		private ShoppingCartMenuItemClickHandler mHandler;
		private String mCartArgsName;
		private EAUIFragment mParent;
		private Class mCartFragment;

		@Override
		public boolean onMenuItemClick(MenuItem item) {
			
			// The URL is checked again on every click, and an empty string is refused here too, so
			// a URL that becomes empty after the item was added leads to the toast.
			if(mHandler.getCartUrl() != null && mHandler.getCartUrl().length() != 0){
				// The cart gets a copy of the parent's arguments with these keys added, so each click
				// starts again from the parent's own. For example, a fragmentPath of "Home" becomes
				// "Home/Cart".
				Bundle parentBundle = new Bundle(mParent.getArguments());
				
				parentBundle.putString(mCartArgsName, mHandler.getCartUrl());
				parentBundle.putString("fragmentPath", parentBundle.getString("fragmentPath")+"/Cart");
				
				// When the handler gives no JavaScript, the key keeps whatever value the parent's
				// arguments carried.
				if(mHandler.getJavaScriptFormat() != null){
					parentBundle.putString(PARCEL_JAVASCRIPT_FORMAT, mHandler.getJavaScriptFormat());
				}
				
				// Any failure here is logged and the click still counts as handled, including when
				// the parent's activity does not implement EABaseActivityInterface.
				try {
					// Launch the cart fragment
					((EABaseActivityInterface)mParent.getSherlockActivity()).
						loadFragment(mParent, mCartFragment.getName(), parentBundle);
				} catch (Exception e) {
					Log.e("EA_LOGGING", 
							"Could not create Cart Fragment with class path" + parentBundle.getString("fragmentPath")+"/MapView");
				}
			}
			else{
				Toast.makeText(mParent.getSherlockActivity(), ERROR_MSG, Toast.LENGTH_LONG).show();
			}
			
			// The click is reported as consumed in both branches.
			return true;
		}
		
		/**
		 * Both values are read again on each click rather than cached by the listener.
		 */
		public interface ShoppingCartMenuItemClickHandler{
			public String getCartUrl();
			public String getJavaScriptFormat();
		}
	}

}
