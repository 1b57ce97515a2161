/*
 * FrameLayout with no behaviour of its own; JazzyViewPager.addView recognises existing wrappers by
 * this class.
 */
package com.renviza.mycz.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * JazzyViewPager用来包住每一页的容器，页面是它的第一个子View
 */
public class OutlineContainer extends FrameLayout {

    public OutlineContainer(Context context) {
        super(context);
    }

    public OutlineContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
