/*
 * Looks up the icon, the name and the edit image of a WebAppMenuEditAdapter.ViewHolder cell and
 * writes them into the holder's fields; unbind releases all three and the held target. Calling
 * unbind twice throws IllegalStateException.
 */
package com.renviza.mycz.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviza.mycz.R;

public class WebAppMenuEditAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WebAppMenuEditAdapter.ViewHolder target;

  @UiThread
  public WebAppMenuEditAdapter$ViewHolder_ViewBinding(WebAppMenuEditAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    // The edit image is required as well, so a cell layout without imgEdit fails when the holder
    // is created.
    target.imgEdit = Utils.findRequiredViewAsType(source, R.id.imgEdit, "field 'imgEdit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebAppMenuEditAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the cell's views.
    target.imgIcon = null;
    target.txtName = null;
    target.imgEdit = null;
  }
}
