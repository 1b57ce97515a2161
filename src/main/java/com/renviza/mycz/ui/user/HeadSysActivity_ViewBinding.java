/*
 * Binds six fields of HeadSysActivity to views in its layout and sends clicks on five views to
 * onViewClicked. Each lookup fails at once when the id is missing or the view has another type.
 * The five clicked views are also kept here so their listeners can be removed. unbind() clears the
 * fields and listeners, and it throws if called a second time.
 */
package com.renviza.mycz.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviza.mycz.R;

public class HeadSysActivity_ViewBinding implements Unbinder {
  private HeadSysActivity target;

  /**
   * Kept only so unbind() can remove their click listeners; the return, cancel and OK buttons have
   * no field on the target, so these are their only references.
   */
  private View individualCenterLoginView;

  private View noHeadPicView;

  private View btnReturnView;

  private View btnCancelView;

  private View btnOkView;

  @UiThread
  public HeadSysActivity_ViewBinding(HeadSysActivity target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    View view;
    // This view is both a bound field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.individual_center_login, "field 'individualCenterLogin' and method 'onViewClicked'");
    target.individualCenterLogin = Utils.castView(view, R.id.individual_center_login, "field 'individualCenterLogin'", ImageView.class);
    individualCenterLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.individual_center_img_no_head, "field 'individualCenterImgNoHeadPic' and method 'onViewClicked'");
    target.individualCenterImgNoHeadPic = Utils.castView(view, R.id.individual_center_img_no_head, "field 'individualCenterImgNoHeadPic'", ImageView.class);
    noHeadPicView = view;
    // The debouncing listener drops a click that arrives before the previous one's re-enable has
    // run on the main thread, so a quick double tap starts HeadActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headSysGv = Utils.findRequiredViewAsType(source, R.id.head_sys_gv, "field 'headSysGv'", GridView.class);
    target.headSysTxtTip = Utils.findRequiredViewAsType(source, R.id.head_sys_txt_tip, "field 'headSysTxtTip'", TextView.class);
    target.layoutBtns = Utils.findRequiredViewAsType(source, R.id.layout_btns, "field 'layoutBtns'", LinearLayout.class);
    // For these three buttons only a listener is set, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.btn_return, "method 'onViewClicked'");
    btnReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_sys_btn_cancel, "method 'onViewClicked'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_sys_btn_ok, "method 'onViewClicked'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadSysActivity target = this.target;
    // target is nulled before the fields are cleared, so a second call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.individualCenterLogin = null;
    target.individualCenterImgNoHeadPic = null;
    target.headSysGv = null;
    target.headSysTxtTip = null;
    target.layoutBtns = null;

    // Each anonymous listener holds the activity it captured, so removing the listeners lets the
    // activity be collected.
    individualCenterLoginView.setOnClickListener(null);
    individualCenterLoginView = null;
    noHeadPicView.setOnClickListener(null);
    noHeadPicView = null;
    btnReturnView.setOnClickListener(null);
    btnReturnView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
