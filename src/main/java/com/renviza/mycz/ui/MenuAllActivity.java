/*
 * Shows every menu item, grouped by menu type, in one list and opens the chosen item. After the
 * base activity's create step, afterCreate reads the start position from the extras, builds the
 * SyncApi, sets the title and fills the list. Clicks on list entries and scan results both go to
 * MenuItemHelper.
 */
package com.renviza.mycz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renviza.base.MyBaseActivity;
import com.renviza.greendao.MenuItem;
import com.renviza.greendao.MenuType;
import com.renviza.mycz.R;
import com.renviza.mycz.api.SyncApi;
import com.renviza.mycz.adapter.MenuAllAdapter;
import com.renviza.mycz.callback.IndexedCallback;
import com.renviza.mycz.util.MenuItemHelper;

import java.util.ArrayList;
import java.util.List;

public class MenuAllActivity extends MyBaseActivity {

    @BindView(R.id.main_menu_list)
    ListView mainMenuList;

    private int position = 0;//当前所在位置

    private SyncApi menuManager;
    private List<MenuItem> menuItems;
    private MenuAllAdapter adapter;
    private final int columnCount = 12;

    private String areaType = "";

    /**
     * Layout and binding come before super.onCreate so the bound fields are already set for
     * anything the base class runs during its own onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_menu_all);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterCreate() {

        Bundle bundle = getIntent().getExtras();
        // The key is read exactly as spelled here; a caller must use the same spelling or the list
        // starts at entry 0.
        if (bundle != null && bundle.containsKey("pisition")) {
            position = bundle.getInt("pisition");
        }
        menuManager = new SyncApi(context);
        initTitleBar("全部应用");
        loadData();
    }

    /**
     * The super call comes first; MenuItemHelper then gets every result, whatever its request
     * code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫一扫 opened here returns its result to this screen.
        MenuItemHelper.handleScanResult(this, requestCode, resultCode, data);
    }

    //过程中使用，设置menuItem 到集合中
    public void loadMenuItems() {
        // A fresh list each time, so calling this again replaces earlier items instead of adding
        // to them.
        menuItems = new ArrayList<>();
        menuItems.addAll(menuManager.getMenuItemStore().getByAreaType(areaType));
        setupList();
    }

    //需要在setContentView方法后调用
    private void loadData() {
        loadMenuItems();
    }

    //ListView 通过adapter根据Adapter 的getCount返回大小自动填充布局。
    private void setupList() {
        // The adapter is given all menu types and the SyncApi, and builds its rows from those
        // rather than from menuItems.
        List<MenuType> menuTypes = menuManager.getMenuTypeStore().getAll();
        adapter = new MenuAllAdapter(context, menuManager, menuTypes);
        mainMenuList.setAdapter(adapter);
        adapter.setOnItemClickListener(new IndexedCallback() {
            @Override
            public void onItemAt(int position, Object data) {
                // Only MenuItem payloads open something; other row data, such as a type header, is
                // ignored.
                if (data instanceof MenuItem) {
                    MenuItem clicked = (MenuItem) data;
                    MenuItemHelper.handleMenuClick(MenuAllActivity.this, clicked);
                }
            }
        });
        // Scrolls to the row given by the start position; a position past the end leaves the list
        // at its nearest valid end.
        mainMenuList.setSelection(position);
    }

}
