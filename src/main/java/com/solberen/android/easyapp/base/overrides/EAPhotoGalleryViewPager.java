/*
 * A pager that catches IllegalArgumentException from the standard intercept logic and reports that
 * it does not intercept.
 */
package com.solberen.android.easyapp.base.overrides;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The photo gallery's pager. A zoomed photo view can hand the pager a pinch whose pointer it no
 * longer tracks; such a touch is left to the photo instead of failing.
 */
public class EAPhotoGalleryViewPager extends ViewPager {

	public EAPhotoGalleryViewPager(Context context) {
		super(context);
	}
	
	public EAPhotoGalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		try {
			return super.onInterceptTouchEvent(event);
		} catch (IllegalArgumentException e) {
			// Returning false leaves the event to the child, so that touch neither pages nor
			// crashes.
			return false;
		}
	}
}
