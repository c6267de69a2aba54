/*
 * Fetches a module's widget and keeps its children as mListData. It shows them as a list of rows
 * or, for a single row, as that row's HTML page in a web view. onStart chooses between fresh saved
 * rows and a new request; dataReceived stores the reply, and loadData picks the view. The row
 * adapter asks the overridable getRowText, getRowDetailText and getRowImage for each row. A tap
 * builds the leaf's arguments through getLeafArgsBundle and pushes the leaf through the activity's
 * loadFragment.
 */
package com.solberen.android.easyapp.base.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solberen.android.easyapp.R;
import com.solberen.android.easyapp.base.managers.RoundedImageView;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EAWidget;
import com.solberen.android.easyapp.base.utilities.general.EAUtils;

import java.util.ArrayList;

/**
 * A module screen that lists the widget's children, one row each with a name, a detail line and a
 * thumbnail. A tap opens the row's leaf screen. A list of one row shows that row's page in place,
 * unless deep links are disallowed.
 */
public abstract class EASingleSectionListViewFragment extends EAUIFragment implements AdapterView.OnItemClickListener {

	private static final String PARCEL_LIST_DATA = "mListData";
	private static final String FRAGMENTS_PACKAGE = "com.solberen.android.easyapp.modules.fragments.";
	
	/**
	 * Null until the widget arrives or the saved state is restored; loadData and the adapter read
	 * it as set.
	 */
	protected ArrayList<? extends EAObject> mListData;
	
	private ListView mListView;
	
	// Shows the only row's page in place of the list
	private WebView mDeeplinkWebView;
	
