/*
 * Connects a ZTestActivity to its layout: it looks up the required web view into target.mWebView
 * and wires the test button's debounced click to target.onViewClicked(). unbind() reverses this
 * exactly once, detaching the listener and clearing every reference it holds.
 */
package com.renviza.mycz.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviza.mycz.R;

public class ZTestActivity_ViewBinding implements Unbinder {
    private ZTestActivity target;

    private View testButton;

    @UiThread
    public ZTestActivity_ViewBinding(final ZTestActivity target, View source) {
        this.target = target;

        View view;
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.test_web_view, "field 'mWebView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.test_btn, "method 'onViewClicked'");
        testButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ZTestActivity target = this.target;
        // The first unbind() nulls target, so a second call throws instead of clearing views that
        // are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;

        testButton.setOnClickListener(null);
        testButton = null;
    }
}
