/*
 * GridView whose measure pass always offers a huge AT_MOST height, so it measures every row at
 * once instead of a scrolling window.
 */
package com.renviza.mycz.view.apply;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的GridView，高度按全部内容计算，用在ListView、ViewPager等可滚动的容器里
 */
public class ApplyGridView extends GridView {

    public ApplyGridView(Context context) {
        super(context);
    }

    public ApplyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so MAX_VALUE >> 2 is the largest size
        // that fits. AT_MOST lets GridView stop at the total height of its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
