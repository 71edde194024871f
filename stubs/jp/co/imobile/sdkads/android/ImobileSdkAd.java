package jp.co.imobile.sdkads.android;

import java.util.HashMap;
import java.util.Map;

import android.app.Activity;

/**
 * Stand-in for the i-mobile interstitial ad SDK, which can't be had here. It shows no ad: showing
 * one only tells the listener registered for that spot that the ad has been shown.
 */
public class ImobileSdkAd {
	private static final Map<String, ImobileSdkAdListener> LISTENERS = new HashMap<String, ImobileSdkAdListener>();

	public static void registerSpot(Activity activity, String publisherId, String mediaId, String spotId) {
	}

	public static void start(String spotId) {
	}

	public static void setImobileSdkAdListener(String spotId, ImobileSdkAdListener listener) {
		LISTENERS.put(spotId, listener);
	}

	public static void showAd(Activity activity, String spotId) {
		final ImobileSdkAdListener listener = LISTENERS.get(spotId);
		if (listener != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					listener.onAdShowCompleted();
				}
			});
		}
	}

	public static void showAdForce(Activity activity, String spotId, ImobileSdkAdListener listener) {
	}

	public static void activityDestory() {
	}
}
