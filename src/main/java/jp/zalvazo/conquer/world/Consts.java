/*
 * Shared constants for a review dialog: a preference key, three counter values and a market URI.
 */
package jp.zalvazo.conquer.world;

public class Consts {
	public static final String REVIEW_DIALOG_KEY = "review_dialog";
	public static final int START_COUNT = 0;
	public static final int SHOW_COUNT = 7;
	public static final int STOP_COUNT = -1;
	public static final String REVIEW_URL = "market://details?id=jp.zalvazo.conquer.world";
}
