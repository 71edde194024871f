/*
 * Keeps one app-wide wrapper around GoogleAnalyticsTracker. Activities call createActivity and
 * destroyActivity in pairs, so a tracking session stays open while at least one activity is alive.
 * The other methods forward page views, events and dispatches to the tracker's shared instance.
 */
package jp.zalvazo.conquer.world.analytics;

import android.app.Application;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public final class AnalyticsManager {
	private Application mContext;
	private static AnalyticsManager sInstance;
	private int mActivityCount = 0;

	private AnalyticsManager(Application context) {
		mContext = context;
	}

	/**
	 * The Application from the first call is kept; arguments on later calls are ignored.
	 */
	public static AnalyticsManager getInstance(Application context) {
		if (sInstance == null) {
			sInstance = new AnalyticsManager(context);
		}
		return sInstance;
	}

	public void createActivity() {
		if (mActivityCount == 0) {
			GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();
			tracker.startNewSession(AnalyticsConstants.TRACKING_ID, mContext);
		}
		++mActivityCount;
	}

	public void destroyActivity() {
		// Clamped at zero so an extra destroy call cannot push the count negative and stop the
		// next createActivity from starting a session.
		mActivityCount = Math.max(mActivityCount - 1, 0);
		if (mActivityCount == 0) {
			GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();
			tracker.stopSession();
		}
	}

	public void trackPageView(String page) {
		GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();
		tracker.trackPageView(page);
	}

	public void trackEvent(String category, String action, String label, int value) {
		GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();
		tracker.trackEvent(category, action, label, value);
	}

	public void dispatch() {
		GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();
		tracker.dispatch();
	}
}
