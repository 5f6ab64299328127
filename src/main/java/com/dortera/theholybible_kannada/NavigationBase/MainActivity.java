/*
 * Hosts the app's navigation drawer and swaps one screen at a time into R.id.content. onCreate
 * picks the starting item (the first testament item by default, the today-verse item when launched
 * with a TODAY_VERSE extra, or the saved item after recreation), then applies the stored colours,
 * calls navigate, schedules a daily repeating alarm for DailyAlarmReceiver and starts loading an
 * interstitial ad. A drawer tap records the item, closes the drawer and runs navigate after a
 * short delay, which builds the fragment and hands it to loadFragment. Back closes an open drawer;
 * otherwise it leads to an exit dialog, either directly or after an ad is closed.
 */
package com.dortera.theholybible_kannada.NavigationBase;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortera.theholybible_kannada.HolyApplication;
import com.dortera.theholybible_kannada.R;
import com.dortera.theholybible_kannada.Testament.FavoritesFragment;
import com.dortera.theholybible_kannada.Testament.TestamentListFragment;
import com.dortera.theholybible_kannada.Utils.DailyAlarmReceiver;
import com.dortera.theholybible_kannada.Utils.DatabaseHelperBible;
import com.dortera.theholybible_kannada.Utils.DatabaseHelper_new;
import com.dortera.theholybible_kannada.Utils.NetworkStatus;
import com.dortera.theholybible_kannada.Utils.TodayVerseFragment;
import com.dortera.theholybible_kannada.settings.SettingsFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Calendar;
import java.util.Random;


