/*
 * Moves the default time zone so that the local clock reads a chosen hour, then launches
 * MainActivity. The tests check the reminder alarms it sets in AlarmManager and the notifications
 * posted when those alarms fire. The default zone belongs to the whole JVM, so restoreZone puts
 * the saved one back after every test. The notifications-off setting is stored, so it carries over
 * to the next launch.
 */
package com.Quaviro.BikeRace3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The game asks for reminders, and a fired alarm shows one. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

	/**
	 * Captured when JUnit builds the test instance, before any test changes the zone.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/** Starts the app in a time zone where the local hour is now the given one. */
	private MainActivity startAtHour(int hour) {
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// The offset is the wanted hour minus the UTC hour. At 07 UTC, asking for 12 gives +5 h,
		// so local time reads 12 with the minutes unchanged.
		TimeZone.setDefault(new SimpleTimeZone((hour - utc.get(Calendar.HOUR_OF_DAY)) * 3600000, "test"));
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static List<ScheduledAlarm> alarms(Context context) {
		return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	@Test
	public void sixAlarmsAt19FromTodayOrTomorrowUnlessOffAndClearedOnRequest() {
		for (int hour : new int[] {12, 20}) {
			MainActivity activity = startAtHour(hour);
			activity.SetAndroidNotify();
			// Before 19:00 the first reminder is today (day 0); from 20:00 every day offset moves
			// one later.
			int[] days = hour < 19 ? new int[] {0, 1, 2, 3, 6, 13} : new int[] {1, 2, 3, 4, 7, 14};
			List<ScheduledAlarm> alarms = alarms(activity);
			assertEquals(6, alarms.size());
			for (int i = 0; i < 6; i++) {
				// Alarm time minus local midnight minus (day × 24 + 19) hours. For day 2 the alarm
				// must fall between todayZero + 67 h and 10 minutes after that.
				long after19 = alarms.get(i).getTriggerAtMs() - MyReceiver.todayZero() - (days[i] * 24 + 19) * 3600000L;
				assertTrue("alarm " + i + " at " + hour + "h: " + after19, after19 >= 0 && after19 < 10 * 60000);
			}
			activity.ClearNotification();
			assertTrue(alarms(activity).isEmpty());
		}

		// Turning notifications off on one launch is kept for the next, which then schedules
		// nothing.
		startAtHour(12).setNotificationStatus(false);
		MainActivity relaunched = startAtHour(12);
		assertFalse(relaunched.isNotificationOn());
		relaunched.SetAndroidNotify();
		assertTrue(alarms(relaunched).isEmpty());
	}

	@Test
	public void firedAlarmShowsNearOrFarTextUnderAppName() throws Exception {
		MainActivity activity = startAtHour(12);
		activity.SetAndroidNotify();
		// Fires the first alarm (today) and the last one (13 days on) straight from their pending
		// intents.
		alarms(activity).get(0).operation.send();
		alarms(activity).get(5).operation.send();
		shadowOf(Looper.getMainLooper()).idle();

		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// The first alarm posts notification id 1 and the sixth posts id 6.
		Notification near = shadowOf(manager).getNotification(1);
		Notification far = shadowOf(manager).getNotification(6);
		assertEquals("BikeRace3D", near.extras.getString(Notification.EXTRA_TITLE));
		// The near reminder takes its text from MyReceiver.text, and the far one from textFar.
		assertTrue(Arrays.asList(MyReceiver.text).contains(near.extras.getString(Notification.EXTRA_TEXT)));
		assertTrue(Arrays.asList(MyReceiver.textFar).contains(far.extras.getString(Notification.EXTRA_TEXT)));
		assertEquals(0xff0261ef, near.color);
	}
}
