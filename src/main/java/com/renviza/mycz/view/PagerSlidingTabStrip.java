/*
 * Shows tabs for a ViewPager. init builds one equal-width TextView per adapter page, with clicks
 * wired to setCurrentItem, and registers a page-change listener. The listener records position and
 * offset, scrolls the strip, redraws and marks the selected tab. onDraw paints the indicator
 * between the current and next tab, an underline and the dividers. The tab count is read once in
 * init, so the pager needs its adapter before init, and later adapter changes are not shown.
 */
package com.renviza.mycz.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的顶部标签：每页一个标签（Adapter的getPageTitle），点击切换页面，
 * 当前页标签下面画指示条，随页面滑动移动。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private LinearLayout tabsContainer;
    private ViewPager pager;
    /**
     * Set by onPageScrolled and read by onDraw, together with currentOffset, the fraction from 0
     * to 1 towards the next page.
     */
    private int currentPosition;
    private float currentOffset;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Resolved colour values, not the resource ids that init receives.
     */
    private int indicatorColor;
    private int underlineColor;
    private int dividerColor;
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置标签。颜色参数都是颜色资源id：背景、指示条、底线、分隔线、标签文字（可以是带selected状态的颜色列表）
     */
    public void init(Context context, ViewPager pager, int backgroundColor, int indicatorColor,
                     int underlineColor, int dividerColor, int textColor) {
        this.pager = pager;
        float density = context.getResources().getDisplayMetrics().density;
        this.indicatorColor = context.getResources().getColor(indicatorColor);
        this.underlineColor = context.getResources().getColor(underlineColor);
        this.dividerColor = context.getResources().getColor(dividerColor);
        indicatorHeight = (int) (3 * density);
        underlineHeight = (int) (1 * density);
        dividerPadding = (int) (12 * density);
        setBackgroundColor(context.getResources().getColor(backgroundColor));
        // Fill-viewport stretches the tab row to the full width when the tabs fit.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Clears the will-not-draw flag so that onDraw below is called for this container.
        setWillNotDraw(false);

        removeAllViews();
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Throws if textColor is not a colour or colour-list resource.
        ColorStateList textColors = context.getResources().getColorStateList(textColor);
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(context);
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextColor(textColors);
            tab.setPadding((int) (24 * density), 0, (int) (24 * density), 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        }

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentOffset = positionOffset;
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    // Scrolls so the point the indicator has reached sits a third of the way in
                    // from the left. Example: tab left 400, width 200, offset 0.5 and strip width
                    // 600 give scroll 300.
                    smoothScrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - getWidth() / 3, 0);
                }
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateSelectedTab(position);
            }
        });
        // Starting from the pager's current item puts the indicator and selected tab right before
        // any scroll happens.
        currentPosition = pager.getCurrentItem();
        currentOffset = 0;
        updateSelectedTab(currentPosition);
    }

    private void updateSelectedTab(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // The selected state picks the matching colour from the ColorStateList given in init.
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabsContainer == null || tabsContainer.getChildCount() == 0) {
            return;
        }
        int height = getHeight();

        // 指示条，滑动时在当前标签和下一个标签之间
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        // At offset 0, or on the last tab, the indicator sits exactly under the current tab.
        if (currentOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // Both edges are linearly interpolated. At offset 0.25, with the current tab at 0-100
            // and the next at 100-200, the indicator spans 25-125.
            left = currentOffset * nextTab.getLeft() + (1f - currentOffset) * left;
            right = currentOffset * nextTab.getRight() + (1f - currentOffset) * right;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);

        // 底线
        paint.setColor(underlineColor);
        // Spans the full width of the tab row, not only the part that is visible.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);

        // 分隔线
        paint.setColor(dividerColor);
        for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            // Each divider is 1 px wide, inset dividerPadding from the top and bottom, and drawn
            // at the right edge of every tab except the last.
            canvas.drawRect(tab.getRight(), dividerPadding, tab.getRight() + 1, height - dividerPadding, paint);
        }
    }
}
