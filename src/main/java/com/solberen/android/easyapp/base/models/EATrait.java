/*
 * Plain holder of three strings and an attribute list, all set through underscore-named setters
 * that match the JSON keys.
 */
package com.solberen.android.easyapp.base.models;

import java.util.ArrayList;

/**
 * One trait (row) of a widget, filled by Jackson from the widget JSON: trait_id, widget_trait_id,
 * trait_name and its attributes.
 */
public class EATrait {

	// The trait's own ID
	private String trait_id;
	
	// The ID that ties the trait to its widget
	private String widget_trait_id;
	
	// The name of the trait
	private String trait_name;
	
	// The name/value pairs of the trait
	private ArrayList<EAAttribute> attributes = new ArrayList<EAAttribute>();
	
	/**
	 * Returns the stored list itself, not a copy, so a caller's changes show in the trait.
	 */
	public ArrayList<EAAttribute> getAttributes() {
		return this.attributes;
	}
	
	public String getTraitID() {
		return this.trait_id;
	}
	
	public String getTraitName() {
		return this.trait_name;
	}
	
	public String getWidgetTraitID() {
		return this.widget_trait_id;
	}
	
	/**
	 * Replaces the list wholesale; passing null makes getAttributes return null. A trait whose
	 * JSON has no attributes key keeps the empty list it started with.
	 */
	public void setAttributes(ArrayList<EAAttribute> theAttributes) {
		this.attributes = theAttributes;
	}
	
	public void setTrait_id(String theID) {
		this.trait_id = theID;
	}
	
	public void setTrait_name(String theName) {
		this.trait_name = theName;
	}
	
	public void setWidget_trait_id(String theID) {
		this.widget_trait_id = theID;
	}
}
