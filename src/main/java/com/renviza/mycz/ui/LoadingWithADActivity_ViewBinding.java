/*
 * Binds LoadingWithADActivity's view fields and its countdown-area click to the views under a
 * given root, and undoes both on unbind. The constructor must run before the activity touches any
 * bound field. unbind clears the fields and the listener and may run only once.
 */
package com.renviza.mycz.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviza.mycz.R;
import com.renviza.mycz.view.SimpleGuideBanner;

public class LoadingWithADActivity_ViewBinding implements Unbinder {
  private LoadingWithADActivity target;

  private View viewLoadingSecond;

  @UiThread
  public LoadingWithADActivity_ViewBinding(final LoadingWithADActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // the error message names the field.
    target.txtVersion = Utils.findRequiredViewAsType(source, R.id.txtVersion, "field 'txtVersion'", TextView.class);
    target.txtLoadingTipWait = Utils.findRequiredViewAsType(source, R.id.txtLoadingTipWait, "field 'txtLoadingTipWait'", TextView.class);
    target.loadingTextSecond = Utils.findRequiredViewAsType(source, R.id.loading_text_second, "field 'loadingTextSecond'", TextView.class);
    target.layoutAd = Utils.findRequiredView(source, R.id.layoutAd, "field 'layoutAd'");
    target.imgAd = Utils.findRequiredViewAsType(source, R.id.imgAd, "field 'imgAd'", ImageView.class);
    target.loadingBannerView = Utils.findRequiredViewAsType(source, R.id.loading_banner_view, "field 'loadingBannerView'", SimpleGuideBanner.class);
    view = Utils.findRequiredView(source, R.id.loading_llayou_second, "method 'onViewClicked'");
    viewLoadingSecond = view;
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap calls onViewClicked once.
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
    LoadingWithADActivity target = this.target;
    // A second unbind throws here instead of running with a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtVersion = null;
    target.txtLoadingTipWait = null;
    target.loadingTextSecond = null;
    target.layoutAd = null;
    target.imgAd = null;
    target.loadingBannerView = null;

    viewLoadingSecond.setOnClickListener(null);
    viewLoadingSecond = null;
  }
}
