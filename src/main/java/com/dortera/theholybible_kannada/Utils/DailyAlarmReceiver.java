/*
 * Runs when the daily alarm fires: it takes a verse from DatabaseHelper_new, stores it under
 * "TodayVerse" in the "MyPref" file, then posts a notification with that text. Tapping the
 * notification starts MainActivity with the verse in the "TODAY_VERSE" extra, so the stored value
 * and the extra carry the same verse.
 */
package com.dortera.theholybible_kannada.Utils;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.dortera.theholybible_kannada.NavigationBase.MainActivity;
import com.dortera.theholybible_kannada.R;

/**
 * Receives the daily alarm that MainActivity schedules: it draws a new verse, stores it as
 * "TodayVerse" and posts a notification whose tap opens MainActivity on Today's verse.
 */
public class DailyAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String todayVerse = DatabaseHelper_new.getHelper(context.getApplicationContext()).getTodayBibleVerse();

        SharedPreferences.Editor editor = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
        editor.putString("TodayVerse", todayVerse);
        // commit writes synchronously, so the verse is stored before the notification can be
        // tapped.
        editor.commit();

        Intent mainIntent = new Intent(context, MainActivity.class);
        // A receiver has no activity task of its own, so NEW_TASK is needed to start an activity
        // from here; CLEAR_TOP removes any activities above an existing MainActivity.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.putExtra("TODAY_VERSE", todayVerse);
        // With request code 0 and FLAG_UPDATE_CURRENT, each alarm replaces the extras of the
        // earlier pending intent, so a tap always carries the latest verse.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(todayVerse)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // The fixed id makes each day's notification replace the previous one instead of stacking.
        NotificationManagerCompat.from(context).notify(111, notificationBuilder.build());
    }
}
