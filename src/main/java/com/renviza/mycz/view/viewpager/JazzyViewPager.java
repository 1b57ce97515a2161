/*
 * ViewPager that wraps every non-decor child in an OutlineContainer as it is added. It also keeps
 * a position-to-object map that an adapter fills through setObjectForPosition. findViewFromObject
 * looks up the object for a position and asks the adapter's isViewFromObject to pick the matching
 * child.
 */
package com.renviza.mycz.view.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;

/**
 * 带翻页效果的ViewPager。加进来的每一页都包在一个OutlineContainer里，
 * Adapter用setObjectForPosition登记每页的对象，destroyItem时用findViewFromObject按位置找回页面。
 */
public class JazzyViewPager extends ViewPager {

    /**
     * 翻页效果
     */
    public enum TransitionEffect {
        /** 普通平移 **/
        Standard
    }

    private TransitionEffect effect = TransitionEffect.Standard;
    /**
     * Maps a position to the adapter's object for that page; a later setObjectForPosition call for
     * the same position replaces the entry.
     */
    private HashMap<Integer, Object> objs = new HashMap<>();

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        this.effect = effect;
    }

    public void setObjectForPosition(Object obj, int position) {
        objs.put(position, obj);
    }

    /**
     * 按位置找到页面（包着它的OutlineContainer），没有时返回null
     */
    public View findViewFromObject(int position) {
        Object obj = objs.get(position);
        PagerAdapter adapter = getAdapter();
        // Returns null when the position was never registered or no adapter is set.
        if (obj == null || adapter == null) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The children here are OutlineContainer wrappers, so isViewFromObject is given the
            // wrapper and not the view the adapter added.
            if (adapter.isViewFromObject(child, obj)) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Decor children stay unwrapped because ViewPager lays them out apart from pages, and
        // existing containers are not wrapped twice.
        boolean isDecor = params instanceof LayoutParams && ((LayoutParams) params).isDecor;
        if (!isDecor && !(child instanceof OutlineContainer)) {
            OutlineContainer container = new OutlineContainer(getContext());
            // The page fills its wrapper.
            container.addView(child, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            child = container;
        }
        // The original layout params go with the wrapper, so the pager treats the wrapper as the
        // page.
        super.addView(child, index, params);
    }
}
