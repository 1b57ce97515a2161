/*
 * Builds the main home-screen fragment. After the view is inflated and bound, onActivityCreated
 * creates the weather, menu and notice loaders. It then fills each section from them: a
 * first-visit guide overlay, a hot-menu grid, up to two pages of favorite menus in a ViewPager, a
 * scrolling notice title, a list of menu types and, when AppUtils.checkPermission passes, the
 * weather header. Every menu tile, whether in the grid, the favorite pages or the type list, hands
 * its MenuItem to MenuItemHelper.handleMenuClick. A result from the edit screen reloads the
 * favorite pages, and a grant for request code 101 starts the weather lookup.
 */
package com.renviza.mycz.ui.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renviza.base.AppConfig;
import com.renviza.base.MyBaseFragment;
import com.renviza.greendao.MenuItem;
import com.renviza.greendao.MenuType;
import com.renviza.greendao.SystemNotice;
import com.renviza.kdmsp.tool.LogHelper;
import com.renviza.kdmsp.tool.ToastUtil;
import com.renviza.mycz.R;
import com.renviza.mycz.adapter.FavMenuPageAdapter;
import com.renviza.mycz.adapter.HotMenuAdapter;
import com.renviza.mycz.adapter.MenuTypeAdapter;
import com.renviza.mycz.adapter.MyFavWebAppMenuAdapter;
import com.renviza.mycz.api.NoticeService;
import com.renviza.mycz.api.SyncApi;
import com.renviza.mycz.api.WeatherLoader;
import com.renviza.mycz.callback.DataCallback;
import com.renviza.mycz.callback.IndexedCallback;
import com.renviza.mycz.callback.ResultCallback;
import com.renviza.mycz.callback.SelectionCallback;
import com.renviza.mycz.model.BrowserOption;
import com.renviza.mycz.model.SetMenu;
import com.renviza.mycz.prefs.AppPrefs;
import com.renviza.mycz.ui.BrowserActivity;
import com.renviza.mycz.ui.MenuAllActivity;
import com.renviza.mycz.ui.MenuEditActivity;
import com.renviza.mycz.ui.SearchActivity;
import com.renviza.mycz.util.AppUtils;
import com.renviza.mycz.util.MenuItemHelper;
import com.renviza.mycz.util.MenuRecordHelper;
import com.renviza.mycz.util.NetworkUtil;
import com.renviza.mycz.util.UrlBuilder;
import com.renviza.mycz.util.WeatherIconUtil;
import com.renviza.mycz.view.MarqueeView;
import com.renviza.mycz.view.apply.ApplyGridView;
import com.renviza.mycz.view.viewpager.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.position.OnLeftPosCallback;
import zhy.com.highlight.view.HightLightView;

public class MainFragmentNew extends MyBaseFragment {

    /**
     * Views injected by ButterKnife.bind in onCreateView; they are valid only between that call
     * and unbinder.unbind in onDestroyView.
     */
    @BindView(R.id.grdViewHotMenu)
    ApplyGridView grdViewHotMenu;
    @BindView(R.id.main_hot_title)
    MarqueeView mainHotTitle;
    @BindView(R.id.main_menu_list)
    ListView mainMenuList;
    @BindView(R.id.main_top_weather_icon)
    ImageView mainTopWeatherIcon;
    @BindView(R.id.main_top_weather_temp)
    TextView mainTopWeatherTemp;
    @BindView(R.id.main_top_weather_position)
    TextView mainTopWeatherPosition;
    @BindView(R.id.main_top_weather_layout)
    LinearLayout mainTopWeatherLayout;
    @BindView(R.id.corner_main_search_content)
    TextView cornerMainSearchContent;

    @BindView(R.id.layoutPagerHotMenu)
    RelativeLayout layoutPagerHotMenu;
    @BindView(R.id.viewPagerHotMenu)
    ViewPager viewPagerHotMenu;
    @BindView(R.id.gallery_indicator)
    CirclePageIndicator mIndicator;
    @BindView(R.id.rly_top_items)
    LinearLayout rlyTopItems;
    @BindView(R.id.layoutScroll)
    LinearLayout layoutScroll;

