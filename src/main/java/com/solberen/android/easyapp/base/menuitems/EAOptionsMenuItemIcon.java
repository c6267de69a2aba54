/*
 * Chooses between a dark and a light drawable resource by how bright a background colour is.
 */
package com.solberen.android.easyapp.base.menuitems;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * A menu icon drawn in two tones, so that it shows on a light and on a dark action bar.
 */
public class EAOptionsMenuItemIcon {

	private Context mContext;
	private int mDarkIcon;
	private int mLightIcon;
	
	public EAOptionsMenuItemIcon(Context context, int darkIcon, int lightIcon) {
		mContext = context;
		mDarkIcon = darkIcon;
		mLightIcon = lightIcon;
	}
	
	/**
	 * The dark icon on a light colour, the light icon on a dark one.
	 */
	public Drawable getIconAgainstIcon(int backgroundColor) {
		// Perceived brightness, 0 to 255
		int brightness = (Color.red(backgroundColor) * 299 + Color.green(backgroundColor) * 587
				+ Color.blue(backgroundColor) * 114) / 1000;
		// Alpha is ignored, and values of 127 or less count as dark. For example, pure blue gives
		// 255×114/1000 = 29, so the light icon is used, while white gives 255 and the dark icon.
		return mContext.getResources().getDrawable(brightness > 127 ? mDarkIcon : mLightIcon);
	}
}
