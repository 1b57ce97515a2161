/*
 * Looks up IndividualInfoActivity's title text and list view in the source view and routes
 * return-button clicks to onViewClicked through a DebouncingOnClickListener; unbind clears the
 * fields and detaches the listener.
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

public class IndividualInfoActivity_ViewBinding implements Unbinder {
  private IndividualInfoActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View returnButton;

  @UiThread
  public IndividualInfoActivity_ViewBinding(final IndividualInfoActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_return, "method 'onViewClicked'");
    returnButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndividualInfoActivity target = this.target;
    // A second unbind throws here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.listView = null;

    returnButton.setOnClickListener(null);
    returnButton = null;
  }
}
