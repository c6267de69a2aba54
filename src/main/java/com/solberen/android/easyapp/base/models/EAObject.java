package com.solberen.android.easyapp.base.models;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.util.Linkify;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Class representing an object that can be displayed on most widget types
 */
public class EAObject implements Parcelable{
	
	/**
	 * Unparceling goes through the Parcel constructor. It must read in exactly the order
	 * writeToParcel writes: two flag bytes, the children class name, the children, then six
	 * strings.
	 */
	public static final Parcelable.Creator<EAObject> CREATOR = new Parcelable.Creator<EAObject>(){
		public EAObject createFromParcel(Parcel in) {
			return new EAObject(in);
		}

		public EAObject[] newArray(int size) {
			return new EAObject[size];
		}
	};
	
	private ArrayList <? extends EAObject> children;
	
	// The name of the class that holds members of the children ArrayList
	private String childrenClassName;
	
	private boolean hideDetailText = false;
	
	private boolean hideThumbnail = false;
		
	// The name of the image file to display for this object 
	private String imageFileName;
	
	// The objectDescription of the object
	private String objectDescription;
	
	// The name of the object
	private String objectName;
	
	// the traitID
	private String traitID;
	
	// The widgetID of the widget (i.e. table) in which this object contained
	private String widgetID;
	
	// The traitID of the trait in which this object is contained
	private String widgetTraitID;

	public EAObject() {
		super();
	}
	
	/**
	 * Each flag is stored as one byte, and only the value 1 reads back as true.
	 */
	protected EAObject(Parcel in){
		hideDetailText = in.readByte() == 1 ? true:false;
		hideThumbnail = in.readByte() == 1 ? true:false;
		
		this.childrenClassName = in.readString();
		
		// An empty class name marks the writer's branch that wrote an empty typed list, so that
		// list is read back as plain EAObjects.
		if(this.childrenClassName.equals("")){
			ArrayList<EAObject> theChildren = new ArrayList<EAObject>();
			in.readTypedList(theChildren, EAObject.CREATOR);
			this.children = theChildren;
		}
		else{
			// Otherwise the named class is created through its no-argument constructor, and its
			// public readChildren(Parcel) method reads the list. Every child class must provide
			// both. A list that can't be read fails the whole parcel, since the strings after it
			// would be read from the wrong place.
			Class c;
			Object object = null; 
			
			try {
				c = Class.forName(childrenClassName);
				object = c.newInstance();
			} catch (InstantiationException e1) {
				Log.e("EA_LOGGING","InstantiationException unparceling children arraylist with classname"+ this.childrenClassName);
			} catch (IllegalAccessException e1) {
				Log.e("EA_LOGGING","IllegalAccessException unparceling children arraylist with classname"+ this.childrenClassName);
			} catch (ClassNotFoundException e1) {
				Log.e("EA_LOGGING","ClassNotFoundException unparceling children arraylist with classname"+ this.childrenClassName);
			}
			
			Method readChildrenMethod;
			
			try {
				// Call the reflected instance method named readChildren on the created instance
				readChildrenMethod = object.getClass().getMethod("readChildren", Parcel.class);
				readChildrenMethod.setAccessible(true);
				this.children = new ArrayList<EAObject>();
				this.children = (ArrayList<EAObject>) readChildrenMethod.invoke(object, in); 
			} catch (NoSuchMethodException e) {
				throw new BadParcelableException("NoSuchMethodException unparceling children arraylist with classname"+ this.childrenClassName);
			} catch (InvocationTargetException e) {
				throw new BadParcelableException("InvocationTargetException unparceling children arraylist with classname"+ this.childrenClassName);
			} catch (IllegalAccessException e) {
				throw new BadParcelableException("IllegalAccessException unparceling children arraylist with classname"+ this.childrenClassName);
			}
		}

		// These strings follow the children in the parcel, so readChildren must consume exactly
		// what writeTypedList wrote.
		this.imageFileName = in.readString();
		this.objectDescription = in.readString();
		this.objectName = in.readString();	
		this.traitID= in.readString();
		this.widgetID = in.readString();
		this.widgetTraitID= in.readString();
	}
	
