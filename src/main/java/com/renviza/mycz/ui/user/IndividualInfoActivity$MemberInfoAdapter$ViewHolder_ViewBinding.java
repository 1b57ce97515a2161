/*
 * Looks up the five views of one member-info list row in the given source view and stores them in
 * the row holder's fields, using ButterKnife's Utils so that a missing id fails at once; unbind
 * later clears the same fields.
 */
package com.renviza.mycz.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviza.mycz.R;

public class IndividualInfoActivity$MemberInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the row holder only until unbind; a null value marks the bindings as cleared.
   */
  private IndividualInfoActivity.MemberInfoAdapter.ViewHolder target;

  @UiThread
  public IndividualInfoActivity$MemberInfoAdapter$ViewHolder_ViewBinding(IndividualInfoActivity.MemberInfoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup checks both that the id exists and that the view has the expected class, naming
    // the field in the error.
    target.memberInfoTitle = Utils.findRequiredViewAsType(source, R.id.member_info_title, "field 'memberInfoTitle'", TextView.class);
    target.memberInfoVerifiedStatus = Utils.findRequiredViewAsType(source, R.id.member_info_verified_status, "field 'memberInfoVerifiedStatus'", ImageView.class);
    target.memberInfoTitleLayout = Utils.findRequiredViewAsType(source, R.id.member_info_title_layout, "field 'memberInfoTitleLayout'", LinearLayout.class);
    target.infoTxtOption = Utils.findRequiredViewAsType(source, R.id.info_txt_option, "field 'infoTxtOption'", TextView.class);
    target.infoTxtValue = Utils.findRequiredViewAsType(source, R.id.info_txt_value, "field 'infoTxtValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndividualInfoActivity.MemberInfoAdapter.ViewHolder target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberInfoTitle = null;
    target.memberInfoVerifiedStatus = null;
    target.memberInfoTitleLayout = null;
    target.infoTxtOption = null;
    target.infoTxtValue = null;
  }
}
