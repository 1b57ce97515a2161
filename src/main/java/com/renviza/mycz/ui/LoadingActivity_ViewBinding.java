/*
 * Binds LoadingActivity's countdown text and banner from the inflated layout and sends clicks on
 * the skip area to onViewClicked, which takes no argument because there is a single click source.
 * unbind clears both fields and detaches the listener, and throws if called a second time.
 */
package com.renviza.mycz.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviza.mycz.R;
import com.renviza.mycz.view.SimpleGuideBanner;

public class LoadingActivity_ViewBinding implements Unbinder {
  private LoadingActivity target;

  private View skipView;

  @UiThread
  public LoadingActivity_ViewBinding(final LoadingActivity target, View source) {
    this.target = target;

    View view;
    target.loadingTextSecond = Utils.findRequiredViewAsType(source, R.id.loading_text_second, "field 'loadingTextSecond'", TextView.class);
    target.loadingBannerView = Utils.findRequiredViewAsType(source, R.id.loading_banner_view, "field 'loadingBannerView'", SimpleGuideBanner.class);
    view = Utils.findRequiredView(source, R.id.loading_llayou_second, "method 'onViewClicked'");
    skipView = view;
    // Debounced, so a fast second tap on skip is dropped rather than calling onViewClicked again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingTextSecond = null;
    target.loadingBannerView = null;

    skipView.setOnClickListener(null);
    skipView = null;
  }
}
