package com.solberen.android.easyapp.base.managers;

/**
 * The app's notification manager, handed out by the activity. No screen of this app posts
 * notifications yet, so it has no members.
 */
public class EANotificationManager {
}
