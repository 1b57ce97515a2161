/*
 * Attaches SearchActivity's search box and result list, and routes clicks on the search box, back
 * button and search button to onViewClicked. Each clickable view is also kept in its own field so
 * unbind can remove its listener after the activity's fields are nulled. unbind throws if called a
 * second time.
 */
package com.renviza.mycz.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviza.mycz.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * The search box is both a field and a click source, so it is kept here as well for detaching.
   */
  private View searchViewClick;

  private View viewBtnReturn;

  private View viewSearchBtn;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Fetched untyped, then cast, so the same view can receive both the field and the listener.
    view = Utils.findRequiredView(source, R.id.search_view, "field 'searchView' and method 'onViewClicked'");
    target.searchView = Utils.castView(view, R.id.search_view, "field 'searchView'", SearchView.class);
    searchViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lvListView = Utils.findRequiredViewAsType(source, R.id.lvListView, "field 'lvListView'", ListView.class);
    // Only the click is wired for the back and search buttons; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.btn_return, "method 'onViewClicked'");
    viewBtnReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'onViewClicked'");
    viewSearchBtn = view;
    // Debounced, so a quick double tap on search runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.lvListView = null;

    // Each listener is removed before its reference is dropped, so the views no longer point at
    // this binder.
    searchViewClick.setOnClickListener(null);
    searchViewClick = null;
    viewBtnReturn.setOnClickListener(null);
    viewBtnReturn = null;
    viewSearchBtn.setOnClickListener(null);
    viewSearchBtn = null;
  }
}
