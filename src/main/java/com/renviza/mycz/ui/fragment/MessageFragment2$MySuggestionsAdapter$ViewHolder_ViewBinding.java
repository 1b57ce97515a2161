/*
 * Binds the three row views of a suggestion list item into a ViewHolder's fields and clears them
 * again on unbind. The constructor looks each view up in source. unbind nulls those fields and the
 * target, so a second unbind throws IllegalStateException.
 */
package com.renviza.mycz.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviza.mycz.R;

public class MessageFragment2$MySuggestionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageFragment2.MySuggestionsAdapter.ViewHolder target;

  @UiThread
  public MessageFragment2$MySuggestionsAdapter$ViewHolder_ViewBinding(
      MessageFragment2.MySuggestionsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name goes into the message.
    target.downTitle = Utils.findRequiredViewAsType(source, R.id.down_title, "field 'downTitle'", TextView.class);
    target.downTitle2 = Utils.findRequiredViewAsType(source, R.id.down_title2, "field 'downTitle2'", TextView.class);
    target.downBtnMore = Utils.findRequiredViewAsType(source, R.id.down_btn_more, "field 'downBtnMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment2.MySuggestionsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so this binding cannot be reused after unbind.
    this.target = null;

    target.downTitle = null;
    target.downTitle2 = null;
    target.downBtnMore = null;
  }
}
