/*
 * Schedules two alarms from the player's stored remaining time. The first is a one-shot broadcast
 * to NotifiReceiver one hour before that time runs out. The second is an hourly repeating
 * broadcast to RepeatReceiver that starts at the next full hour. AppBootReceiver starts this
 * service, and it returns START_STICKY so the system restarts it after killing it.
 */
package jp.zalvazo.conquer.world.notifi;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;
import android.os.SystemClock;

import java.util.Calendar;

import jp.zalvazo.conquer.world.data.Player;
import jp.zalvazo.conquer.world.database.PlayerDatabase;

public class NotifiService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	/**
	 * Reads player row 1, the row seeded when PlayerDatabase first creates its table. The alarm
	 * code calls getDiffenceTime on the result and needs that row to exist.
	 */
	private Player getPlayer() {
		PlayerDatabase playerDatabase = new PlayerDatabase(
				getApplicationContext());
		SQLiteDatabase db = playerDatabase.getWritableDatabase();
		Player player = playerDatabase.getPlayer(db, 1);
		db.close();
		return player;
	}
	
	@Deprecated
	@SuppressWarnings("deprecation")
	@Override
	public void onStart(Intent intent, int startId) {
		Intent mIntent = new Intent(this, NotifiReceiver.class);
		// Request code 0 and an identical intent give the same PendingIntent each time, so the set
		// call replaces any pending alarm instead of adding another.
		PendingIntent sender = PendingIntent.getBroadcast(this, 0, mIntent, 0);
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		
		// Fires one hour before the stored time is used up, measured on the elapsed-time clock.
		// With the default 86400000 ms, the alarm fires after 82800000 ms, which is 23 hours.
		long firstTime = SystemClock.elapsedRealtime() + (getPlayer().getDiffenceTime() - (60 * 60 * 1000));
		am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, sender);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Intent mIntent = new Intent(this, NotifiReceiver.class);
		PendingIntent sender = PendingIntent.getBroadcast(this, 0, mIntent, 0);
		
		Intent repeatIntent = new Intent(this, RepeatReceiver.class);
		// RepeatReceiver acts only on intents that carry a type.
		repeatIntent.setType("repeat");
		PendingIntent repeat = PendingIntent.getBroadcast(this, 0, repeatIntent, 0);
		
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		
		long firstTime = SystemClock.elapsedRealtime() + (getPlayer().getDiffenceTime() - (60 * 60 * 1000));
		
		am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, sender);
		// Milliseconds until the next full hour. At 10:17 the value is 60 - 17 = 43 minutes, or
		// 2580000 ms, so the first repeat lands at 11:00.
		int time = 60 - Calendar.getInstance().get(Calendar.MINUTE);
		time = time * 1000 * 60;
		if(time <= 0) {
			time = 0;
		}
		// Repeats every hour after the first delivery, so RepeatReceiver runs near the start of
		// each hour.
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + time, AlarmManager.INTERVAL_HOUR, repeat);
		
		
		return Service.START_STICKY;
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
