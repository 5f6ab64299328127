/*
 * Builds the settings screen from stored values and writes each change back at once with commit.
 * The reading mode and continue-reading flag go to the file named by
 * TestamentListFragment.READING_MODE, which the verse list reads on each bind. The toolbar colour
 * and the verse time go to "MyPref", where the toolbar colour is read when MainActivity starts. No
 * save step is needed, since each listener writes its own key.
 */
package com.dortera.theholybible_kannada.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TimePicker;

import com.dortera.theholybible_kannada.R;
import com.dortera.theholybible_kannada.Testament.TestamentListFragment;

/**
 * Sets the reading mode, continue reading, the toolbar colour and the daily verse time, under the
 * files and keys that the other screens read.
 */
public class SettingsFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_fragment, null);
        // Two preference files are in play, and each key must go to the file that its reader
        // opens.
        final SharedPreferences readingPref = getActivity().getSharedPreferences(TestamentListFragment.READING_MODE, Context.MODE_PRIVATE);
        final SharedPreferences myPref = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        final String dayMode = getString(R.string.reading_mode_day);
        final String nightMode = getString(R.string.reading_mode_night);

        Switch switchNightMode = (Switch) view.findViewById(R.id.switchNightMode);
        // The switch is on for any stored mode other than the day string, matching the adapter,
        // which treats every non-day value as night.
        switchNightMode.setChecked(!readingPref.getString(TestamentListFragment.READING_MODE, dayMode).equalsIgnoreCase(dayMode));
        switchNightMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The localised day or night string is stored, not a flag, because readers compare
                // against these same resources.
                readingPref.edit().putString(TestamentListFragment.READING_MODE, isChecked ? nightMode : dayMode).commit();
            }
        });

        Switch switchContinueReading = (Switch) view.findViewById(R.id.switchContinueReading);
        // Continue reading is off when nothing is stored.
        switchContinueReading.setChecked(readingPref.getBoolean(TestamentListFragment.CONTINUE_READING, false));
        switchContinueReading.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                readingPref.edit().putBoolean(TestamentListFragment.CONTINUE_READING, isChecked).commit();
            }
        });

        // Each swatch's background is the colour that it saves.
        LinearLayout linlayColors = (LinearLayout) view.findViewById(R.id.linlayColors);
        for (int i = 0; i < linlayColors.getChildCount(); i++) {
            linlayColors.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored value is the colour int of the swatch's background; a swatch
                    // whose background is not a ColorDrawable would make this cast throw.
                    myPref.edit().putInt("SelColor", ((ColorDrawable) v.getBackground()).getColor()).commit();
                }
            });
        }

        // The time is kept as two strings, as MainActivity.RegisterAlarmBroadcast reads it.
        TimePicker timePickerVerse = (TimePicker) view.findViewById(R.id.timePickerVerse);
        timePickerVerse.setIs24HourView(true);
        // With nothing stored, the picker shows 06:30; a non-numeric stored value would make
        // parseInt throw.
        timePickerVerse.setCurrentHour(Integer.parseInt(myPref.getString("VerseHour", "6")));
        timePickerVerse.setCurrentMinute(Integer.parseInt(myPref.getString("VerseMin", "30")));
        timePickerVerse.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // Values are stored without padding, so 6:05 is saved as "6" and "5".
                myPref.edit().putString("VerseHour", "" + hourOfDay).putString("VerseMin", "" + minute).commit();
            }
        });
        return view;
    }
}
