package com.dortera.theholybible_kannada;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortera.theholybible_kannada.NavigationBase.MainActivity;
import com.dortera.theholybible_kannada.Testament.TestamentListFragment;
import com.dortera.theholybible_kannada.Utils.DatabaseHelperBible;
import com.dortera.theholybible_kannada.Utils.DatabaseHelper_new;
import com.dortera.theholybible_kannada.Utils.NetworkStatus;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/** Starts each test with fresh singletons, as a new app process would, and a few shared steps. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void resetSingletons() throws Exception {
        for (Class<?> singleton : new Class<?>[]{DatabaseHelperBible.class, DatabaseHelper_new.class, NetworkStatus.class}) {
            Field field = singleton.getDeclaredField("mInstance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    protected static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected static SharedPreferences readingPrefs() {
        return prefs(TestamentListFragment.READING_MODE);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Starts MainActivity with the intent that the launcher uses. */
    protected static MainActivity startMain() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idle();
        return activity;
    }

    /** Picks a drawer item as a tap on it does, and waits for the drawer to close. */
    protected static void pickDrawerItem(MainActivity activity, int itemId) {
        android.support.design.widget.NavigationView navigation = activity.findViewById(R.id.navigation);
        navigation.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /** Starts the activity that the given one has just asked for, as the system would. */
    protected static <T extends Activity> T startRequested(Activity from, Class<T> type) {
        Intent requested = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), requested.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, requested).setup().get();
        idle();
        return activity;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Scrolls the list to the row, as a user would, and gives the row's view. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