    /**
     * Created by the first loadMenuTypes call and kept when the view is recreated; later loads
     * only replace its data.
     */
    private MenuTypeAdapter menuTypeAdapter;

    /**
     * The three loaders are created in initManagers from context, so they exist only after
     * onActivityCreated has run.
     */
    private SyncApi menuManager;

    private NoticeService noticeManager;

    private WeatherLoader locationLoader;

    /**
     * Guide overlay, created only while AppPrefs reports the first visit to the main screen; the
     * callbacks inside showGuide refer back to it.
     */
    private HighLight guideBuilder;
    Unbinder unbinder;
    /**
     * Container passed to onCreateView. It is used as the guide's anchor and as the layout parent
     * when favorite pages are inflated.
     */
    protected ViewGroup container;
    /**
     * Not assigned in onCreateView; loadFavMenuPages fills it from getLayoutInflater on first use.
     */
    protected LayoutInflater inflater;

    private final int pageSize = 8;
    /**
     * Set after the first layout callback, so a later relayout does not add the scan highlight a
     * second time.
     */
    private boolean guideShown = false;
    /**
     * Receives true when the guide appears and false when it is removed; it may be null, and each
     * call checks for that.
     */
    private DataCallback dataCallback;

    /**
     * Must be set before onActivityCreated runs showGuide if the show callback is to reach it.
     */
    public void setDataCallback(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    public MainFragmentNew() {
    }



    /**
     * Only inflates the layout, stores context and activity (fields of the base class) and binds
     * the views; loading waits for onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = container;
        View view = inflater.inflate(R.layout.fragment_main_new, container, false);

        this.context = getActivity();
        activity = getActivity();
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The managers must exist before loadContent, because the loaders it calls read from all
        // three.
        initManagers();
        loadContent();
    }

    private void initManagers() {
        locationLoader = new WeatherLoader(context);
        menuManager = new SyncApi(context);
        noticeManager = new NoticeService(context);
    }

    /**
     * Does nothing after the first visit. The highlight is added in the layout callback, after the
     * anchor has been laid out, and shown from there. Because autoRemove is off, taps do not close
     * the overlay. When the overlay is removed, the first-visit flag is saved as false, so the
     * guide appears only once.
     */
    public void showGuide() {
        if (AppPrefs.isFirstMain(context)) {
            guideBuilder = new HighLight(context)
                    .anchor(this.container)
                    .autoRemove(false)
                    .enableNext()
                    .setOnLayoutCallback(new zhy.com.highlight.interfaces.HighLightInterface.OnLayoutCallback() {
                        @Override
                        public void onLayouted() {
                            if (!guideShown) {
                                guideBuilder.addHighLight(R.id.main_top_code_scan, R.layout.info_gravity_main_all,
                                        new OnLeftPosCallback(45), new zhy.com.highlight.shape.CircleLightShape());
                                guideBuilder.show();
                            }

                            guideShown = true;
                        }
                    })
                    .setClickCallback(new zhy.com.highlight.interfaces.HighLightInterface.OnClickCallback() {
                        @Override
                        public void onClick() {
                            // Each tap moves to the next highlight instead of dismissing the
                            // overlay.
                            guideBuilder.next();
                        }
                    })
                    .setOnRemoveCallback(new zhy.com.highlight.interfaces.HighLightInterface.OnRemoveCallback() {
                        @Override
                        public void onRemove() {
                            // Saving false here is what stops showGuide from building the overlay
                            // on later starts.
                            AppPrefs.saveFirstMain(context, false);
                            if (dataCallback != null) {
                                dataCallback.onGotData(false);
                            }
                        }
                    }).setOnShowCallback(new zhy.com.highlight.interfaces.HighLightInterface.OnShowCallback() {
                        @Override
                        public void onShow(HightLightView hightLightView) {
                            LogHelper.debug("onShow");
                            if (dataCallback != null) {
                                dataCallback.onGotData(true);
                            }
                        }
                    });
        }
    }


    /**
     * Sections load in this order. If the permission check fails, the weather is loaded instead
     * from onRequestPermissionsResult once request code 101 is granted.
     */
    private void loadContent() {

        showGuide();

        loadHotMenu();

        loadFavMenuPages();

        initPlaceholder();

        loadNotices();

        loadMenuTypes();

        if(AppUtils.checkPermission(getActivity(), 1, 101)) {
            requestWeather();
        }
    }

    private void requestWeather() {
        // The data passed to the callback is ignored; updateWeather reads the stored result back
        // from AppPrefs.
        locationLoader.loadLocation(new DataCallback() {
            @Override
            public void onGotData(Object data) {
                updateWeather();
            }
        });
    }

    /**
     * The adapter is built once; later calls only swap its data, so the listeners are not attached
     * twice, and hand it to the list again, which is a new one when the view was made anew.
     */
    private void loadMenuTypes() {
        List<MenuType> menuTypes = menuManager.getMenuTypeStore().getAll();

        if(menuTypeAdapter == null) {
            menuTypeAdapter = new MenuTypeAdapter(context, menuTypes);

            mainMenuList.setAdapter(menuTypeAdapter);
            menuTypeAdapter.setOnItemClickListener(new IndexedCallback(){
                @Override
                public void onItemAt(int position, Object data) {
                    MenuItem menuItem = (MenuItem)data;

                    MenuItemHelper.handleMenuClick(getActivity(), menuItem);
                }
            });

            menuTypeAdapter.setOnMoreClickListener(new ResultCallback(){
                @Override
                public void onResult(Object result) {
                    // Only Integer results open the full menu list. The position is stored under
                    // the key pisition. The activity starts the screen with request code 10, so
                    // the result goes to the activity rather than to this fragment's
                    // onActivityResult.
                    if(result instanceof Integer){
                        Bundle bundle = new Bundle();
                        bundle.putInt("pisition",Integer.parseInt(result.toString()));
                        Intent it = new Intent(context, MenuAllActivity.class);
                        it.putExtras(bundle);
                        getActivity().startActivityForResult(it, 10);
                    }
                }
            });
        }else{
            menuTypeAdapter.setData(menuTypes, getAreaType());
            mainMenuList.setAdapter(menuTypeAdapter);
        }
    }

    public void loadNotices() {
        // Each recent notice becomes a SetMenu whose id is the notice type and whose name is its
        // title. With a null or empty result, the marquee keeps whatever items it had and gets no
        // click listener.
        List<SystemNotice> notices = noticeManager.listRecentNotices();

        List<SetMenu> list = new ArrayList<>();
        if(notices != null && notices.size() > 0) {
            Iterator<SystemNotice> iter = notices.iterator();
            while (iter.hasNext()) {
                SystemNotice systemNotice = iter.next();
                SetMenu setMenu = new SetMenu();
                setMenu.setId(systemNotice.getType());
                setMenu.setName(systemNotice.getTitle());
                list.add(setMenu);
            }

            mainHotTitle.setItems(list);
            mainHotTitle.setOnItemClickListener(new SelectionCallback(){
                @Override
                public void onSelected(Object data) {
                  // The page URL does not depend on which notice was tapped; only the user id in
                  // it varies.
                  if(data != null) {
                      SetMenu menu = (SetMenu) data;
                      // userId stays 0 unless AppConfig holds a positive id, so a missing or
                      // invalid id both send p=0.
                      int userId = 0;
                      if (AppConfig.getUserId() > 0)
                          userId = AppConfig.getUserId();

                      // Without a network nothing happens, and no record is written either.
                      if(NetworkUtil.isNetworkAvailable(context, false)) {
                          String url = UrlBuilder.build(
                                  getString(R.string.server_address),
                                  getString(R.string.server_interface_virtualdir),
                                  getString(R.string.url_billboard));

                          // For example, user id 42 turns url into url?p=42.
                          String newUrl = url + "?p=" + userId;

                          BrowserOption option = new BrowserOption.Builder().Url(newUrl).Title("常州头条").build();
                          BrowserActivity.launch(getActivity(), option);

                          MenuRecordHelper.record(context, 0, 5);
                      }
                  }
                }
            });
        }
    }

    private String getAreaType() {
        return "";
    }

    private void loadHotMenu() {
        // A null or empty store hides the grid. Otherwise a new adapter is created on each call
        // and its listener opens the tapped item.
        final List<MenuItem> list = menuManager.getMenuItemStore().listAll();
        if(list != null && list.size() > 0){
            final HotMenuAdapter menuHotAdapter = new HotMenuAdapter(context);

            menuHotAdapter.setMenuItems(list);

            grdViewHotMenu.setAdapter(menuHotAdapter);
            menuHotAdapter.setClickListener(new IndexedCallback() {
                @Override
                public void onItemAt(int position, Object data) {
                    MenuItem menuItem = (MenuItem) data;

                    MenuItemHelper.handleMenuClick(getActivity(), menuItem);
                }
            });
        }else{
            grdViewHotMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the pager first, because onActivityResult calls this again after an edit, then builds
     * up to two grid pages. With 11 favorites, pageSize is 8, the first page shows items 0 to 7,
     * the second shows 8 to 10, and the indicator is visible. With 5 favorites, pageSize is 5,
     * there is one page and the indicator is hidden.
     */
    private void loadFavMenuPages() {
        viewPagerHotMenu.removeAllViews();
        viewPagerHotMenu.removeAllViewsInLayout();

        List<View> pageData = new ArrayList<View>();

        List<MenuItem> list = menuManager.getMenuItemStore().findFavorites(getAreaType(), 4);
        final int count = list.size();

        if(list != null && count > 0){
            layoutPagerHotMenu.setVisibility(View.VISIBLE);

            // The local pageSize is the number of items on the first page, capped at 8. It equals
            // count whenever count is 8 or less, so the later count > pageSize tests mean that a
            // second page exists.
            final int pageSize = (count < 8 ? count : 8);

            if(inflater == null)
                inflater = getLayoutInflater();

            View view = inflater.inflate(R.layout.layout_hot_menu, this.container, false);
            final ApplyGridView grid = view.findViewById(R.id.grdViewHotMenu);
            pageData.add(view);

            List<MenuItem> first = list.subList(0, pageSize);
            if(first != null && first.size() > 0){
                MyFavWebAppMenuAdapter gridHotAdapter = new MyFavWebAppMenuAdapter(context);
                gridHotAdapter.replaceItems(first);
                grid.setAdapter(gridHotAdapter);
                gridHotAdapter.setClickListener(new IndexedCallback(){
                    @Override
                    public void onItemAt(int position, Object data) {
                        MenuItem menuItem = (MenuItem)data;

                        MenuItemHelper.handleMenuClick(getActivity(), menuItem);
                    }
                });
            }

            // A second page holds items 8 to 16 at most
            if(count > pageSize){
                view = inflater.inflate(R.layout.layout_hot_menu, this.container, false);
                final ApplyGridView grid2 = view.findViewById(R.id.grdViewHotMenu);
                pageData.add(view);

                // The end index is the smaller of count and 16, so subList never runs past the
                // list; for example, count 11 gives subList(8, 11).
                List<MenuItem> latter = list.subList(8, (count <= pageSize * 2) ? count : pageSize * 2);

                MyFavWebAppMenuAdapter gridHotAdapter2 = new MyFavWebAppMenuAdapter(context);
                gridHotAdapter2.replaceItems(latter);
                grid2.setAdapter(gridHotAdapter2);
                gridHotAdapter2.setClickListener(new IndexedCallback(){
                    @Override
                    public void onItemAt(int position, Object data) {
                        MenuItem menuItem = (MenuItem)data;

                        MenuItemHelper.handleMenuClick(getActivity(), menuItem);
                    }
                });
            }

            final FavMenuPageAdapter adapter = new FavMenuPageAdapter(pageData);
            viewPagerHotMenu.setAdapter(adapter);

            mIndicator.setViewPager(viewPagerHotMenu);
            mIndicator.setSnap(false);

            // Sizes are in dp multiplied by density, so radius 4 becomes 12 px on a screen with
            // density 3.
            float density = getResources().getDisplayMetrics().density;
            mIndicator.setBackgroundColor(Color.TRANSPARENT);
            mIndicator.setRadius(4 * density);
            mIndicator.setPageColor(getResources().getColor(R.color.color_banner_point_unselected));
            mIndicator.setFillColor(getResources().getColor(R.color.white));
            mIndicator.setStrokeColor(Color.TRANSPARENT);
            mIndicator.setStrokeWidth(1 * density);

            // A single page needs no indicator.
            if(count <= pageSize) {
                mIndicator.setVisibility(View.GONE);
            }
            else
            {
                mIndicator.setVisibility(View.VISIBLE);
            }

            // On every global layout, the container's height is copied from the first grid's
            // measured height, plus 4 px when there are two pages. The listener is never removed,
            // so the height is reapplied on each pass.
            grid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if(count <= pageSize) {
                        layoutPagerHotMenu.getLayoutParams().height = grid.getMeasuredHeight();
                    } else {
                        layoutPagerHotMenu.getLayoutParams().height = grid.getMeasuredHeight() + 4;
                    }

                }
            });
        }else{
            layoutPagerHotMenu.setVisibility(View.GONE);
        }
    }


