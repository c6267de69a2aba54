/*
 * Shows a swipeable photo gallery built from a list of EAPhotoItem. onCreate reads the list under
 * the key "data", from the arguments the first time and from saved state afterwards;
 * onSaveInstanceState writes it back under the same key. onCreateView creates a PhotoPagerAdapter,
 * attaches it to the pager, and makes the title strip text white. The adapter creates one
 * PhotoView per page, starts an image request into it, and tracks it in a weak map keyed by photo
 * item. destroyItem and onDestroy then recycle each view's bitmap, or cancel a download that is
 * still running.
 */
package com.solberen.android.easyapp.modules.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.PagerTitleStrip;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solberen.android.easyapp.R;
import com.solberen.android.easyapp.base.fragments.EAUIFragment;
import com.solberen.android.easyapp.base.managers.ImageDownloader;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.overrides.EAPhotoGalleryViewPager;
import com.solberen.android.easyapp.base.utilities.general.EAUtils;
import com.solberen.android.easyapp.modules.models.EAPhotoItem;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

import uk.co.senab.photoview.PhotoView;

/**
 * Handles the Gallery for photo module.
 */
public class EAPhotoModuleGalleryFragment extends EAUIFragment {
	
	/* View pager used to display the gallery */
	private EAPhotoGalleryViewPager mViewPager;
	
	/* Adapter for gallery view pager */
	private PhotoPagerAdapter mAdapter;
	
	/* Photo data array list*/
	private ArrayList<EAPhotoItem> mDataPhotos;
	
	/**
	 * Pager adapter for managing the gallery data 
	 *
	 */
    class PhotoPagerAdapter extends PagerAdapter {
        
        /**
         * The adapter keeps no data of its own; getCount and the page methods read the outer
         * fragment's mDataPhotos.
         */
        public PhotoPagerAdapter() {

        }
        
        /* Holds references to photo views */
        private WeakHashMap<EAObject, PhotoView> mPhotoRefs = new WeakHashMap<EAObject, PhotoView>();

        /**
         * Recycles the bitmaps of all tracked photo views
         */
        public void cleanUp(){
        	// Uses the same adapter lock as instantiateItem and destroyItem. Because the map's
        	// keys are weak, entries whose photo items have been collected are no longer visited.
        	synchronized(this){
        		for (Map.Entry<EAObject, PhotoView> entry : mPhotoRefs.entrySet()) {
        			recyclePhotoView(entry.getValue());
        		}
        	}
        }
        
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        	/* Defer to clean up logic */
        	PhotoView photoView = (PhotoView)object;
        	// The bitmap is recycled before the view is taken out of the container, and the map
        	// entry is removed afterwards.
        	recyclePhotoView(photoView);
        	
            container.removeView((View) object);
           
            synchronized(this){
            	mPhotoRefs.remove(mDataPhotos.get(position));
            }
        }

        @Override
        public int getCount() {
            // A null photo list gives zero pages rather than an exception.
            return (mDataPhotos != null) ? mDataPhotos.size() : 0;
        }
        
        /**
         * Gets the indicator title
         */
        public CharSequence getPageTitle(int position) {
        	//Set title to photo (idx) of (total)
        	String currentTitle = mDataPhotos.get(position).getObjectName();
        	// A name that is just the page number is replaced with a position label. On page index
        	// 2 of 5, the name "3" becomes "Photo 3 of 5", while "Sunset" stays as it is.
        	if(currentTitle.equalsIgnoreCase(String.valueOf(position + 1))){
        		currentTitle = "Photo " + (position + 1) + " of " + mDataPhotos.size();
        	}
        	return currentTitle;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
        	//Create photo view
        	PhotoView photoView = new PhotoView(container.getContext());
        	
            //Load image
        	String url = EAUtils.createPhotoUrl(getActivity(), mDataPhotos.get(position).getImageFileName());
            // The URL is built by EAUtils from the image file name, and the image is requested
            // into the photo view.
            mParentActivity.getNetworkingManager().requestDataAsImage(getActivity(), url, photoView, true);
          
            //Specify scaling type
            photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            
            //Add to view container
            container.addView(photoView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            
            synchronized(this){
          	  // Recording the view lets cleanUp reach it later if the fragment is destroyed while
          	  // the page is still alive.
          	  mPhotoRefs.put(mDataPhotos.get(position), photoView);
            }
            // The view itself is the page key, so isViewFromObject only has to compare identity.
            return photoView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        
        /**
		 * Recycles the bitmap associated with the given ImageView.  Call when we know we're done with the ImageView
		 */
		private void recyclePhotoView(PhotoView photoView){
			// The drawable is either a loaded bitmap or ImageDownloader's placeholder while a
			// download is still in progress.
			Drawable drawable = photoView.getDrawable();
			try{
				//Try getting the bitmap associated with the drawable and recycling it
				if (drawable instanceof BitmapDrawable) {
					BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
					Bitmap bitmap = bitmapDrawable.getBitmap();
					// The isRecycled check lets cleanUp and destroyItem both reach the same view
					// without recycling a bitmap twice.
					if(bitmap != null && !bitmap.isRecycled()){
						Log.d("EA_LOGGING", "Destroyed bitmap!");
						bitmap.recycle();
					}
				}else if(drawable instanceof ImageDownloader.DownloadedDrawable){
				//Still in the process of downloading bitmap.  Cancel the task.
					ImageDownloader.DownloadedDrawable downloadedDrawable = (ImageDownloader.DownloadedDrawable)drawable;
					Log.d("EA_LOGGING", "Canceled bitmap task");
					ImageDownloader.BitmapDownloaderTask bitmapDownloaderTask = downloadedDrawable.getBitmapDownloaderTask();
					if(bitmapDownloaderTask != null) {
						// A placeholder has no bitmap to free, so its download task is cancelled
						// instead, if it has one.
						bitmapDownloaderTask.cancel(true);
					}
				}
			}catch(IllegalStateException e){
				//Catch illegal state exception and do nothing
				return;
			}
		}

    }

	@Override
	public int getLayoutId() {
		return R.layout.photogallery;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
	    // On first creation the list must be in the arguments under "data"; on re-creation it
	    // comes from the bundle filled by onSaveInstanceState.
	    if(savedInstanceState == null){
			mDataPhotos = getArguments().getParcelableArrayList("data");
		}else{
			mDataPhotos = savedInstanceState.getParcelableArrayList("data");
		}
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
               
        //Set adapter 
        mAdapter = new PhotoPagerAdapter();
        mViewPager = (EAPhotoGalleryViewPager)v.findViewById(R.id.pager);
        // A new adapter is created for each new view, so pages from a previous view are never
        // reused.
        mViewPager.setAdapter(mAdapter); 
        PagerTitleStrip titleStrip = (PagerTitleStrip)v.findViewById(R.id.photogallery_pagertitlestrip);
        titleStrip.setTextColor(getResources().getColor(android.R.color.white));
        return v; 
    }
    
    @Override
    public void onDestroy(){
    	// cleanUp runs after the superclass, and recycles every view still in the weak map.
    	super.onDestroy();
    	// No adapter when the view was never created
    	if(mAdapter != null) mAdapter.cleanUp();

    }
    
    @Override
    public void onSaveInstanceState(Bundle outState){
    	  super.onSaveInstanceState(outState);
    	  // The same key "data" is used so onCreate can restore the list after re-creation.
    	  outState.putParcelableArrayList("data", mDataPhotos);
    }

	
	
}
