package com.solberen.android.easyapp.modules.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.solberen.android.easyapp.base.fragments.EASingleSectionListViewFragment;
import com.solberen.android.easyapp.base.managers.RoundedImageView;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.modules.models.EAAccidentCenterCall911Item;
import com.solberen.android.easyapp.modules.models.EAAccidentCenterCallTaxiItem;
import com.solberen.android.easyapp.modules.models.EAAccidentCenterDisclaimerItem;
import com.solberen.android.easyapp.modules.models.EAAccidentCenterLocateHospitalItem;

public class EAAccidentCenterModuleFragment extends EASingleSectionListViewFragment {
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	/**
	 * Override onItemClick of the super class to perform certain functions when certain subclasses
	 * of EAObject are selected
	 */
	public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
		
	    // Rows are dispatched by their exact display name, and each branch casts to the item class
	    // for that name. A row with a matching name but another class throws ClassCastException.
	    final EAObject object = mListData.get(position);
	    
	    // Case evaluation items need no action here
	    if(object.getObjectName().equals("Case Evaluation")){
	    	
	    }
	    else if(object.getObjectName().equals("Call A Taxi Cab")){
	    	EAAccidentCenterCallTaxiItem callTaxiItem = (EAAccidentCenterCallTaxiItem)object;
	    	
	    	// ACTION_DIAL only opens the dialer with the number filled in; the user still places
	    	// the call.
	    	Intent callIntent = new Intent(Intent.ACTION_DIAL, 
	    			Uri.parse("tel:"+callTaxiItem.getTaxiPhoneNumber()));
	    	
	    	this.getActivity().
	    		startActivity(callIntent);
	    }
	    else if(object.getObjectName().equals("Locate Nearest Hospital")){
	    	EAAccidentCenterLocateHospitalItem locateHospitalItem = (EAAccidentCenterLocateHospitalItem)object;
	    	
	    	// The search query is appended to the maps URL, encoded, and opened by whichever app
	    	// handles the view intent.
	    	Intent browserIntent =
	    			new Intent(Intent.ACTION_VIEW, Uri.parse("https://maps.google.com/?q=" + Uri.encode(locateHospitalItem.getHospitalSearchQuery())));
	    	
	    	this.startActivity(browserIntent);
	    }
	    else if(object.getObjectName().equals("Call 911")){

	        // This number is dialed only after the user confirms; "No" closes the dialog without
	        // any action.
	        final EAAccidentCenterCall911Item call911Item = (EAAccidentCenterCall911Item)object;
	        
	        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	                switch (which){
	                case DialogInterface.BUTTON_POSITIVE:
	                	// Open the dialer with the item's phone number
	                	Intent callIntent = new Intent(Intent.ACTION_DIAL, 
	    		    			Uri.parse("tel:"+call911Item.getPhoneString()));
	                	EAAccidentCenterModuleFragment.this.getActivity().
	                		startActivity(callIntent);
	                    break;

	                case DialogInterface.BUTTON_NEGATIVE:
	                    //No button clicked
	                    break;
	                }
	            }
	        };

	        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
	        builder.setMessage("Call "+call911Item.getPhoneString()+"?").setPositiveButton("Yes", dialogClickListener)
	            .setNegativeButton("No", dialogClickListener).show();

	    	
	    }
	    else{
	    	// Let superclass handle the selection
	    	super.onItemClick(parent, view, position, id);
	    }
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}
	
	@Override
	/**
	 * Override the getRowImage of the super class to ensure that image resource file names of sub-category rows
	 * are properly inserted into the image view
	 */
	public void getRowImage(EAObject dataObject, ImageView imgView, RoundedImageView.RowPosition position){
		// Any RuntimeException while loading leaves the image view as it was, so a missing file
		// does not stop the row from drawing.
		try{
			imgView.setImageBitmap(this.mParentActivity.getAssetManager().getImageFileAsBitmap(this.getActivity(), 
					this.mParentActivity.getRootResourceDirectory(), dataObject.getImageFileName(), 
					this.mParentActivity.
					getCurrentVirtualApp().getVirtualAppID()));	
		}catch(RuntimeException e){
			// Leave the image view unchanged if the image can't be loaded
		}
	}

	@Override
	public String toHTML(EAObject dataObject){
		// Detail HTML here is built only for disclaimer items; any other class passed in throws
		// ClassCastException.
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
