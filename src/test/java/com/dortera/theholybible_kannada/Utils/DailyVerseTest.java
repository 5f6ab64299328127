package com.dortera.theholybible_kannada.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dortera.theholybible_kannada.AppTestBase;
import com.dortera.theholybible_kannada.NavigationBase.MainActivity;
import com.dortera.theholybible_kannada.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

public class DailyVerseTest extends AppTestBase {

    /** A verse of vv.aaa names its place, "book chapter:verse". */
    private static final String VERSE = ".+ \\d+:\\d+";

    @Test
    public void todayVerseShowsAndSharesAVerse() {
        MainActivity main = startMain();
        pickDrawerItem(main, R.id.drawer_item_4);

        String verse = text(main.findViewById(R.id.content), R.id.verse);
        assertTrue(verse.matches(VERSE));
        assertEquals(verse, prefs("MyPref").getString("TodayVerse", null));
        shadowOf(main).clickMenuItem(R.id.menu_share);
        // The started intent carries the share intent in its EXTRA_INTENT extra, and that intent's
        // text must be the verse on screen.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(verse, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void dailyAlarmPostsAVerseThatOpensTodayVerse() throws Exception {
        MainActivity main = startMain();
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // With no time set in settings, the first scheduled alarm fires at 6:30 and repeats every
        // day.
        assertEquals(6, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // The alarm's PendingIntent is sent by hand in place of the daily trigger, and the
        // notifications are read only after idle(), taking the first one posted.
        alarm.operation.send();
        idle();
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        String verse = notification.extras.getString(Notification.EXTRA_TEXT);
        assertTrue(verse.matches(VERSE));
        assertEquals(verse, prefs("MyPref").getString("TodayVerse", null));

        // Today's verse, opened from the drawer since, has stored another verse.
        prefs("MyPref").edit().putString("TodayVerse", "ಆದಿಕಾಂಡ 1:1").commit();
        // MainActivity is rebuilt from the notification's saved intent, as a tap would do, and the
        // preference now holds another verse, so the asserts expect the notification's verse and
        // not the one stored.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        idle();
        assertEquals("Today Verse", opened.getSupportActionBar().getTitle().toString());
        assertEquals(verse, text(opened.findViewById(R.id.content), R.id.verse));
    }
}
