/*
 * Shows the screen's progress view from the start of each page load to its end. Phone and mail
 * links are sent out of the web view to other apps.
 */
package com.solberen.android.easyapp.base.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view client of the app's pages: shows the progress indicator while a page loads, and
 * hands tel: and mailto: links to the dialer and the mail app.
 */
public class EAWebViewClient extends WebViewClient {

	protected Activity mActivity;
	
	protected View mProgressView;
	
	/**
	 * webView is the view this client is set on.
	 */
	public EAWebViewClient(Activity activity, View progressView, WebView webView) {
		mActivity = activity;
		mProgressView = progressView;
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		mProgressView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		mProgressView.setVisibility(View.GONE);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("tel:")) {
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
			// Returning true keeps the web view from loading the link itself.
			mActivity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
			return true;
		}
		if (url.startsWith("mailto:")) {
			mActivity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
			return true;
		}
		// Any other URL, http included, loads inside the web view.
		return false;
	}
}
