/*
 * Binds GestureLockActivity's five view fields from an inflated layout and routes clicks on the
 * reset text and the return button to its onViewClicked, which tells them apart by view id. unbind
 * clears those fields and detaches both listeners, and it may run only once.
 */
package com.renviza.mycz.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviza.mycz.R;
import com.renviza.mycz.view.LockView.GestureLockThumbnailView;
import com.renviza.mycz.view.LockView.GestureLockView;

public class GestureLockActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind throws.
   */
  private GestureLockActivity target;

  private View resetView;

  private View returnView;

  @UiThread
  public GestureLockActivity_ViewBinding(final GestureLockActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.gestureLockThumbnailView = Utils.findRequiredViewAsType(source, R.id.gesture_lock_thumbnail_view, "field 'gestureLockThumbnailView'", GestureLockThumbnailView.class);
    target.gestureLockView = Utils.findRequiredViewAsType(source, R.id.gesture_lock_view, "field 'gestureLockView'", GestureLockView.class);
    target.gestureTxtDes = Utils.findRequiredViewAsType(source, R.id.gesture_txt_des, "field 'gestureTxtDes'", TextView.class);
    // gesture_txt_reset is both a field and a click source, so it is cast after lookup and also
    // kept in resetView for unbind.
    view = Utils.findRequiredView(source, R.id.gesture_txt_reset, "field 'gestureTxtReset' and method 'onViewClicked'");
    target.gestureTxtReset = Utils.castView(view, R.id.gesture_txt_reset, "field 'gestureTxtReset'", TextView.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    // btn_return has no field on the activity; only its listener is set here and later removed.
    view = Utils.findRequiredView(source, R.id.btn_return, "method 'onViewClicked'");
    returnView = view;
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
    GestureLockActivity target = this.target;
    // Throws on a second call so fields and listeners are not cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.gestureLockThumbnailView = null;
    target.gestureLockView = null;
    target.gestureTxtDes = null;
    target.gestureTxtReset = null;

    resetView.setOnClickListener(null);
    resetView = null;
    returnView.setOnClickListener(null);
    returnView = null;
  }
}
