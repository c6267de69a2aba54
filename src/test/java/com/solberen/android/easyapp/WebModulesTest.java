/*
 * Robolectric tests that launch the main activity, open a web module by its name and then call the
 * web view's client callbacks by hand. They check how the module reacts: the page stays hidden
 * until the script is injected, the cart is refused until data has loaded, and the home button
 * steps back through history while the up arrow follows it. Each test must first wait until the
 * module has loaded its start or cart URL before it fires callbacks for that URL.
 */
package com.solberen.android.easyapp;

import static com.solberen.android.easyapp.StoreModulesTest.SCRIPT;
import static com.solberen.android.easyapp.StoreModulesTest.STORES;
import static com.solberen.android.easyapp.StoreModulesTest.clickCart;
import static com.solberen.android.easyapp.StoreModulesTest.client;
import static com.solberen.android.easyapp.StoreModulesTest.lastLoaded;
import static com.solberen.android.easyapp.StoreModulesTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.actionbarsherlock.app.ActionBar;
import com.solberen.android.easyapp.base.activities.EAMainActivity;
import com.solberen.android.easyapp.base.fragments.EAUIFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The web modules: 3dcart and Volusion web, from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class WebModulesTest {

	@Test
	public void threeDcartKeepsItsPageHiddenUntilTheScriptRan() throws Exception {
		EAMainActivity activity = EATestSupport.launch();
		EATestSupport.openModule(activity, "3dcart");
		WebView page = webView(EATestSupport.shown(activity));
		String site = STORES + "3dcart/7/";
		// Polls until the module has loaded its start URL, so the callbacks below refer to a page
		// the module actually requested.
		EATestSupport.waitFor(() -> site.equals(lastLoaded(page)));

		// The client is called directly because Robolectric's web view loads nothing and fires no
		// page events on its own.
		client(page).onPageStarted(page, site, null);
		assertEquals(View.INVISIBLE, page.getVisibility());
		client(page).onPageFinished(page, site);
		// Finishing the page loads SCRIPT into the view, and only then is the view made visible
		// again.
		assertEquals(SCRIPT, lastLoaded(page));
		assertEquals(View.VISIBLE, page.getVisibility());
	}

	@Test
	public void volusionWebCartAndHome() throws Exception {
		EAMainActivity activity = EATestSupport.launch();
		EATestSupport.openModule(activity, "Volusion Web");
		Fragment web = EATestSupport.shown(activity);
		WebView page = webView(web);
		String site = STORES + "volusionweb/7/", cart = site + "cart";
		clickCart(web);
		// A click before the module's data has arrived is refused with this toast and loads
		// nothing.
		assertEquals("Error: Data has not finished loading", ShadowToast.getTextOfLatestToast());
		// Clicks again on each poll until a click finally loads the cart URL.
		EATestSupport.waitFor(() -> {
			clickCart(web);
			return cart.equals(lastLoaded(page));
		});

		// The page's history as a web view keeps it: the start page, then the cart
		shadowOf(page).pushEntryToHistory(site);
		shadowOf(page).pushEntryToHistory(cart);
		client(page).onPageFinished(page, cart);
		assertEquals(SCRIPT, lastLoaded(page));
		assertTrue(arrowShown(activity));

		// With the cart on top of the start page, the home press is handled: it returns true and
		// goes back to the start page.
		assertTrue(((EAUIFragment)web).onHomeButtonPressed());
		assertEquals(site, lastLoaded(page));
		client(page).onPageFinished(page, site);
		// Back at the first history entry, nothing is left to go back to, so the up arrow is
		// hidden again.
		assertFalse(page.canGoBack());
		assertFalse(arrowShown(activity));
	}

	@Test
	public void volusionWebCartReplyWithoutTheUrlIsAskedForAgain() throws Exception {
		StoreModulesTest.assertCartAskedForAgain("Volusion Web", 123, "VolusionWebModule");
	}
	
	/**
	 * Only the DISPLAY_HOME_AS_UP bit counts; other display options set on the action bar are
	 * ignored.
	 */
	private static boolean arrowShown(EAMainActivity activity) {
		return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
	}
}
