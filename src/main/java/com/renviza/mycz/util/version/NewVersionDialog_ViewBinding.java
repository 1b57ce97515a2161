/*
 * Binds NewVersionDialog's views and button handlers to its layout. The constructor finds each
 * view by id and assigns it to the activity's field. It also gives both buttons debouncing
 * listeners that call onLeftBtnClicked and onRightBtnClicked. unbind reverses this exactly once,
 * clearing the fields and detaching the listeners.
 */
package com.renviza.mycz.util.version;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviza.mycz.R;

public class NewVersionDialog_ViewBinding implements Unbinder {
  private NewVersionDialog target;

  /**
   * The two buttons are kept here so that unbind can remove their click listeners after the
   * activity's fields are cleared.
   */
  private View leftView;
  private View rightView;

  @UiThread
  public NewVersionDialog_ViewBinding(NewVersionDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type. The description string
    // names the field in that error.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txtContent, "field 'txtContent'", TextView.class);
    target.txtMsg = Utils.findRequiredViewAsType(source, R.id.txtMsg, "field 'txtMsg'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.txtSeed = Utils.findRequiredViewAsType(source, R.id.txtSeed, "field 'txtSeed'", TextView.class);
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layoutProgress, "field 'layoutProgress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnLeft, "field 'btnLeft' and method 'onLeftBtnClicked'");
    target.btnLeft = Utils.castView(view, R.id.btnLeft, "field 'btnLeft'", Button.class);
    leftView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that follow one another too closely, so
    // a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeftBtnClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onRightBtnClicked'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", Button.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightBtnClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewVersionDialog target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtContent = null;
    target.txtMsg = null;
    target.progressBar = null;
    target.txtSeed = null;
    target.layoutProgress = null;
    target.btnLeft = null;
    target.btnRight = null;

    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
