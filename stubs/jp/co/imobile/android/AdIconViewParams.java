package jp.co.imobile.android;

import android.content.Context;

/**
 * Stand-in for the i-mobile icon ad settings, which can't be had here.
 */
public class AdIconViewParams {
	public AdIconViewParams(Context context) {
	}

	public void setIconSize(int iconSize) {
	}
}
