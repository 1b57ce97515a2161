/*
 * Progress dialog kept in one static instance: show builds it with the custom style and loading
 * layout, centred and not cancelable, and returns it without displaying it; window focus starts
 * the frame animation, and dismissDialog or the back key closes it.
 */
package net.quarotra.fun.envlib.base.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ImageView;

import net.quarotra.fun.envlib.R;

public class LoadingDialog extends Dialog {
    private Context context;
    /**
     * Shared by every LoadingDialog; each show call replaces it, and dismissDialog clears it.
     */
    private static LoadingDialog instance;
    private ImageView loadingImage;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public static LoadingDialog show(Context context) {
        instance = new LoadingDialog(context, R.style.progress_dialog_custom_style);
        instance.setContentView(R.layout.view_loading_dialog);
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        instance.setCancelable(false);
        return instance;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (instance != null) {
            // Reads the static instance, so the animation runs in the dialog most recently built
            // by show.
            loadingImage = (ImageView) instance.findViewById(R.id.imageViewLoadingDialog);
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getBackground();
            animationDrawable.start();
        }
    }

    public final void dismissDialog() {
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.dismissDialog();
        }

        return super.onKeyDown(keyCode, event);
    }
}
