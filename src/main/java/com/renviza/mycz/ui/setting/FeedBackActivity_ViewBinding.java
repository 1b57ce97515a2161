/*
 * Binds FeedBackActivity's title, content and contact inputs and submit button to the layout, and
 * routes clicks on submit and return to onViewClicked with the clicked view. unbind reverses this
 * once: it clears the target first, then the four fields, then both listeners.
 */
package com.renviza.mycz.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviza.mycz.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View feedBackBtnCommitView;
  private View btnReturnView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.feedBackEdtContent = Utils.findRequiredViewAsType(source, R.id.feed_back_edt_content, "field 'feedBackEdtContent'", EditText.class);
    target.feedBackEdtContact = Utils.findRequiredViewAsType(source, R.id.feed_back_edt_contact, "field 'feedBackEdtContact'", EditText.class);
    // The submit button is looked up once as a plain view for the listener and cast to TextView
    // for the field; a wrong widget type fails here, naming the field from the description.
    view = Utils.findRequiredView(source, R.id.feed_back_btn_commit, "field 'feedBackBtnCommit' and method 'onViewClicked'");
    target.feedBackBtnCommit = Utils.castView(view, R.id.feed_back_btn_commit, "field 'feedBackBtnCommit'", TextView.class);
    feedBackBtnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_return, "method 'onViewClicked'");
    btnReturnView = view;
    // Return gets its own debouncing listener, so a rapid double tap on it counts once.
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
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.feedBackEdtContent = null;
    target.feedBackEdtContact = null;
    target.feedBackBtnCommit = null;

    // The kept raw views are needed here: the return button has no field, and the target's fields
    // were just nulled.
    feedBackBtnCommitView.setOnClickListener(null);
    feedBackBtnCommitView = null;
    btnReturnView.setOnClickListener(null);
    btnReturnView = null;
  }
}
