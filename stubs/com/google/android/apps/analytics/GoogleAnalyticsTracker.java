package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Google Analytics tracker, which can't be had here: page views and events go to
 * the log instead of a server.
 */
public class GoogleAnalyticsTracker {
	private static final String TAG = "GoogleAnalyticsTracker";
	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public void startNewSession(String trackingId, Context context) {
	}

	public void stopSession() {
	}

	public void trackPageView(String page) {
		Log.i(TAG, "page view: " + page);
	}

	public void trackEvent(String category, String action, String label, int value) {
		Log.i(TAG, "event: " + category + " " + action + " " + label + " " + value);
	}

	public void dispatch() {
	}
}
