/*
 * Lets the user choose and order favourite menu items. The upper grid holds the current favourites
 * and supports drag-to-reorder through an ItemTouchHelper; the lower list shows all items by type
 * and toggles an item in or out of the grid. Each toggle or removal is written to the
 * MenuItemStore at once, and finish() then writes the final order and favourite flag of every grid
 * item. The tip line above the grid is refreshed after each change.
 */
package com.renviza.mycz.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renviza.DragSort.ItemDragHelperCallback;
import com.renviza.base.MyBaseActivity;
import com.renviza.greendao.MenuItem;
import com.renviza.greendao.MenuType;
import com.renviza.kdmsp.tool.ToastUtil;
import com.renviza.mycz.R;
import com.renviza.mycz.api.SyncApi;
import com.renviza.mycz.adapter.MenuEditAdapter;
import com.renviza.mycz.adapter.MenuEditAdapter2;
import com.renviza.mycz.callback.IndexedCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单编辑
 */
public class MenuEditActivity extends MyBaseActivity {


    @BindView(R.id.dragListView)
    RecyclerView dragView;
    @BindView(R.id.main_menu_list)
    ListView mainMenuList;
    @BindView(R.id.txtTip)
    TextView txtTip;
    private MenuEditAdapter dragAdapter;
    private MenuEditAdapter2 menuAdapter;

    private SyncApi menuManager;
    private List<MenuItem> selectedItems;

    /**
     * Number of leading grid entries that are locked against dragging and are skipped when the
     * order is saved; with 0 every entry is movable and saved.
     */
    private int fixedCount = 0;
    /**
     * Serves both as the grid's column count and as the most favourites allowed, so the grid holds
     * at most one full row of 4.
     */
    private final int spanCount = 4;

    private String areaType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_menu_edit);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterCreate() {

        // areaType selects which items go into the grid; without the extra the default value is
        // used for the query.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("AreaType")) {
            areaType = bundle.getString("AreaType");
        }
        menuManager = new SyncApi(context);
        initTitleBar("我的常用");
        // dragAdapter is still null here, so this first call always sets the blank tip.
        updateTip();
        setupDragList();
    }

    /**
     * Shows the drag hint only when the grid has at least one item.
     */
    private void updateTip() {
        if (dragAdapter == null || dragAdapter.getItemCount() == 0) {
            txtTip.setText(" ");
        } else {
            txtTip.setText("拖拽图标可排序");
        }
    }

    /**
     * Calls setupMenuList, so menuAdapter exists before dragAdapter is created.
     */
    public void loadMenuItems() {
        selectedItems = new ArrayList<>();
        selectedItems.addAll(menuManager.getMenuItemStore().getByAreaType(areaType));
        setupMenuList();
    }

    private void setupDragList() {
        loadMenuItems();
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        dragView.setLayoutManager(layoutManager);
        //设置拖拽和滑动监听
        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        final ItemTouchHelper helper = new ItemTouchHelper(callback);
        //设置给RecyclerView
        helper.attachToRecyclerView(dragView);
        // The helper is passed in so the adapter can start drags from its own views; the adapter
        // works on selectedItems itself.
        dragAdapter = new MenuEditAdapter(this, helper, selectedItems);
        dragAdapter.setLockedCount(fixedCount);
        dragView.setAdapter(dragAdapter);
        // Removing an item from the grid clears its favourite flag, saves it and redraws its row
        // in the lower list, so both views and the store agree.
        dragAdapter.setOnItemRemovedListener(new MenuEditAdapter.OnItemRemovedListener() {
            @Override
            public void onItemRemoved(MenuItem item, int id) {
                item.setIsMyFav(false);
                menuManager.getMenuItemStore().update(item);
                menuAdapter.refreshItem(item, mainMenuList);
                updateTip();
            }
        });
        updateTip();
    }

    private void setupMenuList() {//设置全部应用
        List<MenuType> menuTypes = menuManager.getMenuTypeStore().getAll();
        menuAdapter = new MenuEditAdapter2(context, menuManager, menuTypes);
        mainMenuList.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(new IndexedCallback() {
            @Override
            public void onItemAt(int position, Object data) {
                if (data instanceof MenuItem) {
                    MenuItem clicked = (MenuItem) data;
                    // The flag is read as it stands when the callback runs and decides whether the
                    // item joins or leaves the grid.
                    boolean isFav = clicked.getIsMyFav();
                    if (isFav) {
                        // Example: with 3 items in the grid 3 < 4, so the item is added; with 4 it
                        // is rejected.
                        if(dragAdapter.getItemCount()<spanCount) {
                            dragAdapter.addItem(clicked);
                        }else{
                            ToastUtil.show(context, "已达可添加最大上限", Toast.LENGTH_LONG);
                            // On rejection the flag is reset and the row redrawn, and the early
                            // return skips the store update, so nothing is saved for this tap.
                            clicked.setIsMyFav(false);
                            menuAdapter.refreshItem(clicked, mainMenuList);
                            return;
                        }
                    } else {
                        // Reached when the flag reads false, so the item leaves the grid.
                        dragAdapter.removeMenuItem(clicked);
                    }
                    // The new flag is saved straight away, before finish() saves the order.
                    menuManager.getMenuItemStore().update(clicked);
                }
                updateTip();
            }
        });
    }

    @Override
    public void finish() {
        // Guard so the saving below runs only on the first finish() call, not again while the
        // activity is already finishing.
        if (!isFinishing()) {
            List<MenuItem> changeItems = dragAdapter.getItems();
            if (changeItems != null && changeItems.size() > fixedCount) {
                List<MenuItem> storeItems = new ArrayList<>();
                // Each grid item from fixedCount on is marked favourite and given its grid index
                // as sort number; example: grid [A, B, C] with fixedCount 0 saves A=0, B=1, C=2.
                for (int sortNumLocal = fixedCount; sortNumLocal < changeItems.size(); sortNumLocal++) {
                    MenuItem linkMenuItem = changeItems.get(sortNumLocal);
                    linkMenuItem.setIsMyFav(true);
                    linkMenuItem.setSortNumLocal(sortNumLocal);
                    storeItems.add(linkMenuItem);
                }
                // All changed items are written in one call rather than one update per item.
                menuManager.getMenuItemStore().updateAll(storeItems);
            }
            // The result code is set only when the adapter reports a change, so the caller can
            // skip reloading otherwise.
            if (dragAdapter.isChanged()) {
                setResult(100001);
            }
        }
        super.finish();
    }

}
