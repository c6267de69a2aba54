/*
 * Shows a module's configured social accounts as a list, with at most one row each for Facebook,
 * Twitter and YouTube, in that order. dataReceived reads the account names from the first child
 * widget and builds the rows. A tapped row opens a fragment whose class name is the module class
 * name plus a network suffix. getLeafArgsBundle fills that fragment's arguments according to the
 * account type. The YouTube API key is kept across saved instance state so that it can be passed
 * to YouTube rows.
 */
package com.solberen.android.easyapp.modules.fragments;

import android.os.Bundle;
import android.widget.ImageView;

import com.solberen.android.easyapp.base.fragments.EASingleSectionListViewFragment;
import com.solberen.android.easyapp.base.managers.RoundedImageView;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EAWidget;
import com.solberen.android.easyapp.modules.models.EASocialAccount;
import com.solberen.android.easyapp.modules.models.EASocialAccounts;
import com.solberen.android.easyapp.modules.models.EASocialModule;

import java.util.ArrayList;

public class EASocialModuleFragment extends EASingleSectionListViewFragment 
{
	/**
	 * Tags (ids) to use for various instances of creating the social fragments.
	 */
	public static final String EA_FRAGMENT_IN_FACEBOOK_IDENTIFIER = "inFacebook";
	public static final String EA_FRAGMENT_SOCIAL_ACCOUNT_IDENTIFER = "socialAccount";
	
	/**
	 * Tags used for onSaveInstanceState.
	 */
	private final static String PARCEL_YOUTUBE_API_KEY = "mYouTubeApiKey";
	
	/**
	 * Instance variable used to hold the API key for
	 * YouTube if the account has a YouTube option.
	 */
	private String mYouTubeApiKey;
	
	@Override
	public void dataReceived(EAWidget data) 
	{
		// At least one child is needed, and only the first child is read, cast to
		// EASocialAccounts.
		if (data != null && data.getChildren() != null && data.getChildren().size() > 0)
		{
			EASocialAccounts socialAccounts = (EASocialAccounts)data.getChildren().get(0);
			ArrayList<EASocialAccount> socialAccountList = new ArrayList<EASocialAccount>();
			
			// A network gets a row only when its name or channel ID is non-null and non-empty, so
			// zero to three rows can result.
			if (socialAccounts.getFbAccountName() != null && socialAccounts.getFbAccountName().length() > 0)
			{
				EASocialAccount account = new EASocialAccount(socialAccounts.getFbAccountName(), socialAccounts.getWidgetID(), EASocialAccount.SocialNetworkType.FACEBOOK, socialAccounts.getFbAccoutType());
				socialAccountList.add(account);
			} 
		
			if (socialAccounts.getTwitterAccountName()!= null && socialAccounts.getTwitterAccountName().length() > 0)
			{
				EASocialAccount account = new EASocialAccount(socialAccounts.getTwitterAccountName(), socialAccounts.getWidgetID(), EASocialAccount.SocialNetworkType.TWTTER, socialAccounts.getFbAccoutType());
				socialAccountList.add(account);
			}
			
			if (socialAccounts.getYouTubeChannelID() != null && socialAccounts.getYouTubeChannelID().length() > 0)
			{
				EASocialAccount account = new EASocialAccount(socialAccounts.getYouTubeChannelID(), socialAccounts.getWidgetID(), EASocialAccount.SocialNetworkType.YOUTUBE, socialAccounts.getFbAccoutType());
				socialAccountList.add(account);
			}
			
			// The YouTube key is stored together with the list, before the list is loaded.
			this.mListData = socialAccountList;
			this.mYouTubeApiKey = ((EASocialModule)data).getYouTubeApiKey();
			super.loadData();
		}
		else
		{
			this.handleNetworkingException("Failed to retrieve social data.");
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// Set before super.onCreate so that the base class sees it while it runs.
		this.mDisallowDeeplink = true;
		super.onCreate(savedInstanceState);
		
		if (savedInstanceState != null)
			this.mYouTubeApiKey = savedInstanceState.getString(EASocialModuleFragment.PARCEL_YOUTUBE_API_KEY);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
		outState.putString(EASocialModuleFragment.PARCEL_YOUTUBE_API_KEY, this.mYouTubeApiKey);
	}
	
	@Override
	public String toHTML(EAObject object) 
	{
		return null;
	}
	
	@Override
	protected String getLeafClassName(EAObject object) 
	{
		EASocialAccount account = (EASocialAccount)object;
		String fragmentName;
		
		switch(account.getAccountType())
		{
		case FACEBOOK:
			// Example: a module class name of EASocialModule gives
			// com.solberen.android.easyapp.modules.fragments.EASocialModuleFacebookFragment, which
			// matches the Facebook fragment class. Any other type gets an empty name.
			fragmentName = "com.solberen.android.easyapp.modules.fragments." + this.mModuleClassName + "FacebookFragment";
			break;
		case TWTTER:
			fragmentName = "com.solberen.android.easyapp.modules.fragments." + this.mModuleClassName + "TwitterFragment";
			break;
		case YOUTUBE:
			fragmentName = "com.solberen.android.easyapp.modules.fragments." + this.mModuleClassName + "YouTubeFragment";
			break;
		default:
			fragmentName = "";
			break;
		}
		
		return fragmentName;
	}
	
	@Override
	protected Bundle getLeafArgsBundle(EAObject object, Bundle args) 
	{
		EASocialAccount account = (EASocialAccount)object;
		
		// Clears any "data" parcelable in the bundle, so the leaf does not get the list's data
		// object.
		args.putParcelable("data", null);
		
		/**
		 * Dynamically add the arguments based on the type of social account created.
		 */
		switch(account.getAccountType())
		{
		case FACEBOOK:
			// Uses the same key that EASocialModuleFacebookFragment.onCreate reads the account
			// name from.
			args.putString(EASocialModuleFacebookFragment.PARCEL_FACEBOOK_ACOUNT_NAME, account.getAccountName());
			break;
		case TWTTER:
			args.putParcelable(EASocialModuleFragment.EA_FRAGMENT_SOCIAL_ACCOUNT_IDENTIFER, account);
			break;
		case YOUTUBE:
			args.putParcelable(EASocialModuleFragment.EA_FRAGMENT_SOCIAL_ACCOUNT_IDENTIFER, account);
			// The key is spelled mYoutubeApiKey, unlike this fragment's saved-state key, so the
			// YouTube fragment must read this exact spelling.
			args.putString("mYoutubeApiKey", this.mYouTubeApiKey);
			break;
		default:
			break;
		}
		
		// The base class finishes the bundle after the type-specific arguments have been added.
		return super.getLeafArgsBundle(object, args);
	}
	
	@Override
	public void getRowImage(EAObject object, ImageView objImageView, RoundedImageView.RowPosition position) 
	{
		EASocialAccount account = (EASocialAccount)object;
		try
		{
			// The row icon is loaded by the account's image file name from the current app's
			// resources, and a RuntimeException while loading leaves the image view unchanged.
			objImageView.setImageBitmap(this.mParentActivity.getAssetManager().getImageFileAsBitmap(this.getActivity(), this.mParentActivity.getRootResourceDirectory(), account.getImageFileName(), this.mParentActivity.getCurrentVirtualApp().getVirtualAppID()));
		}
		catch(RuntimeException ex)
		{}
	}
}
