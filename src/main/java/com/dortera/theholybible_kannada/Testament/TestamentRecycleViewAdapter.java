/*
 * Binds a list of books to rows that show each name and chapter count, and reports a row tap to an
 * OnItemClickListener by adapter position. Text size comes from the FONT_SIZE preference on every
 * bind. Day or night colours are chosen once per view holder from the READING_MODE preference.
 */
package com.dortera.theholybible_kannada.Testament;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortera.theholybible_kannada.R;
import com.dortera.theholybible_kannada.Utils.DatabaseHelperBible;
import com.dortera.theholybible_kannada.data.Book;

import java.util.List;

public class TestamentRecycleViewAdapter extends RecyclerView.Adapter<TestamentRecycleViewAdapter.MyViewHolder> {

    private List<Book> bookLst;
    private Context mContext;
    private OnItemClickListener listener;
    private DatabaseHelperBible databaseHelperBible;
    /**
     * This is the preference file named by TestamentListFragment.READING_MODE, opened once in the
     * constructor.
     */
    SharedPreferences sharedPreferences;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Keeps the list object it is given, so getItemCount and binding follow whatever that object
     * holds. If the fragment later assigns a new list to its own field, the change does not reach
     * this adapter.
     */
    TestamentRecycleViewAdapter(List<Book> bklst, Context  context, OnItemClickListener listener, DatabaseHelperBible databaseHelperBible) {
        this.bookLst = bklst;
        this.mContext = context;
        this.listener = listener;
        this.sharedPreferences =mContext.getSharedPreferences(TestamentListFragment.READING_MODE, Context.MODE_PRIVATE);
        this.databaseHelperBible = databaseHelperBible;
    }

    @Override
    public int getItemCount() {
        return bookLst.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.testament_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        Book book = bookLst.get(position);
        holder.txtvwBookName.setText(book.name);
        holder.txtvwChapterCount.setText("" + book.chapterCount);
        // Read on every bind, so notifyDataSetChanged picks up a new size. Falls back to "18" and
        // is parsed with Integer.parseInt.
        int fontSize = Integer.parseInt(sharedPreferences.getString(TestamentListFragment.FONT_SIZE,"18"));

        holder.txtvwChapterCount.setTextSize(fontSize);
        holder.txtvwBookName.setTextSize(fontSize);

    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txtvwBookName, txtvwChapterCount;
        public LinearLayout linlayTestamentItem_root;
        private FrameLayout framelayout_TestamentItem_root;

        public MyViewHolder(View view) {
            super(view);
            txtvwBookName = (TextView) view.findViewById(R.id.txtvwBookName);
            txtvwChapterCount = (TextView) view.findViewById(R.id.txtvwChapterCount);
            linlayTestamentItem_root = (LinearLayout) view.findViewById(R.id.linlayTestamentItem_root);
            linlayTestamentItem_root.setOnClickListener(this);
            framelayout_TestamentItem_root = (FrameLayout) view.findViewById(R.id.framelayout_TestamentItem_root);
            // The mode is read in the holder constructor, so colours only apply to holders created
            // after a change; rebinding an existing holder does not recolour it. Any value other
            // than the day string (compared ignoring case) selects the dark colours.
            String reading_mode = sharedPreferences.getString(TestamentListFragment.READING_MODE, mContext.getString(R.string.reading_mode_day));

            if (reading_mode.equalsIgnoreCase(mContext.getString(R.string.reading_mode_day))) {
                linlayTestamentItem_root.setBackgroundColor(mContext.getResources().getColor(R.color.whiteColor));
                txtvwChapterCount.setTextColor(mContext.getResources().getColor(R.color.blackColor));
                txtvwBookName.setTextColor(mContext.getResources().getColor(R.color.blackColor));
                framelayout_TestamentItem_root.setBackgroundColor(mContext.getResources().getColor(R.color.bg_testament));
            } else {
                framelayout_TestamentItem_root.setBackgroundColor(mContext.getResources().getColor(R.color.blackColor));
                linlayTestamentItem_root.setBackgroundColor(mContext.getResources().getColor(R.color.blackColor));
                txtvwChapterCount.setTextColor(mContext.getResources().getColor(R.color.whiteColor));
                txtvwBookName.setTextColor(mContext.getResources().getColor(R.color.whiteColor));
            }
        }

        @Override
        public void onClick(View v) {
            // Only the row root registers this listener. The position is taken from getPosition at
            // the moment of the tap.
            if (v == linlayTestamentItem_root) {
                listener.onItemClick(getPosition());
            }
        }
    }

}
