package com.crashlytics.android;

import android.content.Context;

/**
 * Stand-in for the Crashlytics crash reporter, which can't be had here: it reports nothing.
 */
public class Crashlytics {

	public static void start(Context context) {
	}
}
