/*
 * Checks how the activity moves between a module's root list, the pages opened from its rows, and
 * the back and home controls, and what happens when a screen class can't be created. A page opened
 * from the list turns on the action bar's up arrow. Back first steps back through the page's
 * WebView history, and only then leaves the page. Home returns to the root and restores its title.
 * A failed loadFragment keeps the shown fragment and the back stack as they were, and logs an
 * error.
 */
package com.solberen.android.easyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.webkit.WebView;

import com.actionbarsherlock.app.ActionBar;
import com.solberen.android.easyapp.base.activities.EAMainActivity;
import com.solberen.android.easyapp.base.fragments.EASingleSectionListViewFragment;
import com.solberen.android.easyapp.base.fragments.EAUIFragment;
import com.solberen.android.easyapp.modules.fragments.EAAttorneyModuleFragment;
import com.solberen.android.easyapp.modules.fragments.EAAttorneyModuleWebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	@Test
	public void aChosenModuleShowsItsRootWhosePagesBackAndHomeLeave() throws Exception {
		EAMainActivity activity = EATestSupport.launch();
		EATestSupport.openModule(activity, "Attorneys");
		assertTrue(EATestSupport.shown(activity) instanceof EAAttorneyModuleFragment);
		assertEquals("Attorneys", activity.getSupportActionBar().getTitle());
		EATestSupport.waitFor(() -> EATestSupport.rows(activity).size() == 3);
		// The root list shows no up arrow; it appears only once a row's page is on top.
		assertFalse(homeArrow(activity));
		
		// Back goes back in the page's history first, then leaves the page
		Fragment page = openRow(activity);
		assertTrue(homeArrow(activity));
		WebView web = (WebView)page.getView().findViewById(R.id.webview);
		// The page, then a link followed
		shadowOf(web).pushEntryToHistory("about:blank");
		shadowOf(web).pushEntryToHistory("http://127.0.0.1:8765/photos/attorney_hale.png");
		activity.onBackPressed();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertSame(page, EATestSupport.shown(activity));
		activity.onBackPressed();
		assertTrue(EATestSupport.shown(activity) instanceof EAAttorneyModuleFragment);
		
		// Home leaves the page, which does not handle it
		openRow(activity);
		// clickMenuItem with android.R.id.home acts as a tap on the action bar's home button.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(EATestSupport.shown(activity) instanceof EAAttorneyModuleFragment);
		assertFalse(homeArrow(activity));
		assertEquals("Attorneys", activity.getSupportActionBar().getTitle());
	}
	
	@Test
	public void aScreenThatCantBeCreatedIsLoggedAndTheShownOneStays() throws Exception {
		EAMainActivity activity = EATestSupport.launch();
		Fragment team = EATestSupport.shown(activity);
		// The class name names no existing class, so creating the screen fails; the shown team
		// fragment is passed as the caller.
		activity.loadFragment((EAUIFragment)team, "com.solberen.android.easyapp.modules.fragments.EANoSuchFragment", new Bundle());
		assertSame(team, EATestSupport.shown(activity));
		// No back stack entry is added for a screen that failed to load.
		assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
		// The error is looked for under the "EA_LOGGING" tag at ERROR level and must name the
		// missing class.
		assertTrue(ShadowLog.getLogsForTag("EA_LOGGING").stream().anyMatch(log -> log.type == Log.ERROR && log.msg.contains("EANoSuchFragment")));
	}
	
	/**
	 * Taps row 0 of the shown list and returns the page then on top, which must be an attorney
	 * page.
	 */
	private static Fragment openRow(EAMainActivity activity) {
		((EASingleSectionListViewFragment)EATestSupport.shown(activity)).onItemClick(null, null, 0, 0);
		Fragment page = EATestSupport.shown(activity);
		assertTrue(page instanceof EAAttorneyModuleWebViewFragment);
		return page;
	}
	
	/**
	 * True when DISPLAY_HOME_AS_UP is among the action bar's display options, that is, when the up
	 * arrow shows.
	 */
	private static boolean homeArrow(EAMainActivity activity) {
		return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
	}
}
