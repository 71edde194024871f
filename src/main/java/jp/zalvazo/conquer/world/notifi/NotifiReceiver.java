/*
 * Posts a fixed Japanese notification, which warns that less than one hour of defense time is
 * left, and vibrates the device. It runs when the one-shot alarm set by NotifiService fires.
 */
package jp.zalvazo.conquer.world.notifi;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import jp.zalvazo.conquer.world.GameViewActivity;
import jp.zalvazo.conquer.world.R;

public class NotifiReceiver extends BroadcastReceiver {
	private Context mContext;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		
		String serviceName = Context.NOTIFICATION_SERVICE;
	    NotificationManager notificationManager = (NotificationManager)mContext.getSystemService(serviceName);

	    Intent gameIntent = new Intent(mContext, GameViewActivity.class);
	   
		// Tapping the notification opens GameViewActivity. FLAG_UPDATE_CURRENT reuses any existing
		// pending intent with request code 0 and updates its extras.
		PendingIntent contentIntent =
			PendingIntent.getActivity(mContext, 0, gameIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		Notification notification = new Notification.Builder(mContext)
				.setSmallIcon(R.drawable.icon)
				.setTicker("魔王が死にそうです")
				.setWhen(System.currentTimeMillis())
				.setContentTitle("魔王が死にそうです")
				.setContentText("防衛時間が残り１時間を切りました。")
				.setContentIntent(contentIntent)
				.build();
		
		Vibrator vib = (Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);

	    // Vibrates for 2000 ms, then posts under the id R.string.app_name. RepeatReceiver posts
	    // under the same id, so each notification replaces the other.
	    vib.vibrate(2000);
	    notificationManager.notify(R.string.app_name, notification);
	}
}
