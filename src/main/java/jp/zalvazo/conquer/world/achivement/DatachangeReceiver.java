/*
 * Receives broadcasts and does nothing with them, since onReceive has an empty body and changes no
 * data.
 */
package jp.zalvazo.conquer.world.achivement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DatachangeReceiver extends BroadcastReceiver
{
    /**
     * Receive. 何もしない.
     *
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
    }
}
