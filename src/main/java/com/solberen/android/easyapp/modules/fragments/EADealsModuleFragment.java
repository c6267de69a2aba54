/*
 * Renders a deal as HTML for the single-section list view, and turns module network caching off
 * before the base onCreate runs. toHTML picks one of three image and price layouts from whether
 * the image file name and the price are non-empty. It then appends the name, description, optional
 * disclaimer, and optional start and end lines. Image URLs come from the parent activity's
 * networking manager.
 */
package com.solberen.android.easyapp.modules.fragments;

import android.os.Bundle;

import com.solberen.android.easyapp.base.fragments.EASingleSectionListViewFragment;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.modules.models.EADealsItem;

/**
 * Handles the display of single section list view for deals module
 */
public class EADealsModuleFragment extends EASingleSectionListViewFragment{
		
	@Override
	public void onCreate(Bundle savedInstanceState){
		/* Do not allow module network caching */
		mModuleNetworkCacheEnabled = false;
		// The flag is set before super.onCreate, so it is already false when the superclass setup
		// runs.
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
    }
	
	@Override
	public String toHTML(EAObject dataObject){
		EADealsItem dealItem = (EADealsItem)dataObject;
        StringBuffer htmlBuffer = new StringBuffer();
        boolean imageAndNoPrice = false;
        boolean noImageAndPrice = false;
        // At most one of these flags becomes true. When both the image and the price are null or
        // empty, none is set and the whole image and price block is left out. For example, image
        // "a.jpg" with price "" sets only imageAndNoPrice.
        boolean imageAndPrice = false;
        
        htmlBuffer.append("<div class='dealWrapper'>");
        
        //Check deal conditions 
        if((dealItem.getImageFileName() != null && dealItem.getImageFileName().length() > 0) && (dealItem.getPrice() == null || dealItem.getPrice().length() == 0)){
        	imageAndNoPrice = true;
        }else if(((dealItem.getImageFileName() == null || dealItem.getImageFileName().length() == 0) && (dealItem.getPrice() != null && dealItem.getPrice().length() > 0))){
        	noImageAndPrice = true;
        }else if((dealItem.getImageFileName() != null && dealItem.getImageFileName().length() > 0) && (dealItem.getPrice() != null && dealItem.getPrice().length() > 0)){
        	imageAndPrice = true;
        }
        
        //Image and no price case
        if(imageAndNoPrice){
        	htmlBuffer.append("<div class='dealImagePriceWrapper'>");
            htmlBuffer.append("<div class='dealImageOnlyWrapper'><div class='dealImageOnly'><img src='");
            // The networking manager turns the image file name into a URL the web view can embed,
            // using the fragment's activity as context.
            htmlBuffer.append(mParentActivity.getNetworkingManager().getWebViewEmbeddedImageURL(getActivity(), dataObject.getImageFileName()));
            htmlBuffer.append("'/></div></div>");
            htmlBuffer.append("</div>");
        }else if(noImageAndPrice){
        	//No image and price case
        	htmlBuffer.append("<div class='dealImagePriceWrapper'>");
            // With no image, the dollar sign sits inside the dealSuper span together with the
            // price. For example, price "9.99" renders "$9.99" inside the span.
            htmlBuffer.append("<div class='dealPriceOnly'><span class='dealSuper'>$" + dealItem.getPrice() + "</span></div>");
            htmlBuffer.append("</div>");
        }else if(imageAndPrice){
        	//Image and price case
            htmlBuffer.append("<div class='dealImagePriceWrapper'>");
            htmlBuffer.append("<div class='dealImage'><img src='");
            htmlBuffer.append(mParentActivity.getNetworkingManager().getWebViewEmbeddedImageURL(getActivity(), dataObject.getImageFileName()));
            htmlBuffer.append("'/></div>");
            // With an image, only "$" is inside the dealSuper span and the price follows it
            // outside, so the sign is styled apart from the amount.
            htmlBuffer.append("<div class='dealPrice'><span class='dealSuper'>$</span>" + dealItem.getPrice() + "</div>");
            htmlBuffer.append("</div>");
        }
        
        htmlBuffer.append("<div class='dealInfoWrapper'>");
        // Name and description are always appended; string concatenation writes a null value as
        // "null".
        htmlBuffer.append("<h2>" + dealItem.getObjectName() + "</h2><p>" + dealItem.getObjectDescription() + "</p>");
        
        //Disclaimer
        if(dealItem.getDisclaimerText() != null && dealItem.getDisclaimerText().length() > 0){
            htmlBuffer.append("<p class='small'>" + dealItem.getDisclaimerText() + "</p>");
        }
       
        //Start Date
        if((dealItem.getStartDate() != null && dealItem.getStartDate().length() > 0) || (dealItem.getStartTime() != null && dealItem.getStartTime().length() > 0)){
        	// The line appears when either the date or the time is present. With time "5pm" and no
        	// date, the output is "This deal starts on: at 5pm". With a date and no time, the date
        	// follows the colon directly.
        	htmlBuffer.append("<p class='small'>This deal starts on:");
        	if(dealItem.getStartDate() != null && dealItem.getStartDate().length() >0){
        		htmlBuffer.append(dealItem.getStartDate());
            }
            if(dealItem.getStartTime() != null && dealItem.getStartTime().length() > 0) {
            	htmlBuffer.append(" at " + dealItem.getStartTime());
            }
            htmlBuffer.append("</p>");
        }
                
        //End Date
        if((dealItem.getEndDate() != null && dealItem.getEndDate().length() > 0) || (dealItem.getEndTime() != null && dealItem.getEndTime().length() > 0)){
        	// Same rule as the start line: the date, the " at " time, or both, are written only
        	// when non-empty.
        	htmlBuffer.append("<p class='small'>This deal ends on:");
        	if(dealItem.getEndDate() != null && dealItem.getEndDate().length() >0){
        		htmlBuffer.append(dealItem.getEndDate());
            }
            if(dealItem.getEndTime() != null && dealItem.getEndTime().length() > 0) {
            	htmlBuffer.append(" at " + dealItem.getEndTime());
            }
            htmlBuffer.append("</p>");
        }
        return htmlBuffer.toString();
	}
}
