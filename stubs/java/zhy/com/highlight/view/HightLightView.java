// Stand-in for the Highlight library view zhy.com.highlight.view.HightLightView: the overlay a HighLight
// adds to its anchor. It dims the anchor, cuts out each shown highlight and holds the tip layouts.
package zhy.com.highlight.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.HighLight;

public class HightLightView extends FrameLayout {

    /**
     * The mask colour is fixed in this stub, unlike the library, where HighLight.maskColor lets
     * the caller choose it.
     */
    private static final int MASK_COLOR = 0xCC000000;

    private final List<HighLight.ViewPosInfo> viewRects;
    private final boolean next;
    private final List<HighLight.ViewPosInfo> shown = new ArrayList<>();
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int position = -1;

    public HightLightView(Context context, List<HighLight.ViewPosInfo> viewRects, boolean next) {
        super(context);
        this.viewRects = viewRects;
        this.next = next;
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setWillNotDraw(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (position < 0) {
            addViewForTip();
        }
    }

    /**
     * Shows the next highlight (next mode) or all of them (first call otherwise).
     *
     * @return false when there was nothing left to show
     */
    public boolean addViewForTip() {
        if (position + 1 >= viewRects.size() || (!next && position >= 0)) {
            return false;
        }
        removeAllViews();
        shown.clear();
        View parent = (View) getParent();
        int[] origin = new int[2];
        parent.getLocationInWindow(origin);
        int last = next ? position + 1 : viewRects.size() - 1;
        for (int i = position + 1; i <= last; i++) {
            HighLight.ViewPosInfo info = viewRects.get(i);
            if (info.view == null) {
                continue;
            }
            int[] location = new int[2];
            info.view.getLocationInWindow(location);
            float left = location[0] - origin[0];
            float top = location[1] - origin[1];
            info.rectF = new RectF(left, top, left + info.view.getWidth(), top + info.view.getHeight());
            View tip = LayoutInflater.from(getContext()).inflate(info.layoutId, this, false);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            info.onPosCallback.getPos(info.rectF, parent.getWidth(), parent.getHeight(), lp);
            addView(tip, lp);
            shown.add(info);
        }
        position = last;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(MASK_COLOR);
        for (HighLight.ViewPosInfo info : shown) {
            info.lightShape.shape(canvas, erasePaint, info.rectF);
        }
        canvas.restoreToCount(layer);
    }
}