    private void initPlaceholder() {
    }



    /**
     * Returns early once the inherited stopped flag is set. The header changes only when both the
     * first entry (used for the icon lookup) and the second (the temperature) are non-empty;
     * otherwise the previous header stays.
     */
    private void updateWeather() {
        if(stopped) return;

        String[] weatherRecord = AppPrefs.getWeather(context);
        if (!TextUtils.isEmpty(weatherRecord[0]) && !TextUtils.isEmpty(weatherRecord[1])) {
            mainTopWeatherIcon.setImageResource(WeatherIconUtil.getIconRes(weatherRecord[0]));
            mainTopWeatherTemp.setText(weatherRecord[1]);
            mainTopWeatherPosition.setText(AppPrefs.getCurrentLocation(context));
        }
    }

    /**
     * Opens the weather page only when the same permission check used in loadContent passes.
     */
    @OnClick(R.id.main_top_weather_layout)
    public void clickWeather() {
        if(AppUtils.checkPermission(getActivity(), 1, 101)) {

            BrowserOption option = new BrowserOption.Builder().Url(UrlBuilder.build(context, "CZWeather/index.html")).build();
            BrowserActivity.launch(getActivity(), option);
        }
    }

    /**
     * Started from the fragment with request code 100, so the result comes back to
     * onActivityResult below.
     */
    @OnClick(R.id.main_menu_edit)
    protected void clickEditMenu() {
        Bundle bundle = new Bundle();
        bundle.putString("AreaType", getAreaType());
        Intent it = new Intent(context, MenuEditActivity.class);
        it.putExtras(bundle);
        startActivityForResult(it, 100);
    }

    @OnClick(R.id.corner_main_search)
    protected void clickSearch() {
        startActivity(new Intent(context, SearchActivity.class));
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Scan results are handled first.
        MenuItemHelper.handleScanResult(getActivity(), requestCode, resultCode, data);

        // The branch is chosen by result code, not request code. 100001 rebuilds the favorite
        // pages, and the real-name code from AppConfig shows a success toast.
        if (resultCode == 100001) {
            LogHelper.debug("刷新我的常用");
            loadFavMenuPages();
        }else if(resultCode == AppConfig.getRealNameResultCode()){
            ToastUtil.show(context, context.getString(R.string.aut_success), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView. menuTypeAdapter survives, so a recreated view
        // reuses it through the else branch of loadMenuTypes.
        unbinder.unbind();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grant array, which Android delivers when the request is interrupted, is
        // ignored.
        if ((grantResults == null || grantResults.length  < 1)) {
        } else {
            switch (requestCode) {
                case 101:
                    // Only the first grant is read for request code 101; if it was granted, the
                    // weather lookup starts.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        requestWeather();
                    } else {
                        ToastUtil.show(context, "没有定位权限", Toast.LENGTH_SHORT);
                    }
                    break;
            }
        }
    }
}
