/*
 * Helpers shared by the module tests. launch starts the local content API on the port of the
 * configured proxy URL and builds the main activity; waitFor then polls, idling the main looper,
 * until answers from other threads have been applied. shown, rows and openModule read or drive the
 * fragment in the content frame. useClient and recordRequests swap the networking manager's static
 * HTTP client through reflection, so a test must put the old client back itself.
 */
package com.solberen.android.easyapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;
import com.solberen.android.easyapp.base.activities.EAMainActivity;
import com.solberen.android.easyapp.base.managers.EANetworkingManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import contentapi.ContentApiStandIn;

/**
 * Starts the content API stand-in where the app's settings point, launches the app, and waits for
 * the answers, which arrive on other threads and are posted to the main looper.
 */
public class EATestSupport {

	public static void startContentApi() throws IOException {
		// The port is taken from the same proxy URL the app calls, so the server and the app
		// always agree.
		int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.api_proxy_url)).getPort();
		try {
			ContentApiStandIn.start(port);
		} catch (BindException e) {
			// Already serving, started by an earlier test of this run
		}
	}
	
	public static EAMainActivity launch() throws IOException {
		startContentApi();
		// setup runs the activity through create, start and resume, so its first fetch may already
		// be under way when this returns.
		return Robolectric.buildActivity(EAMainActivity.class).setup().get();
	}
	
	/**
	 * Puts a client in place of the app's, which records each URL asked for and fetches instead
	 * the stand-in's widget of module 101 (JSON of another shape) for each URL that holds divertedPart;
	 * returns the client replaced, to be put back with useClient.
	 */
	public static AsyncHttpClient recordRequests(List<String> requested, String divertedPart) throws ReflectiveOperationException {
		String widgetUrl = RuntimeEnvironment.getApplication().getString(R.string.api_proxy_url) + "/widget/?id=101";
		return useClient(new AsyncHttpClient() {
			@Override
			public RequestHandle get(String url, ResponseHandlerInterface handler) {
				requested.add(url);
				// Only URLs containing divertedPart are redirected; with divertedPart null every
				// URL is fetched as asked, and the client only records.
				return super.get(divertedPart != null && url.contains(divertedPart) ? widgetUrl : url, handler);
			}
		});
	}
	
	public static AsyncHttpClient useClient(AsyncHttpClient client) throws ReflectiveOperationException {
		// sClient is static, so the swap affects every user of the networking manager until it is
		// set back.
		Field field = EANetworkingManager.class.getDeclaredField("sClient");
		field.setAccessible(true);
		AsyncHttpClient replaced = (AsyncHttpClient)field.get(null);
		field.set(null, client);
		return replaced;
	}
	
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 750 rounds of 20 ms give about 15 seconds; each round idles the main looper, so
		// answers posted from network threads are applied before the next check.
		for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checked once more, so a condition met on the last round still passes.
		if (!condition.getAsBoolean())
			throw new AssertionError("Timed out waiting");
	}
	
	public static Fragment shown(EAMainActivity activity) {
		// Pending fragment transactions and main looper tasks run first, so the fragment returned
		// is the one last committed.
		activity.getSupportFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}
	
	/**
	 * The texts of the shown list's rows, each "name | detail".
	 */
	public static ArrayList<String> rows(EAMainActivity activity) {
		ArrayList<String> rows = new ArrayList<String>();
		View view = shown(activity).getView();
		ListView list = view == null ? null : (ListView)view.findViewById(R.id.list);
		// A missing view, list or adapter, or a hidden list, gives no rows, so row counts stay at
		// zero while a page is shown instead.
		if (list == null || list.getAdapter() == null || list.getVisibility() != View.VISIBLE)
			return rows;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView)row.findViewById(R.id.row_text)).getText() + " | "
					+ ((TextView)row.findViewById(R.id.row_detail_text)).getText());
		}
		return rows;
	}
	
	/**
	 * Opens the module of that title from the action bar's list.
	 */
	public static void openModule(EAMainActivity activity, String title) {
		for (int i = 0; i < activity.getModuleBundles().size(); i++) {
			// Titles must match exactly, and a bundle's index in the list is its navigation index.
			if (activity.getModuleBundles().get(i).getString("moduleTitle").equals(title)) {
				// Selecting the navigation item makes the activity load that module, and shown
				// then commits its fragment.
				activity.getSupportActionBar().setSelectedNavigationItem(i);
				shown(activity);
				return;
			}
		}
		throw new AssertionError("No module " + title);
	}
}
