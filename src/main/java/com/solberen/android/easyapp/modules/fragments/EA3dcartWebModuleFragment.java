/*
 * Shows a store page in a web view and, after each page finishes loading, runs a JavaScript string
 * supplied by the module's data. dataReceived takes that string from the EA3dcartWebModule before
 * passing the widget to the base class. onSaveInstanceState and onCreate keep the string across
 * recreation. The custom client hides the web view while a page loads and shows it again only
 * after the script has been sent.
 */
package com.solberen.android.easyapp.modules.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.solberen.android.easyapp.base.fragments.EAWebViewClient;
import com.solberen.android.easyapp.base.fragments.EAWebViewFragment;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EAWidget;
import com.solberen.android.easyapp.modules.models.EA3dcartWebModule;

public class EA3dcartWebModuleFragment extends EAWebViewFragment{

	public EA3dcartWebModuleFragment() {
		super(false);
	}
	
	private static final String PARCEL_JS_FORMAT = "mJavaScriptFormat";

	/**
	 * Passed to loadUrl after every finished page; it stays null until data arrives or saved state
	 * is restored.
	 */
	private String mJavascriptFormat;

	@Override
	public void dataReceived(EAWidget widget) {
		
		if(widget != null)
		{
			// Every non-null widget given to this fragment must be an EA3dcartWebModule, and the
			// format is stored before the base class handles the widget.
			EA3dcartWebModule cartWebModule = (EA3dcartWebModule)widget;
			this.mJavascriptFormat = cartWebModule.getJavaScriptFormat();
			
			super.dataReceived(widget);
		}
		else
			handleNetworkingException("Failed to retrieve store data.");
	}
	
	@Override
	public void styleFragment(View inflatedView) {
		super.styleFragment(inflatedView);

		inflatedView.setBackgroundColor(Color.WHITE);
	}
	
	@Override
	public String determineDataToLoadFromObject(EAObject dataObject) {
		// The object's description is returned as the content the base web view fragment loads.
		return dataObject.getObjectDescription();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(savedInstanceState != null){
			mJavascriptFormat = savedInstanceState.getString(PARCEL_JS_FORMAT);
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putString(PARCEL_JS_FORMAT,mJavascriptFormat);
	}
	
	@Override
	public EAWebViewClient getClient(){
		return new EAWebViewClient(this.getSherlockActivity(), mProgressViewController, 
				mWebView)
		{
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon){
				super.onPageStarted(view, url, favicon);
				view.setVisibility(View.INVISIBLE);
			}
			
			@Override
			public void onPageFinished(WebView view, String url){
				super.onPageFinished(view, url);
				// This runs for every finished page, including pages reached by following links,
				// and the view becomes visible only after this call.
				view.loadUrl(mJavascriptFormat);
				view.setVisibility(View.VISIBLE);
			}
		};
	}

}
