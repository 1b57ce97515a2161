/*
 * Binds the feedback detail screen's views to fields on the activity and sends taps on the return
 * button to its onViewClicked handler. The constructor looks up five text views and the return
 * button in the source view, and unbind clears them again. unbind may run once per binding: a
 * second call finds no target and throws.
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

public class FeedBackDetailActivity_ViewBinding implements Unbinder {
  private FeedBackDetailActivity target;

  private View btnReturnView;

  @UiThread
  public FeedBackDetailActivity_ViewBinding(FeedBackDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws an exception naming the quoted field if the layout
    // lacks the id or the view is not a TextView. A layout change therefore fails here at bind
    // time rather than later as a null field.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.feedBackDetailEdtContent = Utils.findRequiredViewAsType(source, R.id.feed_back_detail_edt_content, "field 'feedBackDetailEdtContent'", TextView.class);
    target.feedBackDetailTxtTime = Utils.findRequiredViewAsType(source, R.id.feed_back_detail_txt_time, "field 'feedBackDetailTxtTime'", TextView.class);
    target.feedBackDetailEdtReplyContent = Utils.findRequiredViewAsType(source, R.id.feed_back_detail_edt_reply_content, "field 'feedBackDetailEdtReplyContent'", TextView.class);
    target.feedBackDetailTxtReplyTime = Utils.findRequiredViewAsType(source, R.id.feed_back_detail_txt_reply_time, "field 'feedBackDetailTxtReplyTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_return, "method 'onViewClicked'");
    btnReturnView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it, so
    // a quick double tap calls onViewClicked once.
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
    FeedBackDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.feedBackDetailEdtContent = null;
    target.feedBackDetailTxtTime = null;
    target.feedBackDetailEdtReplyContent = null;
    target.feedBackDetailTxtReplyTime = null;

    // The listener is removed before the reference is dropped, so the button no longer holds the
    // anonymous listener that captured the activity.
    btnReturnView.setOnClickListener(null);
    btnReturnView = null;
  }
}
