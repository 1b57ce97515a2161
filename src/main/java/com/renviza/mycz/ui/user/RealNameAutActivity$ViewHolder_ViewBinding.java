/*
 * Finds the four text views of one list row by id inside the given row view and stores them on the
 * row holder, then sets them back to null on unbind. Each lookup throws if its id is missing from
 * the row or the view is not a TextView, and the message names the holder field.
 */
package com.renviza.mycz.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviza.mycz.R;

public class RealNameAutActivity$ViewHolder_ViewBinding implements Unbinder {
  private RealNameAutActivity.ViewHolder target;

  @UiThread
  public RealNameAutActivity$ViewHolder_ViewBinding(RealNameAutActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.infoTxtType = Utils.findRequiredViewAsType(source, R.id.info_txt_type, "field 'infoTxtType'", TextView.class);
    target.infoTxtTitle = Utils.findRequiredViewAsType(source, R.id.info_txt_title, "field 'infoTxtTitle'", TextView.class);
    target.infoTxtDes = Utils.findRequiredViewAsType(source, R.id.info_txt_des, "field 'infoTxtDes'", TextView.class);
    target.infoTxtValue = Utils.findRequiredViewAsType(source, R.id.info_txt_value, "field 'infoTxtValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameAutActivity.ViewHolder target = this.target;
    // Because target is set to null just below, a second unbind call throws here, so each binding
    // can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoTxtType = null;
    target.infoTxtTitle = null;
    target.infoTxtDes = null;
    target.infoTxtValue = null;
  }
}
