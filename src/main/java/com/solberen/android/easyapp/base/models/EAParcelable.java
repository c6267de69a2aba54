/*
 * Declares the single hook that reads a typed list of children back from a parcel.
 */
package com.solberen.android.easyapp.base.models;

import android.os.Parcel;

import java.util.ArrayList;

/**
 * Implemented by the EAObject classes that can be a parcelled object's children. EAObject creates
 * the children class by its name and calls readChildren by reflection, which must read exactly the
 * list that Parcel.writeTypedList wrote.
 */
public interface EAParcelable {
	/**
	 * Reads from the parcel's current position, which then moves past the list.
	 */
	public ArrayList<? extends EAObject> readChildren(Parcel in);
}
