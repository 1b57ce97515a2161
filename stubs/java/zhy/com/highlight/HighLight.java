// Stand-in for the Highlight library class zhy.com.highlight.HighLight (hongyangAndroid/Highlight,
// isanwenyu fork): a first-run guide that dims the anchor, cuts out the highlighted views and shows a
// tip layout beside each. In "next" mode the tips show one at a time and next() advances.
package zhy.com.highlight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.view.HightLightView;

public class HighLight {

    /** Places a tip layout relative to the highlighted rect (coordinates in the overlay). */
    public interface OnPosCallback {
        void getPos(RectF rect, float parentWidth, float parentHeight, FrameLayout.LayoutParams lp);
    }

    /** Cuts the highlighted shape out of the dimmed overlay. */
    public interface LightShape {
        void shape(Canvas canvas, Paint paint, RectF rect);
    }

    /** One highlight: the target view (or its id), the tip layout, where the tip goes, the shape. */
    public static class ViewPosInfo {
        public View view;
        public int viewId;
        public int layoutId;
        public OnPosCallback onPosCallback;
        public LightShape lightShape;
        public RectF rectF;
    }

    private final Context context;
    private View anchor;
    private boolean autoRemove = true;
    private boolean next;
    private final List<ViewPosInfo> viewRects = new ArrayList<>();
    private HightLightView hightLightView;
    private HighLightInterface.OnClickCallback clickCallback;
    private HighLightInterface.OnRemoveCallback onRemoveCallback;
    private HighLightInterface.OnShowCallback onShowCallback;

    public HighLight(Context context) {
        this.context = context;
    }

    /** The view group the overlay is added to; highlighted views are looked up inside it. */
    public HighLight anchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    /** Whether a click on the overlay removes it. */
    public HighLight autoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    /** Shows the highlights one at a time; next() moves on. */
    public HighLight enableNext() {
        this.next = true;
        return this;
    }

    /** Called once, after the anchor has been laid out, so the highlighted views have their places. */
    public HighLight setOnLayoutCallback(final HighLightInterface.OnLayoutCallback onLayoutCallback) {
        final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                anchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                onLayoutCallback.onLayouted();
            }
        };
        anchor.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        anchor.requestLayout();
        return this;
    }

    public HighLight setClickCallback(HighLightInterface.OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
        return this;
    }

    public HighLight setOnRemoveCallback(HighLightInterface.OnRemoveCallback onRemoveCallback) {
        this.onRemoveCallback = onRemoveCallback;
        return this;
    }

    public HighLight setOnShowCallback(HighLightInterface.OnShowCallback onShowCallback) {
        this.onShowCallback = onShowCallback;
        return this;
    }

    public HighLight addHighLight(int viewId, int decorLayoutId, OnPosCallback onPosCallback, LightShape lightShape) {
        ViewPosInfo info = new ViewPosInfo();
        info.viewId = viewId;
        info.layoutId = decorLayoutId;
        info.onPosCallback = onPosCallback;
        info.lightShape = lightShape;
        viewRects.add(info);
        return this;
    }

    public HighLight addHighLight(View view, int decorLayoutId, OnPosCallback onPosCallback, LightShape lightShape) {
        addHighLight(View.NO_ID, decorLayoutId, onPosCallback, lightShape);
        viewRects.get(viewRects.size() - 1).view = view;
        return this;
    }

    /** Adds the overlay to the anchor and reports it to the show callback. */
    public void show() {
        if (hightLightView != null) {
            return;
        }
        for (ViewPosInfo info : viewRects) {
            if (info.view == null) {
                info.view = anchor.findViewById(info.viewId);
            }
        }
        hightLightView = new HightLightView(context, viewRects, next);
        hightLightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallback != null) {
                    clickCallback.onClick();
                }
                if (autoRemove) {
                    remove();
                }
            }
        });
        ((ViewGroup) anchor).addView(hightLightView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (onShowCallback != null) {
            onShowCallback.onShow(hightLightView);
        }
    }

    /** In next mode shows the following highlight, or removes the overlay after the last one. */
    public HighLight next() {
        if (hightLightView != null && !hightLightView.addViewForTip()) {
            remove();
        }
        return this;
    }

    /**
     * remove() is private in this stub, so the overlay comes down only through a click while
     * autoRemove is on, or through next() after the last tip. The library's HighLight.remove() is
     * public, and callers can call it directly.
     */
    private void remove() {
        if (hightLightView == null) {
            return;
        }
        ((ViewGroup) anchor).removeView(hightLightView);
        hightLightView = null;
        if (onRemoveCallback != null) {
            onRemoveCallback.onRemove();
        }
    }
}
