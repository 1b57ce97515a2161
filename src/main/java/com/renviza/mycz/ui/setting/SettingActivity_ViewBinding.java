/*
 * Binds the settings screen's title, list and exit button to fields on the activity. Clicks on
 * both the exit and return buttons go to the single onViewClicked(View), which tells them apart by
 * view id. unbind clears the fields and both listeners, and throws if run twice.
 */
package com.renviza.mycz.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviza.mycz.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View btnExitView;

  private View btnReturnView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    // The exit view is looked up once and used twice: cast with a type check into the btnExit
    // field, and used as a click source, since the activity both reads it as a field and handles
    // its clicks.
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'onViewClicked'");
    target.btnExit = Utils.castView(view, R.id.btn_exit, "field 'btnExit'", TextView.class);
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through so onViewClicked can switch on its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_return, "method 'onViewClicked'");
    btnReturnView = view;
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
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.listView = null;
    // The field is cleared here, but the separately kept btnExitView is still needed below to
    // remove its listener.
    target.btnExit = null;

    btnExitView.setOnClickListener(null);
    btnExitView = null;
    btnReturnView.setOnClickListener(null);
    btnReturnView = null;
  }
}
