/*
 * Drives the chapter screen: it opens chapters straight from intents or from a book tap in
 * MainActivity, moves between chapters with the touch panel and the chapter menu, changes the font
 * size through its dialog, and long-presses a verse to share it and to add or remove it as a
 * favourite. Helpers build the intent, fire raw touches and set the seek bar, and each assertion
 * reads the action bar title "book(chapter)" and the list rows. The test data gives each verse
 * text as "book chapter:verse", so rows show where navigation landed.
 */
package com.dortera.theholybible_kannada.Testament;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dortera.theholybible_kannada.AppTestBase;
import com.dortera.theholybible_kannada.NavigationBase.MainActivity;
import com.dortera.theholybible_kannada.R;
import com.dortera.theholybible_kannada.Utils.DatabaseHelper_new;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class BookChapterActivityTest extends AppTestBase {

    /**
     * Book ids are zero-based: 0 is the first book and 65 the last, and chapters are one-based.
     */
    private static BookChapterActivity openChapter(int bookId, String title, int chapter) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookChapterActivity.class)
                .putExtra(BookChapterActivity.BOOK_ID, bookId)
                .putExtra(BookChapterActivity.TITLE, title)
                .putExtra(BookChapterActivity.CHAPTER, chapter);
        BookChapterActivity activity = Robolectric.buildActivity(BookChapterActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static String title(BookChapterActivity activity) {
        return activity.getSupportActionBar().getTitle().toString();
    }

    private static RecyclerView verses(BookChapterActivity activity) {
        return activity.findViewById(R.id.recyclerViewChapter);
    }

    /**
     * Both times are now, and the meta state is 0, for a single plain touch event.
     */
    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
    }

    /** A touch that no row takes reaches the list's own touch listener and shows the panel. */
    private static void tapPanelButton(BookChapterActivity activity, int buttonId) {
        RecyclerView list = verses(activity);
        // The touch goes straight to the list's own listener at (1,1), bypassing the rows, and the
        // panel holding the buttons must then be visible.
        shadowOf(list).getOnTouchListener().onTouch(list, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        View button = activity.findViewById(buttonId);
        assertEquals(View.VISIBLE, ((View) button.getParent()).getVisibility());
        button.performClick();
        idle();
    }

    /**
     * The seek bar is offset by 10 from the font size, so 24 means progress 14. Only
     * onStopTrackingTouch saves the size, so it is called by hand after setProgress.
     */
    private static void setFontSize(int size) {
        SeekBar seekBar = ShadowDialog.getLatestDialog().findViewById(R.id.seekBarFontSize);
        seekBar.setProgress(size - 10);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        idle();
    }

    @Test
    public void tappingABookOpensItsFirstChapter() {
        MainActivity main = startMain();
        RecyclerView books = main.findViewById(R.id.recyclerView);
        // Row 1 is the second book, and a tap opens its chapter 1, which has 24 verses.
        row(books, 1).findViewById(R.id.linlayTestamentItem_root).performClick();

        BookChapterActivity activity = startRequested(main, BookChapterActivity.class);
        assertEquals("ವಿಮೋಚನಕಾಂಡ(1)", title(activity));
        RecyclerView list = verses(activity);
        assertEquals(24, list.getAdapter().getItemCount());
        assertEquals("1", text(row(list, 0), R.id.txtvwVerseNumber));
        assertEquals("ವಿಮೋಚನಕಾಂಡ 1:1", text(row(list, 0), R.id.txtvwVerseText));
        assertEquals("ವಿಮೋಚನಕಾಂಡ 1:24", text(row(list, 23), R.id.txtvwVerseText));
    }

    @Test
    public void panelCrossesBooksAndStopsAtBothEnds() {
        // Next from the last chapter of book 0 crosses to chapter 1 of book 1, and previous then
        // returns to chapter 50 of book 0, not chapter 1.
        BookChapterActivity activity = openChapter(0, "ಆದಿಕಾಂಡ", 50);
        tapPanelButton(activity, R.id.navigation_next);
        assertEquals("ವಿಮೋಚನಕಾಂಡ(1)", title(activity));
        assertEquals("ವಿಮೋಚನಕಾಂಡ 1:1", text(row(verses(activity), 0), R.id.txtvwVerseText));
        tapPanelButton(activity, R.id.navigation_previous);
        assertEquals("ಆದಿಕಾಂಡ(50)", title(activity));
        assertEquals("ಆದಿಕಾಂಡ 50:1", text(row(verses(activity), 0), R.id.txtvwVerseText));

        // At either end of the Bible, the move is refused with a toast and the title stays
        // unchanged.
        activity = openChapter(0, "ಆದಿಕಾಂಡ", 1);
        tapPanelButton(activity, R.id.navigation_previous);
        assertEquals("You are currently at the beginning of the Bible", ShadowToast.getTextOfLatestToast());
        assertEquals("ಆದಿಕಾಂಡ(1)", title(activity));

        activity = openChapter(65, "ಪ್ರಕಟನೆ", 22);
        tapPanelButton(activity, R.id.navigation_next);
        assertEquals("You have reached the end of the Bible", ShadowToast.getTextOfLatestToast());
        assertEquals("ಪ್ರಕಟನೆ(22)", title(activity));
    }

    @Test
    public void chapterMenuShowsThePickedChapter() {
        BookChapterActivity activity = openChapter(0, "ಆದಿಕಾಂಡ", 1);
        shadowOf(activity).clickMenuItem(R.id.select_chapter_menu_item);
        ShadowAlertDialog chapters = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The chapter dialog lists one item per chapter, and item index 2 is chapter 3.
        assertEquals(50, chapters.getItems().length);

        chapters.clickOnItem(2);
        idle();
        assertEquals("ಆದಿಕಾಂಡ(3)", title(activity));
        assertEquals("ಆದಿಕಾಂಡ 3:1", text(row(verses(activity), 0), R.id.txtvwVerseText));
    }

    @Test
    public void fontSizeIsSavedAndShownOnBothScreens() {
        BookChapterActivity activity = openChapter(0, "ಆದಿಕಾಂಡ", 1);
        shadowOf(activity).clickMenuItem(R.id.action_font_size);
        setFontSize(24);
        // The size is stored as the string "24", the form the adapter parses on bind.
        assertEquals("24", readingPrefs().getString(TestamentListFragment.FONT_SIZE, null));
        // The assertion relies on the test display mapping 1 sp to 1 px, so a 24 sp size reads as
        // 24 px.
        assertEquals(24f, ((TextView) row(verses(activity), 0).findViewById(R.id.txtvwVerseText)).getTextSize(), 0.1f);

        // MainActivity has its own font menu writing the same key, and its book rows follow the
        // new size of 15.
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.action_font_size);
        setFontSize(15);
        assertEquals("15", readingPrefs().getString(TestamentListFragment.FONT_SIZE, null));
        RecyclerView books = main.findViewById(R.id.recyclerView);
        assertEquals(15f, ((TextView) row(books, 0).findViewById(R.id.txtvwBookName)).getTextSize(), 0.1f);
    }

    /**
     * Presses just inside the row's top-left corner with no ACTION_UP and idles one second, so
     * delayed long-press handling has time to run.
     */
    private static void longPress(BookChapterActivity activity, int position) {
        View row = row(verses(activity), position);
        touch(verses(activity), MotionEvent.ACTION_DOWN, row.getX() + 1, row.getY() + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void longPressSharesAndTogglesFavorite() {
        BookChapterActivity activity = openChapter(0, "ಆದಿಕಾಂಡ", 1);
        DatabaseHelper_new favorites = DatabaseHelper_new.getHelper(activity.getApplicationContext());
        longPress(activity, 2);
        // The long press opens an action bar titled "book(chapter)" and marks row 2 in the primary
        // colour.
        assertEquals("ಆದಿಕಾಂಡ(1)", text(activity.getWindow().getDecorView(), R.id.tv_am_title));
        assertEquals(activity.getResources().getColor(R.color.primaryColor), ((ColorDrawable) row(verses(activity), 2).getBackground()).getColor());

        activity.findViewById(R.id.iv_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the verse text followed by its place in brackets; position 2 is verse
        // 3.
        assertEquals("ಆದಿಕಾಂಡ 1:3 (ಆದಿಕಾಂಡ 1:3)", share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.iv_addToFavorite).performClick();
        idle();
        // Adding stores chapter 1, verse 3 under the book name, clears the mark, and brings the
        // row back to white, the day-mode colour.
        assertEquals(1, favorites.checkIfAddedToFavorite("ಆದಿಕಾಂಡ", 1, 3));
        assertEquals(activity.getResources().getColor(R.color.whiteColor), ((ColorDrawable) row(verses(activity), 2).getBackground()).getColor());

        // A second long press on a verse that is already a favourite shows the selected heart, and
        // tapping it deletes the favourite with a toast.
        longPress(activity, 2);
        ImageView heart = activity.findViewById(R.id.iv_addToFavorite);
        assertEquals(R.drawable.ic_favorite_sel, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        idle();
        assertEquals(0, favorites.checkIfAddedToFavorite("ಆದಿಕಾಂಡ", 1, 3));
        assertEquals("Deleted from Favorite list successfully", ShadowToast.getTextOfLatestToast());
    }
}
