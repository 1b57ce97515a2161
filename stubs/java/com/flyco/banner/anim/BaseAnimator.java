// Stand-in for the FlycoBanner class com.flyco.banner.anim.BaseAnimator: an animation a banner plays on
// an indicator dot when it becomes selected.
package com.flyco.banner.anim;

import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimator {

    protected long duration = 200;
    protected AnimatorSet animatorSet = new AnimatorSet();

    /** Fills animatorSet with the animators for view. */
    public abstract void setAnimation(View view);

    public void playOn(View view) {
        setAnimation(view);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }
}
