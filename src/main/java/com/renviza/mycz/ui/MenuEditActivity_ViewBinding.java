/*
 * Attaches MenuEditActivity's drag grid, full menu list and tip text from the given source by id,
 * throwing if any is missing or of the wrong type. unbind nulls those three fields and throws if
 * it has already run once.
 */
package com.renviza.mycz.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviza.mycz.R;

public class MenuEditActivity_ViewBinding implements Unbinder {
  private MenuEditActivity target;

  @UiThread
  public MenuEditActivity_ViewBinding(MenuEditActivity target, View source) {
    this.target = target;

    target.dragView = Utils.findRequiredViewAsType(source, R.id.dragListView, "field 'dragView'", RecyclerView.class);
    target.mainMenuList = Utils.findRequiredViewAsType(source, R.id.main_menu_list, "field 'mainMenuList'", ListView.class);
    target.txtTip = Utils.findRequiredViewAsType(source, R.id.txtTip, "field 'txtTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dragView = null;
    target.mainMenuList = null;
    target.txtTip = null;
  }
}
