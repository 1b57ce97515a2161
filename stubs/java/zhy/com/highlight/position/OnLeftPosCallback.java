// Stand-in for the Highlight library class zhy.com.highlight.position.OnLeftPosCallback: puts the tip
// to the left of the highlighted view, offset pixels away, top-aligned with it.
package zhy.com.highlight.position;

import android.graphics.RectF;
import android.view.Gravity;
import android.widget.FrameLayout;

import zhy.com.highlight.HighLight;

public class OnLeftPosCallback implements HighLight.OnPosCallback {

    private final float offset;

    public OnLeftPosCallback(float offset) {
        this.offset = offset;
    }

    @Override
    public void getPos(RectF rect, float parentWidth, float parentHeight, FrameLayout.LayoutParams lp) {
        lp.gravity = Gravity.TOP | Gravity.RIGHT;
        lp.rightMargin = (int) (parentWidth - rect.left + offset);
        lp.topMargin = (int) rect.top;
    }
}
