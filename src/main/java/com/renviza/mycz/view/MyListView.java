/*
 * A ListView with a pull-down refresh header and a footer that can be swapped. init adds the
 * header hidden by a negative top padding. While the list is at its first item, as reported by the
 * caller, onTouchEvent turns drag distance into header padding and pullState. On release it either
 * enters REFRESHING and calls OnRefreshListener, or collapses the header. Callers end a refresh or
 * a page load with onRefreshComplete. LOADING blocks pulling, and addFooter or showNoMoreData swap
 * the footer.
 */
package com.renviza.mycz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、上拉分页的ListView。init时在第一项加上刷新头，所以条目的位置要减一。
 * 列表的OnScrollListener留给调用者，调用者要在onScroll里调用setFirstVisibleItem。
 */
public class MyListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /** 下拉中，松开不刷新 **/
    public static final int PULL_TO_REFRESH = 0;
    /** 下拉够了，松开刷新 **/
    public static final int RELEASE_TO_REFRESH = 1;
    /** 刷新中 **/
    public static final int REFRESHING = 2;
    /** 完成，空闲状态，此时滚到底部可以上拉加载下一页 **/
    public static final int DONE = 3;
    /** 加载下一页中 **/
    public static final int LOADING = 4;

    /** 下拉距离和刷新头露出距离的比例 **/
    private static final int RATIO = 3;

    /**
     * Public and starts as DONE. Every state method and the touch handler write it directly.
     */
    public int pullState = DONE;
    /** 刷新头的提示文字 **/
    public TextView tipTextView;
    private TextView timeTextView;
    private LinearLayout headerView;
    private int headerHeight;
    private TextView noMoreView;
    private View footerView;
    private boolean noMoreShown;

    private int firstVisibleItem;
    private boolean recording;
    private float startY;
    private long lastRefreshTime;
    private OnRefreshListener refreshListener;

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 加上刷新头，在setAdapter之前调用
     */
    public void init(Context context) {
        // 10 dp converted to pixels with the screen density.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        headerView = new LinearLayout(context);
        headerView.setOrientation(LinearLayout.VERTICAL);
        headerView.setGravity(Gravity.CENTER_HORIZONTAL);
        tipTextView = new TextView(context);
        tipTextView.setText("下拉刷新");
        tipTextView.setPadding(0, padding, 0, 0);
        headerView.addView(tipTextView);
        timeTextView = new TextView(context);
        timeTextView.setPadding(0, 0, 0, padding);
        headerView.addView(timeTextView);
        // Measuring with 0, 0 (UNSPECIFIED) gives the header its natural height before it is
        // attached.
        headerView.measure(0, 0);
        headerHeight = headerView.getMeasuredHeight();
        // A negative top padding equal to the header's height hides it completely. During a pull,
        // offset - headerHeight reveals it bit by bit.
        headerView.setPadding(0, -headerHeight, 0, 0);
        // Passing false for isSelectable means the header row cannot be selected or clicked.
        addHeaderView(headerView, null, false);

        // Created once here and reused each time showNoMoreData adds it.
        noMoreView = new TextView(context);
        noMoreView.setText("没有更多数据了");
        noMoreView.setGravity(Gravity.CENTER);
        noMoreView.setPadding(0, padding, 0, padding);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setFirstVisibleItem(int firstVisibleItem) {
        this.firstVisibleItem = firstVisibleItem;
    }

    /**
     * 显示刷新头，进入刷新状态
     */
    public void showRefreshing(long lastRefreshTime) {
        pullState = REFRESHING;
        headerView.setPadding(0, 0, 0, 0);
        tipTextView.setText("正在刷新...");
        setLastRefreshTime(lastRefreshTime);
    }

    /**
     * 进入加载下一页状态，完成前不会再次上拉加载
     */
    public void showLoadingMore(long lastRefreshTime) {
        // Leaves the header as it is and only blocks pulling in onTouchEvent until
        // onRefreshComplete.
        pullState = LOADING;
        setLastRefreshTime(lastRefreshTime);
    }

    /**
     * 刷新或加载完成，收起刷新头
     */
    public void onRefreshComplete(long lastRefreshTime) {
        pullState = DONE;
        headerView.setPadding(0, -headerHeight, 0, 0);
        tipTextView.setText("下拉刷新");
        setLastRefreshTime(lastRefreshTime);
    }

    /**
     * 加上“加载更多”的底部
     */
    public void addFooter(View view) {
        // The "no more" footer is removed first, so only one footer shows.
        if (noMoreShown) {
            removeFooterView(noMoreView);
            noMoreShown = false;
        }
        // Passing the same view again does nothing. A different view replaces the previous footer.
        if (footerView != view) {
            if (footerView != null) {
                removeFooterView(footerView);
            }
            footerView = view;
            addFooterView(view, null, false);
        }
    }

    /**
     * 底部换成“没有更多数据了”
     */
    public void showNoMoreData() {
        if (footerView != null) {
            removeFooterView(footerView);
            footerView = null;
        }
        if (!noMoreShown) {
            addFooterView(noMoreView, null, false);
            noMoreShown = true;
        }
    }

    private void setLastRefreshTime(long time) {
        lastRefreshTime = time;
        // A time of 0 or less leaves the old label text, though the field still stores it.
        if (time > 0) {
            timeTextView.setText("最后更新：" + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time)));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerView != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A pull is tracked only if the list is at its first item when the finger goes
                    // down. This depends on the caller keeping firstVisibleItem current.
                    recording = firstVisibleItem == 0;
                    startY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // If the list reaches the top during a drag, the start point moves here, so
                    // the pull is measured from that moment.
                    if (!recording && firstVisibleItem == 0) {
                        recording = true;
                        startY = ev.getY();
                    }
                    if (recording && pullState != REFRESHING && pullState != LOADING) {
                        // Three pixels of drag give one pixel of header. With headerHeight 60, a
                        // 240 px drag gives offset 80, so RELEASE_TO_REFRESH with padding 20. A 90
                        // px drag gives offset 30, so PULL_TO_REFRESH with padding -30.
                        int offset = (int) ((ev.getY() - startY) / RATIO);
                        if (offset > 0) {
                            if (offset >= headerHeight) {
                                pullState = RELEASE_TO_REFRESH;
                                tipTextView.setText("松开刷新");
                            } else {
                                pullState = PULL_TO_REFRESH;
                                tipTextView.setText("下拉刷新");
                            }
                            headerView.setPadding(0, offset - headerHeight, 0, 0);
                        } else if (pullState != DONE) {
                            pullState = DONE;
                            headerView.setPadding(0, -headerHeight, 0, 0);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // ACTION_CANCEL is handled like a release, so a cancelled drag past the
                    // threshold also starts a refresh.
                    if (pullState == RELEASE_TO_REFRESH) {
                        showRefreshing(lastRefreshTime);
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    } else if (pullState == PULL_TO_REFRESH) {
                        // A release short of the threshold just hides the header and returns to
                        // DONE.
                        onRefreshComplete(lastRefreshTime);
                    }
                    recording = false;
                    break;
            }
        }
        // Every event still reaches ListView, so normal scrolling goes on alongside the pull.
        return super.onTouchEvent(ev);
    }
}
