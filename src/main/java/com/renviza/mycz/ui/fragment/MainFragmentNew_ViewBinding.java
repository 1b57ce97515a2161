/*
 * Looks up the views of MainFragmentNew's layout by id, stores them in the fragment's fields, and
 * routes clicks on the weather block, the search box and the scan button to clickWeather,
 * clickSearch and clickEditMenu. The constructor does all the binding at once on the UI thread.
 * unbind undoes it by nulling the fields and detaching the three listeners. Each lookup passes a
 * description string naming its field or method. ButterKnife puts that string into the exception
 * it raises when an id is missing or the view has the wrong type.
 */
package com.renviza.mycz.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviza.mycz.R;
import com.renviza.mycz.view.MarqueeView;
import com.renviza.mycz.view.apply.ApplyGridView;
import com.renviza.mycz.view.viewpager.CirclePageIndicator;

public class MainFragmentNew_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  private MainFragmentNew target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners; the fragment
   * itself has no field for the scan button.
   */
  private View weatherLayoutView;

  private View searchContentView;

  private View codeScanView;

  @UiThread
  public MainFragmentNew_ViewBinding(final MainFragmentNew target, View source) {
    this.target = target;

    View view;
    target.mainTopWeatherIcon = Utils.findRequiredViewAsType(source, R.id.main_top_weather_icon, "field 'mainTopWeatherIcon'", ImageView.class);
    target.mainTopWeatherTemp = Utils.findRequiredViewAsType(source, R.id.main_top_weather_temp, "field 'mainTopWeatherTemp'", TextView.class);
    target.mainTopWeatherPosition = Utils.findRequiredViewAsType(source, R.id.main_top_weather_position, "field 'mainTopWeatherPosition'", TextView.class);
    // The weather layout is both stored and clickable, so it is fetched as a plain View first and
    // cast separately, which lets the same reference receive the listener.
    view = Utils.findRequiredView(source, R.id.main_top_weather_layout, "field 'mainTopWeatherLayout' and method 'clickWeather'");
    target.mainTopWeatherLayout = Utils.castView(view, R.id.main_top_weather_layout, "field 'mainTopWeatherLayout'", LinearLayout.class);
    weatherLayoutView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one is
    // released, so a quick double tap runs clickWeather once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWeather();
      }
    });
    view = Utils.findRequiredView(source, R.id.corner_main_search_content, "field 'cornerMainSearchContent' and method 'clickSearch'");
    target.cornerMainSearchContent = Utils.castView(view, R.id.corner_main_search_content, "field 'cornerMainSearchContent'", TextView.class);
    searchContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
    target.rlyTopItems = Utils.findRequiredViewAsType(source, R.id.rly_top_items, "field 'rlyTopItems'", LinearLayout.class);
    target.mainMenuList = Utils.findRequiredViewAsType(source, R.id.main_menu_list, "field 'mainMenuList'", ListView.class);
    target.layoutScroll = Utils.findRequiredViewAsType(source, R.id.layoutScroll, "field 'layoutScroll'", LinearLayout.class);
    target.mainHotTitle = Utils.findRequiredViewAsType(source, R.id.main_hot_title, "field 'mainHotTitle'", MarqueeView.class);
    target.layoutPagerHotMenu = Utils.findRequiredViewAsType(source, R.id.layoutPagerHotMenu, "field 'layoutPagerHotMenu'", RelativeLayout.class);
    target.viewPagerHotMenu = Utils.findRequiredViewAsType(source, R.id.viewPagerHotMenu, "field 'viewPagerHotMenu'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.gallery_indicator, "field 'mIndicator'", CirclePageIndicator.class);
    target.grdViewHotMenu = Utils.findRequiredViewAsType(source, R.id.grdViewHotMenu, "field 'grdViewHotMenu'", ApplyGridView.class);
    // Only a click handler is wanted here, so the view is looked up but neither cast nor assigned
    // to the fragment.
    view = Utils.findRequiredView(source, R.id.main_top_code_scan, "method 'clickEditMenu'");
    codeScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEditMenu();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragmentNew target = this.target;
    // Clearing target right after this check makes any later unbind call fail here instead of
    // touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainTopWeatherIcon = null;
    target.mainTopWeatherTemp = null;
    target.mainTopWeatherPosition = null;
    target.mainTopWeatherLayout = null;
    target.cornerMainSearchContent = null;
    target.rlyTopItems = null;
    target.mainMenuList = null;
    target.layoutScroll = null;
    target.mainHotTitle = null;
    target.layoutPagerHotMenu = null;
    target.viewPagerHotMenu = null;
    target.mIndicator = null;
    target.grdViewHotMenu = null;

    // The anonymous listeners capture the fragment, so removing them stops the view tree from
    // keeping it reachable.
    weatherLayoutView.setOnClickListener(null);
    weatherLayoutView = null;
    searchContentView.setOnClickListener(null);
    searchContentView = null;
    codeScanView.setOnClickListener(null);
    codeScanView = null;
  }
}
