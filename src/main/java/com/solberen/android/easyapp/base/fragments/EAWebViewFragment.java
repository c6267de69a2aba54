/*
 * Shows one object in a web view and fetches the module's widget when there is no fresh object
 * yet. onStart decides between loading saved or handed-in data and requesting the widget.
 * dataReceived takes the widget's first child. loadWebView hands the result of the subclass's
 * determineDataToLoadFromObject to the web view, as HTML or as a URL depending on the
 * constructor's flag.
 */
package com.solberen.android.easyapp.base.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solberen.android.easyapp.R;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EAWidget;

/**
 * A screen that shows one object in a web view: either HTML built from it or the page at a URL
 * that it gives. The object is the first child of the module's widget unless a subclass says
 * otherwise.
 */
public abstract class EAWebViewFragment extends EAUIFragment {

	private static final String PARCEL_WEBVIEW_DATA = "mWebViewData";
	
	/**
	 * True when determineDataToLoadFromObject returns HTML, false when it returns a URL.
	 */
	private final boolean mLoadsHTML;
	
	protected WebView mWebView;
	
	protected EAObject mWebViewData;
	
	/**
	 * Subclasses call this from their own no-argument constructor; EAChildWebViewFragment, for
	 * example, passes true.
	 */
	public EAWebViewFragment(boolean loadsHTML) {
		mLoadsHTML = loadsHTML;
	}
	
	/*
	 **************************
	 * Life cycle
	 **************************
	 */
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null)
			mWebViewData = savedInstanceState.getParcelable(PARCEL_WEBVIEW_DATA);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.webview;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		mWebView = (WebView)view.findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(getClient());
		return view;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// mDataOverride screens load what they were handed. Other screens show saved data only
		// while caching is on and the data is under five minutes old.
		if (mDataOverride || (mWebViewData != null && mModuleNetworkCacheEnabled && !cacheExpired()))
			loadWebView();
		else
			requestModuleData();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(PARCEL_WEBVIEW_DATA, mWebViewData);
	}
	
	/*
	 **************************
	 * Data
	 **************************
	 */
	
	@Override
	public void dataReceived(EAWidget data) {
		if (!isAdded())
			return;
		if (data == null) {
			handleNetworkingException("Failed to retrieve data.");
			return;
		}
		super.dataReceived(data);
		// A widget with no children leaves mWebViewData null, and determineDataToLoadFromObject is
		// then called with null.
		mWebViewData = data.getChildren() != null && data.getChildren().size() > 0 ? (EAObject)data.getChildren().get(0) : null;
		loadWebView();
	}
	
	/**
	 * The HTML or the URL to show for the object.
	 */
	public abstract String determineDataToLoadFromObject(EAObject dataObject);
	
	protected void loadWebView() {
		String data = determineDataToLoadFromObject(mWebViewData);
		if (mLoadsHTML)
			mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
		else
			mWebView.loadUrl(data);
	}
	
	public EAWebViewClient getClient() {
		return new EAWebViewClient(getSherlockActivity(), mProgressViewController, mWebView);
	}
	
	/**
	 * Back goes back in the page's history while there is one.
	 */
	@Override
	public boolean onBackButtonPressed() {
		// For example, after two links followed inside the page, back returns through both pages
		// before the activity pops the screen.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return false;
	}
}
