/*
 * Covers the photo screens. The Photos module lists three photos, and each row loads a thumbnail
 * into its image view. Tapping a row opens a gallery pager that holds every photo, not only the
 * tapped one. The test pages through the gallery, collecting page titles and loaded bitmaps, and
 * uses a sampled pixel to check the three photos differ. After back it checks that every gallery
 * bitmap was recycled. A second test checks that the Venue Map page embeds its image at full width
 * from the photo base URL.
 */
package com.solberen.android.easyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.solberen.android.easyapp.base.activities.EAMainActivity;
import com.solberen.android.easyapp.base.fragments.EASingleSectionListViewFragment;
import com.solberen.android.easyapp.base.utilities.general.EAUtils;
import com.solberen.android.easyapp.modules.fragments.EAPhotoModuleGalleryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import uk.co.senab.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

	@Test
	public void aTappedPhotoOpensTheGalleryOfEveryPhoto() throws Exception {
		EAMainActivity activity = EATestSupport.launch();
		EATestSupport.openModule(activity, "Photos");
		EATestSupport.waitFor(() -> EATestSupport.rows(activity).size() == 3);
		// The third photo has an empty detail, so its row ends in "| ".
		assertEquals("Harbour at Dusk | ", EATestSupport.rows(activity).get(2));
		EASingleSectionListViewFragment photos = (EASingleSectionListViewFragment)EATestSupport.shown(activity);
		ListView list = (ListView)photos.getView().findViewById(R.id.list);
		// Row images load after the rows appear, so the wait is for three child views and a bitmap
		// in the last row's image view.
		EATestSupport.waitFor(() -> list.getChildCount() == 3
				&& ((ImageView)list.getChildAt(2).findViewById(R.id.row_image)).getDrawable() instanceof BitmapDrawable);
		// The list stands on the app's background, the gallery's white titles and photos on its dark layout
		assertEquals(activity.getResources().getColor(R.color.module_background),
				((ColorDrawable)((View)list.getParent()).getBackground()).getColor());
		
		photos.onItemClick(null, null, 0, 0);
		Fragment gallery = EATestSupport.shown(activity);
		assertTrue(gallery instanceof EAPhotoModuleGalleryFragment);
		ViewPager pager = (ViewPager)gallery.getView().findViewById(R.id.pager);
		// The gallery's black is set on the pager's own background, unlike the list, which takes
		// its colour from its parent.
		assertEquals(Color.BLACK, ((ColorDrawable)pager.getBackground()).getColor());
		ArrayList<String> titles = new ArrayList<String>();
		HashSet<Bitmap> bitmaps = new HashSet<Bitmap>();
		HashSet<Integer> colours = new HashSet<Integer>();
		// Moving to each page brings that page into the pager; the wait holds until every
		// PhotoView present has a bitmap.
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			titles.add(pager.getAdapter().getPageTitle(i).toString());
			pager.setCurrentItem(i);
			EATestSupport.waitFor(() -> !shownPhotos(pager).isEmpty() && !shownPhotos(pager).contains(null));
			for (Bitmap bitmap : shownPhotos(pager)) {
				bitmaps.add(bitmap);
				// Pixel (1, 1) samples each photo; three distinct colours show that three distinct
				// images were decoded rather than one reused.
				colours.add(bitmap.getPixel(1, 1));
			}
		}
		// A photo named by its number is titled by its place; others keep their title
		assertEquals(Arrays.asList("Photo 1 of 3", "Photo 2 of 3", "Harbour at Dusk"), titles);
		assertEquals(3, colours.size());
		
		// Leaving the gallery must release its bitmaps; every bitmap seen while paging is checked.
		activity.onBackPressed();
		EATestSupport.shown(activity);
		for (Bitmap bitmap : bitmaps)
			assertTrue(bitmap.isRecycled());
	}
	
	@Test
	public void venueMapShowsTheMapAtFullWidth() throws Exception {
		EAMainActivity activity = EATestSupport.launch();
		EATestSupport.openModule(activity, "Venue Map");
		WebView map = (WebView)EATestSupport.shown(activity).getView().findViewById(R.id.webview);
		EATestSupport.waitFor(() -> shadowOf(map).getLastLoadDataWithBaseURL() != null);
		String html = shadowOf(map).getLastLoadDataWithBaseURL().data;
		// The img tag must have width 100% and a src of EAUtils.getPhotoBaseUrl followed by the
		// file name.
		assertTrue(html, html.contains("<img width='100%' src='" + EAUtils.getPhotoBaseUrl(activity) + "venuemap.png'"));
	}
	
	// The bitmaps of the pager's photo views, null while one loads
	private static ArrayList<Bitmap> shownPhotos(ViewPager pager) {
		ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Pager children that are not PhotoViews are skipped.
			if (pager.getChildAt(i) instanceof PhotoView) {
				Drawable drawable = ((PhotoView)pager.getChildAt(i)).getDrawable();
				// A PhotoView whose drawable is not yet a BitmapDrawable adds null, which the
				// caller's wait treats as still loading.
				bitmaps.add(drawable instanceof BitmapDrawable ? ((BitmapDrawable)drawable).getBitmap() : null);
			}
		}
		return bitmaps;
	}
}
