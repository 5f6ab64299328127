/*
 * Binds a list of verses to rows that show each verse's number and text, reading the font size and
 * the reading mode from the preferences file named by TestamentListFragment.READING_MODE on every
 * bind, so a stored change shows on the next rebind. A position-keyed set holds the marked rows:
 * toggleSelection flips one position and clearSelections empties the set, and each then notifies
 * the list so those rows rebind with new colours. A tap on a row hands its position to the
 * OnItemClickListener given to the constructor.
 */
package com.dortera.theholybible_kannada.Testament;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortera.theholybible_kannada.R;
import com.dortera.theholybible_kannada.data.Verse;

import java.util.List;

/**
 * Shows one row per verse, with its number and text. Text size comes from the stored font size,
 * colours come from the stored reading mode, and a row marked by toggleSelection shows as selected
 * until clearSelections.
 */
public class ChapterRecycleViewAdapter extends RecyclerView.Adapter<ChapterRecycleViewAdapter.MyViewHolder> {

    private List<Verse> verseLst;
    private Context mContext;
    private OnItemClickListener listener;
    /**
     * Keys are adapter positions, not verse numbers, so the marks belong to rows of the current
     * list and mean nothing once a different chapter's list is shown.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    SharedPreferences sharedPreferences;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    ChapterRecycleViewAdapter(List<Verse> verses, Context context, OnItemClickListener listener) {
        this.verseLst = verses;
        this.mContext = context;
        this.listener = listener;
        // The preferences file and the reading-mode key share the same name; this one file also
        // holds FONT_SIZE.
        this.sharedPreferences = mContext.getSharedPreferences(TestamentListFragment.READING_MODE, Context.MODE_PRIVATE);
    }

    public void toggleSelection(int position) {
        // A position that is absent reads as false, so the first toggle marks the row and the
        // second removes its entry rather than storing false.
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        notifyItemChanged(position);
    }

    /**
     * Any number of rows may be marked, so the whole list is rebound rather than each position one
     * by one.
     */
    public void clearSelections() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return verseLst.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chapter_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        Verse verse = verseLst.get(position);
        holder.txtvwVerseNumber.setText("" + verse.number);
        holder.txtvwVerseText.setText(verse.text);
        // The size is stored as a string and parsed on each bind, with "18" when none is saved; a
        // non-numeric value would make parseInt throw here.
        int fontSize = Integer.parseInt(sharedPreferences.getString(TestamentListFragment.FONT_SIZE, "18"));
        holder.txtvwVerseNumber.setTextSize(fontSize);
        holder.txtvwVerseText.setTextSize(fontSize);

        // Colours are set on every bind, because a selected row changes them until it is cleared.
        String reading_mode = sharedPreferences.getString(TestamentListFragment.READING_MODE, mContext.getString(R.string.reading_mode_day));
        int backgroundColor, textColor;
        // A marked row takes the primary colour whatever the mode, and any stored mode other than
        // the day string falls through to the night colours.
        if (selectedItems.get(position, false)) {
            backgroundColor = R.color.primaryColor;
            textColor = R.color.whiteColor;
        } else if (reading_mode.equalsIgnoreCase(mContext.getString(R.string.reading_mode_day))) {
            backgroundColor = R.color.whiteColor;
            textColor = R.color.blackColor;
        } else {
            backgroundColor = R.color.blackColor;
            textColor = R.color.whiteColor;
        }
        holder.itemView.setBackgroundColor(mContext.getResources().getColor(backgroundColor));
        holder.txtvwVerseNumber.setTextColor(mContext.getResources().getColor(textColor));
        holder.txtvwVerseText.setTextColor(mContext.getResources().getColor(textColor));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txtvwVerseNumber, txtvwVerseText;

        public MyViewHolder(View view) {
            super(view);
            txtvwVerseNumber = (TextView) view.findViewById(R.id.txtvwVerseNumber);
            txtvwVerseText = (TextView) view.findViewById(R.id.txtvwVerseText);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, so it follows rows that have moved since binding.
            listener.onItemClick(getPosition());
        }
    }
}
