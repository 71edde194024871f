package com.amoad.amoadsdk;

import android.app.Activity;

/**
 * Stand-in for the AMoAd app wall, which can't be had here: an empty screen that Back closes.
 */
public class AMoAdSdkWallActivity extends Activity {
}
