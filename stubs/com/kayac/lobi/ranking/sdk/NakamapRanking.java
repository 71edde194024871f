package com.kayac.lobi.ranking.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the Lobi ranking SDK, whose game server and sign-in can't be had here. The signed-up
 * name and the scores stay on this device, in the preferences this class hands out.
 */
public class NakamapRanking {
	private static final NakamapRanking INSTANCE = new NakamapRanking();
	private Context mContext;

	public static NakamapRanking sharedInstance() {
		return INSTANCE;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	/**
	 * True once a name has signed up on this device.
	 */
	public static boolean isReady() {
		return preferences().contains("name");
	}

	public static SharedPreferences preferences() {
		return INSTANCE.mContext.getSharedPreferences("ranking", Context.MODE_PRIVATE);
	}
}
