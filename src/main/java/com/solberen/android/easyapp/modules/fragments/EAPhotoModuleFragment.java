/*
 * A photo list. Each photo's HTML shows its name above a full-width image, and a tap opens a
 * gallery fragment named after the module class, with the whole photo list as "data".
 */
package com.solberen.android.easyapp.modules.fragments;

import android.os.Bundle;

import com.solberen.android.easyapp.base.fragments.EASingleSectionListViewFragment;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.utilities.general.EAUtils;

/**
 * Lists the photos of the photo module; a tap opens the gallery of all of them.
 */
public class EAPhotoModuleFragment extends EASingleSectionListViewFragment {

	@Override
	public String toHTML(EAObject dataObject) {
		StringBuffer htmlBuffer = new StringBuffer();
		htmlBuffer.append("<h1>");
		htmlBuffer.append(dataObject.getObjectName());
		htmlBuffer.append("</h1><p><img width='100%' src='");
		// File names that are already full URLs pass through createPhotoUrl unchanged.
		htmlBuffer.append(EAUtils.createPhotoUrl(getActivity(), dataObject.getImageFileName()));
		htmlBuffer.append("'/></p>");
		return htmlBuffer.toString();
	}
	
	@Override
	protected String getLeafClassName(EAObject object) {
		// The name is built by convention. For example, a module class EAPhotoModule gives the
		// class com.solberen.android.easyapp.modules.fragments.EAPhotoModuleGalleryFragment.
		return "com.solberen.android.easyapp.modules.fragments." + mModuleClassName + "GalleryFragment";
	}
	
	/**
	 * The gallery pages through every photo, so "data" holds them all.
	 */
	@Override
	protected Bundle getLeafArgsBundle(EAObject object, Bundle args) {
		args.putParcelableArrayList("data", mListData);
		return super.getLeafArgsBundle(object, args);
	}
}