public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Milliseconds between closing the drawer and running navigate, posted through
     * mDrawerActionHandler so the screen swap does not start in the same moment as the tap.
     */
    private static final long DRAWER_CLOSE_DELAY_MS = 250;
    /**
     * Key in the saved-state bundle; onSaveInstanceState writes mNavItemId under it and onCreate
     * reads it back.
     */
    private static final String NAV_ITEM_ID = "navItemId";
    /**
     * A no-argument Handler binds to the Looper of the thread creating the activity, the main
     * thread, so posted navigate calls run on the UI thread.
     */
    private final Handler mDrawerActionHandler = new Handler();
    private DrawerLayout mDrawerLayout;
    private NavigationView navigationView;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Menu id of the current selection; every drawer tap updates it, including the rate and share
     * ids that onCreate skips on restore.
     */
    private int mNavItemId;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private Context context;
    private SharedPreferences sharedPreferences;
    private DatabaseHelperBible dbHelperBible;
    private DatabaseHelper_new db_helper_new;
    /**
     * Read once in onCreate; navigate sets it to false after the first testament screen uses it.
     */
    private boolean continueReadingMode;
    private InterstitialAd mInterstitialAd;
    private Fragment fragment;
    private FragmentManager fm;
    private LinearLayout linlay_Navigation_title;
    /**
     * Verse text from the launching intent's TODAY_VERSE extra; when non-null it makes
     * drawer_item_4 the start screen and is handed to TodayVerseFragment. It is never reset, so
     * later visits to that item show the same text.
     */
    String strTodayVerse=null;

    AlarmManager alarmManager;
    BroadcastReceiver mReceiver ;

    /**
     * Set by RegisterAlarmBroadcast; it identifies the scheduled daily alarm.
     */
    PendingIntent pendingIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call below, or they return null.
        setContentView(R.layout.base_drawer_activity);
        context = this;
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        fm = getSupportFragmentManager();

        setSupportActionBar(toolbar);

        dbHelperBible = DatabaseHelperBible.getHelper(getApplicationContext());
        db_helper_new = DatabaseHelper_new.getHelper(getApplicationContext());

        // Default start screen, replaced below by the launch extra or the saved state.
        mNavItemId = R.id.drawer_item_1;
        if(getIntent().getExtras()!=null)
        {
            strTodayVerse=getIntent().getExtras().getString("TODAY_VERSE");
            if(strTodayVerse!=null)
                mNavItemId=R.id.drawer_item_4;
        }
        // A recreated activity shows the screen it had again. Rate and share only start other
        // activities, so they are not run again.
        if(savedInstanceState!=null)
        {
            int savedNavItemId=savedInstanceState.getInt(NAV_ITEM_ID);
            if(savedNavItemId!=R.id.drawer_item_7 && savedNavItemId!=R.id.drawer_item_8)
                mNavItemId=savedNavItemId;
        }

        navigationView = (NavigationView) findViewById(R.id.navigation);
        navigationView.setNavigationItemSelectedListener(this);

        // Checks the start item so the drawer highlights the screen that navigate is about to
        // show.
        navigationView.getMenu().findItem(mNavItemId).setChecked(true);


        // The first header view holds the title strip that onDrawerSlide recolours.
        linlay_Navigation_title=(LinearLayout) navigationView.getHeaderView(0).findViewById(R.id.linlay_Navigation_title);



        // The toggle subclass re-reads the colour and reading-mode preferences on every slide, so
        // changes made in settings appear the next time the drawer moves without recreating the
        // activity.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {



            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                SharedPreferences preferences=getSharedPreferences("MyPref", 0);
                // Stored SelColor, falling back to primaryColor when none is saved.
                int selColor=preferences.getInt("SelColor",getResources().getColor(R.color.primaryColor));
                linlay_Navigation_title.setBackgroundColor(selColor);
                SharedPreferences mSharedPreferences = context.getSharedPreferences(TestamentListFragment.READING_MODE, MODE_PRIVATE);
                String mPrefMode = mSharedPreferences.getString(TestamentListFragment.READING_MODE, context.getString(R.string.reading_mode_day));
                // Case-insensitive match against the day-mode string; any other stored value gives
                // a grey background with white text. With nothing stored the default is day mode.
                if (mPrefMode.equalsIgnoreCase(context.getString(R.string.reading_mode_day))) {
                    navigationView.setBackgroundColor(context.getResources().getColor(R.color.whiteColor));
                    navigationView.setItemTextColor(getResources().getColorStateList(R.color.blackColor));

                } else {
                    navigationView.setBackgroundColor(context.getResources().getColor(R.color.light_grey));
                    navigationView.setItemTextColor(getResources().getColorStateList(R.color.whiteColor));


                }
                // The superclass call keeps the toolbar icon animation in step with the drawer.
                super.onDrawerSlide(drawerView, slideOffset);
            }
        };


        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // Sets the toolbar icon to match the drawer's current open or closed state.
        mDrawerToggle.syncState();

         sharedPreferences = getSharedPreferences(TestamentListFragment.READING_MODE, MODE_PRIVATE);
         // Defaults to false, so without a saved flag the first screen opens at the start of the
         // Old Testament.
         continueReadingMode = sharedPreferences.getBoolean(TestamentListFragment.CONTINUE_READING, false);




        SharedPreferences preferences=getSharedPreferences("MyPref", 0);
        int selColor=preferences.getInt("SelColor",getResources().getColor(R.color.primaryColor));
        toolbar.setBackgroundColor(selColor);
         // Same key with a different fallback: with no SelColor saved the toolbar gets
         // primaryColor and the status bar primaryColorDark; with one saved both get that colour.
         selColor=preferences.getInt("SelColor",getResources().getColor(R.color.primaryColorDark));

        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(selColor);


        // Runs after continueReadingMode is read, because navigate() consumes that flag.
        navigate(mNavItemId);

        // Runs on every creation; the intent and request code are the same each time, so
        // AlarmManager replaces the earlier alarm instead of adding another.
        RegisterAlarmBroadcast();

        // Loading starts at creation so an ad may be ready by the time back is pressed.
        setInterstialAd();
    }

    /**
     * Acts only while USER_EMAIL is absent: it stores a fixed string under that key and sends one
     * FirstUSE event with value 1; later calls find the key and send nothing.
     */
    private void sendAnalytics() {

       if(PreferenceManager.getDefaultSharedPreferences(context).getString("USER_EMAIL",null)==null) {
           String possibleEmail = "xyz";
           // commit writes synchronously, so the key is present before the event goes out.
           PreferenceManager.getDefaultSharedPreferences(context).edit().putString("USER_EMAIL", possibleEmail).commit();


           sendAnalyticsEvent("Kannada-HolyBible :Used By" + possibleEmail, "FirstUSE", 1);
       }
    }



    private void RegisterAlarmBroadcast() {
        SharedPreferences prefs = getSharedPreferences("MyPref", 0);
         // Times are stored as decimal strings (defaults 6 and 30); a non-numeric value makes
         // Integer.parseInt throw NumberFormatException out of onCreate.
         int hour = Integer.parseInt ( prefs.getString("VerseHour","6") );
         int min = Integer.parseInt ( prefs.getString("VerseMin","30") );


        Calendar calNow = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY,hour);
        calendar.set(Calendar.MINUTE,min);
        calendar.set(Calendar.SECOND, 0);

        // Example with the defaults: at 07:00 the 06:30 target is not after now, so the first
        // trigger moves to 06:30 tomorrow; at 06:00 it fires today at 06:30. An exactly equal time
        // is also pushed to tomorrow.
        if(calendar.compareTo(calNow) <= 0){
            //Today Set time passed, count to tomorrow
            calendar.add(Calendar.DATE, 1);
        }


        Intent myIntent = new Intent(MainActivity.this, DailyAlarmReceiver.class);
        // Request code 0 with no flags returns the matching existing PendingIntent when one
        // exists.
        pendingIntent = PendingIntent.getBroadcast(MainActivity.this, 0, myIntent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device; INTERVAL_DAY repeats the alarm
        // every day after the first trigger.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,  pendingIntent);

    }

    private void UnregisterAlarmBroadcast() {

        alarmManager.cancel(pendingIntent);
        getBaseContext().unregisterReceiver(mReceiver);
    }

    /**
     * replace drops whatever fragment is in R.id.content, and nothing is added to the back stack,
     * so back never steps between screens. A commit after the state is saved throws
     * IllegalStateException, which the catch prints, and the screen stays unchanged.
     */
    public void loadFragment(Fragment newFragment) {
        try {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.content, newFragment);
            transaction.commit();
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    public void setToolBarTitle(String titleStr) {
        // The title is only set once setSupportActionBar has installed the toolbar. A null
        // titleStr becomes the text "null".
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("" + titleStr);
        }
    }

    /**
     * Only drawer_item_1 and drawer_item_2 read continueReadingMode. Both clear it after use, so
     * only the first testament screen resumes the saved position and later selections start
     * fresh.
     */
    private void navigate(final int itemId) {
        switch (itemId) {
            case R.id.drawer_item_1:
                fragment = new TestamentListFragment();


                if (continueReadingMode) {

                    // A saved testament of "1" titles the screen Old Testament; any other value
                    // titles it New Testament.
                    if (Integer.parseInt(sharedPreferences.getString(
                            TestamentListFragment.CONTINUE_READING_TESTAMENT,
                            "1")) == 1) {
                        setToolBarTitle(""+getString(R.string.OldTestament));

                    } else {
                        setToolBarTitle(""+getString(R.string.NewTestament));

                    }


                    Bundle args = new Bundle();
                    // The position is stored as strings and parsed here; with nothing saved the
                    // fragment gets testament 1, book 0, chapter 1, verse 1.
                    args.putInt("TestamentID", Integer.parseInt(sharedPreferences.getString(TestamentListFragment.CONTINUE_READING_TESTAMENT, "1")));
                    args.putInt("BookID", Integer.parseInt(sharedPreferences.getString(TestamentListFragment.CONTINUE_READING_BOOK, "0")));
                    args.putInt("ChapterID", Integer.parseInt(sharedPreferences.getString(TestamentListFragment.CONTINUE_READING_CHAPTER, "1")));
                    args.putInt("VerseID", Integer.parseInt(sharedPreferences.getString(TestamentListFragment.CONTINUE_READING_VERSE, "1")));
                    args.putBoolean(TestamentListFragment.CONTINUE_READING,continueReadingMode);
                    fragment.setArguments(args);
                    loadFragment(fragment);

                } else {

                    setToolBarTitle(""+getString(R.string.OldTestament));

                    Bundle args = new Bundle();
                    args.putInt("TestamentID", 1);
                    // continueReadingMode is false on this branch, so the fragment is told not to
                    // resume.
                    args.putBoolean(TestamentListFragment.CONTINUE_READING,continueReadingMode);
                    fragment.setArguments(args);
                    loadFragment(fragment);

                }

                continueReadingMode = false;
                break;
            case R.id.drawer_item_2:
                fragment = new TestamentListFragment();
                if (continueReadingMode) {

                    if (Integer.parseInt(sharedPreferences.getString(
                            TestamentListFragment.CONTINUE_READING_TESTAMENT,
                            "1")) == 1) {
                        setToolBarTitle(""+getString(R.string.OldTestament));

                    } else {
                        setToolBarTitle(""+getString(R.string.NewTestament));

                    }
                    Bundle args = new Bundle();
                    // On this branch a missing saved testament falls back to 2 for TestamentID.
                    args.putInt("TestamentID", Integer.parseInt(sharedPreferences.getString(TestamentListFragment.CONTINUE_READING_TESTAMENT, "2")));
                    args.putInt("BookID", Integer.parseInt(sharedPreferences.getString(TestamentListFragment.CONTINUE_READING_BOOK, "0")));
                    args.putInt("ChapterID", Integer.parseInt(sharedPreferences.getString(TestamentListFragment.CONTINUE_READING_CHAPTER, "1")));
                    args.putInt("VerseID", Integer.parseInt(sharedPreferences.getString(TestamentListFragment.CONTINUE_READING_VERSE, "1")));
                    args.putBoolean(TestamentListFragment.CONTINUE_READING,continueReadingMode);
                    fragment.setArguments(args);
                    loadFragment(fragment);
                } else {
                    setToolBarTitle(""+getString(R.string.NewTestament));
                    Bundle args = new Bundle();
                    args.putInt("TestamentID", 2);
                    args.putBoolean(TestamentListFragment.CONTINUE_READING,continueReadingMode);
                    fragment.setArguments(args);
                    loadFragment(fragment);


                }

                continueReadingMode = false;

                break;
            case R.id.drawer_item_4:
                setToolBarTitle("Today Verse");

                fragment = new TodayVerseFragment();
                Bundle args=new Bundle();
                // Without a launch verse the fragment gets no arguments at all.
                if(strTodayVerse!=null) {
                    args.putString("TodayVerse", "" + strTodayVerse);
                    fragment.setArguments(args);
                }
                loadFragment(fragment);


                break;
            case R.id.drawer_item_5:

                setToolBarTitle("Favorites");
                fragment = new FavoritesFragment();
                loadFragment(fragment);

                break;

            case R.id.drawer_item_6:

                setToolBarTitle("Settings");
                fragment = new SettingsFragment();
                loadFragment(fragment);

                break;
            case R.id.drawer_item_7:

                // Rate and share start other activities and leave the current fragment in place.
                rateApp();

                break;
            case R.id.drawer_item_8:

                shareAction();

                break;


            // Any other id leaves the current screen as it is.
            default:
                break;
        }
    }

    private void shareAction() {


        // The shared text joins the app name and the app_link string into one sentence.
        String strSelected = "Install the "+getString(R.string.app_name)+" app. "+getString(R.string.app_link);


        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        sharingIntent.putExtra(Intent.EXTRA_TEXT, strSelected);
        // The chooser lets the user pick the receiving app, titled "Share with".
        startActivity(Intent.createChooser(sharingIntent, "Share with"));
    }


    @Override
    public boolean onNavigationItemSelected(final MenuItem menuItem) {

        menuItem.setChecked(true);
        // The id is stored at once, so a state save before the delayed navigate runs still records
        // the new choice.
        mNavItemId = menuItem.getItemId();

        mDrawerLayout.closeDrawer(Gravity.START);



        // Two taps within the delay each post their own navigate, and both run in order.
        mDrawerActionHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                navigate(menuItem.getItemId());
            }
        }, DRAWER_CLOSE_DELAY_MS);

        // Returning true tells NavigationView to show the item as selected.
        return true;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the toggle's icon state correct after a configuration change.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.home) {
            return mDrawerToggle.onOptionsItemSelected(menuItem);
        }
        return super.onOptionsItemSelected(menuItem);
    }


    @Override
    public void onBackPressed() {
        // The superclass is never called, so back alone never finishes the activity; only Yes in
        // the exit dialog does.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {

            // Online leads to the ad path; offline goes straight to the exit dialog.
            if (NetworkStatus.getInstance(context).isOnline()) {
                showInterstitialAd();
            } else {
                showExitDialog();
            }


        }
    }

    private void setInterstialAd() {
        // Prepare the Interstitial Ad


        mInterstitialAd = new InterstitialAd(this);

        // The ad unit id comes from string resources.
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));

        AdRequest adRequestInter = new AdRequest.Builder().build();


