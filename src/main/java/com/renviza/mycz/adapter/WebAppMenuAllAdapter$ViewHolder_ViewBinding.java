/*
 * Attaches a WebAppMenuAllAdapter.ViewHolder to its cell by finding imgIcon and txtName and
 * writing them into the holder. unbind nulls both fields and the held target, and throws if called
 * again.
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

public class WebAppMenuAllAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WebAppMenuAllAdapter.ViewHolder target;

  @UiThread
  public WebAppMenuAllAdapter$ViewHolder_ViewBinding(WebAppMenuAllAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing or mistyped view fails here when the holder is created, not later while binding.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebAppMenuAllAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.txtName = null;
  }
}
