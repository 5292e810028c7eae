/*
 * Supplies one row of date cells for a DatePagerAdapter page. Cell k stands for day index
 * indexFirst - k and shows the date timeFirst plus k days, formatted by the shared formatter.
 * Cells whose index is above maxIndexEnable are drawn disabled. setDataAndNotifyDataSetChange
 * points a pooled grid at another page.
 */
package com.ralrevan.matchmanager.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;

class TimeArrayAdapter extends BaseAdapter {

    private final Context mContext;
    private final int size;
    private final int mResource;
    private final int maxIndexEnable;
    private long timeFirst;
    private int indexFirst;
    private final SimpleDateFormat mSdf;

    public TimeArrayAdapter(Context context, SimpleDateFormat sdf, int resource, int size, long first, int indexFirst, int indexEnable) {
        mContext = context;
        this.size = size;
        mResource = resource;
        timeFirst = first;
        this.indexFirst = indexFirst;
        maxIndexEnable = indexEnable;
        mSdf = sdf;
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public Object getItem(int position) {
        // Returns a boxed Integer, which DatePagerAdapter casts back to int to get the day index.
        return indexFirst - position;
    }

    @Override
    public long getItemId(int position) {
        // The id is the cell's date in epoch milliseconds; position 2, for example, gives
        // timeFirst + 172800000.
        return (timeFirst + position * (24 * 60 * 60 * 1000L));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view;
        if (convertView == null) {
            view = (TextView) LayoutInflater.from(mContext).inflate(mResource, null, false);
        } else {
            view = (TextView) convertView;
        }
        // Example: with daysAgo 10 and a page whose indexFirst is 13, cells 0 to 2 (indexes 13 to
        // 11) are disabled.
        if (indexFirst - position > maxIndexEnable) {
            view.setEnabled(false);
        } else view.setEnabled(true);

        view.setText(mSdf.format(getItemId(position)));
        return view;
    }

    public void setDataAndNotifyDataSetChange(long timeFirst, int indexFirst) {
        this.timeFirst = timeFirst;
        this.indexFirst = indexFirst;
        this.notifyDataSetChanged();
    }
}
