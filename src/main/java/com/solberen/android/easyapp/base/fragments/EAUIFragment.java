/*
 * Gives every screen the same setup. onAttach keeps the host as EABaseActivityInterface, and
 * onCreate reads the module description from the arguments. onCreateView inflates the subclass's
 * layout and finds its progress view. onResume sets the title, the home arrow and the tracked
 * screen name. Subclasses call requestModuleData, and the networking manager answers through
 * dataReceived, which stamps the time that cacheExpired measures. The stamp is saved with the
 * instance state, so a recreated screen keeps its data's age.
 */
package com.solberen.android.easyapp.base.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.solberen.android.easyapp.R;
import com.solberen.android.easyapp.base.exceptions.FailedToResolveSolberenUrlException;
import com.solberen.android.easyapp.base.interfaces.EABaseActivityInterface;
import com.solberen.android.easyapp.base.interfaces.EAWdgetDataJsonResponseCallback;
import com.solberen.android.easyapp.base.models.EAWidget;
import com.solberen.android.easyapp.base.utilities.general.EAUtils;

/**
 * Base of every screen. It takes the module's description from its arguments, shows the module's
 * title and the home arrow, builds the options menu against the action bar's colour and fetches
 * the module's widget for the screens that show one.
 */
public abstract class EAUIFragment extends SherlockFragment implements EAWdgetDataJsonResponseCallback {

	/*
	 **************************
	 * Class constants
	 **************************
	 */
	
	private static final String MODELS_PACKAGE = "com.solberen.android.easyapp.modules.models.";
	private static final String PARCEL_DATA_TIMESTAMP = "mDataTimestamp";
	
	/**
	 * Data older than this is fetched again.
	 */
	private static final long CACHE_LIFETIME_MILLIS = 5 * 60 * 1000;
	
	/*
	 **************************
	 * Instance variables
	 **************************
	 */
	
	protected EABaseActivityInterface mParentActivity;
	
	/**
	 * Read from the arguments in onCreate, so every screen must be created with a module bundle;
	 * EAMainActivity and getLeafArgsBundle supply one.
	 */
	protected String mFragmentPath;
	protected String mModuleClassName;
	protected String mModuleIdentifier;
	protected String mModuleID;
	protected String mModuleTitle;
	
	/**
	 * Subclasses may set these flags before super.onCreate; onCreate keeps what they set. A module
	 * with caching off stays off whatever its arguments say.
	 */
	protected boolean mModuleNetworkCacheEnabled = true;
	/** The screen fetches its own data instead of the module's widget. */
	protected boolean mDataOverride = false;
	/** A list of one row still shows as a list, never as that row's page. */
	protected boolean mDisallowDeeplink = false;
	/** The home arrow shows even on a module's root screen. */
	protected boolean mAlwaysShowHomeArrowOverride = false;
	
	protected View mProgressViewController;
	
	/**
	 * Zero until data arrives, so cacheExpired is true for a screen that has never received any.
	 */
	private long mDataTimestamp = 0;
	
	/*
	 **************************
	 * Life cycle
	 **************************
	 */
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must implement EABaseActivityInterface, or this cast throws ClassCastException.
		mParentActivity = (EABaseActivityInterface)activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this, onCreateOptionsMenu is never called and addOptionsMenuItems adds nothing.
		setHasOptionsMenu(true);
		
		Bundle args = getArguments();
		mFragmentPath = args.getString("fragmentPath");
		mModuleClassName = args.getString("moduleClassName");
		mModuleIdentifier = args.getString("moduleIdentifier");
		mModuleID = args.getString("moduleID");
		mModuleTitle = args.getString("moduleTitle");
		// The AND keeps a subclass's false. A missing key counts as true, so the result is then
		// the subclass's own flag.
		mModuleNetworkCacheEnabled = mModuleNetworkCacheEnabled && args.getBoolean("moduleNetworkCacheEnabled", true);
		
