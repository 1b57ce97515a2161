/*
 * ButterKnife binding that fills SetConvertDialog.mListView from a view tree and clears it again
 * on unbind. Construction needs listView to exist, and unbind may run only once.
 */
package com.renviza.mycz.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviza.mycz.R;

public class SetConvertDialog_ViewBinding implements Unbinder {
  private SetConvertDialog target;

  @UiThread
  public SetConvertDialog_ViewBinding(SetConvertDialog target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetConvertDialog target = this.target;
    // A second unbind throws, because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
