/*
 * Fills the three row views of one search-result ViewHolder, icon, name and description, from the
 * row's root view by id, failing if any is missing or mistyped. unbind nulls them once and throws
 * on a second call, so a holder must not be unbound twice.
 */
package com.renviza.mycz.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviza.mycz.R;

public class SearchActivity$DataAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchActivity.DataAdapter.ViewHolder target;

  @UiThread
  public SearchActivity$DataAdapter$ViewHolder_ViewBinding(SearchActivity.DataAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtDes = Utils.findRequiredViewAsType(source, R.id.txtDes, "field 'txtDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity.DataAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.txtName = null;
    target.txtDes = null;
  }
}
