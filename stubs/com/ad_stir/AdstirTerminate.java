package com.ad_stir;

import android.content.Context;

/**
 * Stand-in for the AdStir SDK's clean-up call, which can't be had here: there is nothing to clean up.
 */
public class AdstirTerminate {

	public static void init(Context context) {
	}
}
