/*
 * Binds ClearCacheActivity's title, size label and clear button to the layout, and routes clicks
 * on the clear and return buttons to onViewClicked with the clicked view, which switches on its
 * id. unbind nulls the bound fields and detaches both listeners, and may run only once.
 */
package com.renviza.mycz.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviza.mycz.R;

public class ClearCacheActivity_ViewBinding implements Unbinder {
  private ClearCacheActivity target;

  private View clearCacheBtnClearView;
  private View btnReturnView;

  @UiThread
  public ClearCacheActivity_ViewBinding(ClearCacheActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.clearCacheTxtSize = Utils.findRequiredViewAsType(source, R.id.clear_cache_txt_size, "field 'clearCacheTxtSize'", TextView.class);
    // The clear button is both a field and a click target, so it is found once, then cast, and the
    // raw view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.clear_cache_btn_clear, "field 'clearCacheBtnClear' and method 'onViewClicked'");
    target.clearCacheBtnClear = Utils.castView(view, R.id.clear_cache_btn_clear, "field 'clearCacheBtnClear'", TextView.class);
    clearCacheBtnClearView = view;
    // The debouncing listener ignores a click that follows another too quickly, so a rapid double
    // tap counts as one clear.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_return, "method 'onViewClicked'");
    btnReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClearCacheActivity target = this.target;
    // Cleared first, so a second call fails here before anything else is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clearCacheTxtSize = null;
    target.clearCacheBtnClear = null;

    clearCacheBtnClearView.setOnClickListener(null);
    clearCacheBtnClearView = null;
    btnReturnView.setOnClickListener(null);
    btnReturnView = null;
  }
}