// Prepare an Interstitial Ad Listener

        mInterstitialAd.setAdListener(new AdListener() {


            public void onAdLoaded() {


            }



            // Closing the ad leads to the exit dialog, so the ad path ends at the same place as
            // the offline path.
            public void onAdClosed() {


                super.onAdClosed();
                showExitDialog();


            }


        });

// Initiate a generic request to load it with an ad
        mInterstitialAd.loadAd(adRequestInter);
    }

    private void showInterstitialAd() {


        // If no ad has finished loading, the dialog shows immediately, so back always reaches the
        // exit question.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            showExitDialog();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved after the superclass call; onCreate reads it back unless it is the rate or share
        // id.
        outState.putInt(NAV_ITEM_ID, mNavItemId);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {

        // Same colouring rule as onDrawerSlide, applied when an options menu opens.
        SharedPreferences mSharedPreferences = context.getSharedPreferences(TestamentListFragment.READING_MODE, MODE_PRIVATE);
        String mPrefMode = mSharedPreferences.getString(TestamentListFragment.READING_MODE, context.getString(R.string.reading_mode_day));
        if (mPrefMode.equalsIgnoreCase(context.getString(R.string.reading_mode_day))) {
            navigationView.setBackgroundColor(context.getResources().getColor(R.color.whiteColor));
            navigationView.setItemTextColor(getResources().getColorStateList(R.color.blackColor));
        } else {
            navigationView.setBackgroundColor(context.getResources().getColor(R.color.light_grey));
            navigationView.setItemTextColor(getResources().getColorStateList(R.color.whiteColor));


        }

        return super.onMenuOpened(featureId, menu);
    }

    private void sendNotification(String message) {

        // A fixed id, so each new notification replaces the previous one instead of stacking.
        int notificationId = 111;

        Bitmap icon = BitmapFactory.decodeResource(this.getResources(),R.drawable.ic_launcher);

        //The following lines of code calculates the supported height and width for large icons
        Resources resources = getResources();
        // getDimension returns pixels as a float; the cast drops the fraction.
        int height = (int) resources.getDimension(android.R.dimen.notification_large_icon_height);
        int width = (int) resources.getDimension(android.R.dimen.notification_large_icon_width);
        // The launcher icon is resized to the system's large-icon size; filter false uses
        // nearest-neighbour sampling.
        Bitmap scaledIcon = Bitmap.createScaledBitmap(icon, width, height, false);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle("The Holy Bible");
        bigTextStyle.setSummaryText("Click to see new feed");
        bigTextStyle.bigText(message);

        // Auto-cancel removes the notification when tapped, and the tap opens the activity built
        // by getPendingIntent.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(scaledIcon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message)
                .setStyle(bigTextStyle)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setGroup("AgentSearch Messages")
                .setGroupSummary(true)
                .setContentIntent(getPendingIntent());

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);


        notificationManager.notify(notificationId, notificationBuilder.build());


    }

    public PendingIntent getPendingIntent() {

        // Explicit intent that opens BibleVersesActivity from the notification.
        Intent resultIntent = new Intent(this, BibleVersesActivity.class);

        // CLEAR_TOP removes any activities above an existing BibleVersesActivity instance in the
        // task.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // on each call.
        PendingIntent pi = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT );

        return pi;
    }



    private void rateApp()
    {
        // The market URI is built from this app's package name; with no app to handle it,
        // startActivity throws ActivityNotFoundException.
        Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id="+getPackageName()));
        startActivity(rateIntent);
    }

    public void sendAnalyticsEvent(String category, String action,int value) {

        // The tracker comes from the HolyApplication instance, so the application class must be
        // HolyApplication or the cast fails.
        Tracker t = ((HolyApplication)this.getApplication()).getDefaultTracker();

        // Build and send an Event.
        t.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setValue(value)
                .build());
    }

    public static int getRandomNo(int min, int max)
    {

        Random r = new Random();
        // Inclusive range: for min 1 and max 5, nextInt(5) gives 0 to 4, plus 1 gives 1 to 5. If
        // max is less than min the bound is zero or negative and nextInt throws
        // IllegalArgumentException.
        int num = r.nextInt(max - min + 1) + min;
        return num;
    }

    private void showExitDialog() {
        // setCancelable(false) means back and outside touches do not dismiss the dialog; only Yes
        // (finish) or No (cancel) close it.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        // set title
        alertDialogBuilder.setTitle("" + getString(R.string.app_name));

        // set dialog message
        alertDialogBuilder
                .setMessage("Do you want to exit the app?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // if this button is clicked, close
                        // current activity
                        MainActivity.this.finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing
                        dialog.cancel();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

}
