/*
 * Renders an item as HTML: its name as a heading and its disclaimer text as a paragraph.
 */
package com.solberen.android.easyapp.modules.fragments;

import com.solberen.android.easyapp.base.fragments.EAChildWebViewFragment;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.modules.models.EAAccidentCenterDisclaimerItem;

/**
 * The page of a disclaimer row of the Accident Center; the other rows act when tapped.
 */
public class EAAccidentCenterModuleWebViewFragment extends EAChildWebViewFragment {

	@Override
	public String toHTML(EAObject dataObject) {
		// Expects a disclaimer item; any other EAObject fails this cast with ClassCastException.
		EAAccidentCenterDisclaimerItem accidentObject = (EAAccidentCenterDisclaimerItem)dataObject;
		
		StringBuffer buff = new StringBuffer();
		
		buff.append("<h1>");
		buff.append(accidentObject.getObjectName());
		buff.append("</h1><p>");
		buff.append(accidentObject.getDisclaimerText());
		buff.append("</p>");
		
		return buff.toString();
	}
}
