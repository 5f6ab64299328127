/*
 * Shows the books of one testament in a scrolling list and opens BookChapterActivity at a chosen
 * book, chapter and verse. onCreateView reads the testament and an optional saved position from
 * the arguments and loads the books through DatabaseHelperBible. In continue or random reading
 * mode it then jumps straight to the saved verse. The options menu opens either a font size dialog
 * or a book, chapter and verse picker; the dialog writes FONT_SIZE to the READING_MODE
 * preferences, which TestamentRecycleViewAdapter reads when it binds rows. The list and the picker
 * share testamentId, books, bookId, chapID and verseID, and gotoChapter turns these into the
 * Intent.
 */
package com.dortera.theholybible_kannada.Testament;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dortera.theholybible_kannada.R;
import com.dortera.theholybible_kannada.Utils.DatabaseHelperBible;
import com.dortera.theholybible_kannada.data.Book;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class TestamentListFragment extends Fragment implements TestamentRecycleViewAdapter.OnItemClickListener {


    private View view;
    private RecyclerView recyclerView;
    /**
     * Holds the book list of testamentId. The picker swaps it while open, but the adapter keeps
     * the list object it was given at construction.
     */
    List<Book> books = null;
    private TestamentRecycleViewAdapter recycleViewAdapter;
    /**
     * READING_MODE names the preference file, and FONT_SIZE is a key in it; CONTINUE_READING and
     * RANDOM_READING name boolean fragment arguments.
     */
    public static String READING_MODE = "reading_mode";
    public static String FONT_SIZE = "font_size";
    public static String CONTINUE_READING = "continue_reading";
    public static String RANDOM_READING = "random_reading";
    public static String CONTINUE_READING_TESTAMENT = "continue_reading_testament";
    public static String CONTINUE_READING_BOOK = "continue_reading_book";
    public static String CONTINUE_READING_CHAPTER = "continue_reading_chapter";
    public static String CONTINUE_READING_VERSE = "continue_reading_verse";
    private String font_size;
    private TextView textViewTextSizeValue;
    private SeekBar seekBarFontSize;
    private LinearLayout linlayBookRoot;
    private Button btn_OldTestament, btn_NewTestament, btn_Done, btn_Cancel;
    private LinearLayout linlayChapterRoot;
    private LinearLayout linlayVerseRoot;
    private RelativeLayout linlay_testament_list_bg;
    private Button btnBookTemp;
    private Button btnChapTemp;
    private Button btnVerseTemp;
    private boolean continueReadingMode;
    private boolean randomReadingMode;

    private int testamentId = 1; //1=old testament..2=new testament
    /**
     * A book id, not a list position: for testament 1 the index into books equals bookId, and for
     * testament 2 it is bookId minus 39, as the lookups in onCreateView and the Done handler
     * assume. Chapter and verse numbers start at 1.
     */
    private int bookId = 0;
    private int chapID = 1;
    private int verseID = 1;
    private DatabaseHelperBible databaseHelperBible;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.testament_list_fragment, null);
        setHasOptionsMenu(true);

        // Without arguments the defaults stand: testament 1, book 0, chapter 1, verse 1.
        if (getArguments() != null) {
            continueReadingMode = getArguments().getBoolean(CONTINUE_READING);
            randomReadingMode = getArguments().getBoolean(RANDOM_READING);

            // Only the two jump modes read a saved position; otherwise just the testament is
            // taken, and bookId, chapID and verseID keep their defaults.
            if (continueReadingMode || randomReadingMode) {
                testamentId = getArguments().getInt("TestamentID", 1);
                bookId = getArguments().getInt("BookID", 0);
                chapID = getArguments().getInt("ChapterID", 1);
                verseID = getArguments().getInt("VerseID", 1);
            } else {
                testamentId = getArguments().getInt("TestamentID", 1);
            }

        }
        databaseHelperBible = DatabaseHelperBible.getHelper(getActivity().getApplicationContext());
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        linlay_testament_list_bg = (RelativeLayout) view.findViewById(R.id.linlay_testament_list_bg);

        // font_size defaults to "17" here, while the adapter falls back to "18"; both places parse
        // the stored string as an integer.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(READING_MODE, getActivity().MODE_PRIVATE);
        font_size = sharedPreferences.getString(FONT_SIZE, "17");
        // books must be loaded before the adapter is built and before the jump below indexes into
        // it.
        books = databaseHelperBible.getBookNameAndIDFromDB(testamentId);

        recycleViewAdapter = new TestamentRecycleViewAdapter(books, getActivity(), this, databaseHelperBible);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.scrollToPosition(0);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(recycleViewAdapter);
        // Starts the reader while the view is still being built, so BookChapterActivity opens over
        // this list. For example, testament 2 with bookId 40 uses books.get(1).
        if(continueReadingMode || randomReadingMode){

            if(testamentId==1)
                gotoChapter(testamentId,books.get(bookId),chapID,verseID);
            else
                gotoChapter(testamentId,books.get(bookId-39),chapID,verseID);
        }
        // Requests a banner ad for the layout's AdView each time the view is created.
        AdView mAdView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row, so a font size stored while another screen was showing takes effect
        // on return.
        recycleViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * position is an adapter position. It matches books only while books holds the list's
     * testament, which the picker's dismiss listener restores. The reader opens at chapter 1,
     * verse 1.
     */
    @Override
    public void onItemClick(int position) {
        Book book = books.get(position);
        gotoChapter(testamentId,book,1,1);
    }

    /**
     * Passes book.id rather than the list position, along with the title, under the extra keys
     * that BookChapterActivity defines.
     */
    private void gotoChapter(int testamentID,Book book,int chapter, int verse){
        Intent intent = new Intent(getActivity(), BookChapterActivity.class);
        intent.putExtra(BookChapterActivity.TESTAMENT,testamentID);
        intent.putExtra(BookChapterActivity.TITLE,book.name);
        intent.putExtra(BookChapterActivity.BOOK_ID,book.id);
        intent.putExtra(BookChapterActivity.CHAPTER,chapter);
        intent.putExtra(BookChapterActivity.VERSE,verse);
        startActivity(intent);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        getActivity().getMenuInflater().inflate(R.menu.menu_search, menu);
        menu.findItem(R.id.action_search);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);


        if (item.getItemId() == R.id.action_search) {
            showCustomSearchView();
        } else if (item.getItemId() == R.id.action_font_size) {
            showCustomFontSizeView();
        }
        // Returns true for every item id, whether or not it was handled above.
        return true;
    }

    /**
     * The seek bar progress is the size minus 10, so a stored "17" starts at progress 7, and
     * dragging to progress 12 shows and stores 22. The label and font_size change live while
     * dragging; the preference is written and the list rebound only when the drag stops.
     */
    private void showCustomFontSizeView() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.textsize_dialog_selection);
        textViewTextSizeValue = (TextView) dialog.findViewById(R.id.textViewTextSizeValue1);
        textViewTextSizeValue.setText("" + font_size);
        seekBarFontSize = (SeekBar) dialog.findViewById(R.id.seekBarFontSize);
        // Integer.parseInt throws if the stored string is not a whole number.
        seekBarFontSize.setProgress(Integer.parseInt(font_size) - 10);
        seekBarFontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                textViewTextSizeValue.setText("" + (progressValue + 10));
                font_size = "" + (progressValue + 10);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // The preference must be written before the notify, because onBindViewHolder reads
                // the preference and not font_size.
                setSharedPrefValue(font_size);
                recycleViewAdapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    /**
     * commit writes synchronously on the calling thread, and its boolean result is ignored.
     */
    private void setSharedPrefValue(String value) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(READING_MODE, getActivity().MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(FONT_SIZE, value);
        editor.commit();

    }


    /**
     * Builds the book, chapter and verse picker. Each column is filled from the one to its left: a
     * testament button fills the books, the selected book fills the chapters and the selected
     * chapter fills the verses, with bookId, chapID and verseID marking the selection. Done opens
     * the selected verse using the same index rule as onCreateView.
     */
    private void showCustomSearchView() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setContentView(R.layout.search_dialog_view);
        linlayBookRoot = (LinearLayout) dialog.findViewById(R.id.linlayBookRoot);
        linlayChapterRoot = (LinearLayout) dialog.findViewById(R.id.linlayChapterRoot);
        linlayVerseRoot = (LinearLayout) dialog.findViewById(R.id.linlayVerseRoot);

        btn_OldTestament = (Button) dialog.findViewById(R.id.btn_OldTestament);
        btn_NewTestament = (Button) dialog.findViewById(R.id.btn_NewTestament);
        btn_Cancel = (Button) dialog.findViewById(R.id.btn_Cancel);
        btn_Done = (Button) dialog.findViewById(R.id.btn_Done);

        btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_Done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // At this point books and testamentId belong to the picker, as set by
                // setOldTestament or setNewTestament. For example, testament 2 with bookId 45 uses
                // books.get(6).
                if(testamentId==1)
                    gotoChapter(testamentId,books.get(bookId),chapID,verseID);
                else
                    gotoChapter(testamentId,books.get(bookId-39),chapID,verseID);

                dialog.dismiss();
            }
        });
        // The picker points books and testamentId at the testament that it shows. Once it is
        // gone they point at the list's again, so a tap on the list opens the book that it shows.
        final int listTestamentId = testamentId;
        final List<Book> listBooks = books;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                testamentId = listTestamentId;
                books = listBooks;
            }
        });

        // Opening on the list's testament keeps the selection from the arguments or from the last
        // picker use, as long as bookId belongs to that testament.
        if (testamentId == 1) {
            setOldTestament();
        } else {
            setNewTestament();
        }
        btn_OldTestament.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOldTestament();
            }
        });
        btn_NewTestament.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNewTestament();
            }
        });
        dialog.show();
    }

    /**
     * Refills the book column with one button per book, each tagged with its id. The button whose
     * id equals bookId is highlighted, remembered in btnBookTemp and used to fill the chapter
     * column. A tap makes that book current and moves the highlight. It also resets chapter and
     * verse to 1 before refilling the chapters, so the verse column then shows chapter 1.
     */
    private void addBookInLayout(LinearLayout linlayRootBook, List<Book> bookList) {
        linlayRootBook.removeAllViews();
        for (int i = 0; i < bookList.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
            final View view = inflater.inflate(R.layout.custom_linlay_item, null);
            Button btn_book = (Button) view.findViewById(R.id.btn_book);
            btn_book.setText("" + bookList.get(i).name);
            btn_book.setTag(bookList.get(i).id);
            if (bookId == bookList.get(i).id) {
                btn_book.setBackgroundResource(R.drawable.layout_chk);
                btn_book.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
                btnBookTemp = btn_book;
                addChapterInLayout(linlayChapterRoot, databaseHelperBible.getChapterCountFromBookID(bookId));
            }
            btn_book.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the Integer id set above, and parsing its string form gives
                    // that id back.
                    int id = Integer.parseInt(v.getTag().toString());
                    bookId = id;
                    // btnBookTemp is still null if no button has been highlighted yet, for example
                    // when bookId matched no book in the list.
                    if (btnBookTemp != null) {
                        btnBookTemp.setBackgroundResource(R.drawable.layout_unchk);
                        btnBookTemp.setTextColor(getActivity().getResources().getColor(R.color.blackColor));
                    }
                    Button b = (Button) v;
                    b.setBackgroundResource(R.drawable.layout_chk);
                    b.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
                    btnBookTemp = b;
                    chapID = 1;
                    verseID = 1;
                    addChapterInLayout(linlayChapterRoot, databaseHelperBible.getChapterCountFromBookID(bookId));
                }
            });
            linlayRootBook.addView(view);
        }
    }

    /**
     * Works the same way for chapters 1 to chapCount, labelled "Chap n". The highlighted chapter's
     * verse count is the size of getVerseDetailsFromDB for bookId and chapID. A count of 0 leaves
     * the chapter column empty and the verse column unchanged.
     */
    private void addChapterInLayout(LinearLayout linlayRootChapter, int chapCount) {
        linlayRootChapter.removeAllViews();
        for (int i = 0; i < chapCount; i++) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
            final View view = inflater.inflate(R.layout.custom_linlay_item, null);
            Button btn_Chapter = (Button) view.findViewById(R.id.btn_book);
            btn_Chapter.setText("Chap " + (i + 1));
            btn_Chapter.setTag(i + 1);
            if (chapID == i + 1) {
                btn_Chapter.setBackgroundResource(R.drawable.layout_chk);
                btn_Chapter.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
                btnChapTemp = btn_Chapter;
                addVerseInLayout(linlayVerseRoot, databaseHelperBible.getVerseDetailsFromDB(bookId, chapID).size());
            }
            btn_Chapter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = Integer.parseInt(v.getTag().toString());
                    chapID = id;
                    if (btnChapTemp != null) {
                        btnChapTemp.setBackgroundResource(R.drawable.layout_unchk);
                        btnChapTemp.setTextColor(getActivity().getResources().getColor(R.color.blackColor));
                    }
                    Button b = (Button) v;
                    b.setBackgroundResource(R.drawable.layout_chk);
                    b.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
                    btnChapTemp = b;
                    // verseID is reset so that verse 1 is highlighted in the refilled verse
                    // column.
                    verseID = 1;
                    addVerseInLayout(linlayVerseRoot, databaseHelperBible.getVerseDetailsFromDB(bookId, chapID).size());
                }
            });
            linlayRootChapter.addView(view);
        }
    }

    /**
     * Fills verses 1 to verseCount. A tap only changes verseID and the highlight, since no column
     * depends on the verse.
     */
    private void addVerseInLayout(LinearLayout linlayRootVerse, int verseCount) {
        linlayRootVerse.removeAllViews();
        for (int i = 0; i < verseCount; i++) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
            final View view = inflater.inflate(R.layout.custom_linlay_item, null);
            Button btn_Verse = (Button) view.findViewById(R.id.btn_book);
            btn_Verse.setText("Verse " + (i + 1));
            btn_Verse.setTag(i + 1);
            if (verseID == i + 1) {
                btn_Verse.setBackgroundResource(R.drawable.layout_chk);
                btn_Verse.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
                btnVerseTemp = btn_Verse;
            }
            btn_Verse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = Integer.parseInt(v.getTag().toString());
                    verseID = id;
                    if (btnVerseTemp != null) {
                        btnVerseTemp.setBackgroundResource(R.drawable.layout_unchk);
                        btnVerseTemp.setTextColor(getActivity().getResources().getColor(R.color.blackColor));
                    }
                    Button b = (Button) v;
                    b.setBackgroundResource(R.drawable.layout_chk);
                    b.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
                    btnVerseTemp = b;
                }
            });
            linlayRootVerse.addView(view);
        }
    }

    /**
     * Replaces books with the testament 1 list and rebuilds the picker's book column from it. A
     * bookId of the other testament moves to this testament's first book, chapter 1, verse 1.
     */
    private void setOldTestament() {
        testamentId = 1;
        btn_OldTestament.setBackgroundResource(R.drawable.layout_chk);
        btn_NewTestament.setBackgroundResource(R.drawable.layout_unchk);
        btn_OldTestament.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
        btn_NewTestament.setTextColor(getActivity().getResources().getColor(R.color.blackColor));
        books = databaseHelperBible.getBookNameAndIDFromDB(testamentId);
        // This must run before addBookInLayout, which highlights the book matching bookId and
        // fills the chapters for it.
        if (bookId >= 39) {
            bookId = books.get(0).id;
            chapID = 1;
            verseID = 1;
        }
        addBookInLayout(linlayBookRoot, books);

    }

    /**
     * Replaces books with the testament 2 list and rebuilds the picker's book column from it. A
     * bookId of the other testament moves to this testament's first book, chapter 1, verse 1.
     */
    private void setNewTestament() {
        testamentId = 2;
        btn_OldTestament.setBackgroundResource(R.drawable.layout_unchk);
        btn_NewTestament.setBackgroundResource(R.drawable.layout_chk);

        btn_OldTestament.setTextColor(getActivity().getResources().getColor(R.color.blackColor));
        btn_NewTestament.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
        books = databaseHelperBible.getBookNameAndIDFromDB(testamentId);
        // Ids below 39, including the default 0, count as the other testament here.
        if (bookId < 39) {
            bookId = books.get(0).id;
            chapID = 1;
            verseID = 1;
        }
        addBookInLayout(linlayBookRoot, books);

    }
}
