/*
 * Connects ChangePswdActivity's layout to its fields and click handler. The constructor looks up
 * each bound view in source by id and casts it to the field's type. For the six clickable views,
 * it attaches a DebouncingOnClickListener that calls target.onViewClicked with the clicked view.
 * Views carrying listeners are kept in their own fields so that unbind can detach them. unbind
 * clears the target's fields and those listeners, and it can run only once.
 */
package com.renviza.mycz.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviza.mycz.R;

public class ChangePswdActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private ChangePswdActivity target;

  private View changeBtnOldClearView;
  private View changePswdBtnNewClearView;
  private View changePswdBtnConfirmClearView;
  private View changePswdBtnCommitView;
  private View msgTextChangePswdView;
  /**
   * btn_return has no field in the activity, so this is the only reference kept to it; unbind
   * needs it to remove the listener.
   */
  private View returnBtnView;

  @UiThread
  public ChangePswdActivity_ViewBinding(ChangePswdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or of another type, naming the quoted
    // field in its message.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.changePswdEdtOld = Utils.findRequiredViewAsType(source, R.id.change_pswd_edt_old, "field 'changePswdEdtOld'", EditText.class);
    // One lookup serves both the field and the listener, and the description names both uses for
    // the error message.
    view = Utils.findRequiredView(source, R.id.change_btn_old_clear, "field 'changeBtnOldClear' and method 'onViewClicked'");
    target.changeBtnOldClear = Utils.castView(view, R.id.change_btn_old_clear, "field 'changeBtnOldClear'", ImageView.class);
    changeBtnOldClearView = view;
    // The debouncing listener ignores further clicks, on any debounced view, until a runnable it
    // posts to the view re-enables clicking, so a quick double tap on submit reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.changePswdEdtNew = Utils.findRequiredViewAsType(source, R.id.change_pswd_edt_new, "field 'changePswdEdtNew'", EditText.class);
    view = Utils.findRequiredView(source, R.id.change_pswd_btn_new_clear, "field 'changePswdBtnNewClear' and method 'onViewClicked'");
    target.changePswdBtnNewClear = Utils.castView(view, R.id.change_pswd_btn_new_clear, "field 'changePswdBtnNewClear'", ImageView.class);
    changePswdBtnNewClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // loginBtnNameClear is bound but gets no listener.
    target.loginBtnNameClear = Utils.findRequiredViewAsType(source, R.id.login_btn_name_clear, "field 'loginBtnNameClear'", RelativeLayout.class);
    target.changePswdEdtConfirm = Utils.findRequiredViewAsType(source, R.id.change_pswd_edt_confirm, "field 'changePswdEdtConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.change_pswd_btn_confirm_clear, "field 'changePswdBtnConfirmClear' and method 'onViewClicked'");
    target.changePswdBtnConfirmClear = Utils.castView(view, R.id.change_pswd_btn_confirm_clear, "field 'changePswdBtnConfirmClear'", ImageView.class);
    changePswdBtnConfirmClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_pswd_btn_commit, "field 'changePswdBtnCommit' and method 'onViewClicked'");
    target.changePswdBtnCommit = Utils.castView(view, R.id.change_pswd_btn_commit, "field 'changePswdBtnCommit'", TextView.class);
    changePswdBtnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_text_change_pswd, "field 'msgTextChangePswd' and method 'onViewClicked'");
    target.msgTextChangePswd = Utils.castView(view, R.id.msg_text_change_pswd, "field 'msgTextChangePswd'", TextView.class);
    msgTextChangePswdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The return button only needs a click handler, so it is looked up without a cast to a field
    // type.
    view = Utils.findRequiredView(source, R.id.btn_return, "method 'onViewClicked'");
    returnBtnView = view;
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
    ChangePswdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before its fields, so a repeated call throws at the check above.
    this.target = null;

    // Nulling the activity's view fields lets the views be collected after unbind even while the
    // activity lives on.
    target.txtTitle = null;
    target.changePswdEdtOld = null;
    target.changeBtnOldClear = null;
    target.changePswdEdtNew = null;
    target.changePswdBtnNewClear = null;
    target.loginBtnNameClear = null;
    target.changePswdEdtConfirm = null;
    target.changePswdBtnConfirmClear = null;
    target.changePswdBtnCommit = null;
    target.msgTextChangePswd = null;

    // Each listener captured the activity from the constructor, so removing it ends the view's
    // link to the activity.
    changeBtnOldClearView.setOnClickListener(null);
    changeBtnOldClearView = null;
    changePswdBtnNewClearView.setOnClickListener(null);
    changePswdBtnNewClearView = null;
    changePswdBtnConfirmClearView.setOnClickListener(null);
    changePswdBtnConfirmClearView = null;
    changePswdBtnCommitView.setOnClickListener(null);
    changePswdBtnCommitView = null;
    msgTextChangePswdView.setOnClickListener(null);
    msgTextChangePswdView = null;
    returnBtnView.setOnClickListener(null);
    returnBtnView = null;
  }
}
