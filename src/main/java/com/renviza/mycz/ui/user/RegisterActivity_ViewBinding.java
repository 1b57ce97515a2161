/*
 * Connects RegisterActivity's fields and click handling to the views in source. The constructor
 * fills five fields with views looked up by id. It attaches debounced listeners to the commit and
 * return buttons, and both call target.onViewClicked. unbind clears those fields and removes both
 * listeners. It may run only once, after the constructor.
 */
package com.renviza.mycz.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviza.mycz.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means unbind has already run.
   */
  private RegisterActivity target;

  /**
   * Kept so that unbind can detach the listeners. The return button is held only here, because the
   * activity has no field for it.
   */
  private View registerBtnCommitView;
  private View btnReturnView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type. The quoted
    // text names the field in that error.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.registerEdtPhone = Utils.findRequiredViewAsType(source, R.id.register_edt_phone, "field 'registerEdtPhone'", EditText.class);
    target.registerEdtPswd = Utils.findRequiredViewAsType(source, R.id.register_edt_pswd, "field 'registerEdtPswd'", EditText.class);
    target.registerEdtPswdConfirm = Utils.findRequiredViewAsType(source, R.id.register_edt_pswd_confirm, "field 'registerEdtPswdConfirm'", EditText.class);
    // One lookup serves both the registerBtnCommit field and its click listener.
    view = Utils.findRequiredView(source, R.id.register_btn_commit, "field 'registerBtnCommit' and method 'onViewClicked'");
    target.registerBtnCommit = Utils.castView(view, R.id.register_btn_commit, "field 'registerBtnCommit'", TextView.class);
    registerBtnCommitView = view;
    // Clicks arriving before the main thread re-enables debounced clicks are dropped, so one
    // double tap submits only once.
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
    RegisterActivity target = this.target;
    // A second call fails here, before any cleared view field is used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.registerEdtPhone = null;
    target.registerEdtPswd = null;
    target.registerEdtPswdConfirm = null;
    target.registerBtnCommit = null;

    // The listeners capture the target. Removing them lets the views drop their reference to the
    // activity.
    registerBtnCommitView.setOnClickListener(null);
    registerBtnCommitView = null;
    btnReturnView.setOnClickListener(null);
    btnReturnView = null;
  }
}
