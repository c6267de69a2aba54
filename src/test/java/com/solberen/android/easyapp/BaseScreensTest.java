/*
 * Checks behaviour shared by every module screen: the JSON and image memory caches of
 * EANetworkingManager, the toast and missing results without a network, the failure toast for a
 * failed fetch or an unknown module class, parcelling an EAObject tree, and a one-row module shown
 * as a web page whose links start dialer and mail intents. Most tests launch the app against the
 * local content API, open a module by title and poll until rows or a page appear, because answers
 * arrive on other threads.
 */
package com.solberen.android.easyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.util.LruCache;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;

import com.solberen.android.easyapp.base.activities.EAMainActivity;
import com.solberen.android.easyapp.base.managers.EANetworkingManager;
import com.solberen.android.easyapp.base.managers.RoundedImageView.RowPosition;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.modules.fragments.EATeamModuleFragment;
import com.solberen.android.easyapp.modules.fragments.EAVenueMapModuleFragment;
import com.solberen.android.easyapp.modules.models.EAAgendaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

	@Test
	public void aCachedModuleIsServedFromTheCacheButDealsFetchesAgain() throws Exception {
		EAMainActivity activity = EATestSupport.launch();
		EATestSupport.waitFor(() -> EATestSupport.rows(activity).size() > 0);
		// The JSON cache maps keys to raw answer text, so replacing text inside an entry changes
		// what any module built from that entry shows.
		LruCache<String, String> cache = activity.getNetworkingManager().getJSONMemoryCache();
		// Editing the entry in place means rows showing the edited text can only have been drawn
		// from the cache, not fetched again.
		cache.put("id_110", cache.get("id_110").replace("Ana Ruiz", "Cached Ana"));
		// Deals keeps its caching off although its module turns caching on
		openAndWait(activity, "Deals");
		// The entry keyed id_104 is edited the same way after its first fetch; rows still showing
		// the server's text later prove that it was fetched again.
		cache.put("id_104", cache.get("id_104").replace("Lunch Special", "Cached Lunch"));
		
		openAndWait(activity, "Team");
		assertTrue(EATestSupport.rows(activity).get(0).startsWith("Cached Ana"));
		openAndWait(activity, "Deals");
		// Deals rebuilt its rows from a fresh answer and ignored the edited entry.
		assertTrue(EATestSupport.rows(activity).get(0).startsWith("Lunch Special"));
	}
	
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void imagesAreCachedSquareAndRoundedByRowPosition() throws Exception {
		EAMainActivity activity = EATestSupport.launch();
		// Three rows are waited for so that top, middle and bottom row positions all exist.
		EATestSupport.waitFor(() -> EATestSupport.rows(activity).size() == 3);
		ListView list = (ListView)EATestSupport.shown(activity).getView().findViewById(R.id.list);
		ImageView top = rowImage(list, 0), middle = rowImage(list, 1);
		// Images download on other threads, so both row images are polled for.
		EATestSupport.waitFor(() -> bitmap(top) != null && bitmap(middle) != null);
		
		LruCache<String, Bitmap> cache = activity.getNetworkingManager().getImageMemoryCache();
		// The cached bitmap is the plain download with both left corners opaque, so rounding is
		// never applied to the cached bitmap itself.
		Bitmap ana = cache.get(EANetworkingManager.getImageKey(photo("team_ana.png")));
		assertCorners(ana, true, true);
		// A top-row copy is cut at the top only: its top-left pixel is transparent and its
		// bottom-left pixel opaque.
		assertCorners(bitmap(top), false, true);
		// Middle rows get the cached bitmap itself, not a copy.
		assertSame(cache.get(EANetworkingManager.getImageKey(photo("team_ben.png"))), bitmap(middle));
		
		// Served from the cache at once, no download pending
		ImageView bottom = new ImageView(activity);
		// The URL is already cached, so the drawable is set during this call and can be checked at
		// once.
		activity.getNetworkingManager().requestDataAsImage(activity, photo("team_ana.png"), bottom, true, RowPosition.BOTTOM);
		// A bottom row gets a new rounded copy, cut at the bottom only.
		assertNotSame(ana, bitmap(bottom));
		assertCorners(bitmap(bottom), true, false);
		
		// Counted in kilobytes, as its capacity is
		int size = cache.size();
		// A 256 by 256 ARGB_8888 bitmap holds 256 × 256 × 4 = 262,144 bytes; the size growing by
		// exactly 256 shows that each entry is measured in kilobytes.
		cache.put("large", Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888));
		assertEquals(size + 256, cache.size());
	}
	
	@Test
	public void withoutAConnectionTheUserIsToldAndNothingIsFetched() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager)RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// A null active network is what the app treats as offline; the original is kept so it can
		// be restored below.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		EAMainActivity activity = EATestSupport.launch();
		assertEquals("Remote data not available due to internet connectivity issues", ShadowToast.getTextOfLatestToast());
		ImageView image = new ImageView(activity);
		// Without a network this request sets no drawable at all.
		activity.getNetworkingManager().requestDataAsImage(activity, photo("team_ana.png"), image, true, RowPosition.MIDDLE);
		assertNull(image.getDrawable());
		
		// Once a later fetch has come back, the first one would have been cached
		shadowOf(connectivity).setActiveNetworkInfo(network);
		openAndWait(activity, "Attorneys");
		assertNull(activity.getNetworkingManager().getJSONMemoryCache().get("id_110"));
	}
	
	@Test
	public void aFailedFetchOrAnUnreadableWidgetIsToldToTheUser() throws Exception {
		EAMainActivity activity = EATestSupport.launch();
		// A copy is changed, so the activity's own module bundles stay as they were for the rest
		// of the test.
		Bundle module = new Bundle(activity.getModuleBundles().get(0));
		// With this module ID the fetch fails, which the fragment reports with a toast and by
		// hiding its progress view.
		module.putString("moduleID", "999");
		activity.loadFragment(null, EATeamModuleFragment.class.getName(), module);
		assertToldFailed(activity);
		
		// Resetting the toast keeps the second check from passing on the first toast.
		ShadowToast.reset();
		module = new Bundle(activity.getModuleBundles().get(17));
		// A class name that matches no module makes reading the widget fail, which is reported the
		// same way.
		module.putString("moduleClassName", "EANoSuchModule");
		activity.loadFragment(null, EAVenueMapModuleFragment.class.getName(), module);
		assertToldFailed(activity);
	}
	
	@Test
	public void anObjectKeepsItsAgendaChildrenAndStringsThroughAParcel() {
		EAAgendaItem keynote = new EAAgendaItem();
		keynote.setObjectName("Keynote");
		keynote.setTimeRange("9:00 - 10:00");
		EAObject day = new EAObject();
		day.setChildren(new ArrayList<EAAgendaItem>(Arrays.asList(keynote, new EAAgendaItem())));
		day.setObjectName("Day one");
		day.setWidgetTraitID("102-1");
		
		Parcel parcel = Parcel.obtain();
		day.writeToParcel(parcel, 0);
		// Reading must start where writing began, so the position is rewound before
		// createFromParcel.
		parcel.setDataPosition(0);
		// The children come back as EAAgendaItem with their time range kept, so each child's own
		// type travels through the parcel; the nameless second item is counted too.
		EAObject copy = EAObject.CREATOR.createFromParcel(parcel);
		assertEquals(2, copy.getChildren().size());
		assertEquals("Keynote", copy.getChildren().get(0).getObjectName());
		assertEquals("9:00 - 10:00", ((EAAgendaItem)copy.getChildren().get(0)).getTimeRange());
		assertEquals("Day one", copy.getObjectName());
		assertEquals("102-1", copy.getWidgetTraitID());
	}
	
	@Test
	public void aSingleRowShowsItsPageInPlaceWhoseLinksOpenTheDialerAndMail() throws Exception {
		EAMainActivity activity = EATestSupport.launch();
		EATestSupport.openModule(activity, "About Us");
		View view = EATestSupport.shown(activity).getView();
		WebView page = (WebView)view.findViewById(R.id.webview);
		// The page is built once the fetch answers, so the load call is polled for.
		EATestSupport.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("About Easy Demo Co."));
		assertEquals(View.VISIBLE, page.getVisibility());
		// With a single row the list is hidden and the web view shows that row's page in its
		// place.
		assertEquals(View.GONE, view.findViewById(R.id.list).getVisibility());
		
		WebViewClient client = shadowOf(page).getWebViewClient();
		// The client's callbacks are called directly to check that the progress view is shown at
		// page start and hidden at page end.
		client.onPageStarted(page, "about:blank", null);
		assertEquals(View.VISIBLE, view.findViewById(R.id.progress).getVisibility());
		client.onPageFinished(page, "about:blank");
		assertEquals(View.GONE, view.findViewById(R.id.progress).getVisibility());
		// true means the client handled the link by starting an intent, so the WebView does not
		// load it.
		assertTrue(client.shouldOverrideUrlLoading(page, "tel:5550100"));
		assertStarted(activity, Intent.ACTION_DIAL, "tel:5550100");
		assertTrue(client.shouldOverrideUrlLoading(page, "mailto:info@example.com"));
		assertStarted(activity, Intent.ACTION_SENDTO, "mailto:info@example.com");
		// Ordinary web links return false and are left for the WebView to load.
		assertFalse(client.shouldOverrideUrlLoading(page, "http://127.0.0.1:8765/"));
	}
	
	private static void openAndWait(EAMainActivity activity, String title) throws InterruptedException {
		EATestSupport.openModule(activity, title);
		EATestSupport.waitFor(() -> EATestSupport.rows(activity).size() > 0);
	}
	
	private static void assertToldFailed(EAMainActivity activity) throws InterruptedException {
		// The toast comes only after the failed answer arrives, so it is polled for; the progress
		// view must be hidden by then.
		EATestSupport.waitFor(() -> "Failed to retrieve data.".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, EATestSupport.shown(activity).getView().findViewById(R.id.progress).getVisibility());
	}
	
	private static void assertStarted(EAMainActivity activity, String action, String data) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(action, intent.getAction());
		assertEquals(data, intent.getDataString());
	}
	
	private static String photo(String file) {
		// Photo URLs are the configured base URL plus a file name; image cache keys are derived
		// from these full URLs through getImageKey.
		return RuntimeEnvironment.getApplication().getString(R.string.photo_base_url) + file;
	}
	
	private static ImageView rowImage(ListView list, int position) {
		// No recycled view is passed, so the adapter binds a new row from scratch.
		return (ImageView)list.getAdapter().getView(position, null, list).findViewById(R.id.row_image);
	}
	
	private static Bitmap bitmap(ImageView image) {
		// Null until a bitmap is set, so it can serve as a poll condition.
		return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable)image.getDrawable()).getBitmap() : null;
	}
	
	/**
	 * Whether the top-left and the bottom-left corner pixels are opaque.
	 */
	private static void assertCorners(Bitmap bitmap, boolean topOpaque, boolean bottomOpaque) {
		// Rounding leaves a cut corner pixel with an alpha below 255.
		assertEquals(topOpaque, Color.alpha(bitmap.getPixel(0, 0)) == 255);
		assertEquals(bottomOpaque, Color.alpha(bitmap.getPixel(0, bitmap.getHeight() - 1)) == 255);
	}
}
