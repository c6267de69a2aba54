/*
 * Drives each list module of the app through Robolectric: it opens the module by title, waits
 * until the list holds the expected number of rows, checks one row's text, then taps that row and
 * checks the page fragment that opens. The page's HTML is read from the shadow WebView's last
 * loadDataWithBaseURL call. It must contain each part of the row and every extra string in the
 * module's table entry. The page's "data" argument must also render the same HTML after a trip
 * through a Parcel. Two further tests cover a module whose single row is shown in place as a page,
 * and the Deals module fetching its widget again instead of reusing a cached answer.
 */
package com.solberen.android.easyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.solberen.android.easyapp.base.activities.EAMainActivity;
import com.solberen.android.easyapp.base.fragments.EAChildWebViewFragment;
import com.solberen.android.easyapp.base.fragments.EASingleSectionListViewFragment;
import com.solberen.android.easyapp.base.managers.EANetworkingManager;
import com.solberen.android.easyapp.base.utilities.general.EAUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListModulesTest {

	// Title, rows listed, row tapped, its "name | detail", more that its page holds
	private static final String[][] MODULES = {
		{"Team", "3", "2", "Chris Lee | Pastry chef."},
		{"Agenda", "3", "1", "9:00 AM - 10:30 AM | Keynote", "Opening talk in Hall A.", "photos/agenda_keynote.png"},
		{"Attorneys", "3", "2", "Dana Price | Of counsel. Business law."},
		{"Deals", "3", "0", "Lunch Special | Any sandwich with soup.", "9.99", "Weekdays only.",
				"06/01/2024 at 11:00 AM", "06/30/2024 at 2:00 PM"},
		{"Menu", "3", "0", "Harbour Burger | Beef patty, cheddar, pickles.", "Harbour Burger - $12.50"},
		{"Practice Areas", "3", "0", "Estate Planning | Wills, trusts and probate.", "Estate Planning - from $400"},
		{"Product Catalog", "3", "1", "Oak Chair | Solid oak, hand finished.", "Oak Chair - $120.00"},
		{"Services", "2", "1", "Hosting | Fast, backed-up hosting."},
		{"Services Menu", "3", "2", "Consultation | Talk through a new look."},
		{"Treatment Menu", "3", "1", "Pedicure | 45 minutes.", "Pedicure - $30"},
	};
	
	@Test
	public void eachModuleListsItsRowsAndATapOpensTheRowsPage() throws Exception {
		EAMainActivity activity = EATestSupport.launch();
		for (String[] module : MODULES) {
			String title = module[0];
			EATestSupport.openModule(activity, title);
			// The rows fill in only after the module's data arrives, so the count from module[1]
			// is polled rather than read once.
			EATestSupport.waitFor(() -> EATestSupport.rows(activity).size() == Integer.parseInt(module[1]));
			int position = Integer.parseInt(module[2]);
			// Example: for Agenda, module[2] is "1", so row 1 must read "9:00 AM - 10:30 AM |
			// Keynote"; the title is the message, so a failure names the module.
			assertEquals(title, module[3], EATestSupport.rows(activity).get(position));
			
			EASingleSectionListViewFragment list = (EASingleSectionListViewFragment)EATestSupport.shown(activity);
			// Called directly with null views and id 0, so the row is chosen by its position
			// alone.
			list.onItemClick(null, null, position, 0);
			Fragment page = EATestSupport.shown(activity);
			// The page's class name is the list's "moduleClassName" argument with
			// "WebViewFragment" appended.
			assertEquals(title, list.getArguments().getString("moduleClassName") + "WebViewFragment",
					page.getClass().getSimpleName());
			String html = pageOf(page);
			// The " | " separator is split off, so name and detail are each looked for on their
			// own; the page need not show the separator.
			for (String part : module[3].split(" \\| "))
				assertTrue(title + ": " + html, html.contains(part));
			// Entries from index 4 on are strings that only the page shows, such as a price line,
			// dates or an image path.
			for (int i = 4; i < module.length; i++)
				assertTrue(title + ": " + html, html.contains(module[i]));
			
			// The row handed to the page as "data" survives parcelling with every field the page shows
			Parcel parcel = Parcel.obtain();
			// writeParcelable records the object's class, so the read below needs a class loader
			// that can find the model class; the test class's own loader is used.
			parcel.writeParcelable(page.getArguments().getParcelable("data"), 0);
			// Rewinding to 0 is needed before reading, or the read would start at the end of what
			// was written.
			parcel.setDataPosition(0);
			// The copy must render exactly the HTML that was shown, so any field the page uses but
			// the parcel drops shows up as a difference.
			assertEquals(title, html, ((EAChildWebViewFragment)page).toHTML(parcel.readParcelable(getClass().getClassLoader())));
			parcel.recycle();
		}
	}
	
	@Test
	public void aSingleRowShowsItsPageInPlace() throws Exception {
		EAMainActivity activity = EATestSupport.launch();
		EATestSupport.openModule(activity, "About Us");
		Fragment list = EATestSupport.shown(activity);
		// This module shows a page, not rows, so the wait is on the WebView's first
		// loadDataWithBaseURL.
		EATestSupport.waitFor(() -> shadowOf((WebView)list.getView().findViewById(R.id.webview)).getLastLoadDataWithBaseURL() != null);
		String html = pageOf(list);
		assertTrue(html, html.contains("<h1>About Easy Demo Co.</h1>") && html.contains("since 1998."));
		// The single row is shown as the page itself, so the list reports no rows.
		assertTrue(EATestSupport.rows(activity).isEmpty());
	}
	
	@Test
	public void dealsAreFetchedAnewEachTime() throws Exception {
		EAMainActivity activity = EATestSupport.launch();
		EATestSupport.openModule(activity, "Deals");
		EATestSupport.waitFor(() -> EATestSupport.rows(activity).size() == 3);
		
		// A cached answer would be this, which is no widget; a new fetch replaces it
		EANetworkingManager manager = activity.getNetworkingManager();
		// The key comes from the Deals widget URL; putting "stale" under it leaves a cached value
		// that the next open could pick up.
		String key = manager.getJSONKey(EAUtils.getBaseAPIProxyUrl(activity) + "/widget/?id=104");
		manager.getJSONMemoryCache().put(key, "stale");
		// A URL that is not a widget request is used unchanged as its own key.
		assertEquals("http://127.0.0.1:8765/api/1/feed/", manager.getJSONKey("http://127.0.0.1:8765/api/1/feed/"));
		// Switching to another module and back makes the Deals screen ask for its widget once
		// more.
		EATestSupport.openModule(activity, "Team");
		EATestSupport.openModule(activity, "Deals");
		// Passes only when the cache entry has been replaced and the three rows are back.
		EATestSupport.waitFor(() -> !"stale".equals(manager.getJSONMemoryCache().get(key))
				&& EATestSupport.rows(activity).size() == 3);
	}
	
	/**
	 * Returns the HTML last given to the fragment's WebView; callers wait for a load first,
	 * because getLastLoadDataWithBaseURL is null until one happens.
	 */
	private static String pageOf(Fragment fragment) {
		return shadowOf((WebView)fragment.getView().findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
	}
}
