/*
 * Lists agenda items, using each item's time range as the row's main text and its name as the
 * detail text, and builds the HTML for a selected item. The HTML puts the time range in an h1 and
 * the name in an h2, then adds description and image paragraphs only when each is non-empty. Rows
 * for other object types fall back to the base row text and get an empty detail line.
 */
package com.solberen.android.easyapp.modules.fragments;

import android.os.Bundle;

import com.solberen.android.easyapp.base.fragments.EASingleSectionListViewFragment;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.modules.models.EAAgendaItem;

public class EAAgendaModuleFragment extends EASingleSectionListViewFragment{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}
	
	@Override
	// Override the toHTML() method of the super class to return html for an EAAgendaItem
	public String toHTML(EAObject dataObject){
		
		EAAgendaItem agendaItem = (EAAgendaItem)dataObject;
		
		StringBuffer buff = new StringBuffer();
		
		buff.append("<h1>");
		buff.append(agendaItem.getTimeRange());
		buff.append("</h1>");
		
		buff.append("<h2>");
		buff.append(agendaItem.getObjectName());
		buff.append("</h2>");

		// A missing or empty description adds no empty paragraph.
		if(agendaItem.getObjectDescription() != null && agendaItem.getObjectDescription().length() != 0){
			buff.append("<p>");
			buff.append(agendaItem.getObjectDescription());
			buff.append("</p>");
		}
		// The image can come from the first child with a non-empty file name when the item has
		// none of its own.
		if(agendaItem.getImageFileName() != null && agendaItem.getImageFileName().length() != 0){
			buff.append("<p><img src='");
			buff.append(this.mParentActivity.getNetworkingManager().
					getWebViewEmbeddedImageURL(this.getActivity(), dataObject.getImageFileName()));
			buff.append("'/></p>");
		}
		
		
		return buff.toString();
	}
	
	@Override
	public String getRowDetailText(EAObject dataObject){
		String rowDetailText = "";
		
		// Matching is by class-name substring, so a class such as EAAgendaItem is cast, while a
		// plain EAObject gets an empty detail text.
		if(dataObject.getClass().getName().contains("AgendaItem")){
			EAAgendaItem agendaItem = (EAAgendaItem)dataObject;
			rowDetailText = agendaItem.getObjectName();
		}
		
		return rowDetailText;
	}
	
	@Override
	/**
	 * Override getRowText of the super class to ensure that proper agenda time ranges are displayed, if the
	 * Object being converted to row text is an EAAgendaItem
	 */
	public String getRowText(EAObject dataObject){
		
		String rowText;
		
		// The same substring test as the detail text decides whether the time range or the base
		// row text is shown.
		if(dataObject.getClass().getName().contains("AgendaItem")){
			EAAgendaItem agendaItem = (EAAgendaItem)dataObject;
			rowText = agendaItem.getTimeRange();
		}
		else
			rowText = super.getRowText(dataObject);
		
		return rowText;
	}
}
