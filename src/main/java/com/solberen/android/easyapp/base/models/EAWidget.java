package com.solberen.android.easyapp.base.models;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Base class holding the data of a widget
 */
public abstract class EAWidget {

	// The ID of the app to which this widget belongs
	private int application_id;
	
	// The children of the widget
	private ArrayList<? extends Object> children;
	
	// The count of the widget
	private int count;
	
	// The configuration for the creation of widget type dependent objects
	private LinkedHashMap<String,Object> widget_type_config;
	
	// An ArrayList of EATraits comprising the widget
	private ArrayList<EATrait> traits;
	
	// The widget's ID
	private String widget_id;
	
	// The ID of the widget type
	private String widget_type_id;
	
	/**
	 * The getters return the stored map and lists themselves, so a caller that modifies them
	 * changes this widget's data.
	 */
	public LinkedHashMap<String, Object> getWidget_type_config() {
		return widget_type_config;
	}

	public void setWidget_type_config(LinkedHashMap<String, Object> widget_type_config) {
		this.widget_type_config = widget_type_config;
	}

	public int getApplicationID(){
		return this.application_id;
	}
	
	public ArrayList<? extends Object> getChildren() {
		return this.children;
	}
	
	/**
	 * count is stored on its own and is not derived from children or traits.
	 */
	public int getCount() {
		return this.count;
	}
	
	public ArrayList<EATrait> getTraits() {
		return this.traits;
	}
	
	public String getWidgetID() {
		return this.widget_id;
	}
	
	public String getWidgetTypeID(){
		return this.widget_type_id;
	}
	
	public void setApplication_id(int applicationID) {
		this.application_id = applicationID;
	}
	
	public void setChildren(ArrayList<? extends Object> children) {
		this.children = children;
	}

	public void setCount (int count){
		this.count = count;
	}
	
	/**
	 * Called so the implementing class can update its members from the widget's data
	 */
	public abstract void updateData();
	
	public void setTraits(ArrayList<EATrait> theTraits) {
		this.traits = theTraits;
	}
	
	public void setWidget_id(String theID) {
		this.widget_id = theID;
	}
	
	public void setWidgetTypeID(String widget_type_id){
		this.widget_type_id = widget_type_id;
	}
}
