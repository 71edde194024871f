/*
 * Forwards the broadcast it receives to NotifiService, keeping the broadcast's action, so the
 * service can schedule its alarms again.
 */
package jp.zalvazo.conquer.world.notifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppBootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent serviceIntent = new Intent(context, NotifiService.class);
		serviceIntent.setAction(intent.getAction());
		context.startService(serviceIntent);
	}
}
