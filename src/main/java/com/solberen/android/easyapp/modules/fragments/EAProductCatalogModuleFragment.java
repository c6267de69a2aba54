/*
 * Turns one product-catalog entry into HTML for a single-section list screen. The output is a
 * heading with the name and, when present, the price, then the description paragraph. An optional
 * image follows, with its address supplied by the parent activity's networking manager. The
 * lifecycle overrides only forward to the superclass.
 */
package com.solberen.android.easyapp.modules.fragments;

import android.os.Bundle;

import com.solberen.android.easyapp.base.fragments.EASingleSectionListViewFragment;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.modules.models.EAProductCatalogItem;

public class EAProductCatalogModuleFragment extends EASingleSectionListViewFragment {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * {@inheritDoc}
	 * <p />
	 * In the case of an {@link EAProductCatalogItem} object, the name of
	 * the object, price, and description are returned. An image will also be returned
	 * if the supplied in the data object.
	 */
	@Override
	public String toHTML(EAObject dataObject) {
		
		// Throws ClassCastException if the object is not a catalog item.
		EAProductCatalogItem productCatalogItem = (EAProductCatalogItem)dataObject;
		
		StringBuffer htmlBuffer = new StringBuffer();

        htmlBuffer.append("<h1>");
        htmlBuffer.append(productCatalogItem.getObjectName());
        // The " - " separator is added only with a non-empty price. So name "Lamp" with price
        // "$20" gives "<h1>Lamp - $20</h1>", while a null or empty price gives "<h1>Lamp</h1>".
        if (!(productCatalogItem.getPrice() == null) && !(productCatalogItem.getPrice().length() == 0)) {
            htmlBuffer.append(" - " + productCatalogItem.getPrice());
        }
        htmlBuffer.append("</h1>");
        htmlBuffer.append("<p>" + productCatalogItem.getObjectDescription());
        htmlBuffer.append("</p>");
		if (productCatalogItem.getImageFileName() != null && productCatalogItem.getImageFileName().length() != 0)
		{
		    htmlBuffer.append("<p><img src='");
		    htmlBuffer.append(mParentActivity.getNetworkingManager().getWebViewEmbeddedImageURL(getActivity(),
		            productCatalogItem.getImageFileName()));
		    // The image tag carries no width attribute.
		    htmlBuffer.append("'/></p>");
		}
		
		return htmlBuffer.toString();
	}

}
