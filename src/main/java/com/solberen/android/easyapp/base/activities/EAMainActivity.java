/*
 * Builds the app's navigation from the bundled module list and hosts every screen in one content
 * frame. onCreate reads the list into mModuleBundles, fills the action bar's drop-down with the
 * titles and shows module 0. Choosing an entry calls showModule, which clears the back stack and
 * puts that module's root fragment in place. Screens push further fragments through loadFragment.
 * Back and home presses go first to the shown EAUIFragment and only then pop the back stack.
 * Screens reach the app-wide managers, the action bar and logging through the interface methods
 * implemented here.
 */
package com.solberen.android.easyapp.base.activities;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.widget.ArrayAdapter;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.solberen.android.easyapp.R;
import com.solberen.android.easyapp.base.app.EABaseApplication;
import com.solberen.android.easyapp.base.fragments.EAUIFragment;
import com.solberen.android.easyapp.base.interfaces.EABaseActivityInterface;
import com.solberen.android.easyapp.base.managers.EAAssetManager;
import com.solberen.android.easyapp.base.managers.EANetworkingManager;
import com.solberen.android.easyapp.base.managers.EANotificationManager;
import com.solberen.android.easyapp.base.managers.EAVirtualApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The launcher activity. The action bar's list names every module of the bundled app; choosing one
 * shows the module's root screen, and the screens it opens are pushed on the back stack.
 */
