package jp.maru.mrd;

import android.content.Context;

/**
 * Stand-in for the maru icon ad loader, which can't be had here: it loads no icons.
 */
public class IconLoader<T> {

	public IconLoader(String mediaCode, Context context) {
	}

	public void setRefreshInterval(int seconds) {
	}

	public void startLoading() {
	}

	public void stopLoading() {
	}
}
