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

public class BindRegisterActivity_ViewBinding implements Unbinder {
  private BindRegisterActivity target;

  private View bindRegisterBtnCommitView;

  @UiThread
  public BindRegisterActivity_ViewBinding(BindRegisterActivity target, View source) {
    this.target = target;

    View view;
    // Both edit texts must be in the layout; a missing id or a wrong view type throws at bind
    // time.
    target.bindRegisterEdtPhone = Utils.findRequiredViewAsType(source, R.id.bind_register_edt_phone, "field 'bindRegisterEdtPhone'", EditText.class);
    target.bindRegisterEdtPswd = Utils.findRequiredViewAsType(source, R.id.bind_register_edt_pswd, "field 'bindRegisterEdtPswd'", EditText.class);
    // The commit button is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.bind_register_btn_commit, "field 'bindRegisterBtnCommit' and method 'onViewClicked'");
    target.bindRegisterBtnCommit = Utils.castView(view, R.id.bind_register_btn_commit, "field 'bindRegisterBtnCommit'", TextView.class);
    bindRegisterBtnCommitView = view;
    // Debounced: a second tap before the first click is handled is ignored.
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
    BindRegisterActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bindRegisterEdtPhone = null;
    target.bindRegisterEdtPswd = null;
    target.bindRegisterBtnCommit = null;

    // Clearing the listener drops the view's reference back to the activity.
    bindRegisterBtnCommitView.setOnClickListener(null);
    bindRegisterBtnCommitView = null;
  }
}
