/*
 * Connects the activity to its layout by finding the title text and list view by id and storing
 * them on the activity. It also wires the return button to onViewClicked. unbind clears those
 * fields and removes the button's listener, and it throws if called a second time.
 */
package com.renviza.mycz.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviza.mycz.R;

public class RealNameAutActivity_ViewBinding implements Unbinder {
  private RealNameAutActivity target;

  /**
   * The button is kept here so that unbind can detach its click listener later, since the activity
   * itself stores no field for it.
   */
  private View btnReturnView;

  @UiThread
  public RealNameAutActivity_ViewBinding(final RealNameAutActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_return, "method 'onViewClicked'");
    btnReturnView = view;
    // A debouncing listener ignores further clicks that arrive while a click is still being
    // handled, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameAutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.listView = null;

    btnReturnView.setOnClickListener(null);
    btnReturnView = null;
  }
}
