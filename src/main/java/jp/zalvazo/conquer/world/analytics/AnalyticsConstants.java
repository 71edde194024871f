/*
 * Holds the tracker property id passed to startNewSession and the action names used for analytics
 * events; the private constructor prevents instances.
 */
package jp.zalvazo.conquer.world.analytics;

public final class AnalyticsConstants {
	private AnalyticsConstants() {}

	public static final String TRACKING_ID = "UA-00000000-0";
	
	public static final String ACTION_CLICK = "クリック";
	public static final String ACTION_LONG_CLICK = "長押しクリック";
	public static final String ACTION_SWIPE = "スワイプ";
	public static final String ACTION_INSTALL = "インストール";
	public static final String ACTION_REWORD = "ストアページ誘導";
	public static final String ACTION_KEYBOARD = "キーボード";
	public static final String ACTION_MENU = "メニュー";
}
