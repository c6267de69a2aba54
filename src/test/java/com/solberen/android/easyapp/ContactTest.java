/*
 * Checks the contact module in its two shapes. Several contacts show as a list with a Map menu
 * item whose map page holds one pin per contact, and a single contact shows its HTML page with
 * Share and Directions. It also checks that the detail page leaves out absent fields and that an
 * empty module leaves the menu empty. Menus are rebuilt on demand by asking the shown fragment to
 * add its items to a new RoboMenu, and their titles are compared as one comma-joined string.
 */
package com.solberen.android.easyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.WebView;

import com.actionbarsherlock.internal.view.menu.MenuWrapper;
import com.solberen.android.easyapp.base.activities.EAMainActivity;
import com.solberen.android.easyapp.base.fragments.EASingleSectionListViewFragment;
import com.solberen.android.easyapp.base.fragments.EAUIFragment;
import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.modules.fragments.EAContactModuleMapViewFragment;
import com.solberen.android.easyapp.modules.fragments.EAContactModuleWebViewFragment;
import com.solberen.android.easyapp.modules.models.EAContactModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {

	@Test
	public void severalContactsListAndTheMapHoldsEveryOne() throws Exception {
		EAMainActivity activity = EATestSupport.launch();
		EATestSupport.openModule(activity, "Locations");
		// The list fills once the fetch answers, so the three rows are polled for before the menu
		// is built.
		EATestSupport.waitFor(() -> EATestSupport.rows(activity).size() == 3);
		RoboMenu menu = menu(activity);
		assertEquals("Map", titles(menu));
		((RoboMenuItem)menu.getItem(0)).click();
		
		// The Map item replaces the list with the map fragment.
		assertTrue(EATestSupport.shown(activity) instanceof EAContactModuleMapViewFragment);
		// The loaded URL is percent-encoded, so it is decoded before the contact labels are
		// searched for.
		String url = Uri.decode(shadowOf(page(activity)).getLastLoadedUrl());
		assertTrue(url, url.contains("loc:43.6566,-70.2481 (Harbour Office)")
				&& url.contains("loc:43.6677,-70.2432 (Hill Office)")
				&& url.contains("loc:43.6462,-70.3093 (Airport Desk)"));
	}
	
	@Test
	public void oneContactShowsItsPageWithShareAndDirections() throws Exception {
		EAMainActivity activity = EATestSupport.launch();
		EATestSupport.openModule(activity, "Contact Us");
		// A single contact shows its page as loaded data rather than a list, so the load call is
		// polled for.
		EATestSupport.waitFor(() -> shadowOf(page(activity)).getLastLoadDataWithBaseURL() != null);
		assertTrue(html(activity).startsWith("<h1>Easy Demo Co.</h1>"));
		RoboMenu menu = menu(activity);
		assertEquals("Share,Directions", titles(menu));
		
		((RoboMenuItem)menu.getItem(0)).click();
		// Share goes through a chooser whose EXTRA_INTENT is the send intent carrying the subject
		// and text.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Easy Demo Co.", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Easy Demo Co.\n12 Quay Street\nPortland, ME 04101\nPhone: 555-0100\n"
				+ "Email: hello@example.com\nWebsite: http://www.example.com", share.getStringExtra(Intent.EXTRA_TEXT));
		
		((RoboMenuItem)menu.getItem(1)).click();
		// Directions open a maps URL with the contact's coordinates as destination.
		assertEquals("https://maps.google.com/maps?daddr=43.6566,-70.2481",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}
	
	@Test
	public void detailPageShowsTheFieldsThatArePresent() throws Exception {
		EAMainActivity activity = EATestSupport.launch();
		EATestSupport.openModule(activity, "Locations");
		EATestSupport.waitFor(() -> EATestSupport.rows(activity).size() == 3);
		
		tap(activity, 0);
		assertTrue(EATestSupport.shown(activity) instanceof EAContactModuleWebViewFragment);
		String full = html(activity);
		// Address lines are joined with line breaks, and the phone and mail links keep a space
		// after the scheme.
		assertTrue(full, full.contains("<p>12 Quay Street<br/>Suite 4<br/>Portland, ME 04101</p>")
				&& full.contains("href='tel: 555-0100'") && full.contains("href='mailto: harbour@example.com'")
				&& full.contains("href='http://www.example.com'") && full.contains("Mon-Fri 9-5"));
		assertEquals("Share,Directions", titles(menu(activity)));
		
		// Going back returns to the list, so another row can be tapped.
		activity.onBackPressed();
		tap(activity, 2);
		String sparse = html(activity);
		assertTrue(sparse.contains("href='mailto: airport@example.com'"));
		// A contact with only an email must lack every other section, images included.
		for (String missing : new String[] { "tel:", "Fax", "Hours", "Other Email", "View Website", "<img" })
			assertFalse(missing, sparse.contains(missing));
		((RoboMenuItem)menu(activity).getItem(1)).click();
		// Directions use the tapped contact's coordinates, not those of the first contact.
		assertEquals("https://maps.google.com/maps?daddr=43.6462,-70.3093",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}
	
	@Test
	public void noContactsOfferNeitherShareNorDirections() throws Exception {
		EAMainActivity activity = EATestSupport.launch();
		EATestSupport.openModule(activity, "Contact Us");
		EATestSupport.waitFor(() -> shadowOf(page(activity)).getLastLoadDataWithBaseURL() != null);
		// A module with an empty trait list, handed to the shown fragment as a new answer, must
		// leave no menu items.
		EAContactModule none = new EAContactModule();
		none.setTraits(new ArrayList<EATrait>());
		none.updateData();
		((EASingleSectionListViewFragment)EATestSupport.shown(activity)).dataReceived(none);
		// An empty menu joins to the empty string.
		assertEquals("", titles(menu(activity)));
	}
	
	private static void tap(EAMainActivity activity, int row) {
		((EASingleSectionListViewFragment)EATestSupport.shown(activity)).onItemClick(null, null, row, 0);
		// Runs the transaction the tap queued, so later lookups see the new fragment.
		EATestSupport.shown(activity);
	}
	
	private static WebView page(EAMainActivity activity) {
		return (WebView)EATestSupport.shown(activity).getView().findViewById(R.id.webview);
	}
	
	private static String html(EAMainActivity activity) {
		return shadowOf(page(activity)).getLastLoadDataWithBaseURL().data;
	}
	
	private static RoboMenu menu(EAMainActivity activity) {
		// The fragment adds its items through the ActionBarSherlock MenuWrapper around this plain
		// RoboMenu, which then holds them for reading.
		RoboMenu menu = new RoboMenu(activity);
		((EAUIFragment)EATestSupport.shown(activity)).addOptionsMenuItems(new MenuWrapper(menu), Color.BLACK);
		return menu;
	}
	
	private static String titles(RoboMenu menu) {
		StringBuilder titles = new StringBuilder();
		// Commas go only between titles, so a single item gives just its title.
		for (int i = 0; i < menu.size(); i++)
			titles.append(i > 0 ? "," : "").append(menu.getItem(i).getTitle());
		return titles.toString();
	}
}
