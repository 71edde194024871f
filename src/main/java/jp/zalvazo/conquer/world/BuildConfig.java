package jp.zalvazo.conquer.world;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
