/*
 * Dot indicator for a ViewPager. It registers itself as the pager's page change listener, records
 * position, offset and scroll state, and redraws. onMeasure and onDraw use the same geometry: dots
 * of radius r placed 3r apart, leaving a gap of r between neighbours. Each page callback updates
 * the indicator first and is then passed on to the optional listener. setViewPager must be called
 * before setCurrentItem, which uses the pager.
 */
package com.renviza.mycz.view.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager的圆点指示器：每页一个圆点（页面颜色加描边），当前页的圆点用选中颜色填充。
 * snap为false时选中圆点随页面滑动移动，为true时翻页完成才跳过去。
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    /**
     * Leftmost visible page as last reported; together with pageOffset it places the sliding dot.
     */
    private int currentPage;
    /**
     * Page the dot stays on in snap mode; it changes only on selection or an explicit
     * setCurrentItem.
     */
    private int snapPage;
    private float pageOffset;
    /**
     * Last scroll state; onPageSelected reads it in non-snap mode.
     */
    private int scrollState;
    private boolean snap;
    private float radius;
    private Paint paintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint paintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicator(Context context) {
        super(context);
        init(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Defaults are a 3 dp radius, a 1 dp light outline, a transparent page fill and a white
        // selected dot.
        radius = 3 * density;
        paintPageFill.setStyle(Paint.Style.FILL);
        paintPageFill.setColor(0x00000000);
        paintStroke.setStyle(Paint.Style.STROKE);
        paintStroke.setColor(0xFFDDDDDD);
        paintStroke.setStrokeWidth(1 * density);
        paintFill.setStyle(Paint.Style.FILL);
        paintFill.setColor(0xFFFFFFFF);
    }

    public void setViewPager(ViewPager view) {
        // Detaches from the previous pager so that pager stops updating this view.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        snapPage = currentPage;
        invalidate();
    }

    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    public void setCurrentItem(int item) {
        // Sets both page fields directly as well as the pager, so the dot moves even if no
        // callback follows.
        viewPager.setCurrentItem(item);
        currentPage = item;
        snapPage = item;
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        // The radius changes the measured size, so a new layout is needed and not only a redraw.
        requestLayout();
        invalidate();
    }

    public void setPageColor(int pageColor) {
        paintPageFill.setColor(pageColor);
        invalidate();
    }

    public void setFillColor(int fillColor) {
        paintFill.setColor(fillColor);
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        paintStroke.setColor(strokeColor);
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        paintStroke.setStrokeWidth(strokeWidth);
        invalidate();
    }

    private int getCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Step between dot centres; a 6 px radius gives 18 px.
        float step = radius * 3;
        // Half the stroke width is added so the top of the outline is not clipped by the padding
        // edge.
        float dy = getPaddingTop() + radius + paintStroke.getStrokeWidth() / 2;
        // 圆点整体水平居中
        float left = getPaddingLeft() + radius
                + (getWidth() - getPaddingLeft() - getPaddingRight() - (count * step - radius)) / 2;
        // left is the first dot's centre. The row spans count*step - radius from the first dot's
        // left edge to the last dot's right edge. With 4 dots, r = 6 and a 100 px width, the row
        // is 66 px wide and left is 6 + 17 = 23, leaving 17 px on each side.
        for (int i = 0; i < count; i++) {
            float dx = left + i * step;
            // Skips circles whose paint is fully transparent or has no stroke width, since they
            // would not show.
            if (paintPageFill.getAlpha() > 0) {
                canvas.drawCircle(dx, dy, radius, paintPageFill);
            }
            if (paintStroke.getStrokeWidth() > 0 && paintStroke.getAlpha() > 0) {
                canvas.drawCircle(dx, dy, radius, paintStroke);
            }
        }
        // Snap mode uses snapPage with no offset. Otherwise the offset slides the dot between
        // pages; for example, page 1 at offset 0.5 with step 18 gives 27, halfway between the dots
        // at 18 and 36.
        float cx = (snap ? snapPage : currentPage) * step;
        if (!snap) {
            cx += pageOffset * step;
        }
        canvas.drawCircle(left + cx, dy, radius, paintFill);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Same span as in onDraw plus the stroke width; the extra 1 makes up for the int cast
        // dropping the fraction. With 4 dots, r = 6, a 2 px stroke and no padding, this gives 72 -
        // 6 + 2 + 1 = 69.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * radius * 3 - radius
                + paintStroke.getStrokeWidth() + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + radius * 2 + paintStroke.getStrokeWidth() + 1);
        // resolveSize keeps this size unless the parent's spec is exact or smaller.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ViewPager reports the leftmost visible page and an offset from 0 to 1 toward the next
        // page.
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // In non-snap mode a selection made during a scroll is left to onPageScrolled, which keeps
        // moving the dot; it is applied here only while the pager is idle.
        if (snap || scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = position;
            snapPage = position;
            invalidate();
        }
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
