/*
 * Shows the bible_verse layout as a plain screen with no logic of its own; the notification intent
 * built in MainActivity opens it.
 */
package com.dortera.theholybible_kannada.NavigationBase;

import android.app.Activity;
import android.os.Bundle;

import com.dortera.theholybible_kannada.R;

public class BibleVersesActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bible_verse);
    }
}
