/*
 * Base activity that reports the lifecycle to a shared AnalyticsManager: creation and destruction,
 * a page view named by the subclass's getScreenName on each resume, and a dispatch on each pause.
 * Each hook fetches the manager again through getInstance instead of relying on the field.
 */
package jp.zalvazo.conquer.world;

import android.app.Activity;
import android.os.Bundle;

import com.ad_stir.AdstirTerminate;

import jp.zalvazo.conquer.world.analytics.AnalyticsManager;

public abstract class SuperActivity extends Activity {
	private AnalyticsManager mManager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mManager = AnalyticsManager.getInstance(getApplication());
		mManager.createActivity();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		mManager = AnalyticsManager.getInstance(getApplication());
		mManager.destroyActivity();
		// Runs after the analytics teardown on every destroy, passing the application context.
		AdstirTerminate.init(getApplication());
	}

	@Override
	protected void onResume() {
		super.onResume();
		String page = getScreenName();
		mManager = AnalyticsManager.getInstance(getApplication());
		// getScreenName is called on every resume, so each subclass's name becomes a page view
		// each time it returns to the foreground.
		mManager.trackPageView(page);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mManager = AnalyticsManager.getInstance(getApplication());
		mManager.dispatch();
	}

	// Activityごとに違う画面名を返す必要があるので抽象メソッドに。
	public abstract String getScreenName();

	/**
	 * Holds whichever instance a hook last fetched, and is null before onCreate.
	 */
	protected AnalyticsManager getAnalyticsManager() {
		return mManager;
	}

	protected void trackEvent(String category, String action, String label,
			int value) {
		mManager = AnalyticsManager.getInstance(getApplication());
		mManager.trackEvent(category, action, label, value);
	}

	protected void trackEvent(String category, String action, String label) {
		// Records the event with the value defaulting to 0.
		trackEvent(category, action, label, 0);
	}

}
