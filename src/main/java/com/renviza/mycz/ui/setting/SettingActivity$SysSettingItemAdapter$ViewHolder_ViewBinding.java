/*
 * Fills the two title text views of one settings list row holder from the row view that
 * ButterKnife.bind(this, view) passes in, and nulls them again on unbind. No click wiring happens
 * here, because row clicks go through the list's item click listener in SettingActivity.
 */
package com.renviza.mycz.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviza.mycz.R;

public class SettingActivity$SysSettingItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SettingActivity.SysSettingItemAdapter.ViewHolder target;

  @UiThread
  public SettingActivity$SysSettingItemAdapter$ViewHolder_ViewBinding(SettingActivity.SysSettingItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.listItemSwitchTxtTitle = Utils.findRequiredViewAsType(source, R.id.list_item_switch_txt_title, "field 'listItemSwitchTxtTitle'", TextView.class);
    target.listItemSwitchTxtTitle2 = Utils.findRequiredViewAsType(source, R.id.list_item_switch_txt_title2, "field 'listItemSwitchTxtTitle2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity.SysSettingItemAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listItemSwitchTxtTitle = null;
    target.listItemSwitchTxtTitle2 = null;
  }
}
