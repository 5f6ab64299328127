/*
 * Saves two verses to favorites through the database helper, then checks the Favorites screen
 * built from them: the order of the rows, the text, place and date in each row, the list after one
 * verse is deleted, and that the deletion still holds after the singletons are reset.
 */
package com.dortera.theholybible_kannada.Testament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import com.dortera.theholybible_kannada.AppTestBase;
import com.dortera.theholybible_kannada.NavigationBase.MainActivity;
import com.dortera.theholybible_kannada.R;
import com.dortera.theholybible_kannada.Utils.DatabaseHelper_new;

import org.junit.Test;

public class FavoritesFragmentTest extends AppTestBase {

    /**
     * The title is asserted before the root is returned, so a wrong drawer pick fails here and not
     * later on a null layout.
     */
    private static LinearLayout openFavorites(MainActivity main) {
        pickDrawerItem(main, R.id.drawer_item_5);
        assertEquals("Favorites", main.getSupportActionBar().getTitle().toString());
        return main.findViewById(R.id.linlayFavoritesRoot);
    }

    @Test
    public void listsSavedVersesWithPlaceAndDate() throws Exception {
        MainActivity main = startMain();
        DatabaseHelper_new favorites = DatabaseHelper_new.getHelper(main.getApplicationContext());
        favorites.insertIntoFavorite("ಆದಿಕಾಂಡ", 1, 3, "ಆದಿಕಾಂಡ 1:3");
        favorites.insertIntoFavorite("ಲೂಕನು", 5, 15, "ಲೂಕನು 5:15");

        LinearLayout list = openFavorites(main);
        assertEquals(2, list.getChildCount());
        // The second row holds the second verse inserted, so the rows keep the order in which the
        // verses were inserted.
        View second = list.getChildAt(1);
        assertEquals("ಲೂಕನು 5:15", text(second, R.id.txtvwFavoriteText));
        assertEquals("ಲೂಕನು 5:15", text(second, R.id.txtvwFavoritePlace));
        // The date reads as two digits, a word, a four-digit year, hh:mm and one more word.
        assertTrue(text(second, R.id.txtvwFavoriteDate).matches("\\d\\d \\S+ \\d{4} \\d\\d:\\d\\d \\S+"));

        // A favorite is deleted by book, chapter and verse, not by its stored text, and the screen
        // is opened again to rebuild the list.
        favorites.deleteFromFavorite("ಆದಿಕಾಂಡ", 1, 3);
        list = openFavorites(main);
        assertEquals(1, list.getChildCount());
        assertEquals("ಲೂಕನು 5:15", text(list.getChildAt(0), R.id.txtvwFavoritePlace));

        resetSingletons(); // the app starts again in a new process
        assertEquals(1, openFavorites(startMain()).getChildCount());
    }
}
