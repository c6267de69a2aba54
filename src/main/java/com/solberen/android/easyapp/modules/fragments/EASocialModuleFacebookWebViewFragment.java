/*
 * Renders one Facebook post as HTML for a child web view. The markup is the same as the list
 * row's, except that the closing link is labelled with the author's name instead of the word Link.
 */
package com.solberen.android.easyapp.modules.fragments;

import com.solberen.android.easyapp.base.fragments.EAChildWebViewFragment;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.modules.models.apiproxy.EAFacebookPost;

public class EASocialModuleFacebookWebViewFragment extends EAChildWebViewFragment
{
	@Override
	public String toHTML(EAObject object) 
	{
		StringBuffer htmlBuffer = new StringBuffer();
		
		EAFacebookPost post = (EAFacebookPost)object;
		
		htmlBuffer.append("<h1>");
		htmlBuffer.append(post.getHTMLObjectName());
		htmlBuffer.append("</h1>");
		
		if (post.getImageFileName() != null && post.getImageFileName().length() != 0)
			htmlBuffer.append("<div align='left'><p><a href='" + post.getHardlink() + "'><img src='" + post.getImageFileName() + "'/></a></p></div>");
		
		htmlBuffer.append("<p>" + post.getObjectDescription() + "</p>");
		
		if (post.getHardlink() != null && post.getHardlink().length() != 0)
			htmlBuffer.append("<p><a href='" + post.getHardlink() + "'>by " + post.getFrom().getName() + "</a></p>");
			
		return htmlBuffer.toString();
	}
}
