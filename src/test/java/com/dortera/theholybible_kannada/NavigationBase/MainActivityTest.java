/*
 * Drives MainActivity under Robolectric through the steps a user would take: launch, picking
 * drawer items, recreation, and back presses with and without a network. Each test starts from
 * fresh singletons through AppTestBase, and checks the toolbar, the book list, the started intents
 * and the exit dialog. The last test follows the activity's pending intent to the screen it opens.
 */
package com.dortera.theholybible_kannada.NavigationBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortera.theholybible_kannada.AppTestBase;
import com.dortera.theholybible_kannada.R;
import com.dortera.theholybible_kannada.settings.SettingsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startShowsToolbarColourAndOldTestamentBooks() {
        // The colour is stored before launch so that the activity reads it while starting.
        prefs("MyPref").edit().putInt("SelColor", Color.RED).commit();
        MainActivity activity = startMain();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(Color.RED, ((ColorDrawable) toolbar.getBackground()).getColor());
        assertEquals(activity.getString(R.string.OldTestament), activity.getSupportActionBar().getTitle().toString());
        RecyclerView books = activity.findViewById(R.id.recyclerView);
        // The Old Testament list has 39 books; the first has 50 chapters and the last, at row 38,
        // has 4.
        assertEquals(39, books.getAdapter().getItemCount());
        assertEquals("ಆದಿಕಾಂಡ", text(row(books, 0), R.id.txtvwBookName));
        assertEquals("50", text(row(books, 0), R.id.txtvwChapterCount));
        assertEquals("4", text(row(books, 38), R.id.txtvwChapterCount));
    }

    @Test
    public void drawerSwitchesTestamentAndTitle() {
        MainActivity activity = startMain();

        // The second drawer item switches to the New Testament, whose 27 books end with one of 22
        // chapters at row 26.
        pickDrawerItem(activity, R.id.drawer_item_2);
        RecyclerView books = activity.findViewById(R.id.recyclerView);
        assertEquals(activity.getString(R.string.NewTestament), activity.getSupportActionBar().getTitle().toString());
        assertEquals(27, books.getAdapter().getItemCount());
        assertEquals("ಮತ್ತಾಯನು", text(row(books, 0), R.id.txtvwBookName));
        assertEquals("22", text(row(books, 26), R.id.txtvwChapterCount));

        pickDrawerItem(activity, R.id.drawer_item_1);
        // The list is looked up again because switching testaments replaces the fragment and its
        // views.
        books = activity.findViewById(R.id.recyclerView);
        assertEquals(activity.getString(R.string.OldTestament), activity.getSupportActionBar().getTitle().toString());
        assertEquals(39, books.getAdapter().getItemCount());
    }

    @Test
    public void recreatedActivityStaysOnTheChosenScreen() {
        // Building without the launcher intent is enough here, since only the chosen screen has to
        // survive recreation.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        pickDrawerItem(controller.get(), R.id.drawer_item_6);

        // Recreation goes through saved state, so the title and the SettingsFragment in
        // R.id.content must be restored rather than reset to the Old Testament.
        controller.recreate();
        idle();
        MainActivity activity = controller.get();
        assertEquals("Settings", activity.getSupportActionBar().getTitle().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof SettingsFragment);
    }

    @Test
    public void rateOpensStorePageAndShareOffersLink() {
        MainActivity activity = startMain();

        pickDrawerItem(activity, R.id.drawer_item_7);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rating link is the store's details URI for this app's package.
        assertEquals("market://details?id=com.dortera.theholybible_kannada", rate.getDataString());

        pickDrawerItem(activity, R.id.drawer_item_8);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing goes through a chooser, which wraps the real send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(activity.getString(R.string.app_link)));
    }

    @Test
    public void backClosesDrawerThenAsksBeforeExit() {
        MainActivity activity = startMain();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(Gravity.START, false);

        activity.onBackPressed();
        idle();
        // Triggers the frame drawn after the close animation's time is up, so isDrawerOpen
        // reflects the end state.
        drawer.computeScroll(); // the frame drawn once the close animation's time is up
        idle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // The first back press only closes the drawer, so no dialog exists yet and the activity
        // keeps running.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(activity.isFinishing());

        // With the drawer closed, back shows the exit dialog, and its positive button finishes the
        // activity.
        activity.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOfflineAsksAndNoStays() {
        MainActivity activity = startMain();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, NetworkStatus reports offline; the dialog still appears, and its
        // negative button only dismisses it.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void notificationTargetOpensBibleVersesLayout() {
        MainActivity activity = startMain();
        // The saved intent of the activity's pending intent is the one the notification would
        // fire.
        Intent target = shadowOf(activity.getPendingIntent()).getSavedIntent();

        BibleVersesActivity verses = Robolectric.buildActivity(BibleVersesActivity.class, target).setup().get();
        ViewGroup content = verses.findViewById(android.R.id.content);
        // The opened screen's first content child shows the app name.
        assertEquals(activity.getString(R.string.app_name), ((TextView) content.getChildAt(0)).getText().toString());
    }
}
