/*
 * Pages a fixed array of prebuilt views, each paired by index with the title at the same index;
 * views are added to and removed from the pager container but never recreated.
 */
package com.ralrevan.matchmanager.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class TestPagerAdapter extends PagerAdapter {


    private final CharSequence[] titles;
    private final View[] views;

    public TestPagerAdapter(CharSequence[] titles, View[] views) {
        this.titles = titles;
        this.views = views;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // The page count comes from views alone, so titles must have at least as many entries for
        // getPageTitle to succeed.
        return views.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views[position]);
        return views[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views[position]);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
