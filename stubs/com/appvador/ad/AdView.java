package com.appvador.ad;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the appvador banner ad view, which can't be had here: an empty view that shows no ad.
 */
public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void stop() {
	}
}
