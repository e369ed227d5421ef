/*
 * Tests the unlock alarm round trip: AlarmScheduler sets an alarm, and firing it posts a
 * notification, raises the "Brojac" counter in MainActivity's preferences by one and schedules the
 * next alarm, stopping once the counter reaches 20. A boot broadcast reschedules without raising
 * the counter, and the last test ties the length of the wait to the local hour.
 */
package com.brasanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;

import com.Cute.Live.Wallpapers.Strawberry.R;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    final Context app = RuntimeEnvironment.getApplication();
    final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    /**
     * commit writes synchronously, so the value is stored before the scheduler or receiver reads
     * it.
     */
    void storeCounter(int brojac) {
        app.getSharedPreferences(MainActivity.prefsName, 0).edit().putInt("Brojac", brojac).commit();
    }

    /**
     * -1 marks a counter that was never written.
     */
    int counter() {
        return app.getSharedPreferences(MainActivity.prefsName, 0).getInt("Brojac", -1);
    }

    /** The host fires the next scheduled alarm. */
    void fireAlarm() throws Exception {
        // Sending the alarm's PendingIntent only queues the broadcast; idling the main looper
        // delivers it, so the receiver's work is done when this returns.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void broadcast(String action) {
        // The explicit class sends the action to AlarmReceiver alone, as the system would deliver
        // it.
        app.sendBroadcast(new Intent(action).setClass(app, AlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachAlarmPostsTheNextBackgroundAndSchedulesTheNext() throws Exception {
        new AlarmScheduler(app).schedule();
        fireAlarm();

        // The notification is looked up by its id, 1250.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1250);
        assertEquals(app.getString(R.string.notification_from), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.notification_main_text), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Bitmap picture = notification.extras.getParcelable(Notification.EXTRA_PICTURE);
        // One pixel is compared rather than whole bitmaps; bg16 carries the same number, 16, that
        // the counter holds after this alarm.
        assertEquals(BitmapFactory.decodeStream(app.getAssets().open("gfx/bg16.jpg")).getPixel(0, 0), picture.getPixel(0, 0));
        assertEquals(app.getString(R.string.notification_icon_text), notification.actions[0].title.toString());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());

        // The counter started at 20 - 5 and the next alarm is waiting.
        assertEquals(16, counter());
        // One alarm waiting means the receiver scheduled the next, and firing it raises the
        // counter by one again, to 17.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        fireAlarm();
        assertEquals(17, counter());
    }

    @Test
    public void theLastBackgroundSchedulesNoFurtherAlarm() throws Exception {
        // 19 is one below the last value, so this alarm raises it to 20 and leaves nothing
        // scheduled.
        storeCounter(19);
        new AlarmScheduler(app).schedule();
        fireAlarm();

        assertEquals(20, counter());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void bootReschedulesOnlyWhileBackgroundsRemain() {
        // At 20 a boot schedules nothing; at 19 it schedules one alarm and leaves the counter at
        // 19.
        storeCounter(20);
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        storeCounter(19);
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(19, counter());
    }

    @Test
    public void aFreshSchedulerCancelsTheWaitingAlarm() {
        // A second instance cancels the alarm, so cancelling does not need the instance that
        // scheduled it.
        new AlarmScheduler(app).schedule();
        new AlarmScheduler(app).cancel();
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    /** Hours to wait when a minute from now is the given hour of the day. */
    long hoursWaitedAt(int hour) {
        TimeZone saved = TimeZone.getDefault();
        try {
            Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            utc.add(Calendar.MINUTE, 1);
            // The offset makes the local hour equal the given hour: with UTC at 14 a minute from
            // now and hour 9, the zone is UTC minus 5 hours. The finally block restores the
            // default zone so later tests see the real one.
            TimeZone.setDefault(new SimpleTimeZone((hour - utc.get(Calendar.HOUR_OF_DAY)) * 3600000, "test"));
            new AlarmScheduler(app).schedule();
        } finally {
            TimeZone.setDefault(saved);
        }
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        // The type check makes triggerAtTime an elapsed-realtime value, so subtracting the current
        // elapsed time gives the wait, cut down to whole hours by integer division.
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        return (alarm.triggerAtTime - SystemClock.elapsedRealtime()) / 3600000;
    }

    @Test
    public void theWaitDependsOnTheHour() {
        // Traced: 9 + 34 is 19 the next day, 20 + 14 is 10 the next day, and 10 and 19 wait
        // exactly a day, so in all four cases the alarm lands the next day at an hour from 10 to
        // 19.
        assertEquals(34, hoursWaitedAt(9));
        assertEquals(24, hoursWaitedAt(10));
        assertEquals(24, hoursWaitedAt(19));
        assertEquals(14, hoursWaitedAt(20));
    }
}
