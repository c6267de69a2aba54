/*
 * Covers the Social and Videos modules. Social lists one row per account, each with an icon, and
 * tapping an account loads its feed. A Facebook post opens a page built from the post, Twitter
 * shows tweets, and a YouTube row opens the video in the browser once a dialog is confirmed. Model
 * objects passed between screens must survive a Parcel round trip. Failure messages are forced in
 * three ways: an empty social model, an API proxy URL emptied through NoProxyActivity, and the
 * client installed by recordRequests, which is put back in finally.
 */
package com.solberen.android.easyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpClient;
import com.solberen.android.easyapp.base.activities.EAMainActivity;
import com.solberen.android.easyapp.base.fragments.EASingleSectionListViewFragment;
import com.solberen.android.easyapp.modules.fragments.EASocialModuleFacebookFragment;
import com.solberen.android.easyapp.modules.fragments.EASocialModuleFacebookWebViewFragment;
import com.solberen.android.easyapp.modules.fragments.EASocialModuleTwitterFragment;
import com.solberen.android.easyapp.modules.fragments.EAYouTubeModulePlaylistFragment;
import com.solberen.android.easyapp.modules.models.EASocialAccount;
import com.solberen.android.easyapp.modules.models.EASocialModule;
import com.solberen.android.easyapp.modules.models.apiproxy.EAFacebookPost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {

	/**
	 * The app with its API proxy setting emptied once noProxy is set.
	 */
	public static class NoProxyActivity extends EAMainActivity {
		/**
		 * Read on every getResources call, so a test can switch it between steps and the next
		 * lookup follows.
		 */
		boolean noProxy;
		
		@Override
		public Resources getResources() {
			Resources res = super.getResources();
			if (!noProxy)
				return res;
			// A new Resources over the same assets, display metrics and configuration, so every
			// other lookup is unchanged.
			return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
				@Override
				public String getString(int id) {
					// Only getString(int) is overridden; other ways of reading the string are not
					// affected.
					return id == R.string.api_proxy_url ? "" : super.getString(id);
				}
			};
		}
	}
	
	@Test
	public void socialListsAccountsWithIconsAndTheirFeeds() throws Exception {
		EAMainActivity activity = EATestSupport.launch();
		EATestSupport.openModule(activity, "Social");
		EATestSupport.waitFor(() -> EATestSupport.rows(activity).size() == 3);
		assertEquals(Arrays.asList("Facebook | ", "Twitter | ", "YouTube | "), EATestSupport.rows(activity));
		ListView list = (ListView)EATestSupport.shown(activity).getView().findViewById(R.id.list);
		for (int i = 0; i < 3; i++) {
			// getView is asked for a fresh row with a null convertView, so each icon is checked
			// even if the list has not laid its rows out.
			ImageView icon = (ImageView)list.getAdapter().getView(i, null, list).findViewById(R.id.row_image);
			// The cast fails if the icon holds a drawable that is not a BitmapDrawable.
			assertNotNull(((BitmapDrawable)icon.getDrawable()).getBitmap());
		}
		
		tap(activity, 0);
		EATestSupport.waitFor(() -> EATestSupport.rows(activity).size() > 0);
		assertEquals(Arrays.asList("Summer hours | We are open until 9 PM all summer.", "New menu | Three new salads this week."),
				EATestSupport.rows(activity));
		// The first post is kept for the parcel check below, before the tap replaces the screen.
		EAFacebookPost post = (EAFacebookPost)list(activity).getCurrentTraitTree().get(0);
		tap(activity, 0);
		assertTrue(EATestSupport.shown(activity) instanceof EASocialModuleFacebookWebViewFragment);
		String page = shadowOf((WebView)EATestSupport.shown(activity).getView()
				.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
		// endsWith requires the post's link line to be the last thing on the page.
		assertTrue(page, page.contains("Summer hours</p>") && page.contains("<p>We are open until 9 PM all summer.</p>")
				&& page.contains("<img src='http://127.0.0.1:8765/photos/fb_summer.png'/>")
				&& page.endsWith("<p><a href='http://www.example.com/summer'>by Easy Demo Co.</a></p>"));
		// The page receives the post as its "data" argument, which is parcelled on save and restore.
		assertEquals(page, new EASocialModuleFacebookWebViewFragment().toHTML(roundTrip(post, EAFacebookPost.CREATOR)));
		
		// Two presses: the first leaves the post's page for the feed, the second leaves the feed
		// for the account list.
		activity.onBackPressed();
		activity.onBackPressed();
		tap(activity, 1);
		assertTrue(EATestSupport.shown(activity) instanceof EASocialModuleTwitterFragment);
		EATestSupport.waitFor(() -> EATestSupport.rows(activity).size() == 3);
		assertEquals("@easyappdemo | Live music on the deck tonight at 7.", EATestSupport.rows(activity).get(0));
		
		// The Twitter screen's "socialAccount" argument goes through a parcel; both the name and
		// the type must survive.
		EASocialAccount account = roundTrip((EASocialAccount)list(activity).getArguments().getParcelable("socialAccount"),
				EASocialAccount.CREATOR);
		assertEquals("easyappdemo " + EASocialAccount.SocialNetworkType.TWTTER,
				account.getAccountName() + " " + account.getAccountType());
	}
	
	@Test
	public void youTubeUploadsOpenInTheBrowser() throws Exception {
		EAMainActivity activity = EATestSupport.launch();
		EATestSupport.openModule(activity, "Social");
		EATestSupport.waitFor(() -> EATestSupport.rows(activity).size() == 3);
		tap(activity, 2);
		EATestSupport.waitFor(() -> EATestSupport.rows(activity).size() > 0);
		assertEquals(Arrays.asList("Welcome | A quick tour of the shop.", "Behind the Counter | Meet the team."),
				EATestSupport.rows(activity));
		EATestSupport.waitFor(() -> activity.getNetworkingManager().getImageMemoryCache().size() > 0);
		assertBrowserOpens(activity, 1, "http://www.youtube.com/watch?v=vidUpload2");
	}
	
	@Test
	public void videosListPlaylistsAndTheirVideos() throws Exception {
		EAMainActivity activity = EATestSupport.launch();
		EATestSupport.openModule(activity, "Videos");
		EATestSupport.waitFor(() -> EATestSupport.rows(activity).size() > 0);
		assertEquals(Arrays.asList("How-to Videos | Short guides.", "Events | Highlights from our events."),
				EATestSupport.rows(activity));
		tap(activity, 1);
		assertTrue(EATestSupport.shown(activity) instanceof EAYouTubeModulePlaylistFragment);
		EATestSupport.waitFor(() -> EATestSupport.rows(activity).size() > 0);
		assertEquals(Arrays.asList("Opening Night | Highlights from opening night."), EATestSupport.rows(activity));
		assertBrowserOpens(activity, 0, "http://www.youtube.com/watch?v=vidEvent1");
	}
	
	@Test
	public void unresolvableProxyNoAccountsAndNoAnswerAreTold() throws Exception {
		EATestSupport.startContentApi();
		// While noProxy is false the subclass behaves as the normal app, so the Social list loads.
		NoProxyActivity activity = Robolectric.buildActivity(NoProxyActivity.class).setup().get();
		EATestSupport.openModule(activity, "Social");
		EATestSupport.waitFor(() -> EATestSupport.rows(activity).size() == 3);
		// An empty EASocialModule handed straight to dataReceived brings up the social failure
		// toast.
		list(activity).dataReceived(new EASocialModule());
		assertEquals("Failed to retrieve social data.", ShadowToast.getTextOfLatestToast());
		
		// From here the proxy URL reads as empty, so each account tap fails straight away with its
		// network's message.
		activity.noProxy = true;
		String[] told = { "Failed to retrieve Facebook data.", "Failed to retrieve Twitter data.",
				"Failed to retrieve YouTube data." };
		for (int i = 0; i < 3; i++) {
			tap(activity, i);
			assertEquals(told[i], ShadowToast.getTextOfLatestToast());
			// Back after each tap returns to the account list for the next row.
			activity.onBackPressed();
		}
		
		activity.noProxy = false;
		// Copies the list's arguments so that only the Facebook account name differs; loadFragment
		// is given no calling fragment.
		Bundle args = new Bundle(list(activity).getArguments());
		args.putString(EASocialModuleFacebookFragment.PARCEL_FACEBOOK_ACOUNT_NAME, "nobody");
		activity.loadFragment(null, EASocialModuleFacebookFragment.class.getName(), args);
		// Reset before the wait, so an earlier toast with the same text can't satisfy it.
		ShadowToast.reset();
		EATestSupport.waitFor(() -> "Failed to retrieve Facebook data.".equals(ShadowToast.getTextOfLatestToast()));
		
		EATestSupport.openModule(activity, "Videos");
		EATestSupport.waitFor(() -> EATestSupport.rows(activity).size() > 0);
		// The proxy URL is emptied only after the Videos rows have loaded, so the failure comes
		// from the tap.
		activity.noProxy = true;
		tap(activity, 0);
		// The Videos path reports the unresolved proxy URL rather than a data failure.
		assertEquals("Failed to resolve the API proxy URL.", ShadowToast.getTextOfLatestToast());
	}
	
	@Test
	public void aFeedReplyWithoutItsListIsTold() throws Exception {
		// The returned client is the one in use before; finally puts it back so that later tests
		// use it.
		AsyncHttpClient original = EATestSupport.recordRequests(new ArrayList<String>(), "/1/");
		try {
			EAMainActivity activity = EATestSupport.launch();
			EATestSupport.openModule(activity, "Social");
			EATestSupport.waitFor(() -> EATestSupport.rows(activity).size() == 3);
			String[] told = { "Failed to retrieve Facebook data.", "Failed to retrieve Twitter data.",
					"Failed to retrieve YouTube data." };
			for (int i = 0; i < 3; i++) {
				String message = told[i];
				// Each toast is cleared before the tap, so every network's message must appear
				// anew.
				ShadowToast.reset();
				tap(activity, i);
				EATestSupport.waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
				activity.onBackPressed();
			}
			
			EATestSupport.openModule(activity, "Videos");
			EATestSupport.waitFor(() -> EATestSupport.rows(activity).size() > 0);
			ShadowToast.reset();
			tap(activity, 0);
			EATestSupport.waitFor(() -> "Failed to retrieve YouTube data.".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			EATestSupport.useClient(original);
		}
	}
	
	/**
	 * checkActivities(true) makes a start with no matching activity throw during the tap. Clicking
	 * the dialog's positive button starts the intent, and idling the main looper runs pending work
	 * before the started intent's URL is read.
	 */
	private static void assertBrowserOpens(EAMainActivity activity, int row, String url) {
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		list(activity).onItemClick(null, null, row, 0);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(url, shadowOf(activity).getNextStartedActivity().getDataString());
	}
	
	/**
	 * Writes with writeToParcel and reads with the given CREATOR directly, so no class loader is
	 * involved; the parcel is recycled afterwards.
	 */
	private static <T extends Parcelable> T roundTrip(T object, Parcelable.Creator<T> creator) {
		Parcel parcel = Parcel.obtain();
		object.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		T copy = creator.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}
	
	private static EASingleSectionListViewFragment list(EAMainActivity activity) {
		return (EASingleSectionListViewFragment)EATestSupport.shown(activity);
	}
	
	private static void tap(EAMainActivity activity, int row) {
		list(activity).onItemClick(null, null, row, 0);
		EATestSupport.shown(activity);
	}
}
