/*
 * Drives the Accident Center module through its list. It waits for the five rows and checks that
 * every row shows an image, then taps each row and checks what follows: a dial or view intent, a
 * confirmation dialog before dialling, no action at all, or a web page. Started intents are taken
 * one at a time from the activity's shadow, so each check sees only what the tap before it
 * started.
 */
package com.solberen.android.easyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.solberen.android.easyapp.base.activities.EAMainActivity;
import com.solberen.android.easyapp.base.fragments.EASingleSectionListViewFragment;
import com.solberen.android.easyapp.modules.fragments.EAAccidentCenterModuleWebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AccidentCenterTest {

	@Test
	public void eachRowDoesItsOwnThing() throws Exception {
		EAMainActivity activity = EATestSupport.launch();
		EATestSupport.openModule(activity, "Accident Center");
		// Rows come from a fetch answered on another thread, so the list is polled until all five
		// are in.
		EATestSupport.waitFor(() -> EATestSupport.rows(activity).size() == 5);
		EASingleSectionListViewFragment list = (EASingleSectionListViewFragment)EATestSupport.shown(activity);
		// Each row shows its bundled image
		ListView rows = (ListView)list.getView().findViewById(R.id.list);
		// Building each row through the adapter runs the same binding as the shown list, so a null
		// drawable means that row's image was never set.
		for (int i = 0; i < 5; i++)
			assertNotNull(((ImageView)rows.getAdapter().getView(i, null, rows).findViewById(R.id.row_image)).getDrawable());
		
		list.onItemClick(null, null, 1, 0);
		assertStarted(activity, Intent.ACTION_DIAL, "tel:555-0142");
		list.onItemClick(null, null, 2, 0);
		assertStarted(activity, Intent.ACTION_VIEW, "https://maps.google.com/?q=hospital");
		
		// 911 asks first: No does nothing, Yes dials
		list.onItemClick(null, null, 0, 0);
		// Tapping the first row starts nothing until the dialog is answered.
		assertNull(shadowOf(activity).getNextStartedActivity());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs whatever the button click posted before the next check.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
		list.onItemClick(null, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertStarted(activity, Intent.ACTION_DIAL, "tel:911");
		
		// Case evaluation does nothing
		list.onItemClick(null, null, 3, 0);
		assertNull(shadowOf(activity).getNextStartedActivity());
		// The same list fragment is still shown, so the tap replaced no screen either.
		assertSame(list, EATestSupport.shown(activity));
		
		list.onItemClick(null, null, 4, 0);
		Fragment page = EATestSupport.shown(activity);
		assertTrue(page instanceof EAAccidentCenterModuleWebViewFragment);
		// The page is loaded as data with a base URL, so its HTML is read from that call rather
		// than from a loaded URL.
		String html = shadowOf((WebView)page.getView().findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("This app does not replace emergency services or legal advice."));
	}
	
	private static void assertStarted(EAMainActivity activity, String action, String uri) {
		// Takes the next started intent off the shadow's queue, so two calls in a row check two
		// separate starts.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(action, intent.getAction());
		assertEquals(uri, intent.getDataString());
	}
}