	protected EAObject(
		String childrenClassName,
		ArrayList<? extends EAObject> children,
		String imageFileName,
		String objectDescription,
		String objectName,
		String traitID,
		String widgetID,
		String widgetTraitID
			){
		this.childrenClassName = childrenClassName;
		this.children = children;
		this.imageFileName = imageFileName;
		this.objectDescription = objectDescription;
		this.objectName = objectName;
		this.traitID = traitID;
		this.widgetID = widgetID;
		this.widgetTraitID = widgetTraitID;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	
	public ArrayList<? extends EAObject> getChildren(){
		return this.children;
	}
	
	public String getChildrenClassName() {
		return childrenClassName;
	}
	
	public boolean getHideDetailText(){
		return this.hideDetailText;
	}
	
	public boolean getHideThumbnail(){
		return this.hideThumbnail;
	}
	
	/**
	 * The description is turned into plain text, links of every Linkify type are added, and the
	 * result is converted back to HTML. Any other markup in the source is dropped by this round
	 * trip.
	 */
	public String getHTMLObjectDescription() {
		// Make the passed objectDescription String Html objectDescription (to preserve word wrap), then create a
		// Spannable, and linkify all links contained in the objectDescription Html
		Spannable htmlSpan = new SpannableStringBuilder(Html.fromHtml(this.getObjectDescription()).toString());
			
		Linkify.addLinks(htmlSpan, Linkify.ALL);
			
		return Html.toHtml(htmlSpan);
	}
	
	/**
	 * Same conversion as the description, applied to the object name.
	 */
	public String getHTMLObjectName() {
		// Make the passed title String Html title (to preserve word wrap), then create a
		// Spannable, and linkify all links contained in the title Html
		Spannable htmlSpan = new SpannableStringBuilder(Html.fromHtml(this.getObjectName()).toString());
			
		Linkify.addLinks(htmlSpan, Linkify.ALL);
			
		return Html.toHtml(htmlSpan);
	}
	
	public String getImageFileName() {
		// Falls back to the first child with a non-empty image name. The child's getter falls back
		// to its own children in turn, so the search runs down the tree. Never returns null; a
		// missing name comes back as "".
		if((imageFileName == null || imageFileName.equalsIgnoreCase("")) && children != null){
			// If the image file name is null or empty, search the child objects to find a non-empty file name and return it
			for(EAObject child : children){
				if(child.getImageFileName() != null && !child.getImageFileName().equalsIgnoreCase(""))
					return child.getImageFileName();
			}
		}
		return this.imageFileName == null ? "" : this.imageFileName;
	}
	
	public String getObjectDescription() {
		return objectDescription;
	}
	
	public String getObjectName() {
		return objectName;
	}
	
	public String getTraitID() {
		return traitID;
	}
	
	public String getWidgetID() {
		return widgetID;
	}
	
	public String getWidgetTraitID() {
		return widgetTraitID;
	}
	
	public void setChildren(ArrayList<? extends EAObject> children) {
		this.children = children;
	}
	
	public void setChildrenClassName(String childrenClassName) {
		this.childrenClassName = childrenClassName;
	}
	
	public void setHideDetailText (boolean hideDetailText){
		this.hideDetailText = hideDetailText;
	}

	public void setHideThumbnail (boolean hideThumbnail){
		this.hideThumbnail = hideThumbnail;
	}
	
	public void setImageFileName(String theImageFileName) {
		this.imageFileName = theImageFileName;
	}
	
	public void setObjectDescription(String objectDescription) {
		this.objectDescription = objectDescription;
	}
	
	public void setObjectName(String name) {
		this.objectName = name;
	}

	public void setTraitID(String traitID) {
		this.traitID = traitID;
	}
	
	public void setWidgetID(String widgetID) {
		this.widgetID = widgetID;
	}
	
	public void setWidgetTraitID(String widgetTraitID) {
		this.widgetTraitID = widgetTraitID;
	}
	
	public void writeToParcel(Parcel out, int flags){
		out.writeByte((byte) (this.hideDetailText? 1 : 0));
		out.writeByte((byte) (this.hideThumbnail? 1 : 0));
		// The first child's class is recorded for the whole list and overwrites childrenClassName,
		// so the reader treats every child as that class.
		if(this.children != null && this.children.size() > 0){
			
			this.childrenClassName = this.children.get(0).getClass().getName();
			
			out.writeString(this.childrenClassName);
			out.writeTypedList(this.children);
		}
		else{
			// An empty list is still written, so the reader always finds a list after the class
			// name.
			out.writeString("");
			out.writeTypedList(new ArrayList<EAObject>());
		}

		out.writeString(this.imageFileName);
		out.writeString(this.objectDescription);
		out.writeString(this.objectName);
		out.writeString(this.traitID);
		out.writeString(this.widgetID);
		out.writeString(this.widgetTraitID);
		
	}
}
