/*
 * Runs the same store tests once for each of three store kinds. Each row of kinds() gives the kind
 * name, its widget id, its module number, and the script its pages run, or null. The constructor
 * builds the store's base and cart URLs from these values. The tests open the store, then drive
 * its WebViewClient by hand: a product URL opens a detail fragment carrying the product, cart and
 * script values, and the cart menu item opens a cart page. A page started elsewhere opens a single
 * product page, and the cart URL is requested once per delivery of module data, or again if a
 * reply lacked it.
 */
package com.solberen.android.easyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.actionbarsherlock.internal.view.menu.MenuWrapper;
import com.loopj.android.http.AsyncHttpClient;
import com.solberen.android.easyapp.base.activities.EAMainActivity;
import com.solberen.android.easyapp.base.fragments.EAUIFragment;
import com.solberen.android.easyapp.base.interfaces.EAWdgetDataJsonResponseCallback;
import com.solberen.android.easyapp.base.menuitems.ShoppingCartMenuItem.ShoppingCartMenuItemListener.ShoppingCartMenuItemClickHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The store modules: store page, product page, cart page, each kind from the app's start.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class StoreModulesTest {

	/**
	 * Loaded on cart pages after each one finishes, for the kinds that have it; it hides the
	 * element with id 'header' when one exists.
	 */
	static final String SCRIPT = "javascript:(function(){var h=document.getElementById('header');if(h){h.style.display='none';}})()";
	static final String STORES = "http://127.0.0.1:8765/store/";
	private static final String FRAGMENTS = "com.solberen.android.easyapp.modules.fragments.EA";

	@Parameters(name = "{0}")
	public static List<Object[]> kinds() {
		// Example: the second row gives id 120 and module number 61; the third row has no script,
		// so its cart pages keep their own URL as the last load.
		return Arrays.asList(new Object[][] { { "Bigcommerce", 119, 58, SCRIPT }, { "Shopify", 120, 61, SCRIPT },
				{ "Volusion", 121, 62, null } });
	}

	private final String mKind, mBase, mCart, mScript;
	private final int mId;

	public StoreModulesTest(String kind, int id, int moduleNumber, String script) {
		mKind = kind;
		mId = id;
		// Example: for the first row the base is STORES, then the lowercased kind, then "/7/58/";
		// the 7 is the same for every kind, and the cart URL leaves out the module number.
		mBase = STORES + kind.toLowerCase() + "/7/" + moduleNumber + "/";
		mCart = STORES + kind.toLowerCase() + "/7/cart";
		mScript = script;
	}

	@Test
	public void storePageOpensProductsAndTheCart() throws Exception {
		EAMainActivity activity = openStore();
		WebView page = webView(EATestSupport.shown(activity));
		// The WebView's user agent must end with the app's own suffix.
		assertTrue(page.getSettings().getUserAgentString().endsWith("; Solberen-Android"));

		// Returns true for a product URL under the base: the store's WebView does not follow it,
		// and a detail fragment is opened instead.
		assertTrue(client(page).shouldOverrideUrlLoading(page, mBase + "product/1"));
		Fragment detail = EATestSupport.shown(activity);
		assertEquals(FRAGMENTS + mKind + "StoreDetailModuleFragment", detail.getClass().getName());
		assertEquals(mBase + "product/1", detail.getArguments().getString("mProductDetailUrl"));
		assertEquals(mCart, detail.getArguments().getString("mCartUrl"));
		assertEquals(mScript, detail.getArguments().getString("mJavaScriptFormat"));

		clickCart(detail);
		WebView cartPage = webView(EATestSupport.shown(activity));
		EATestSupport.waitFor(() -> mCart.equals(lastLoaded(cartPage)));
		for (String url : new String[] { mCart, mCart + "/checkout" }) {
			cartPage.loadUrl(url);
			client(cartPage).onPageFinished(cartPage, url);
			// After onPageFinished, the last load is the script for kinds that have one; otherwise
			// nothing more is loaded and the page's URL stays last.
			assertEquals(mScript == null ? url : mScript, lastLoaded(cartPage));
		}
	}

	@Test
	public void pageStartElsewhereOpensOneProductPageThenReloadsTheStore() throws Exception {
		EAMainActivity activity = openStore();
		Fragment store = EATestSupport.shown(activity);
		WebView page = webView(store);
		// A start at the store's own base URL, here upper-cased, opens nothing, so that match
		// ignores case.
		client(page).onPageStarted(page, mBase.toUpperCase(), null);
		assertSame(store, EATestSupport.shown(activity));

		client(page).onPageStarted(page, mBase + "product/2", null);
		assertEquals(mBase + "product/2", EATestSupport.shown(activity).getArguments().getString("mProductDetailUrl"));
		// A further start on the store's page opens no second detail page; the store reloads its
		// base instead, and the back stack keeps one entry.
		page.loadUrl(mBase + "product/3");
		client(page).onPageStarted(page, mBase + "product/3", null);
		assertEquals(mBase, lastLoaded(page));
		assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
	}

	@Test
	public void cartItemBeforeTheCartUrlIsKnown() throws Exception {
		EAMainActivity activity = EATestSupport.launch();
		// Offline, the store's data and so its cart URL never arrive
		shadowOf((ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		EATestSupport.openModule(activity, mKind + " Store");
		Fragment store = EATestSupport.shown(activity);
		// With no cart URL known, the cart item shows an error toast and leaves the store shown.
		clickCart(store);
		assertEquals("Error: Cart URL could not be resolved.", ShadowToast.getTextOfLatestToast());
		assertSame(store, EATestSupport.shown(activity));

		Bundle args = new Bundle();
		args.putString("mProductDetailUrl", mBase + "product/1");
		// A detail fragment given only a product URL has no cart URL, so it adds no menu items.
		activity.loadFragment(null, FRAGMENTS + mKind + "StoreDetailModuleFragment", args);
		assertEquals(0, menu(EATestSupport.shown(activity)).size());
	}

	@Test
	public void theCartUrlIsRequestedOnce() throws Exception {
		List<String> requested = new ArrayList<String>();
		AsyncHttpClient original = EATestSupport.recordRequests(requested, null);
		try {
			EAMainActivity activity = openStore();
			Fragment store = EATestSupport.shown(activity);
			WebView page = webView(store);
			// Loading about:blank first lets the wait below see the base loaded again once the
			// data comes a second time.
			page.loadUrl("about:blank");
			// Delivering the widget again must not request the cart URL a second time.
			receiveAgain(activity, store, mId, mKind + "StoreModule");
			EATestSupport.waitFor(() -> mBase.equals(lastLoaded(page)));
			assertEquals(1, cartRequests(requested));
		} finally {
			EATestSupport.useClient(original);
		}
	}
	
	@Test
	public void aCartReplyWithoutTheUrlIsAskedForAgain() throws Exception {
		assertCartAskedForAgain(mKind + " Store", mId, mKind + "StoreModule");
	}
	
	/**
	 * The proxy's reply to the cart request holds no cart URL: when the module's data comes again,
	 * the cart URL is asked for again.
	 */
	static void assertCartAskedForAgain(String title, int id, String model) throws Exception {
		List<String> requested = new ArrayList<String>();
		AsyncHttpClient original = EATestSupport.recordRequests(requested, "/module/");
		try {
			EAMainActivity activity = EATestSupport.launch();
			EATestSupport.openModule(activity, title);
			Fragment module = EATestSupport.shown(activity);
			// The cart URL is read from the fragment's saved state, which holds it under
			// "mCartUrl".
			EATestSupport.waitFor(() -> {
				Bundle state = new Bundle();
				module.onSaveInstanceState(state);
				return state.getString("mCartUrl") == null;
			});
			receiveAgain(activity, module, id, model);
			// Two cart requests: the first, and the one made when the data comes again.
			EATestSupport.waitFor(() -> cartRequests(requested) == 2);
		} finally {
			EATestSupport.useClient(original);
		}
	}
	
	private static long cartRequests(List<String> requested) {
		// Counts recorded request URLs that contain "/module/", the requests this class treats as
		// cart requests.
		return requested.stream().filter(url -> url.contains("/module/")).count();
	}
	
	/**
	 * The module's widget comes again, from the cache.
	 */
	private static void receiveAgain(EAMainActivity activity, Fragment module, int id, String model) {
		// The widget URL is api_proxy_url plus the id, the model class name is the models package
		// prefix plus model, and the fragment itself receives the callback.
		activity.getNetworkingManager().requestDataAsString(activity,
				activity.getString(R.string.api_proxy_url) + "/widget/?id=" + id,
				"com.solberen.android.easyapp.modules.models.EA" + model, (EAWdgetDataJsonResponseCallback)module, true, true);
	}

	/**
	 * Launches the app and opens this kind's store; returns once its page and cart URL are known.
	 */
	private EAMainActivity openStore() throws Exception {
		EAMainActivity activity = EATestSupport.launch();
		EATestSupport.openModule(activity, mKind + " Store");
		Fragment store = EATestSupport.shown(activity);
		WebView page = webView(store);
		// Both the store page's base URL and the handler's cart URL must be in place before a test
		// drives the store.
		EATestSupport.waitFor(() -> mBase.equals(lastLoaded(page))
				&& mCart.equals(((ShoppingCartMenuItemClickHandler)store).getCartUrl()));
		return activity;
	}

	static WebView webView(Fragment fragment) {
		return (WebView)fragment.getView().findViewById(R.id.webview);
	}

	static WebViewClient client(WebView view) {
		return shadowOf(view).getWebViewClient();
	}

	static String lastLoaded(WebView view) {
		return shadowOf(view).getLastLoadedUrl();
	}

	static RoboMenu menu(Fragment fragment) {
		// A RoboMenu wrapped in MenuWrapper and filled by the fragment's addOptionsMenuItems gives
		// its menu items without an action bar.
		RoboMenu menu = new RoboMenu(fragment.getActivity());
		((EAUIFragment)fragment).addOptionsMenuItems(new MenuWrapper(menu), 0);
		return menu;
	}

	static void clickCart(Fragment fragment) {
		// findMenuItem looks the item up by its title, "Cart".
		menu(fragment).findMenuItem("Cart").click();
	}
}
