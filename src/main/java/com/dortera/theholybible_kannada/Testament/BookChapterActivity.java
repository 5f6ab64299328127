/*
 * Shows the verses of one chapter in a vertical list and lets the reader move between chapters and
 * books, pick a chapter, change the font size, and share or favorite a verse. The starting
 * testament, book, chapter and verse come from the launching Intent, and every chapter change
 * reloads the verses from the Bible database and installs a fresh adapter. Touches on the list do
 * two things: they show an auto-hiding previous/next panel, and they feed a gesture detector whose
 * long press opens an action mode for the verse under the finger. The font size and the "continue
 * reading" position are stored as strings in the shared preferences file named by
 * TestamentListFragment.READING_MODE.
 */
package com.dortera.theholybible_kannada.Testament;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dortera.theholybible_kannada.R;
import com.dortera.theholybible_kannada.Utils.DatabaseHelperBible;
import com.dortera.theholybible_kannada.Utils.DatabaseHelper_new;
import com.dortera.theholybible_kannada.data.Book;
import com.dortera.theholybible_kannada.data.Verse;

import java.util.List;

/**
 * Registers itself as the list's item touch listener (for long presses), as the adapter's click
 * listener, and as the callback for the verse action mode.
 */
public class BookChapterActivity extends AppCompatActivity implements RecyclerView.OnItemTouchListener, ChapterRecycleViewAdapter.OnItemClickListener, ActionMode.Callback {

