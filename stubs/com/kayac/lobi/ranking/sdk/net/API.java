package com.kayac.lobi.ranking.sdk.net;

import org.json.JSONObject;

import com.kayac.lobi.ranking.sdk.NakamapRanking;

/**
 * Stand-in for the Lobi ranking server calls, which can't be had here. Sign-up and scores are kept on
 * this device, and each call answers status 0 at once on the caller's thread.
 */
public class API {

	public interface Callback {
		void onResult(int statusCode, JSONObject json);
	}

	public static void signupWithBaseName(String name, Callback callback) {
		NakamapRanking.preferences().edit().putString("name", name).commit();
		callback.onResult(0, null);
	}

	/**
	 * Keeps the latest score sent under each ranking id.
	 */
	public static void sendRanking(String rankingId, long score, Callback callback) {
		NakamapRanking.preferences().edit().putLong("score:" + rankingId, score).commit();
		callback.onResult(0, null);
	}
}
