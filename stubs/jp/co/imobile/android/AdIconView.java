package jp.co.imobile.android;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the i-mobile icon ad view, which can't be had here: an empty view that shows no ad.
 */
public class AdIconView extends View {

	private AdIconView(Context context) {
		super(context);
	}

	public static AdIconView create(Context context, int publisherId, int mediaId, int spotId, AdIconViewParams params) {
		return new AdIconView(context);
	}

	public void start() {
	}
}
