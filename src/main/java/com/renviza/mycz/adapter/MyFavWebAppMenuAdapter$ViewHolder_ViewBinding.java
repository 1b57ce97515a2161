/*
 * Binds the icon and name views of a MyFavWebAppMenuAdapter.ViewHolder from an inflated cell, then
 * releases them again. The constructor looks up each view by id and type and stores it in the
 * holder, and unbind nulls the holder's fields and can run only once.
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

public class MyFavWebAppMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyFavWebAppMenuAdapter.ViewHolder target;

  @UiThread
  public MyFavWebAppMenuAdapter$ViewHolder_ViewBinding(MyFavWebAppMenuAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the cell or is not of the given
    // type, naming the field in the message.
    target.itemImgContent = Utils.findRequiredViewAsType(source, R.id.item_img_content, "field 'itemImgContent'", ImageView.class);
    target.itemImgText = Utils.findRequiredViewAsType(source, R.id.item_img_text, "field 'itemImgText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFavWebAppMenuAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImgContent = null;
    target.itemImgText = null;
  }
}
