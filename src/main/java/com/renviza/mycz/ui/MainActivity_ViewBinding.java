/*
 * Attaches MainActivity's bottom-menu and content views and wires three of them to click handling.
 * The constructor looks up each view in the given source by id and stores it in the activity's
 * fields. Home, voice and user get a click listener that forwards the clicked view to
 * target.onViewClicked. The binder keeps its own references to those three views so that unbind
 * can detach their listeners after the activity's fields are cleared. unbind is meant to be called
 * once, after construction.
 */
package com.renviza.mycz.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviza.mycz.R;

/**
 * Each instance serves exactly one MainActivity and becomes unusable after unbind.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept apart from target.layoutHome so the listener can still be removed after that field is
   * nulled.
   */
  private View viewLayoutHome;

  private View viewLayoutUser;

  private View viewMainBottomMenuVoice;

  /**
   * Must run on the UI thread; each lookup throws if its id is missing from source or the view has
   * the wrong type, so the layout must contain every id listed here.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mainBottomMenuHome = Utils.findRequiredViewAsType(source, R.id.main_bottom_menu_home, "field 'mainBottomMenuHome'", ImageView.class);
    target.mainBottomMenuHomeText = Utils.findRequiredViewAsType(source, R.id.main_bottom_menu_home_text, "field 'mainBottomMenuHomeText'", TextView.class);
    target.mainBottomMenuUser = Utils.findRequiredViewAsType(source, R.id.main_bottom_menu_user, "field 'mainBottomMenuUser'", ImageView.class);
    target.mainBottomMenuUserText = Utils.findRequiredViewAsType(source, R.id.main_bottom_menu_user_text, "field 'mainBottomMenuUserText'", TextView.class);
    target.mainFrameLayout = Utils.findRequiredViewAsType(source, R.id.main_frame_layout, "field 'mainFrameLayout'", FrameLayout.class);
    // One view serves both as a field and as a click source; it is fetched untyped first so it can
    // be cast to the field type and also keep the listener.
    view = Utils.findRequiredView(source, R.id.layoutHome, "field 'layoutHome' and method 'onViewClicked'");
    target.layoutHome = Utils.castView(view, R.id.layoutHome, "field 'layoutHome'", LinearLayout.class);
    viewLayoutHome = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so onViewClicked is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three clickable views call the same method, which must tell them apart by v's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_bottom_menu_voice, "field 'mainBottomMenuVoice' and method 'onViewClicked'");
    target.mainBottomMenuVoice = Utils.castView(view, R.id.main_bottom_menu_voice, "field 'mainBottomMenuVoice'", ImageView.class);
    viewMainBottomMenuVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutUser, "field 'layoutUser' and method 'onViewClicked'");
    target.layoutUser = Utils.castView(view, R.id.layoutUser, "field 'layoutUser'", LinearLayout.class);
    viewLayoutUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlyBottomMenu = Utils.findRequiredViewAsType(source, R.id.rly_bottom_menu, "field 'rlyBottomMenu'", LinearLayout.class);
    target.layoutSpace = Utils.findRequiredViewAsType(source, R.id.layoutSpace, "field 'layoutSpace'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call fails fast instead of clearing fields on an activity that may have bound
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainBottomMenuHome = null;
    target.mainBottomMenuHomeText = null;
    target.mainBottomMenuUser = null;
    target.mainBottomMenuUserText = null;
    target.mainFrameLayout = null;
    target.layoutHome = null;
    target.mainBottomMenuVoice = null;
    target.layoutUser = null;
    target.rlyBottomMenu = null;
    target.layoutSpace = null;

    // Listeners are detached so the views stop holding a reference to this binder and its
    // activity.
    viewLayoutHome.setOnClickListener(null);
    viewLayoutHome = null;
    viewMainBottomMenuVoice.setOnClickListener(null);
    viewMainBottomMenuVoice = null;
    viewLayoutUser.setOnClickListener(null);
    viewLayoutUser = null;
  }
}
