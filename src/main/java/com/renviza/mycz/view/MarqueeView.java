/*
 * A ViewFlipper that shows one single-line TextView per SetMenu name. With two or more items it
 * flips every INTERVAL ms, sliding the current line up and out while the next slides in from
 * below. items keeps the same order as the child views, so the displayed child index picks the
 * item passed to SelectionCallback on click. setItems replaces both the items and the views, and
 * restarts flipping.
 */
package com.renviza.mycz.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.renviza.mycz.callback.SelectionCallback;
import com.renviza.mycz.model.SetMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页公告跑马灯：每条标题一行，定时向上滚动到下一条，点击回调当前显示的那一条
 */
public class MarqueeView extends ViewFlipper {

    /** 每条停留的时间 **/
    private static final int INTERVAL = 3000;
    /**
     * Both animations last 500 ms, well inside the 3000 ms each item stays on screen.
     */
    private static final int ANIM_DURATION = 500;

    private List<SetMenu> items = new ArrayList<>();
    private SelectionCallback itemClickListener;

    public MarqueeView(Context context) {
        super(context);
        init();
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFlipInterval(INTERVAL);
        // The incoming view moves from one own height below (Y delta 1) to 0. The outgoing view
        // moves from 0 to one height above (-1). The X deltas are zero.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size check keeps a click on an empty flipper, where the displayed index is
                // still 0, from reading past the list.
                if (itemClickListener != null && getDisplayedChild() < items.size()) {
                    itemClickListener.onSelected(items.get(getDisplayedChild()));
                }
            }
        });
    }

    /**
     * 设置要滚动显示的条目，显示的是条目的名称
     */
    public void setItems(List<SetMenu> list) {
        // Flipping is stopped before the views are removed. With fewer than two new items it stays
        // stopped.
        stopFlipping();
        removeAllViews();
        // Copying the list keeps later changes to the caller's list from putting items out of step
        // with the child views. A null list throws.
        items = new ArrayList<>(list);
        for (SetMenu menu : items) {
            TextView textView = new TextView(getContext());
            textView.setText(menu.getName());
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (items.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(SelectionCallback listener) {
        this.itemClickListener = listener;
    }
}
