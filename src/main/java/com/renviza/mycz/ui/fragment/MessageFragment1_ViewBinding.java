/*
 * Binds the single list view of MessageFragment1's layout into its fgGeneralLayoutList field and
 * nulls it on unbind, which throws if the bindings were already released.
 */
package com.renviza.mycz.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviza.mycz.R;
import com.renviza.mycz.view.MyListView;

public class MessageFragment1_ViewBinding implements Unbinder {
  private MessageFragment1 target;

  @UiThread
  public MessageFragment1_ViewBinding(MessageFragment1 target, View source) {
    this.target = target;

    target.fgGeneralLayoutList = Utils.findRequiredViewAsType(source, R.id.fg_general_layout_list, "field 'fgGeneralLayoutList'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here the fragment must not touch the list until a new view is bound.
    target.fgGeneralLayoutList = null;
  }
}
