/*
 * Connects AboutUsActivity's title and version text views and its return button to the inflated
 * layout, and undoes that on unbind. A missing view or a wrong widget type makes the Utils lookups
 * throw at bind time. The return click goes through a debouncing listener, which ignores rapid
 * repeat clicks, to onViewClicked.
 */
package com.renviza.mycz.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviza.mycz.R;

public class AboutUsActivity_ViewBinding implements Unbinder {
  private AboutUsActivity target;

  private View btnReturnView;

  @UiThread
  public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.aboutUsTxtVersion = Utils.findRequiredViewAsType(source, R.id.about_us_txt_version, "field 'aboutUsTxtVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_return, "method 'onViewClicked'");
    btnReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutUsActivity target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.aboutUsTxtVersion = null;

    // Detaching the listener stops the button from reaching the activity through this binding.
    btnReturnView.setOnClickListener(null);
    btnReturnView = null;
  }
}
