/*
 * TextView subclass whose only change is that isFocused always returns true. The three
 * constructors pass straight through to TextView, so it can be created in code or inflated from
 * XML with or without a style.
 */
package com.ralrevan.matchmanager.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ScrollForeverTextView extends TextView {

    public ScrollForeverTextView(Context context) {
        super(context);
    }

    public ScrollForeverTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollForeverTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    // Always report focus so the marquee keeps scrolling
    @Override
    public boolean isFocused() {
        return true;
    }
}