       /**
        * Intent extra keys read in onCreate. A missing testament, book or chapter falls back to 1,
        * and a missing verse falls back to 0.
        */
       public static final String TESTAMENT = "ChapterActivity.testament";
       private int testamentId;
       public static final String TITLE = "ChapterActivity.title";
       public static final String BOOK_ID = "ChapterActivity.book_id";
       public static final String CHAPTER = "ChapterActivity.chapter";
       public static final String VERSE = "ChapterActivity.verse";
       private Toolbar toolbar;
       private RecyclerView recyclerView;
       private ChapterRecycleViewAdapter recyleViewAdapter;
       /**
        * Verses of the chapter now shown, indexed by adapter position. Long press and share look
        * up rows here by position, so it must stay in step with the adapter that is installed.
        */
       private List<Verse> verses;
       private LinearLayoutManager layoutManager;
       private String book;
       /**
        * Current position. bookId and chapter change on navigation, and verse is overwritten with
        * the long-pressed verse's number before it is used as the favorite key.
        */
       private int bookId, chapter, verse;
       private Activity mActivity;
       private DatabaseHelper_new dbHelper;
       private ActionMode actionMode;
       private TextView mActionModeTitleTextView;
       private ImageView mActionImageViewShare, mActionImageViewFavorite;
       private View navigationPanel;
       private GestureDetectorCompat gestureDetector;
       /**
        * The Runnable inside this Thread is only posted to the Handler and never started, so the
        * hide animation runs on the main thread that created the Handler.
        */
       private Handler closeNavigationHandler;
       private Thread closeNavigationThread;
       private DatabaseHelperBible dbHelperBible;
       /**
        * Font size kept as a string such as "18". It is parsed to an int for the seek bar and
        * saved back as a string.
        */
       private String font_size;
       private TextView textViewTextSizeValue;
       private SeekBar seekBarFontSize;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.bookchapter_activity);
          mActivity = this;
          toolbar = (Toolbar) findViewById(R.id.toolbar);
          // Both toolbar and status bar read the same "SelColor" key, so a stored color is used
          // for both. The two fallbacks differ only when nothing has been stored.
          SharedPreferences sharedpreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
          int selColor = sharedpreferences.getInt("SelColor", getResources().getColor(R.color.primaryColor));
          toolbar.setBackgroundColor(selColor);
          int statusColor = sharedpreferences.getInt("SelColor", getResources().getColor(R.color.primaryColorDark));
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
               getWindow().setStatusBarColor(statusColor);
          }
          setSupportActionBar(toolbar);
          dbHelper = DatabaseHelper_new.getHelper(mActivity.getApplicationContext());
          dbHelperBible = DatabaseHelperBible.getHelper(mActivity.getApplicationContext());
          testamentId = getIntent().getIntExtra(TESTAMENT, 1);
          book = getIntent().getStringExtra(TITLE);
          bookId = getIntent().getIntExtra(BOOK_ID, 1);
          chapter = getIntent().getIntExtra(CHAPTER, 1);
          verse = getIntent().getIntExtra(VERSE, 0);
          if ((getSupportActionBar() != null)) {
               getSupportActionBar().setDisplayHomeAsUpEnabled(true);
               getSupportActionBar().setTitle(book + "(" + chapter + ")");
          }
          // The font size is read from the reading-mode preferences, not "MyPref", and defaults to
          // "18".
          SharedPreferences pref = getSharedPreferences(TestamentListFragment.READING_MODE, Activity.MODE_PRIVATE);
          font_size = pref.getString(TestamentListFragment.FONT_SIZE, "18");
          closeNavigationHandler = new Handler();
          // Slides the navigation panel out and hides it. It is only posted after the panel has
          // been inflated, so navigationPanel is not null when it runs.
          closeNavigationThread = new Thread(new Runnable() {
               @Override
               public void run() {
                    navigationPanel.startAnimation(AnimationUtils.loadAnimation(BookChapterActivity.this, R.anim.slide_out));
                    navigationPanel.setVisibility(View.GONE);
               }
          });
          // The detector gets its events from onInterceptTouchEvent below, which the listener
          // registration on the next lines enables.
          gestureDetector = new GestureDetectorCompat(mActivity, new RecyclerViewOnGestureListener());
          recyclerView = (RecyclerView) findViewById(R.id.recyclerViewChapter);
          recyclerView.addOnItemTouchListener(this);
          // The verses have to be loaded before the adapter is built, because the adapter is
          // created over this list.
          verses = dbHelperBible.getVerseDetailsFromDB(bookId, chapter);
          recyleViewAdapter = new ChapterRecycleViewAdapter(verses, this, this);
          layoutManager = new LinearLayoutManager(this);
          layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
          // Verse numbers are 1-based and list positions are 0-based, so verse 5 scrolls to
          // position 4, the top of the view.
          layoutManager.scrollToPositionWithOffset(verse - 1, 0);
          recyclerView.setLayoutManager(layoutManager);
          recyclerView.setAdapter(recyleViewAdapter);
          // A plain touch listener on the list, separate from the item touch listener. It drives
          // the previous/next panel.
          recyclerView.setOnTouchListener(new View.OnTouchListener() {
               @Override
               public boolean onTouch(View v, MotionEvent event) {
                    // Only the press and the release count as activity, so a drag does not keep
                    // resetting the hide timer on every move event.
                    if ((event.getAction() == MotionEvent.ACTION_DOWN) ||
                            (event.getAction() == MotionEvent.ACTION_UP)) {
                         if (navigationPanel == null) {
                              // The panel is inflated from the ViewStub on the first touch only.
                              // After that the stub is gone and the panel reference is reused, so
                              // the buttons get their listeners once.
                              navigationPanel = ((ViewStub) findViewById(R.id.stub_navigation)).inflate();
                              navigationPanel.setVisibility(View.GONE);
                              ImageButton button = (ImageButton) navigationPanel.findViewById(R.id.navigation_previous);
                              button.setBackgroundDrawable(null);
                              button.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                        postHideNavigation();
                                        backward();
                                   }
                              });
                              button = (ImageButton) navigationPanel.findViewById(R.id.navigation_next);
                              button.setBackgroundDrawable(null);
                              button.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                        postHideNavigation();
                                        forward();
                                   }
                              });
                         }
                         // Plays the slide-in only when the panel is hidden, so repeated taps do
                         // not restart the animation.
                         if (navigationPanel.getVisibility() != View.VISIBLE) {
                              navigationPanel.startAnimation(AnimationUtils.loadAnimation(BookChapterActivity.this, R.anim.slide_in));
                              navigationPanel.setVisibility(View.VISIBLE);
                         }
                         // Each touch pushes the hide back by a full two seconds from that touch.
                         postHideNavigation();
                    }
                    // Returning false leaves the event unconsumed, so the list still scrolls and
                    // the item touch listener still sees the gesture.
                    return false;
               }
          });

     }


     /**
      * Steps back one chapter. At chapter 1 it moves to the previous book and opens that book's
      * last chapter, using the chapter count as the last chapter number.
      */
     private void backward() {
          // The pair bookId 0, chapter 1 is treated as the start, and no move is made.
          if (bookId == 0 && chapter == 1) {
               Toast.makeText(this, "You are currently at the beginning of the Bible", Toast.LENGTH_SHORT).show();
          } else if (chapter > 1) {
               chapter--;
               loadChapter();
          } else {
               // The title is updated only if the book lookup returns a result; otherwise the old
               // book name stays.
               bookId--;
               Book bookTo = dbHelperBible.getBookFromBookID(bookId);
               if (bookTo != null) {
                    book = bookTo.name;
               }
               int chapterFrom = dbHelperBible.getChapterCountFromBookID(bookTo.id);
               chapter = chapterFrom;
               loadChapter();
          }
     }

     /**
      * Steps forward one chapter. On the last chapter of a book it moves to chapter 1 of the next
      * book. For example, if the book has 50 chapters and chapter is 50, bookId goes up by one and
      * chapter resets to 1.
      */
     private void forward() {
          // The pair bookId 65, chapter 22 is treated as the end, and no move is made.
          if (bookId == 65 && chapter == 22) {
               Toast.makeText(this, "You have reached the end of the Bible", Toast.LENGTH_SHORT).show();
          } else {
               // The chapter count of the current book tells whether this is the book's last
               // chapter.
               int chapterTo = dbHelperBible.getChapterCountFromBookID(bookId);
               if (chapter == chapterTo) {
                    bookId++;
                    chapter = 1;
                    Book bookTo = dbHelperBible.getBookFromBookID(bookId);
                    if (bookTo != null) {
                         book = bookTo.name;
                    }
                    loadChapter();
               } else {
                    chapter++;
                    loadChapter();
               }
          }
     }

     /**
      * Cancels any pending hide before scheduling a new one, so only one hide is queued and it
      * fires two seconds after the latest call.
      */
     private void postHideNavigation() {
          closeNavigationHandler.removeCallbacks(closeNavigationThread);
          closeNavigationHandler.postDelayed(closeNavigationThread, 2000);
     }


    @Override
    public void onItemClick(int position) {

    }

     @Override
     public boolean onCreateOptionsMenu(Menu menu) {
          getMenuInflater().inflate(R.menu.chapter_menu, menu);
          return true;
     }

     @Override
     public boolean onOptionsItemSelected(MenuItem item) {
          switch (item.getItemId()) {
               // Up saves the continue-reading position before finishing, as the back button does.
               case android.R.id.home:
                    saveIfContinueReadingMode();
                    finish();
                    break;
               case R.id.action_font_size:
                    showCustomFontSizeView();
                    break;
               case R.id.select_chapter_menu_item:
                    selectChapter();
                    break;
               default:
          }
          return super.onOptionsItemSelected(item);
     }

     // custom dialog
     private void showCustomFontSizeView() {
          // Builds an untitled dialog whose seek bar sets the font size between an offset of 10
          // and whatever maximum the layout gives the bar.
          final Dialog dialog = new Dialog(this);
          dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
          dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
          dialog.setContentView(R.layout.textsize_dialog_selection);
          textViewTextSizeValue = (TextView) dialog.findViewById(R.id.textViewTextSizeValue1);
          textViewTextSizeValue.setText("" + font_size);
          seekBarFontSize = (SeekBar) dialog.findViewById(R.id.seekBarFontSize);
          // The seek bar's progress is the font size minus 10, so "18" opens at progress 8. A
          // stored value that is not an integer would throw here.
          seekBarFontSize.setProgress(Integer.parseInt(font_size) - 10);
          seekBarFontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
               @Override
               public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Updates the label and the field live while dragging, so moving to progress
                    // 14 shows and stores "24".
                    textViewTextSizeValue.setText("" + (progress + 10));
                    font_size = "" + (progress + 10);
               }

               @Override
               public void onStartTrackingTouch(SeekBar seekBar) {

               }

               @Override
               public void onStopTrackingTouch(SeekBar seekBar) {
                    // Writes the preference and rebinds the rows only when the drag ends, not on
                    // every step.
                    setSharedPrefValue(font_size);
                    recyleViewAdapter.notifyDataSetChanged();
               }
          });
          dialog.show();
     }


     /**
      * Writes the font size into the reading-mode preferences. The two-argument overload below
      * does the same for any key.
      */
     private void setSharedPrefValue(String value) {
          SharedPreferences.Editor editor = getSharedPreferences(TestamentListFragment.READING_MODE, Activity.MODE_PRIVATE).edit();
          editor.putString(TestamentListFragment.FONT_SIZE, value);
          editor.commit();
     }


     /**
      * select chapter
      */
     public void selectChapter() {
          // Builds one label per chapter of the current book, so 3 chapters give "Chapter 1",
          // "Chapter 2" and "Chapter 3".
          int noOfChapters = dbHelperBible.getChapterCountFromBookID(bookId);
          String[] chapterNames = new String[noOfChapters];
          for (int i = 0; i < noOfChapters; i++) {
               chapterNames[i] = "Chapter " + (i + 1);
          }
          AlertDialog.Builder alert = new AlertDialog.Builder(this);
          alert.setTitle(book);
          // Passing -1 starts the dialog with no item checked, and choosing any item applies it at
          // once.
          alert.setSingleChoiceItems(chapterNames, -1, new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                    // which is the 0-based row, so the third row opens chapter 3. The book stays
                    // the same and the list is not scrolled, so it starts at the top.
                    chapter = which + 1;
                    if ((getSupportActionBar() != null)) {
                         getSupportActionBar().setTitle(book + "(" + chapter + ")");
                    }
                    verses = dbHelperBible.getVerseDetailsFromDB(bookId, chapter);
                    recyleViewAdapter = new ChapterRecycleViewAdapter(verses, BookChapterActivity.this, BookChapterActivity.this);
                    recyclerView.setAdapter(recyleViewAdapter);
                    recyleViewAdapter.notifyDataSetChanged();
                    dialog.cancel();
               }
          });
          alert.setNegativeButton("Cancel",

                  new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog,
                                           int whichButton) {
                            dialog.cancel();
                       }
                  });
          alert.show();
     }

     /**
      * Refreshes the title and replaces the adapter with one over the newly loaded verses.
      * Navigation calls it after bookId, chapter and book have been set.
      */
     private void loadChapter() {
          if ((getSupportActionBar() != null)) {
               getSupportActionBar().setTitle(book + "(" + chapter + ")");
          }
          verses = dbHelperBible.getVerseDetailsFromDB(bookId, chapter);
          recyleViewAdapter = new ChapterRecycleViewAdapter(verses, BookChapterActivity.this, BookChapterActivity.this);
          recyclerView.setAdapter(recyleViewAdapter);
          recyleViewAdapter.notifyDataSetChanged();
     }

     //******************************** Action mode for favorite and share

     @Override
     public boolean onCreateActionMode(ActionMode mode, Menu menu) {
          // Sets a custom view in place of a menu. The title, share and favorite views found here
          // are what the long-press handler fills right after startActionMode returns.
          View customNav = LayoutInflater.from(BookChapterActivity.this).inflate(R.layout.book_chapter_action_mode_view, null);
          mode.setCustomView(customNav);
          mActionModeTitleTextView = (TextView) customNav.findViewById(R.id.tv_am_title);
          mActionImageViewShare = (ImageView) customNav.findViewById(R.id.iv_share);
          mActionImageViewFavorite = (ImageView) customNav.findViewById(R.id.iv_addToFavorite);
          return true;
     }

     @Override
     public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
          // Hides the support action bar while the action mode bar is shown. onDestroyActionMode
          // shows it again.
          if ((getSupportActionBar() != null)) {
               getSupportActionBar().hide();
          }
          // Returns false because the menu is never changed after it is created.
          return false;
     }

     @Override
     public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
          return false;
     }

     /**
      * Runs however the mode ends, from the favorite button or from the system. It resets the
      * mode, clears the highlight and brings the toolbar back.
      */
     @Override
     public void onDestroyActionMode(ActionMode actionMode) {
          this.actionMode = null;
          recyleViewAdapter.clearSelections();
          getSupportActionBar().show();
     }

     /**
      * Highlights the pressed row and binds the share and favorite buttons to it. The listeners
      * are replaced on every long press and capture the position and the favorite count from that
      * press.
      */
     private void myToggleSelection(final int id, final int count) {
          recyleViewAdapter.toggleSelection(id);
          mActionImageViewShare.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                    shareAction(id);
               }
          });

          mActionImageViewFavorite.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                    // The count was taken when the mode opened, so the button is a toggle: with no
                    // favorite entry it inserts one, otherwise it deletes one. Both use book,
                    // chapter and verse as the key.
                    if (count == 0) {
                         mActionImageViewFavorite.setImageResource(R.drawable.ic_favorite_sel);
                         dbHelper.insertIntoFavorite(book, chapter, verse, verses.get(id).text);
                         Toast.makeText(mActivity, "Added to Favorite list successfully", Toast.LENGTH_SHORT).show();
                         if (actionMode != null) {
                              actionMode.finish();
                         }
                         actionMode = null;
                         recyleViewAdapter.clearSelections();
                         getSupportActionBar().show();
                    } else {
                         mActionImageViewFavorite.setImageResource(R.drawable.ic_favorite);
                         // The delete uses the same book, chapter and verse key that the long
                         // press checked, so it removes the entry that set the filled icon.
                         dbHelper.deleteFromFavorite(book, chapter, verse);
                         Toast.makeText(mActivity, "Deleted from Favorite list successfully", Toast.LENGTH_SHORT).show();
                         actionMode.finish();
                         actionMode = null;
                         recyleViewAdapter.clearSelections();
                         getSupportActionBar().show();
                    }
               }
          });
     }

     /**
      * Shares the verse at this list position as plain text through the system chooser.
      */
     private void shareAction(int id) {
          Verse mVerseToShare = verses.get(id);
          // Builds text such as "In the beginning... (Book 1:1)" from the verse text, the book
          // name, the chapter and the verse's own number.
          String strSelected = mVerseToShare.text + " (" + book + " " + chapter + ":" + mVerseToShare.number + ")";
          Intent sendIntent = new Intent();
          sendIntent.setAction(Intent.ACTION_SEND);
          sendIntent.setType("text/plain");
          sendIntent.putExtra(Intent.EXTRA_TEXT, strSelected);
          startActivity(Intent.createChooser(sendIntent, "Share with"));
     }

     /**
      * Turns a long press on a row into the verse action mode.
      */
     private class RecyclerViewOnGestureListener extends GestureDetector.SimpleOnGestureListener {
          public void onLongPress(MotionEvent e) {
               if (recyleViewAdapter.getItemCount() == 0) {
                    super.onLongPress(e);
               } else {
                    // Maps the touch coordinates to the row's view so the adapter position can be
                    // found.
                    View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    // view will be null if you press the padding
                    if (actionMode == null && view != null) {
                         int idx = recyclerView.getChildPosition(view);
                         // Stores the verse's own number, not the position, because the favorite
                         // key uses verse numbers.
                         verse = verses.get(idx).number;
                         // Only one mode at a time: the check above skips long presses while
                         // actionMode is set.
                         actionMode = startActionMode(BookChapterActivity.this);
                         mActionModeTitleTextView.setText(book + "(" + chapter + ")");
                         // The number of favorite entries for this verse picks the icon: the empty
                         // heart for zero, the filled heart for any entry.
                         int count = dbHelper.checkIfAddedToFavorite(book, chapter, verse);
                         if (count == 0) {
                              mActionImageViewFavorite.setImageResource(R.drawable.ic_favorite);
                         } else if (count > 0) {
                              mActionImageViewFavorite.setImageResource(R.drawable.ic_favorite_sel);
                         }
                         myToggleSelection(idx, count);

                         super.onLongPress(e);
                    }
               }
          }
     }

     @Override
     public void onTouchEvent(RecyclerView rv, MotionEvent e) {
     }

     /**
      * Passes every touch to the gesture detector but returns false, so the list keeps handling
      * scrolling and taps itself.
      */
     @Override
     public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
          gestureDetector.onTouchEvent(e);
          return false;
     }

     @Override
     public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
     }


     /**
      * Saves testament, book, chapter and top visible verse only when continue-reading mode is on.
      * Each value is written as a string with its own commit.
      */
     void saveIfContinueReadingMode(){
          SharedPreferences pref = getSharedPreferences(TestamentListFragment.READING_MODE, Activity.MODE_PRIVATE);
          boolean continuemode = pref.getBoolean(TestamentListFragment.CONTINUE_READING,false);
          if (continuemode){
               setSharedPrefValue(TestamentListFragment.CONTINUE_READING_TESTAMENT,""+testamentId);
               setSharedPrefValue(TestamentListFragment.CONTINUE_READING_BOOK,""+bookId);
               setSharedPrefValue(TestamentListFragment.CONTINUE_READING_CHAPTER,""+chapter);
               // Stores the verse number of the top row: the 0-based position plus one.
               setSharedPrefValue(TestamentListFragment.CONTINUE_READING_VERSE,""+(layoutManager.findFirstVisibleItemPosition() + 1));
          }
     }

     /**
      * Same as the single-argument setter but with a caller-chosen key. Each call commits at once.
      */
     private void setSharedPrefValue(String param,String value) {

          SharedPreferences.Editor editor = getSharedPreferences(TestamentListFragment.READING_MODE, Activity.MODE_PRIVATE).edit();
          editor.putString(param, value);
          editor.commit();
     }


     @Override
     public void onBackPressed() {
          // The position is saved after super.onBackPressed() has requested finishing. This still
          // works because layoutManager keeps its state until the activity is destroyed.
          super.onBackPressed();
          saveIfContinueReadingMode();
     }
}