public class EAMainActivity extends SherlockFragmentActivity implements EABaseActivityInterface,
		ActionBar.OnNavigationListener {

	/*
	 **************************
	 * Class constants
	 **************************
	 */
	
	private static final String FRAGMENTS_PACKAGE = "com.solberen.android.easyapp.modules.fragments.";
	
	/**
	 * The bundled app's module list: one module a line, "class name;id;title;caching on".
	 */
	private static final String MODULES_FILE = "modules.txt";
	
	/**
	 * Key under which the shown module's position survives recreation; onCreate reads it back.
	 */
	private static final String PARCEL_CURRENT_MODULE = "mCurrentModule";
	
	/*
	 **************************
	 * Instance variables
	 **************************
	 */
	
	private EAVirtualApp mVirtualApp;
	
	/**
	 * One Bundle per module line, in file order, so a drop-down position indexes this list. Each
	 * Bundle becomes the arguments of the module's root fragment, and EAUIFragment.onCreate reads
	 * them.
	 */
	private ArrayList<Bundle> mModuleBundles;
	
	// The position of the module shown, -1 before the first
	private int mCurrentModule = -1;
	
	/*
	 **************************
	 * Life cycle
	 **************************
	 */
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		// Must exist before readModuleBundles runs, because that method builds its path from this
		// ID.
		mVirtualApp = new EAVirtualApp(getString(R.string.virtual_app_id));
		mModuleBundles = readModuleBundles();
		
		// A missing or unreadable logo file is only logged, and the logo is left unchanged.
		setActionBarLogo(getString(R.string.action_bar_logo));
		setActionBarBackgroundColor(getResources().getColor(R.color.actionbar_background));
		
		// The titles follow the order of mModuleBundles, so the position passed to
		// onNavigationItemSelected is the module's index.
		ArrayList<String> titles = new ArrayList<String>();
		for (Bundle module : mModuleBundles)
			titles.add(module.getString("moduleTitle"));
		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		actionBar.setListNavigationCallbacks(new ArrayAdapter<String>(actionBar.getThemedContext(),
				android.R.layout.simple_spinner_dropdown_item, titles), this);
		
		// A pushed screen resumes before its back stack entry is added, so it can't tell it lies below the root.
		getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				// This listener only shows the arrow; hiding it is left to EAUIFragment.onResume
				// on a module's root screen.
				if (getSupportFragmentManager().getBackStackEntryCount() > 0)
					homeButtonShowArrow();
			}
		});
		
		// A fresh start shows the first module. After recreation the fragment manager restores the
		// screens itself, so only the selection is set back. When onNavigationItemSelected reports
		// that same position, it does not rebuild the screens.
		if (savedInstanceState == null) {
			showModule(0);
		} else {
			mCurrentModule = savedInstanceState.getInt(PARCEL_CURRENT_MODULE);
			actionBar.setSelectedNavigationItem(mCurrentModule);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(PARCEL_CURRENT_MODULE, mCurrentModule);
	}
	
	/**
	 * Parses <root dir>/<virtual app id>/modules.txt from the assets. Blank lines are skipped, and
	 * every other line needs at least four fields. For example, "News;42;Latest;true" gives class
	 * name "News", ID "42", identifier "News-42", title "Latest" and caching on. A fourth field
	 * other than "true", in any case, turns caching off. A read error throws a RuntimeException
	 * out of onCreate.
	 */
	private ArrayList<Bundle> readModuleBundles() {
		ArrayList<Bundle> bundles = new ArrayList<Bundle>();
		String path = getRootResourceDirectory() + "/" + mVirtualApp.getVirtualAppID() + "/" + MODULES_FILE;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open(path), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() == 0)
					continue;
				String[] fields = line.split(";");
				Bundle module = new Bundle();
				module.putString("moduleClassName", fields[0]);
				module.putString("moduleID", fields[1]);
				module.putString("moduleIdentifier", fields[0] + "-" + fields[1]);
				module.putString("moduleTitle", fields[2]);
				module.putBoolean("moduleNetworkCacheEnabled", Boolean.parseBoolean(fields[3]));
				// A root screen's fragment path starts as the module title, and leaf screens
				// append their row text to it.
				module.putString("fragmentPath", fields[2]);
				bundles.add(module);
			}
			reader.close();
		} catch (IOException e) {
			throw new RuntimeException("Could not read the bundled app at " + path, e);
		}
		return bundles;
	}
	
	/*
	 **************************
	 * Navigation
	 **************************
	 */
	
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// Reselecting the module already shown, as the restored selection in onCreate does, keeps
		// its screens and back stack.
		if (itemPosition != mCurrentModule)
			showModule(itemPosition);
		return true;
	}
	
	/**
	 * Shows a module's root screen in place of whatever was shown, with an empty back stack.
	 */
	private void showModule(int position) {
		mCurrentModule = position;
		// A copy, since screens may change their arguments in place
		Bundle module = new Bundle(mModuleBundles.get(position));
		// For class name "News" this instantiates FRAGMENTS_PACKAGE + "NewsFragment". An unknown
		// class throws Fragment.InstantiationException, which is not caught here.
		Fragment root = Fragment.instantiate(this, FRAGMENTS_PACKAGE + module.getString("moduleClassName") + "Fragment", module);
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Pops every back stack entry at once before the replace, so back can no longer reach the
		// previous module's screens.
		fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		// The root is not added to the back stack, so it is the bottom: back on it leaves the
		// activity, and the arrow shows only above it.
		fragmentManager.beginTransaction().replace(R.id.content_frame, root).commit();
	}
	
	/**
	 * Opens the screen of the given class with the bundle and pushes it on the back stack.
	 */
	@Override
	public void loadFragment(EAUIFragment fragment, String fragmentClassName, Bundle dataPackage) {
		try {
			// The back stack entry is named after the class; back or home pops it and brings the
			// previous screen back.
			Fragment next = Fragment.instantiate(this, fragmentClassName, dataPackage);
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, next)
					.addToBackStack(fragmentClassName).commit();
		} catch (Fragment.InstantiationException e) {
			// A class that can't be created is only logged, and the current screen stays.
			Log.e("EA_LOGGING", "Could not create fragment " + fragmentClassName, e);
		}
	}
	
	/**
	 * No screen of this app has settings; the request is only logged.
	 */
	@Override
	public void loadSettingsFragment(Bundle dataBundle) {
		Log.d("EA_LOGGING", "This app has no settings screen");
	}
	
	private EAUIFragment getShownFragment() {
		Fragment shown = getSupportFragmentManager().findFragmentById(R.id.content_frame);
		return shown instanceof EAUIFragment ? (EAUIFragment)shown : null;
	}
	
	@Override
	public void onBackPressed() {
		EAUIFragment shown = getShownFragment();
		// The screen gets the first say; a web view, for example, goes back through its page
		// history. Otherwise the activity pops the back stack, or finishes when the stack is
		// empty.
		if (shown != null && shown.onBackButtonPressed())
			return;
		super.onBackPressed();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			EAUIFragment shown = getShownFragment();
			// When a screen does not handle home, the top screen is popped. This works like back,
			// except that it never finishes the activity.
			if (shown == null || !shown.onHomeButtonPressed())
				getSupportFragmentManager().popBackStack();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/*
	 **************************
	 * Action bar
	 **************************
	 */
	
	@Override
	public void setActionBarLogo(String image) {
		try {
			getSupportActionBar().setLogo(new BitmapDrawable(getResources(), getAssetManager().getImageFileAsBitmap(this,
					getRootResourceDirectory(), image, mVirtualApp.getVirtualAppID())));
			getSupportActionBar().setDisplayUseLogoEnabled(true);
		} catch (RuntimeException e) {
			Log.e("EA_LOGGING", "Could not load the action bar logo " + image);
		}
	}
	
	@Override
	public void setActionBarBackgroundColor(int color) {
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
	}
	
	@Override
	public void homeButtonShowArrow() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	@Override
	public void homeButtonHideArrow() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
	}
	
	/*
	 **************************
	 * Tracking
	 **************************
	 */
	
	/**
	 * The analytics service is not part of this build; the screen's name is logged instead.
	 */
	@Override
	public void sendTrackerScreen(String screenName) {
		Log.i("EA_LOGGING", "Screen: " + screenName);
	}
	
	/*
	 **************************
	 * App resources
	 **************************
	 */
	
	@Override
	public ArrayList<Bundle> getModuleBundles() {
		return mModuleBundles;
	}
	
	@Override
	public String getPhysicalAppID() {
		return getString(R.string.physical_app_id);
	}
	
	@Override
	public EAVirtualApp getCurrentVirtualApp() {
		return mVirtualApp;
	}
	
	@Override
	public EAAssetManager getAssetManager() {
		// These casts need getApplication() to be an EABaseApplication, which holds the shared
		// managers.
		return ((EABaseApplication)getApplication()).getAssetManager();
	}
	
	@Override
	public EANetworkingManager getNetworkingManager() {
		return ((EABaseApplication)getApplication()).getNetworkingManager();
	}
	
	@Override
	public EANotificationManager getNotificationManager() {
		return ((EABaseApplication)getApplication()).getNotificationManager();
	}
	
	@Override
	public String getRootResourceDirectory() {
		return getString(R.string.root_resource_directory);
	}
}
