package com.appvador.ad;

/**
 * Stand-in for the appvador banner ad callbacks, which can't be had here. The stand-in ad view loads
 * nothing, so none of them is called.
 */
public interface AdListener {

	void adLoadSucceeded(AdView adView);

	void detachedFromWindow(AdView adView);

	void failedToReceiveAd(AdView adView);
}
