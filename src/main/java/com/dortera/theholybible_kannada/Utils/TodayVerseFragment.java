/*
 * Shows one verse in a text view, sized from the reading-mode font setting, and offers a menu item
 * that shares it as plain text. When the fragment has arguments, the verse comes from their
 * TodayVerse entry. Otherwise a random verse is drawn from DatabaseHelper_new, saved in the MyPref
 * preferences and read back from there.
 */
package com.dortera.theholybible_kannada.Utils;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortera.theholybible_kannada.R;
import com.dortera.theholybible_kannada.Testament.TestamentListFragment;

public class TodayVerseFragment extends Fragment
{

    private View view;
    private TextView txtvwTitle,txtvwVerse;
    private String strTodayVerse=null;
    private SharedPreferences sharedPreferences;
    private MenuItem menuShare;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_verse, null);
        setHasOptionsMenu(true);
        initialiseView();

        String todayVerse = "";
        // With arguments but no TodayVerse key, strTodayVerse stays null and the stored preference
        // is used below.
        if(getArguments()!=null)
        {
            strTodayVerse = getArguments().getString("TodayVerse");
        }
        else
        {
            DatabaseHelper_new dbHelper = DatabaseHelper_new.getHelper(getActivity().getApplicationContext());
            // Draws a new random verse each time the view is created, replacing the one stored
            // before.
            todayVerse = dbHelper.getTodayBibleVerse();

            SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences("MyPref", getActivity().MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            // If the lookup returned null, the concatenation stores the four-letter text null.
            editor.putString("TodayVerse", todayVerse + "");
            editor.commit();
        }
        SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences("MyPref", getActivity().MODE_PRIVATE);

        // Without a verse in the arguments, the text shown comes from MyPref.
        if(strTodayVerse==null)
            strTodayVerse = pref.getString("TodayVerse", todayVerse);

        if(strTodayVerse!=null)
        {
            txtvwVerse.setText(strTodayVerse + "");
        }
        return view;
    }

    /**
     * The font size is stored as a string with default 18 and parsed here; a non-numeric value
     * throws NumberFormatException. setTextSize takes it in scaled pixels.
     */
    void initialiseView() {

        txtvwTitle = (TextView)view.findViewById(R.id.verseTitle);
        txtvwVerse = (TextView)view.findViewById(R.id.verse);

        sharedPreferences = getActivity().getSharedPreferences(TestamentListFragment.READING_MODE, getActivity().MODE_PRIVATE);

        int font_size = Integer.parseInt(sharedPreferences.getString(TestamentListFragment.FONT_SIZE,"18"));

        txtvwVerse.setTextSize(font_size);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        getActivity().getMenuInflater().inflate(R.menu.menu_verse, menu);
        menuShare = menu.findItem(R.id.menu_share);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int itemId = item.getItemId();

        if (itemId == R.id.menu_share) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, strTodayVerse);
            startActivity(Intent.createChooser(share, "Share with"));
        }
        return true;
    }
}
