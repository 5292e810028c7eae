/*
 * Shows the days counting back from mEndTime as ViewPager pages, each a single-row grid with one
 * cell per day, with the newest days on the last page. A day is identified by its index, the
 * number of days before mEndTime. Page position p covers the index block of reverse page
 * getCount() - p - 1, and each grid's TimeArrayAdapter turns those indexes into dates. Grids
 * removed by destroyItem are stacked and later refilled by instantiateItem. A click stores the
 * chosen index, unchecks grids whose range lacks it, and forwards the index to the caller's
 * listener.
 */
package com.ralrevan.matchmanager.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import com.ralrevan.matchmanager.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class DatePagerAdapter extends PagerAdapter implements AdapterView.OnItemClickListener {

    private Context mContext;
    private long mEndTime;
    private int daysAgo;
    private int pageSize;
    /**
     * Every grid ever created stays here, including pooled ones, so setSelectedIndex can reach all
     * of them.
     */
    private List<GridView> mAllView;
    private Stack<GridView> mStackViewCache;
    private SimpleDateFormat mSdf;

    private int mSelectIndex = -1;
    private AdapterView.OnItemClickListener mItemClickListener;

    public DatePagerAdapter(Context context, long endTime, int daysAgo, int pageSize, AdapterView.OnItemClickListener itemClickListener) {
        this.mContext = context;
        this.mEndTime = endTime;
        this.daysAgo = daysAgo;
        this.pageSize = pageSize;

        mStackViewCache = new Stack<GridView>();
        mAllView = new ArrayList<GridView>();
        // The pattern puts the weekday name and the month-day on two lines; every grid's adapter
        // shares this one formatter.
        mSdf = new SimpleDateFormat("E\nMM-dd");

        this.mItemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        // Ceiling division: with pageSize 7, a daysAgo of 10 gives 2 pages and a daysAgo of 14
        // also gives 2.
        if (daysAgo % pageSize != 0) {
            return daysAgo / pageSize + 1;
        }
        return daysAgo / pageSize;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Log.d(getClass().getSimpleName(), "====~instantiateItem : positon = " + position + " mStackViewCache = " + mStackViewCache);

        GridView view;
        if (mStackViewCache.isEmpty()) {
            // The position is reversed: with 2 pages, position 0 gets block 1 (the older days) and
            // position 1 gets block 0 (indexes 0 to pageSize-1).
            view = createGridView(getCount() - position - 1, pageSize);

            mAllView.add(view);
        } else {
            view = mStackViewCache.pop();
            updateGridView(view, getCount() - position - 1, pageSize);
        }
        // The tag holds the pager position so that destroyItem can find this grid with
        // findViewWithTag.
        view.setTag(position);

        container.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        Log.d(getClass().getSimpleName(), "====~destroyItem : positon = " + position + " , Object = " + object + " , mStackViewCache = " + mStackViewCache);
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            Log.d("container", "====~ " + i + " >> " + view);
        }

        GridView view = container.findViewWithTag(position);

        container.removeView(view);
        // The selection is cleared before the grid is pooled, so it starts neutral when it is
        // reused for another page.
        view.setSelection(AdapterView.INVALID_POSITION);

        mStackViewCache.push(view);
    }



    private GridView createGridView(int position, int pageSize) {
        GridView gridView = new GridView(mContext);
        gridView.setNumColumns(pageSize);
        gridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);

        // Example: block 1 with pageSize 7 gives maxIndex 13 and timeFirst = mEndTime minus 13
        // days, so the cells hold indexes 13 down to 7, oldest first.
        int maxIndex = position * pageSize + pageSize - 1;
        long timeFirst = mEndTime - maxIndex * (24 * 60 * 60 * 1000L);
        TimeArrayAdapter adapter = new TimeArrayAdapter(mContext, mSdf, R.layout.item_date, pageSize, timeFirst, maxIndex, daysAgo);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(this);

        // Checks the cell only when mSelectIndex falls inside this page; cell 0 holds
        // maxIndex, so the cell is maxIndex minus the index.
        if (mSelectIndex <= maxIndex && maxIndex - mSelectIndex < pageSize) {
            gridView.setItemChecked(maxIndex - mSelectIndex, true);
        }
        return gridView;
    }

    private void updateGridView(GridView gridView, int position, int pageSize) {
        int maxIndex = position * pageSize + pageSize - 1;
        long timeFirst = mEndTime - maxIndex * (24 * 60 * 60 * 1000L);

        TimeArrayAdapter adapter = (TimeArrayAdapter) gridView.getAdapter();
        adapter.setDataAndNotifyDataSetChange(timeFirst, maxIndex);

        if (mSelectIndex <= maxIndex && maxIndex - mSelectIndex < pageSize) {
            gridView.setItemChecked(maxIndex - mSelectIndex, true);
        } else {
            // A pooled grid may still hold the check from its earlier page, so it is unchecked
            // when the selection lies outside this page.
            gridView.setItemChecked(gridView.getCheckedItemPosition(), false);
        }
    }


    public void setSelection(int index) {
        // An index past daysAgo, which is a disabled day, leaves mSelectIndex unchanged and only
        // re-applies the unchecking for the current selection.
        if (index > daysAgo) {
            setSelectedIndex(mSelectIndex);

        } else {
            setSelectedIndex(index);
            mSelectIndex = index;
        }
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid adapter's item is the day index, not the cell position, so both the stored
        // selection and the forwarded position argument are day indexes.
        setSelection((int) parent.getAdapter().getItem(position));

        if (null != mItemClickListener)
            mItemClickListener.onItemClick(parent, view, (int) parent.getAdapter().getItem(position), id);
    }

    private void setSelectedIndex(int index) {

        for (int i = 0; i < mAllView.size(); i++) {
            GridView view = mAllView.get(i);

            // Pooled grids are skipped here; updateGridView sets their check when they are reused.
            if (!mStackViewCache.isEmpty() && mStackViewCache.contains(view)) {
                continue;
            }
            // Item 0 of a grid is its largest index, so the grid covers maxIndex - pageSize + 1
            // through maxIndex.
            int maxIndex = (int) view.getAdapter().getItem(0);

            int minIndex = maxIndex - pageSize + 1;
            if (index > maxIndex || index < minIndex) {
                view.setItemChecked(view.getCheckedItemPosition(), false);
            }
        }
    }
}
