package com.metaps;

import android.app.Activity;

/**
 * Stand-in for the metaps exchange SDK, which can't be had here. Its finish screen shows no ads
 * and ends the activity, which is how the game screen's Back leaves the game.
 */
public class Exchanger {

	public static void start(Activity activity, String appId, int mode, boolean test) {
	}

	public static void showFinishScreen(Activity activity, Object listener, boolean test) {
		activity.finish();
	}
}
