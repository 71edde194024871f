package jp.co.imobile.sdkads.android;

/**
 * Stand-in for the i-mobile ad callbacks, which can't be had here. Callers override the ones they
 * need.
 */
public class ImobileSdkAdListener {

	public void onAdShowCompleted() {
	}

	public void onAdCloseCompleted() {
	}
}
