/*
 * Opens every module in turn, records what its screen shows, recreates the activity through its
 * Robolectric controller, and checks that the new instance shows the same thing. What a screen
 * shows is its WebView's HTML or URL when that view is visible, and otherwise its list rows.
 */
package com.solberen.android.easyapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.solberen.android.easyapp.base.activities.EAMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SaveRestoreTest {

	/**
	 * Every module screen parcels what it shows and, recreated, shows it again.
	 */
	@Test
	public void everyScreenShowsTheSameAfterRecreation() throws Exception {
		EATestSupport.startContentApi();
		ActivityController<EAMainActivity> controller = Robolectric.buildActivity(EAMainActivity.class).setup();
		// The module count is read once; titles are read from whichever activity instance is
		// current, because recreate replaces it.
		int modules = controller.get().getModuleBundles().size();
		for (int i = 0; i < modules; i++) {
			EAMainActivity activity = controller.get();
			String title = activity.getModuleBundles().get(i).getString("moduleTitle");
			EATestSupport.openModule(activity, title);
			EATestSupport.waitFor(() -> !shows(controller.get()).isEmpty());
			String before = shows(activity);
			
			controller.recreate();
			// After recreate, controller.get() returns the new activity; the old reference would
			// still report the old screen.
			EATestSupport.waitFor(() -> !shows(controller.get()).isEmpty());
			assertEquals(title, before, shows(controller.get()));
		}
	}
	
	private static String shows(EAMainActivity activity) {
		View view = EATestSupport.shown(activity).getView();
		// A fragment with no view yet reads as showing nothing, which keeps the wait polling.
		if (view == null)
			return "";
		WebView page = (WebView)view.findViewById(R.id.webview);
		if (page.getVisibility() == View.VISIBLE && shadowOf(page).getLastLoadDataWithBaseURL() != null)
			return shadowOf(page).getLastLoadDataWithBaseURL().data;
		if (page.getVisibility() == View.VISIBLE && shadowOf(page).getLastLoadedUrl() != null)
			return shadowOf(page).getLastLoadedUrl();
		// Rows are joined as a list string; an empty list "[]" becomes "", so an empty screen
		// keeps waitFor polling.
		return EATestSupport.rows(activity).toString().replace("[]", "");
	}
}
