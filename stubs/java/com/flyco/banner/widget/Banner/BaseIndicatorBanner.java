// Stand-in for the FlycoBanner class com.flyco.banner.widget.Banner.BaseIndicatorBanner: a BaseBanner
// whose indicator is a row of rounded dots, the selected one in its own colour and, if set, animated.
package com.flyco.banner.widget.Banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.banner.anim.BaseAnimator;
import com.flyco.banner.widget.Banner.base.BaseBanner;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseIndicatorBanner<E, T extends BaseIndicatorBanner<E, T>> extends BaseBanner<E, T> {

    // Sizes in dp.
    private float indicatorWidth = 6;
    private float indicatorHeight = 6;
    private float indicatorGap = 8;
    private float indicatorCornerRadius = 3;
    private int selectColor = 0xFFFFFFFF;
    private int unselectColor = 0x88FFFFFF;
    private Class<? extends BaseAnimator> selectAnimClass;
    private final List<View> indicatorViews = new ArrayList<>();
    private int lastPosition = -1;

    public BaseIndicatorBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public T setIndicatorWidth(float indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setIndicatorHeight(float indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setIndicatorGap(float indicatorGap) {
        this.indicatorGap = indicatorGap;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setIndicatorCornerRadius(float indicatorCornerRadius) {
        this.indicatorCornerRadius = indicatorCornerRadius;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setIndicatorSelectColor(int selectColor) {
        this.selectColor = selectColor;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setIndicatorUnselectColor(int unselectColor) {
        this.unselectColor = unselectColor;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setSelectAnimClass(Class<? extends BaseAnimator> selectAnimClass) {
        this.selectAnimClass = selectAnimClass;
        return (T) this;
    }

    @Override
    public View onCreateIndicator() {
        LinearLayout indicator = new LinearLayout(context);
        indicatorViews.clear();
        lastPosition = -1;
        for (int i = 0; i < list.size(); i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp2px(indicatorWidth), dp2px(indicatorHeight));
            lp.leftMargin = i == 0 ? 0 : dp2px(indicatorGap);
            indicator.addView(dot, lp);
            indicatorViews.add(dot);
        }
        return indicator;
    }

    @Override
    public void setCurrentIndicator(int position) {
        for (int i = 0; i < indicatorViews.size(); i++) {
            // Dots here are always coloured rounded rectangles; FlycoBanner's banner can also draw
            // them from drawable resources, chosen by indicator style.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(dp2px(indicatorCornerRadius));
            drawable.setColor(i == position ? selectColor : unselectColor);
            indicatorViews.get(i).setBackground(drawable);
        }
        // Only a select animation plays here; FlycoBanner's banner can also animate the dot being
        // deselected, set with setUnselectAnimClass.
        if (selectAnimClass != null && position != lastPosition && position < indicatorViews.size()) {
            try {
                selectAnimClass.newInstance().playOn(indicatorViews.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        lastPosition = position;
    }
}
