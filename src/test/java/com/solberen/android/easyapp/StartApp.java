/*
 * Launches the app and prints the title of every module bundle. When the "module" system property
 * names a module, it opens that module and prints its rows, or, if there are none, its page as
 * plain text or the URL it loaded.
 */
package com.solberen.android.easyapp;

import static org.robolectric.Shadows.shadowOf;

import android.text.Html;
import android.view.View;
import android.webkit.WebView;

import com.solberen.android.easyapp.base.activities.EAMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * The README's start command: Robolectric hosts the app. Launches the launcher activity against the
 * content API stand-in and prints what the screen shows: the module titles, and with
 * -Dmodule="<title>" that module's rows or page.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		EAMainActivity activity = EATestSupport.launch();
		System.out.println("Modules:");
		for (int i = 0; i < activity.getModuleBundles().size(); i++)
			System.out.println("  " + activity.getModuleBundles().get(i).getString("moduleTitle"));
		
		String module = System.getProperty("module", "");
		// With the property unset, the default "" ends the run after the titles.
		if (module.length() == 0)
			return;
		EATestSupport.openModule(activity, module);
		View view = EATestSupport.shown(activity).getView();
		WebView page = (WebView)view.findViewById(R.id.webview);
		// Waits for either rows or a loaded page, since a module shows one or the other.
		EATestSupport.waitFor(() -> EATestSupport.rows(activity).size() > 0 || pageOf(page) != null);
		
		System.out.println(module + ":");
		for (String row : EATestSupport.rows(activity))
			System.out.println("  " + row);
		if (EATestSupport.rows(activity).isEmpty())
			System.out.println("  " + pageOf(page));
	}
	
	private static String pageOf(WebView page) {
		ShadowWebView shadow = shadowOf(page);
		if (shadow.getLastLoadDataWithBaseURL() != null)
			return Html.fromHtml(shadow.getLastLoadDataWithBaseURL().data).toString().trim();
		// Null when the page has been given neither data nor a URL.
		return shadow.getLastLoadedUrl();
	}
}