		// Restoring the stamp keeps the saved data's age across recreation, so data older than the
		// lifetime is still fetched again.
		if (savedInstanceState != null)
			mDataTimestamp = savedInstanceState.getLong(PARCEL_DATA_TIMESTAMP);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		// Shared with EAWebViewClient, which shows it while a page loads.
		mProgressViewController = view.findViewById(R.id.progress);
		styleFragment(view);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		getSherlockActivity().getSupportActionBar().setTitle(mModuleTitle);
		
		// A module's root screen is the bottom of the back stack; the screens it opens lie above it.
		if (mAlwaysShowHomeArrowOverride || getFragmentManager().getBackStackEntryCount() > 0)
			mParentActivity.homeButtonShowArrow();
		else
			mParentActivity.homeButtonHideArrow();
		
		// The fragment path names the screen, for example "Latest/Opening hours" for a leaf.
		mParentActivity.sendTrackerScreen(mFragmentPath);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong(PARCEL_DATA_TIMESTAMP, mDataTimestamp);
	}
	
	/*
	 **************************
	 * Screen
	 **************************
	 */
	
	public abstract int getLayoutId();
	
	/**
	 * Styles the inflated layout; the base gives the app's background colour to a layout that sets
	 * none of its own (the photo gallery's is dark).
	 */
	public void styleFragment(View inflatedView) {
		if (inflatedView.getBackground() == null)
			inflatedView.setBackgroundColor(getResources().getColor(R.color.module_background));
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		addOptionsMenuItems(menu, getResources().getColor(R.color.actionbar_background));
	}
	
	/**
	 * Adds the screen's items to the options menu; their icons are chosen against the colour of
	 * the action bar. The base screen has none.
	 */
	public void addOptionsMenuItems(Menu menu, int menuBackgroundColor) {
	}
	
	/**
	 * Returns true when the screen handled the back button itself; false lets the activity pop its
	 * back stack.
	 */
	public boolean onBackButtonPressed() {
		return false;
	}
	
	/**
	 * Returns true when the screen handled the home button itself; false lets the activity pop its
	 * back stack.
	 */
	public boolean onHomeButtonPressed() {
		return false;
	}
	
	/*
	 **************************
	 * Data
	 **************************
	 */
	
	/**
	 * Asks the networking manager for the module's widget; it arrives in dataReceived.
	 */
	protected void requestModuleData() {
		try {
			// With module ID "42" the request goes to <base proxy URL>/widget/?id=42. The reply is
			// read as the model class named after the module.
			String url = EAUtils.getBaseAPIProxyUrl(getActivity()) + "/widget/?id=" + mModuleID;
			// Shown before the request and hidden again once the data is shown or the request
			// fails.
			showProgressIndicator();
			mParentActivity.getNetworkingManager().requestDataAsString(getActivity(), url,
					MODELS_PACKAGE + mModuleClassName, this, mModuleNetworkCacheEnabled, isVisible());
		} catch (FailedToResolveSolberenUrlException e) {
			handleNetworkingException(e.getMessage());
		}
	}
	
	/**
	 * Notes when the data arrived; subclasses show it.
	 */
	@Override
	public void dataReceived(EAWidget data) {
		mDataTimestamp = System.currentTimeMillis();
	}
	
	public boolean cacheExpired() {
		// The lifetime is 300000 ms. Data received at time t is reused until t + 300000 and
		// fetched again after that.
		return System.currentTimeMillis() - mDataTimestamp > CACHE_LIFETIME_MILLIS;
	}
	
	public void showProgressIndicator() {
		mProgressViewController.setVisibility(View.VISIBLE);
	}
	
	public void hideProgressIndicator() {
		mProgressViewController.setVisibility(View.GONE);
	}
	
	/**
	 * Tells the user that the data could not be had and stops the progress indicator.
	 */
	public void handleNetworkingException(String message) {
		// A reply arriving after the screen has left has no activity to show a toast on.
		if (!isAdded()) return;
		Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
		// mProgressViewController stays null until onCreateView runs.
		if (mProgressViewController != null) hideProgressIndicator();
	}
}
