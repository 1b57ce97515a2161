/*
 * Attaches MenuAllActivity's single ListView by id, and clears it again on unbind, which throws if
 * run a second time.
 */
package com.renviza.mycz.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviza.mycz.R;

public class MenuAllActivity_ViewBinding implements Unbinder {
  private MenuAllActivity target;

  @UiThread
  public MenuAllActivity_ViewBinding(MenuAllActivity target, View source) {
    this.target = target;

    target.mainMenuList = Utils.findRequiredViewAsType(source, R.id.main_menu_list, "field 'mainMenuList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuAllActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainMenuList = null;
  }
}
