/*
 * Connects five fields of HeadActivity to views in its layout and sends clicks on four views to
 * onViewClicked. The constructor looks up each view in source by id and casts it to its field's
 * type, failing at once if a view is missing or of another type. It also keeps each clicked view
 * in a field of its own. unbind() reverses the work and may run only once after construction.
 */
package com.renviza.mycz.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviza.mycz.R;

public class HeadActivity_ViewBinding implements Unbinder {
  private HeadActivity target;

  /**
   * These views are kept only so unbind() can remove their click listeners; the left button has no
   * field on the target, so this is its only reference.
   */
  private View headBtnRightView;

  private View albumBtnFolderView;

  private View albumBtnPreviewView;

  private View headIbtnLeftView;

  @UiThread
  public HeadActivity_ViewBinding(HeadActivity target, View source) {
    this.target = target;

    // Throws if the id is absent from source or the view is not a TextView; the quoted text names
    // the member in that error.
    target.headTxtTitle = Utils.findRequiredViewAsType(source, R.id.head_txt_title, "field 'headTxtTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.head_btn_right, "field 'headBtnRight' and method 'onViewClicked'");
    target.headBtnRight = Utils.castView(view, R.id.head_btn_right, "field 'headBtnRight'", TextView.class);
    headBtnRightView = view;
    // The debouncing listener drops a click that comes before the previous one's re-enable has run
    // on the main thread, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.albumGvPic = Utils.findRequiredViewAsType(source, R.id.album_gv_pic, "field 'albumGvPic'", GridView.class);
    view = Utils.findRequiredView(source, R.id.album_btn_folder, "field 'albumBtnFolder' and method 'onViewClicked'");
    target.albumBtnFolder = Utils.castView(view, R.id.album_btn_folder, "field 'albumBtnFolder'", TextView.class);
    albumBtnFolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.album_btn_preview, "field 'albumBtnPreview' and method 'onViewClicked'");
    target.albumBtnPreview = Utils.castView(view, R.id.album_btn_preview, "field 'albumBtnPreview'", TextView.class);
    albumBtnPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is set here: the target has no field for this button, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.head_ibtn_left, "method 'onViewClicked'");
    headIbtnLeftView = view;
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
    HeadActivity target = this.target;
    // Nulling target right after this check makes a second unbind() throw instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTxtTitle = null;
    target.headBtnRight = null;
    target.albumGvPic = null;
    target.albumBtnFolder = null;
    target.albumBtnPreview = null;

    // Each anonymous listener holds the target it captured, so removing the listeners lets the
    // activity be collected.
    headBtnRightView.setOnClickListener(null);
    headBtnRightView = null;
    albumBtnFolderView.setOnClickListener(null);
    albumBtnFolderView = null;
    albumBtnPreviewView.setOnClickListener(null);
    albumBtnPreviewView = null;
    headIbtnLeftView.setOnClickListener(null);
    headIbtnLeftView = null;
  }
}
