/*
 * Looks up the holder's icon and label views by id and stores them on the holder, failing with an
 * exception that names the field if a view is missing or has the wrong type. unbind clears both
 * fields and drops the holder reference.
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

public class HotMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HotMenuAdapter.ViewHolder holder;

  @UiThread
  public HotMenuAdapter$ViewHolder_ViewBinding(HotMenuAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.itemImgContent = Utils.findRequiredViewAsType(source, R.id.item_img_content, "field 'itemImgContent'", ImageView.class);
    holder.itemImgText = Utils.findRequiredViewAsType(source, R.id.item_img_text, "field 'itemImgText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotMenuAdapter.ViewHolder holder = this.holder;
    // A second unbind throws, because the first one already set the holder reference to null.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.itemImgContent = null;
    holder.itemImgText = null;
  }
}
