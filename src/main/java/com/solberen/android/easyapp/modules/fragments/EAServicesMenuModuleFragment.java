package com.solberen.android.easyapp.modules.fragments;

import android.os.Bundle;

import com.solberen.android.easyapp.base.fragments.EASingleSectionListViewFragment;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.modules.models.EAServicesMenuItem;

/**
 * The Class EAServicesMenuModuleFragment.
 */
public class EAServicesMenuModuleFragment extends EASingleSectionListViewFragment {

	/** {@inheritDoc} */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/** {@inheritDoc} */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * {@inheritDoc}
	 * <p />
	 * In the case of an {@link EAServicesMenuItem} object, the name of
	 * the object and description are both returned. An image will also be returned
	 * if the supplied in the data object.
	 */
	@Override
	public String toHTML(EAObject dataObject) {
		
		// The cast assumes the list only passes EAServicesMenuItem objects; any other EAObject
		// throws ClassCastException.
		EAServicesMenuItem serviceItem = (EAServicesMenuItem)dataObject;
		StringBuffer htmlBuffer = new StringBuffer();

		htmlBuffer.append("<h1>");
		htmlBuffer.append(serviceItem.getObjectName());
		htmlBuffer.append("</h1>");
		htmlBuffer.append("<p>");
		htmlBuffer.append(serviceItem.getObjectDescription());
		htmlBuffer.append("</p>");
		// The image follows the description only when the file name is non-null and non-empty. It
		// is not wrapped in a paragraph and has no fixed width.
		if ( serviceItem.getImageFileName() !=null && serviceItem.getImageFileName().length() != 0)
		{
			htmlBuffer.append("<img src='");
			htmlBuffer.append(mParentActivity.getNetworkingManager().getWebViewEmbeddedImageURL( getActivity(),
				dataObject.getImageFileName() ));
			htmlBuffer.append("'/>");
		}
		
		return htmlBuffer.toString();
	}

}
