/*
 * Holds the posts of a feed answer as Jackson sets them; getPosts returns null when the answer has
 * no posts key.
 */
package com.solberen.android.easyapp.modules.models.apiproxy;

import java.util.ArrayList;

/**
 * The API proxy's answer for a feed, filled by Jackson from {"posts": [...]}.
 */
public class EAFacebookResponse {

    private ArrayList<EAFacebookPost> posts;

    public ArrayList<EAFacebookPost> getPosts() {
        return posts;
    }

    public void setPosts(ArrayList<EAFacebookPost> posts) {
        this.posts = posts;
    }
}
