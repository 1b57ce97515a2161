/*
 * Binds the fragment's list view field from the inflated layout and clears it on unbind. target is
 * nulled first, so a second unbind throws IllegalStateException.
 */
package com.renviza.mycz.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviza.mycz.R;
import com.renviza.mycz.view.MyListView;

public class MessageFragment2_ViewBinding implements Unbinder {
  private MessageFragment2 target;

  @UiThread
  public MessageFragment2_ViewBinding(MessageFragment2 target, View source) {
    this.target = target;

    // The lookup throws if the layout lacks the id or the view is not a MyListView.
    target.fgGeneralLayoutList = Utils.findRequiredViewAsType(source, R.id.fg_general_layout_list, "field 'fgGeneralLayoutList'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fgGeneralLayoutList = null;
  }
}
