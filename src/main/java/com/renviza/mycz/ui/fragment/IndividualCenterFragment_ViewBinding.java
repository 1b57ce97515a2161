/*
 * Connects an IndividualCenterFragment to its inflated layout. The constructor looks up each
 * required view by id, stores nine of them in the fragment's fields, and sends clicks from eleven
 * views to the fragment's single onViewClicked method through debouncing listeners. Each clickable
 * view is also kept in a field here, so that unbind can later detach its listener. unbind must run
 * once after the constructor: it nulls the fragment's view fields, clears every listener and drops
 * all references, and a second call throws IllegalStateException.
 */
package com.renviza.mycz.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviza.mycz.R;

public class IndividualCenterFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views and clicks; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private IndividualCenterFragment target;

  /**
   * Views holding click listeners, kept only so unbind can remove those listeners. Five of them
   * are also stored in the fragment; the other six (the menu titles, sign, user info and icon) are
   * referenced here alone.
   */
  private View topMenuText1View;
  private View topMenuText2View;
  private View topMenuText3View;
  private View userHeadView;
  private View topPointView;
  private View topMenuTitle1View;
  private View topMenuTitle2View;
  private View topMenuTitle3View;
  private View topSignView;
  private View topUserInfoView;
  private View iconView;

  /**
   * Runs on the UI thread, with source as the root of the inflated layout. findRequiredView throws
   * an exception naming the description string when an id is missing, so a layout lacking any of
   * these ids cannot be bound. castView checks the found view against the expected class and fails
   * the same way.
   */
  @UiThread
  public IndividualCenterFragment_ViewBinding(final IndividualCenterFragment target,
      View source) {
    this.target = target;

    // One local is reused for each lookup, and its value is copied into the matching View field
    // before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.individual_center_top_menu_text_1, "field 'individualCenterTopMenuText1' and method 'onViewClicked'");
    target.individualCenterTopMenuText1 = Utils.castView(view, R.id.individual_center_top_menu_text_1, "field 'individualCenterTopMenuText1'", TextView.class);
    topMenuText1View = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread posts its reset,
    // so a double tap calls onViewClicked once. The debounce flag is shared by all such listeners,
    // so a tap on a second view in the same frame is dropped too. Each listener passes the clicked
    // view, so the fragment tells the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.individual_center_top_menu_text_2, "field 'individualCenterTopMenuText2' and method 'onViewClicked'");
    target.individualCenterTopMenuText2 = Utils.castView(view, R.id.individual_center_top_menu_text_2, "field 'individualCenterTopMenuText2'", TextView.class);
    topMenuText2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.individual_center_top_menu_text_3, "field 'individualCenterTopMenuText3' and method 'onViewClicked'");
    target.individualCenterTopMenuText3 = Utils.castView(view, R.id.individual_center_top_menu_text_3, "field 'individualCenterTopMenuText3'", TextView.class);
    topMenuText3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.individual_center_user_head, "field 'individualCenterUserHead' and method 'onViewClicked'");
    target.individualCenterUserHead = Utils.castView(view, R.id.individual_center_user_head, "field 'individualCenterUserHead'", ImageView.class);
    userHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The name and approve texts and the two layouts get no click handling, so
    // findRequiredViewAsType does the lookup and the cast in one call and no field here keeps
    // them.
    target.individualCenterTopUserName = Utils.findRequiredViewAsType(source, R.id.individual_center_top_user_name, "field 'individualCenterTopUserName'", TextView.class);
    target.individualCenterTopApprove = Utils.findRequiredViewAsType(source, R.id.individual_center_top_approve, "field 'individualCenterTopApprove'", TextView.class);
    view = Utils.findRequiredView(source, R.id.individual_center_top_point, "field 'individualCenterTopPoint' and method 'onViewClicked'");
    target.individualCenterTopPoint = Utils.castView(view, R.id.individual_center_top_point, "field 'individualCenterTopPoint'", TextView.class);
    topPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.individualCenterTop = Utils.findRequiredViewAsType(source, R.id.individual_center_top, "field 'individualCenterTop'", LinearLayout.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'layoutContent'", LinearLayout.class);
    // These six views only get a click listener and the fragment has no field for them, which is
    // why the description names only the method.
    view = Utils.findRequiredView(source, R.id.individual_center_top_menu_title_1, "method 'onViewClicked'");
    topMenuTitle1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.individual_center_top_menu_title_2, "method 'onViewClicked'");
    topMenuTitle2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.individual_center_top_menu_title_3, "method 'onViewClicked'");
    topMenuTitle3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.individual_center_top_sign, "method 'onViewClicked'");
    topSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.individual_center_top_user_info, "method 'onViewClicked'");
    topUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.individual_center_icon, "method 'onViewClicked'");
    iconView = view;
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
    IndividualCenterFragment target = this.target;
    // target is null after the first unbind, so a second call throws instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the teardown, so even if a later step throws, this binding already
    // counts as unbound.
    this.target = null;

    // Nulling the fragment's fields lets the old view tree be collected while the fragment
    // instance itself lives on, as it does when its view is recreated.
    target.individualCenterTopMenuText1 = null;
    target.individualCenterTopMenuText2 = null;
    target.individualCenterTopMenuText3 = null;
    target.individualCenterUserHead = null;
    target.individualCenterTopUserName = null;
    target.individualCenterTopApprove = null;
    target.individualCenterTopPoint = null;
    target.individualCenterTop = null;
    target.layoutContent = null;

    // Listeners are removed before the references are dropped. The anonymous listeners hold
    // target, so leaving them on views that are still referenced elsewhere would keep the fragment
    // reachable.
    topMenuText1View.setOnClickListener(null);
    topMenuText1View = null;
    topMenuText2View.setOnClickListener(null);
    topMenuText2View = null;
    topMenuText3View.setOnClickListener(null);
    topMenuText3View = null;
    userHeadView.setOnClickListener(null);
    userHeadView = null;
    topPointView.setOnClickListener(null);
    topPointView = null;
    topMenuTitle1View.setOnClickListener(null);
    topMenuTitle1View = null;
    topMenuTitle2View.setOnClickListener(null);
    topMenuTitle2View = null;
    topMenuTitle3View.setOnClickListener(null);
    topMenuTitle3View = null;
    topSignView.setOnClickListener(null);
    topSignView = null;
    topUserInfoView.setOnClickListener(null);
    topUserInfoView = null;
    iconView.setOnClickListener(null);
    iconView = null;
  }
}
