package com.dortera.theholybible_kannada.Testament;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.dortera.theholybible_kannada.AppTestBase;
import com.dortera.theholybible_kannada.NavigationBase.MainActivity;
import com.dortera.theholybible_kannada.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TestamentListFragmentTest extends AppTestBase {

    private static LinearLayout column(Dialog picker, int id) {
        return picker.findViewById(id);
    }

    /**
     * Each column is a LinearLayout whose child rows each carry a btn_book button, and pick clicks
     * that button in the row at a zero-based index.
     */
    private static void pick(LinearLayout column, int index) {
        column.getChildAt(index).findViewById(R.id.btn_book).performClick();
    }

    @Test
    public void goToVerseOpensTheChapterAtThatVerse() {
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.action_search);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker opens on a 39-book list, and the New Testament button swaps it for 27 books.
        assertEquals(39, column(picker, R.id.linlayBookRoot).getChildCount());

        picker.findViewById(R.id.btn_NewTestament).performClick();
        assertEquals(27, column(picker, R.id.linlayBookRoot).getChildCount());
        // Picks are zero-based: book 2 has 24 chapters, chapter index 4 is chapter 5 with 28
        // verses, and verse index 14 is verse 15, so Done opens "ಲೂಕನು(5)" with row 14 at the top.
        pick(column(picker, R.id.linlayBookRoot), 2);
        assertEquals(24, column(picker, R.id.linlayChapterRoot).getChildCount());
        pick(column(picker, R.id.linlayChapterRoot), 4);
        assertEquals(28, column(picker, R.id.linlayVerseRoot).getChildCount());
        pick(column(picker, R.id.linlayVerseRoot), 14);
        picker.findViewById(R.id.btn_Done).performClick();

        BookChapterActivity chapter = startRequested(main, BookChapterActivity.class);
        assertEquals("ಲೂಕನು(5)", chapter.getSupportActionBar().getTitle().toString());
        RecyclerView verses = chapter.findViewById(R.id.recyclerViewChapter);
        assertEquals(14, ((LinearLayoutManager) verses.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("ಲೂಕನು 5:15", text(row(verses, 14), R.id.txtvwVerseText));
    }

    @Test
    public void switchingTestamentInThePickerKeepsDoneAndTheListRight() {
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.action_search);
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.btn_NewTestament).performClick();
        // Done with no picks opens chapter 1 of the first New Testament book.
        picker.findViewById(R.id.btn_Done).performClick();
        assertEquals("ಮತ್ತಾಯನು(1)", startRequested(main, BookChapterActivity.class).getSupportActionBar().getTitle().toString());

        shadowOf(main).clickMenuItem(R.id.action_search);
        picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.btn_NewTestament).performClick();
        // After Cancel, row 0 of the main list must still open "ಆದಿಕಾಂಡ(1)", so the testament
        // switch made in the cancelled picker does not reach that list.
        picker.findViewById(R.id.btn_Cancel).performClick();
        RecyclerView books = main.findViewById(R.id.recyclerView);
        row(books, 0).findViewById(R.id.linlayTestamentItem_root).performClick();
        assertEquals("ಆದಿಕಾಂಡ(1)", startRequested(main, BookChapterActivity.class).getSupportActionBar().getTitle().toString());
    }

    @Test
    public void pickerFromNewTestamentListShowsNoOtherBooksChapters() {
        MainActivity main = startMain();
        pickDrawerItem(main, R.id.drawer_item_2);
        shadowOf(main).clickMenuItem(R.id.action_search);
        Dialog picker = ShadowDialog.getLatestDialog();

        // When the picker is opened from the New Testament list, it already starts on that
        // testament's 27 books.
        assertEquals(27, column(picker, R.id.linlayBookRoot).getChildCount());
        assertEquals(28, column(picker, R.id.linlayChapterRoot).getChildCount()); // Matthew, the first
        pick(column(picker, R.id.linlayBookRoot), 26);
        // Picking the last of the 27 books leaves 22 chapter rows, not 28 plus 22, so the chapter
        // column is replaced and not added to.
        assertEquals(22, column(picker, R.id.linlayChapterRoot).getChildCount());
    }
}
