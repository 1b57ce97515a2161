/*
 * Connects a WebAppMenuAdapter.ViewHolder to its cell: the constructor finds the icon and the two
 * text views by id and type and writes them into the holder, and unbind clears those three fields.
 * unbind works once; a second call throws IllegalStateException.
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

public class WebAppMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WebAppMenuAdapter.ViewHolder target;

  @UiThread
  public WebAppMenuAdapter$ViewHolder_ViewBinding(WebAppMenuAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A view missing from the layout, or of another type, fails here when the cell is built rather
    // than later during binding.
    target.itemImgContent = Utils.findRequiredViewAsType(source, R.id.item_img_content, "field 'itemImgContent'", ImageView.class);
    target.itemImgText = Utils.findRequiredViewAsType(source, R.id.item_img_text, "field 'itemImgText'", TextView.class);
    target.itemImgText2 = Utils.findRequiredViewAsType(source, R.id.item_img_text2, "field 'itemImgText2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebAppMenuAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks the binding as spent, which is what makes a second
    // unbind throw.
    this.target = null;

    target.itemImgContent = null;
    target.itemImgText = null;
    target.itemImgText2 = null;
  }
}
