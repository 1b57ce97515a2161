/*
 * Connects the activity's fields and click handling to the views in source. The constructor looks
 * up eight views by id and stores them in the target's fields, then attaches listeners to three
 * clickable views that all forward to target.onViewClicked. unbind undoes all of this: it clears
 * the target's fields and removes the three listeners. The constructor must run first, and unbind
 * may run only once.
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

public class RealNameAutDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the bindings as cleared, and unbind checks it to refuse
   * a second call.
   */
  private RealNameAutDetailActivity target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners. The return button
   * has no field in the target, so this class holds the only reference to it.
   */
  private View realNameAutBtnSubCodeView;
  private View realNameAutBtnCommitView;
  private View btnReturnView;

  @UiThread
  public RealNameAutDetailActivity_ViewBinding(RealNameAutDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception if the id is missing from source or the view
    // is not of the given type. The quoted description names the field in that error.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.realNameAutEdtName = Utils.findRequiredViewAsType(source, R.id.real_name_aut_edt_name, "field 'realNameAutEdtName'", EditText.class);
    target.realNameAutEdtIdcard = Utils.findRequiredViewAsType(source, R.id.real_name_aut_edt_idcard, "field 'realNameAutEdtIdcard'", EditText.class);
    target.realNameAutEdtPhone = Utils.findRequiredViewAsType(source, R.id.real_name_aut_edt_phone, "field 'realNameAutEdtPhone'", EditText.class);
    target.realNameAutEdtCode = Utils.findRequiredViewAsType(source, R.id.real_name_aut_edt_code, "field 'realNameAutEdtCode'", EditText.class);
    // The phone layout is stored as a plain View, with no cast.
    target.realNameAutLayoutPhone = Utils.findRequiredView(source, R.id.real_name_aut_layout_phone, "field 'realNameAutLayoutPhone'");
    // The view is looked up once and then cast, so the target field and the click listener refer
    // to the same object.
    view = Utils.findRequiredView(source, R.id.real_name_aut_btn_sub_code, "field 'realNameAutBtnSubCode' and method 'onViewClicked'");
    target.realNameAutBtnSubCode = Utils.castView(view, R.id.real_name_aut_btn_sub_code, "field 'realNameAutBtnSubCode'", TextView.class);
    realNameAutBtnSubCodeView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has run its re-enable step. A quick double tap therefore calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.real_name_aut_btn_commit, "field 'realNameAutBtnCommit' and method 'onViewClicked'");
    target.realNameAutBtnCommit = Utils.castView(view, R.id.real_name_aut_btn_commit, "field 'realNameAutBtnCommit'", TextView.class);
    realNameAutBtnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is bound for btn_return, because the target has no field for it.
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
    RealNameAutDetailActivity target = this.target;
    // A second unbind fails here, not later with a NullPointerException on the cleared view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before its fields, so the guard above trips even if a later
    // step throws.
    this.target = null;

    target.txtTitle = null;
    target.realNameAutEdtName = null;
    target.realNameAutEdtIdcard = null;
    target.realNameAutEdtPhone = null;
    target.realNameAutEdtCode = null;
    target.realNameAutLayoutPhone = null;
    target.realNameAutBtnSubCode = null;
    target.realNameAutBtnCommit = null;

    // Each anonymous listener captures the target. Removing the listeners stops the views from
    // holding on to the activity after unbind.
    realNameAutBtnSubCodeView.setOnClickListener(null);
    realNameAutBtnSubCodeView = null;
    realNameAutBtnCommitView.setOnClickListener(null);
    realNameAutBtnCommitView = null;
    btnReturnView.setOnClickListener(null);
    btnReturnView = null;
  }
}
