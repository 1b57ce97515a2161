// Stand-in for the Highlight library class zhy.com.highlight.position.OnBottomPosCallback: puts the tip
// below the highlighted view, offset pixels away, left-aligned with it.
package zhy.com.highlight.position;

import android.graphics.RectF;
import android.view.Gravity;
import android.widget.FrameLayout;

import zhy.com.highlight.HighLight;

public class OnBottomPosCallback implements HighLight.OnPosCallback {

    private final float offset;

    public OnBottomPosCallback(float offset) {
        this.offset = offset;
    }

    @Override
    public void getPos(RectF rect, float parentWidth, float parentHeight, FrameLayout.LayoutParams lp) {
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        lp.leftMargin = (int) rect.left;
        lp.topMargin = (int) (rect.bottom + offset);
    }
}
