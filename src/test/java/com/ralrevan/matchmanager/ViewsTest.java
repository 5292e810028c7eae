package com.ralrevan.matchmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrevan.matchmanager.ui.adapter.TestPagerAdapter2;
import com.ralrevan.matchmanager.ui.view.ScrollForeverTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void marqueeTitleReportsFocus() {
        TextView title = LayoutInflater.from(context).inflate(R.layout.fragment_second, null).findViewById(R.id.tv_title);
        assertTrue(title instanceof ScrollForeverTextView);
        assertEquals(TextUtils.TruncateAt.MARQUEE, title.getEllipsize());
        assertTrue(title.isFocused());
    }

    @Test
    public void pagesPerItem() {
        TestPagerAdapter2<Object> adapter = new TestPagerAdapter2<>(context, R.layout.item_date, Arrays.asList("a", 1));
        FrameLayout container = new FrameLayout(context);
        Object page = adapter.instantiateItem(container, 1);

        assertEquals(2, adapter.getCount());
        assertTrue(page instanceof TextView && container.getChildAt(0) == page);
        assertEquals("Integer", adapter.getPageTitle(1));
        adapter.destroyItem(container, 1, page);
        assertEquals(0, container.getChildCount());
    }
}
