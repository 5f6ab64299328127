/*
 * Builds the favourites screen once per view creation: it reads every saved favourite through the
 * DatabaseHelper_new singleton and adds one inflated row per favourite to a vertical container.
 * The place line joins the book name with chapter and verse, as in "book 3:16".
 */
package com.dortera.theholybible_kannada.Testament;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortera.theholybible_kannada.R;
import com.dortera.theholybible_kannada.Utils.DatabaseHelper_new;
import com.dortera.theholybible_kannada.data.Favorite;

/**
 * Lists the favourite verses, each with its text, its place and the date it was saved.
 */
public class FavoritesFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is filled in this call only, so favourites saved later appear once the view is
        // created again.
        View view = inflater.inflate(R.layout.favorites_fragment, null);
        LinearLayout linlayFavoritesRoot = (LinearLayout) view.findViewById(R.id.linlayFavoritesRoot);
        DatabaseHelper_new dbHelper = DatabaseHelper_new.getHelper(getActivity().getApplicationContext());
        for (Favorite favorite : dbHelper.getAllFavorites()) {
            // The container is passed for layout parameters but not attached, so the addView below
            // adds each row exactly once.
            View item = inflater.inflate(R.layout.favorite_list_item, linlayFavoritesRoot, false);
            ((TextView) item.findViewById(R.id.txtvwFavoriteText)).setText(favorite.getText());
            ((TextView) item.findViewById(R.id.txtvwFavoritePlace)).setText(favorite.getBook() + " " + favorite.getChapter() + ":" + favorite.getVerse());
            ((TextView) item.findViewById(R.id.txtvwFavoriteDate)).setText(favorite.getDate());
            linlayFavoritesRoot.addView(item);
        }
        return view;
    }
}
