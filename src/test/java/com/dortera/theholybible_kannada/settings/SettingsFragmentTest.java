package com.dortera.theholybible_kannada.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.dortera.theholybible_kannada.AppTestBase;
import com.dortera.theholybible_kannada.NavigationBase.MainActivity;
import com.dortera.theholybible_kannada.R;
import com.dortera.theholybible_kannada.Testament.BookChapterActivity;
import com.dortera.theholybible_kannada.Testament.TestamentListFragment;

import org.junit.Test;

import java.util.Calendar;

public class SettingsFragmentTest extends AppTestBase {

    /**
     * Backgrounds must be plain ColorDrawables, because any other drawable makes the cast throw
     * and the test fail.
     */
    private static int background(android.view.View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void settingsReachTheOtherScreens() {
        MainActivity main = startMain();
        pickDrawerItem(main, R.id.drawer_item_6);
        assertEquals("Settings", main.getSupportActionBar().getTitle().toString());
        main.findViewById(R.id.switchNightMode).performClick();
        LinearLayout colours = main.findViewById(R.id.linlayColors);
        // Colour swatch index 1 is the green one, as the toolbar check after the restart shows.
        colours.getChildAt(1).performClick();
        TimePicker time = main.findViewById(R.id.timePickerVerse);
        // Setting 7:45 here is expected to move the daily verse alarm to that time.
        time.setCurrentHour(7);
        time.setCurrentMinute(45);

        // A fresh MainActivity must pick up the stored colour, night mode and time, and night mode
        // shows as black rows in the book list.
        MainActivity restarted = startMain();
        int green = main.getResources().getColor(R.color.greenColor);
        assertEquals(green, background(restarted.findViewById(R.id.toolbar)));
        RecyclerView books = restarted.findViewById(R.id.recyclerView);
        int black = main.getResources().getColor(R.color.blackColor);
        assertEquals(black, background(row(books, 0).findViewById(R.id.linlayTestamentItem_root)));
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, at.get(Calendar.MINUTE));

        ((android.support.v4.widget.DrawerLayout) restarted.findViewById(R.id.drawer_layout)).openDrawer(android.view.Gravity.START, false);
        // openDrawer with animate set to false opens the drawer at once, so its light grey
        // navigation background in night mode can be read right away.
        assertEquals(main.getResources().getColor(R.color.light_grey), background(restarted.findViewById(R.id.navigation)));

        row(books, 0).findViewById(R.id.linlayTestamentItem_root).performClick();
        BookChapterActivity chapter = startRequested(restarted, BookChapterActivity.class);
        assertEquals(black, background(row(chapter.findViewById(R.id.recyclerViewChapter), 0)));
    }

    @Test
    public void reopenedSettingsShowWhatIsStoredAndDayModeReturns() {
        // The preferences are written before startMain, so the settings screen must read them and
        // not its defaults, and the hour and minute are stored as strings.
        readingPrefs().edit().putString(TestamentListFragment.READING_MODE, "Night").commit();
        prefs("MyPref").edit().putString("VerseHour", "21").putString("VerseMin", "5").commit();
        MainActivity main = startMain();
        pickDrawerItem(main, R.id.drawer_item_6);

        TimePicker time = main.findViewById(R.id.timePickerVerse);
        assertEquals(21, (int) time.getCurrentHour());
        assertEquals(5, (int) time.getCurrentMinute());
        // Showing the stored time must not rewrite it, so VerseHour stays the string "21".
        assertEquals("21", prefs("MyPref").getString("VerseHour", null));
        android.widget.Switch night = main.findViewById(R.id.switchNightMode);
        assertTrue(night.isChecked());
        night.performClick();
        // Turning night mode off stores the day-mode string resource, not a boolean.
        assertEquals(main.getString(R.string.reading_mode_day), readingPrefs().getString(TestamentListFragment.READING_MODE, null));
    }

    @Test
    public void continueReadingReopensTheLastChapter() {
        MainActivity main = startMain();
        pickDrawerItem(main, R.id.drawer_item_6);
        main.findViewById(R.id.switchContinueReading).performClick();
        // The switch stores a boolean under CONTINUE_READING in the reading preferences.
        assertTrue(readingPrefs().getBoolean(TestamentListFragment.CONTINUE_READING, false));

        pickDrawerItem(main, R.id.drawer_item_2);
        RecyclerView books = main.findViewById(R.id.recyclerView);
        row(books, 2).findViewById(R.id.linlayTestamentItem_root).performClick();
        BookChapterActivity chapter = startRequested(main, BookChapterActivity.class);
        shadowOf(chapter).clickMenuItem(R.id.select_chapter_menu_item);
        // Item 4 of the chapter dialog is chapter 5, and book row 2 of the New Testament list is
        // ಲೂಕನು, so the chapter open is ಲೂಕನು 5.
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        idle();
        // Row 9 is scrolled to the top with no offset, so verse 10 heads the list, and the resume
        // check after the restart needs exactly this position.
        RecyclerView verses = chapter.findViewById(R.id.recyclerViewChapter);
        ((LinearLayoutManager) verses.getLayoutManager()).scrollToPositionWithOffset(9, 0);
        idle();
        chapter.onBackPressed();

        MainActivity restarted = startMain();
        // With continue reading on, a restart lands on the New Testament list and requests the
        // chapter screen for the chapter last read.
        assertEquals(main.getString(R.string.NewTestament), restarted.getSupportActionBar().getTitle().toString());
        BookChapterActivity resumed = startRequested(restarted, BookChapterActivity.class);
        assertEquals("ಲೂಕನು(5)", resumed.getSupportActionBar().getTitle().toString());
        RecyclerView resumedVerses = resumed.findViewById(R.id.recyclerViewChapter);
        // The top row after resuming is read and not asserted as 9, and its text must be verse 10.
        int top = ((LinearLayoutManager) resumedVerses.getLayoutManager()).findFirstVisibleItemPosition();
        assertEquals("ಲೂಕನು 5:10", text(row(resumedVerses, top), R.id.txtvwVerseText));
    }
}