	/*
	 **************************
	 * Life cycle
	 **************************
	 */
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null)
			mListData = savedInstanceState.getParcelableArrayList(PARCEL_LIST_DATA);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.list;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		mListView = (ListView)view.findViewById(R.id.list);
		mListView.setOnItemClickListener(this);
		mDeeplinkWebView = (WebView)view.findViewById(R.id.webview);
		// Uses the same client as leaf pages, so tel: and mailto: links in the single-row page
		// still open the dialer or mail app.
		mDeeplinkWebView.setWebViewClient(new EAWebViewClient(getSherlockActivity(), mProgressViewController, mDeeplinkWebView));
		return view;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Screens that fetch their own data do so in their own onStart.
		if (mDataOverride)
			return;
		
		// Saved rows are reused only when caching is on and they are under five minutes old. On a
		// first start mListData is null, so the widget is fetched.
		if (mListData != null && mModuleNetworkCacheEnabled && !cacheExpired())
			loadData();
		else
			requestModuleData();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelableArrayList(PARCEL_LIST_DATA, mListData);
	}
	
	/*
	 **************************
	 * Data
	 **************************
	 */
	
	@SuppressWarnings("unchecked")
	@Override
	public void dataReceived(EAWidget data) {
		// The reply can arrive after the screen has been removed, when there is no view or
		// activity to update.
		if (!isAdded())
			return;
		if (data == null || data.getChildren() == null) {
			handleNetworkingException("Failed to retrieve data.");
			return;
		}
		// Stamps the arrival time, which cacheExpired measures from.
		super.dataReceived(data);
		mListData = (ArrayList<? extends EAObject>)data.getChildren();
		loadData();
	}
	
	/**
	 * Shows mListData: the only row's page in place, or the list.
	 */
	public void loadData() {
		if (!isAdded())
			return;
		hideProgressIndicator();
		
		// With one child and mDisallowDeeplink false, the screen shows toHTML of that child
		// instead of a one-row list. Two or more children, or none, show the list.
		if (mListData.size() == 1 && !mDisallowDeeplink) {
			mListView.setVisibility(View.GONE);
			mDeeplinkWebView.setVisibility(View.VISIBLE);
			mDeeplinkWebView.loadDataWithBaseURL(null, toHTML(mListData.get(0)), "text/html", "utf-8", null);
		} else {
			mDeeplinkWebView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			mListView.setAdapter(new RowAdapter());
		}
		// The menu may depend on the rows, as the contact screen's does.
		getSherlockActivity().supportInvalidateOptionsMenu();
	}
	
	/**
	 * The rows shown.
	 */
	public ArrayList<? extends EAObject> getCurrentTraitTree() {
		return mListData;
	}
	
	/*
	 **************************
	 * Rows
	 **************************
	 */
	
	/**
	 * The object's page, shown as a single row's page in place of the list.
	 */
	public abstract String toHTML(EAObject dataObject);
	
	public String getRowText(EAObject dataObject) {
		return dataObject.getObjectName();
	}
	
	/**
	 * The description as one line of plain text.
	 */
	public String getRowDetailText(EAObject dataObject) {
		// Returns an empty line when the object hides its detail or has no description. Otherwise
		// the HTML is reduced to text, so "<p>Open daily</p>" gives "Open daily".
		if (dataObject.getHideDetailText() || dataObject.getObjectDescription() == null)
			return "";
		return Html.fromHtml(dataObject.getObjectDescription()).toString().trim();
	}
	
	/**
	 * Fetches the object's photo into the row's image view through the networking manager's image
	 * cache; a row without a thumbnail has no image.
	 */
	public void getRowImage(EAObject dataObject, ImageView imgView, RoundedImageView.RowPosition position) {
		// An empty file name hides the image view and starts no request.
		if (dataObject.getHideThumbnail() || dataObject.getImageFileName().length() == 0) {
			imgView.setVisibility(View.GONE);
			return;
		}
		mParentActivity.getNetworkingManager().requestDataAsImage(getActivity(),
				EAUtils.createPhotoUrl(getActivity(), dataObject.getImageFileName()), imgView, true, position);
	}
	
	private class RowAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return mListData.size();
		}
		
		@Override
		public Object getItem(int position) {
			return mListData.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView != null ? convertView
					: LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row, parent, false);
			EAObject object = mListData.get(position);
			
			((TextView)row.findViewById(R.id.row_text)).setText(getRowText(object));
			((TextView)row.findViewById(R.id.row_detail_text)).setText(getRowDetailText(object));
			
			ImageView image = (ImageView)row.findViewById(R.id.row_image);
			// A recycled row may still hold another object's photo or a hidden image view, so both
			// are reset before getRowImage fills it.
			image.setImageDrawable(null);
			image.setVisibility(View.VISIBLE);
			getRowImage(object, image, rowPosition(position));
			return row;
		}
		
		private RoundedImageView.RowPosition rowPosition(int position) {
			// With three rows the positions are TOP, MIDDLE and BOTTOM. A single row is SINGLE,
			// checked first because it is both first and last.
			if (getCount() == 1)
				return RoundedImageView.RowPosition.SINGLE;
			if (position == 0)
				return RoundedImageView.RowPosition.TOP;
			if (position == getCount() - 1)
				return RoundedImageView.RowPosition.BOTTOM;
			return RoundedImageView.RowPosition.MIDDLE;
		}
	}
	
	/*
	 **************************
	 * Leaf screens
	 **************************
	 */
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EAObject object = mListData.get(position);
		// A fresh Bundle here means the tapped row always goes in as "data".
		mParentActivity.loadFragment(this, getLeafClassName(object), getLeafArgsBundle(object, new Bundle()));
	}
	
	/**
	 * The screen a tapped row opens: the module's WebView fragment.
	 */
	protected String getLeafClassName(EAObject object) {
		// For module class "News" the leaf is FRAGMENTS_PACKAGE + "NewsWebViewFragment", the same
		// for every row.
		return FRAGMENTS_PACKAGE + mModuleClassName + "WebViewFragment";
	}
	
	/**
	 * The leaf screen's arguments: the row as "data" (a "data" already put there stays) and this
	 * module's description, the fragment path extended by the row.
	 */
	protected Bundle getLeafArgsBundle(EAObject object, Bundle args) {
		// A subclass can put its own "data" before calling this method, and that value is kept.
		if (!args.containsKey("data"))
			args.putParcelable("data", object);
		// Path "Latest" and row text "Opening hours" give "Latest/Opening hours", the name
		// EAUIFragment.onResume passes to sendTrackerScreen.
		args.putString("fragmentPath", mFragmentPath + "/" + getRowText(object));
		// Copies this module's description, so the leaf's EAUIFragment.onCreate reads the same
		// module with its title and caching.
		args.putString("moduleClassName", mModuleClassName);
		args.putString("moduleIdentifier", mModuleIdentifier);
		args.putString("moduleID", mModuleID);
		args.putBoolean("moduleNetworkCacheEnabled", mModuleNetworkCacheEnabled);
		args.putString("moduleTitle", mModuleTitle);
		return args;
	}
}
