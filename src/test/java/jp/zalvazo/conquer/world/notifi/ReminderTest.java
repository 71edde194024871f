/*
 * Exercises the reminder path. The service reads the player's remaining time and schedules a
 * one-off warning alarm and an hourly repeat alarm. The warning receiver posts a notification and
 * vibrates, and the repeat receiver posts only for intents typed repeat and only at certain hours.
 * A reboot restarts the service. The hourly cases move the clock by swapping the default time
 * zone, which the After method puts back.
 */
package jp.zalvazo.conquer.world.notifi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.os.Vibrator;

import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import jp.zalvazo.conquer.world.GameHost;
import jp.zalvazo.conquer.world.R;
import jp.zalvazo.conquer.world.database.PlayerDatabase;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
	private final Application context = RuntimeEnvironment.getApplication();
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/** Moves the local clock to the given hour of the day. */
	private static void setHour(int hour) {
		int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// Picks the zone offset that turns the current UTC hour into the wanted local hour. At 20
		// UTC, hour 9 gives ((9 - 20) % 24 + 24) % 24 = 13, then 13 - 24 = -11, so the zone is
		// UTC-11. Offsets stay within -11 to +12.
		int offset = ((hour - utc) % 24 + 24) % 24;
		TimeZone.setDefault(new SimpleTimeZone((offset > 12 ? offset - 24 : offset) * 3600000, "test"));
	}

	private NotificationManager notifications() {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void theServiceSetsTheLastHourAlarmAndTheHourlyOne() {
		PlayerDatabase players = new PlayerDatabase(context);
		SQLiteDatabase db = players.getWritableDatabase();
		// A remaining time of three hours puts the warning two hours ahead, one hour before the
		// time runs out.
		players.saveExperience(db, 1, 0, 3 * 3600000L);
		db.close();
		long now = SystemClock.elapsedRealtime();
		Robolectric.buildService(NotifiService.class).create().startCommand(0, 1);

		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		assertEquals(2, scheduled.size());
		ShadowAlarmManager.ScheduledAlarm warning = null;
		ShadowAlarmManager.ScheduledAlarm hourly = null;
		// The alarm with an hourly interval is the repeat one, and the other is the one-off
		// warning.
		for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
			if (alarm.getIntervalMs() == AlarmManager.INTERVAL_HOUR) {
				hourly = alarm;
			} else {
				warning = alarm;
			}
		}
		assertEquals(now + 2 * 3600000L, warning.getTriggerAtMs());
		assertEquals(NotifiReceiver.class.getName(), shadowOf(warning.operation).getSavedIntent().getComponent().getClassName());
		assertEquals("repeat", shadowOf(hourly.operation).getSavedIntent().getType());
		// The hourly alarm first fires within the coming hour.
		assertTrue(hourly.getTriggerAtMs() > now && hourly.getTriggerAtMs() <= now + 3600000L);
	}

	@Test
	public void theLastHourAlarmPostsAndVibrates() {
		new NotifiReceiver().onReceive(context, new Intent(context, NotifiReceiver.class));
		// The notification is posted under the id R.string.app_name, and it is looked up by that
		// id here.
		Notification notification = shadowOf(notifications()).getNotification(R.string.app_name);
		assertEquals("魔王が死にそうです", shadowOf(notification).getContentTitle().toString());
		assertEquals("防衛時間が残り１時間を切りました。", shadowOf(notification).getContentText().toString());
		assertTrue(shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
	}

	@Test
	public void theHourlyAlarmPostsAMessageAtItsHoursOnly() {
		Intent repeat = new Intent(context, RepeatReceiver.class).setType("repeat");
		setHour(9);
		new RepeatReceiver().onReceive(context, repeat);
		// At 9 nothing is posted, even for a repeat intent.
		assertNull(shadowOf(notifications()).getNotification(R.string.app_name));

		setHour(12);
		// At 12 an intent without the repeat type still posts nothing. Only the typed intent
		// posts.
		new RepeatReceiver().onReceive(context, new Intent(context, RepeatReceiver.class));
		assertNull(shadowOf(notifications()).getNotification(R.string.app_name));
		new RepeatReceiver().onReceive(context, repeat);
		Notification notification = shadowOf(notifications()).getNotification(R.string.app_name);
		assertEquals(context.getString(R.string.notifi_titile), shadowOf(notification).getContentTitle().toString());
		assertFalse(shadowOf(notification).getContentText().toString().isEmpty());
	}

	@Test
	public void aRebootStartsTheServiceAndTheGameCancelsTheNotification() {
		new AppBootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
		Intent service = shadowOf(context).getNextStartedService();
		assertEquals(NotifiService.class.getName(), service.getComponent().getClassName());

		new NotifiReceiver().onReceive(context, new Intent(context, NotifiReceiver.class));
		// Launching the game removes the posted notification, leaving none.
		assertEquals(1, shadowOf(notifications()).size());
		GameHost.skipTutorial();
		GameHost.launch();
		assertEquals(0, shadowOf(notifications()).size());
	}
}
