/*
 * Holds one name string and one value string, both null until set.
 */
package com.solberen.android.easyapp.base.models;

/**
 * One name/value pair of a trait, filled by Jackson from attribute_name and attribute_value.
 */
public class EAAttribute {

	private String attribute_name;
	
	private String attribute_value;
	
	public String getAttributeName() {
		return this.attribute_name;
	}
	
	public String getAttributeValue() {
		return this.attribute_value;
	}
	
	/**
	 * Jackson binds the key attribute_name to this setter by its name; the camel-case getters are
	 * what the app reads.
	 */
	public void setAttribute_name(String theName) {
		this.attribute_name = theName;
	}
	
	public void setAttribute_value(String theValue) {
		this.attribute_value = theValue;
	}
}
