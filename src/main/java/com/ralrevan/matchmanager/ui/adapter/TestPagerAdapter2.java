/*
 * Builds one page per data item from the viewResID layout, titled with the item's class name; the
 * pages are not bound to any item data. A view is taken from mCacheView when it holds one,
 * otherwise a new view is inflated.
 */
package com.ralrevan.matchmanager.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;
import java.util.Stack;

public class TestPagerAdapter2<T> extends PagerAdapter {

    private final Context context;
    private final int viewResID;
    private final List<T> data;
    private Stack<View> mCacheView;

    public TestPagerAdapter2(Context context, int viewResID, List<T> data) {
        this.context = context;
        this.data = data;
        this.viewResID = viewResID;

        mCacheView = new Stack<>();
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        if (mCacheView.isEmpty()) {
            // The view is inflated without a parent, so the XML root's layout params are dropped
            // and addView applies the container's defaults.
            view = LayoutInflater.from(context).inflate(viewResID, null, false);
        }else{
            view = mCacheView.pop();
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned for this page.
        if(object instanceof View){
            container.removeView((View) object);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is the item's runtime class name, so all items of the same class share one
        // title.
        return data.get(position).getClass().getSimpleName();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
