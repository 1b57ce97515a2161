/*
 * Serves a fixed list of prebuilt page views to a ViewPager. Each view is added to the container
 * when its page is created and removed when the page is destroyed, and the view itself serves as
 * the page key; a null list counts as zero pages.
 */
package com.renviza.mycz.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class FavMenuPageAdapter extends PagerAdapter {

    private List<View> pageViews;
    public FavMenuPageAdapter(List<View> pageViews) {
        this.pageViews = pageViews;
    }
    @Override
    public int getCount() {
        return pageViews != null && pageViews.size() > 0 ? pageViews.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pageViews.get(position));
        return pageViews.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and rebuild every page on each
        // notifyDataSetChanged, so a replaced view list actually shows up.
        return POSITION_NONE;
    }
}
