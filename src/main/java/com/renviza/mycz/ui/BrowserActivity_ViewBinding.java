/*
 * Connects BrowserActivity's fields and click handlers to the views of an already inflated layout,
 * and undoes that on unbind. The constructor looks each id up in source, casts the view to the
 * field's type and stores it on target. Four of the views also get debounced click listeners that
 * call back into the activity. The binding keeps its own references to those four views so unbind
 * can detach their listeners after target's fields are cleared.
 */
package com.renviza.mycz.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviza.mycz.R;

import wendu.dsbridge.DWebView;

/**
 * Holds target only between construction and unbind; a null target marks the binding as cleared.
 */
public class BrowserActivity_ViewBinding implements Unbinder {
  private BrowserActivity target;

  private View btnRefreshView;

  private View layoutCloseView;

  private View btnRefreshMiddleView;

  private View btnReturnView;

  @UiThread
  public BrowserActivity_ViewBinding(final BrowserActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is absent from source, and the
    // description string names the field and method in that message. Both this view and
    // btn_refresh call refresh, so either button triggers the same action.
    view = Utils.findRequiredView(source, R.id.btnRefresh, "field 'btnRefresh' and method 'refresh'");
    target.btnRefresh = Utils.castView(view, R.id.btnRefresh, "field 'btnRefresh'", ImageView.class);
    btnRefreshView = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous one has been handled,
    // so quick repeated taps do not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutClose, "field 'layoutClose' and method 'closeActivity'");
    target.layoutClose = Utils.castView(view, R.id.layoutClose, "field 'layoutClose'", LinearLayout.class);
    layoutCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeActivity();
      }
    });
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.mWebview, "field 'mWebview'", DWebView.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'btnRefreshMiddle' and method 'refresh'");
    target.btnRefreshMiddle = Utils.castView(view, R.id.btn_refresh, "field 'btnRefreshMiddle'", Button.class);
    btnRefreshMiddleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
    target.scrollView1 = Utils.findRequiredViewAsType(source, R.id.scrollView1, "field 'scrollView1'", ScrollView.class);
    target.viewProgressbar = Utils.findRequiredViewAsType(source, R.id.view_progressbar, "field 'viewProgressbar'", ProgressBar.class);
    // viewError is kept as a plain View, so no cast is done and any view type at that id is
    // accepted.
    target.viewError = Utils.findRequiredView(source, R.id.view_loaderror, "field 'viewError'");
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layoutTop, "field 'layoutTop'", LinearLayout.class);
    // btnReturn has no field on the activity; the view is kept only here so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.btnReturn, "method 'backClick'");
    btnReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowserActivity target = this.target;
    // A second unbind call fails here instead of clearing fields and listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRefresh = null;
    target.txtTitle = null;
    target.layoutClose = null;
    target.mWebview = null;
    target.imageView1 = null;
    target.btnRefreshMiddle = null;
    target.scrollView1 = null;
    target.viewProgressbar = null;
    target.viewError = null;
    target.layoutTop = null;

    // Listeners are detached after the fields are cleared; each saved view was set in the
    // constructor, so none of them is null on the first unbind.
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
    layoutCloseView.setOnClickListener(null);
    layoutCloseView = null;
    btnRefreshMiddleView.setOnClickListener(null);
    btnRefreshMiddleView = null;
    btnReturnView.setOnClickListener(null);
    btnReturnView = null;
  }
}
