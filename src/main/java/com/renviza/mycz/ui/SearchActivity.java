/*
 * Searches menu items as the user types and lists the matches. Each text change, or a tap on the
 * search button with non-empty text, runs search(), which queries the MenuItemStore and hands the
 * results to a single lazily created DataAdapter. The adapter inflates or reuses rows, loads each
 * icon through the shared ImageLoader and opens the tapped item through MenuItemHelper. The top
 * row of the search box is restyled through reflection when the screen starts.
 */
package com.renviza.mycz.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renviza.base.MyBaseActivity;
import com.renviza.greendao.MenuItem;
import com.renviza.mycz.R;
import com.renviza.mycz.api.SyncApi;
import com.renviza.mycz.imageloader.ImageLoader;
import com.renviza.mycz.imageloader.ImageLoaderFactory;
import com.renviza.mycz.util.CacheUtil;
import com.renviza.mycz.util.MenuItemHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */
public class SearchActivity extends MyBaseActivity {
    @BindView(R.id.lvListView)
    ListView lvListView;

    private DataAdapter adapter;

    private List<MenuItem> results;
    private SyncApi menuManager;
    @BindView(R.id.search_view)
    SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs after the views are bound; the listener is set after menuManager so search() never runs
     * without a store.
     */
    @Override
    protected void afterCreate() {
        //控制搜索框的状态、提示文字等特性
        searchView.setQueryHint("搜索");
        searchView.onActionViewExpanded();// 展开搜索框
        searchView.clearFocus();// 清除输入焦点

        tintSearchView();
        menuManager = new SyncApi(context);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView itself; results are
                // already shown by the change callback.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                    // Fires on every keystroke, including when the text is cleared, so the list
                    // always matches the current text.
                    search(newText);
                return false;
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫一扫 opened here returns its result to this screen.
        MenuItemHelper.handleScanResult(this, requestCode, resultCode, data);
    }

    /**
     * Reaches a private field of the SearchView to set its background; if the field is absent or
     * cannot be read, the error is only printed and the default look stays.
     */
    public void tintSearchView() {
        //通过反射改变搜索框顶行的背景
        if (searchView != null) {
            Class<?> searchViewClass = searchView.getClass();
            // 拿到mSearchMain字段
            Field searchMainField = null;
            try {
                // getDeclaredField looks only at the exact runtime class, not its superclasses.
                searchMainField = searchViewClass.getDeclaredField("mSearchMain");
                searchMainField.setAccessible(true);
                View searchMain = (View) searchMainField.get(searchView);
                // 最外部查询框
                searchMain.setBackgroundResource(R.drawable.corner_search_input);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The search_view case has no branch below, so taps on the box itself only give it focus.
     */
    @OnClick({R.id.btn_return, R.id.search_view, R.id.search_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.search_btn:
                // An empty query is ignored here, unlike the text-change path.
                if(!TextUtils.isEmpty(searchView.getQuery()))
                    search(searchView.getQuery().toString());
                break;
        }
    }

    /**
     * The adapter copies the list, so results may be replaced by the next search without affecting
     * the rows shown.
     */
    private void search(String text) {
        results = menuManager.getMenuItemStore().query(text);
        // A null result from the store is treated as no matches, which clears the list.
        if (results == null) {
            results = new ArrayList<>();
        }
        // Created once and kept; later searches only swap its items.
        if (adapter == null) {
            adapter = new DataAdapter(context);
            lvListView.setAdapter(adapter);
        }
        adapter.setItems(results);
    }


    /**
     * Inner class so its row click can use SearchActivity.this to open an item.
     */
    public class DataAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<MenuItem> items;
        private ImageLoader imageLoader;
        private ImageLoader.ImageOptions imageOptions;

        public DataAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            items = new ArrayList<>();
            imageLoader = ImageLoaderFactory.getInstance();
            imageOptions = new ImageLoader.ImageOptions();
            imageOptions.placeholderRes = R.mipmap.glide_default_icon;
            imageOptions.errorRes = R.mipmap.glide_default_icon;
        }

        /**
         * Clears and refills its own list rather than keeping the caller's, then redraws; null
         * clears it.
         */
        public void setItems(List<MenuItem> items) {
            if (items != null) {
                this.items.clear();
                this.items.addAll(items);
            } else {
                this.items.clear();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items != null ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Returns -1 instead of reading an empty list.
            return items != null && position >= 0 && items.size() > 0 ? items.get(position).getId() : -1L;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                synchronized (context) {
                    convertView = inflater.inflate(R.layout.item_menu_search_result, parent, false);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                }
            } else {
                // A reused row is reset to the launcher icon first, so the previous item's picture
                // is not shown while the new one loads.
                holder = (ViewHolder) convertView.getTag();
                holder.resetIcon();
            }
            MenuItem menuItem = (MenuItem) getItem(position);
            if (menuItem != null) {
                // The row view takes the item's id, as the icon's tag does below.
                holder.itemView.setId(menuItem.getId());
                holder.bind(menuItem, position, convertView);
            }
            return convertView;
        }

        /**
         * Holds the bound row views so recycled rows skip the lookups.
         */
        class ViewHolder {
            @BindView(R.id.imgIcon)
            ImageView imgIcon;
            @BindView(R.id.txtName)
            TextView txtName;
            @BindView(R.id.txtDes)
            TextView txtDes;

            View itemView;

            ViewHolder(View itemView) {
                this.itemView = itemView;
                ButterKnife.bind(this, itemView);
            }

            public void resetIcon() {
                imgIcon.setImageResource(R.mipmap.ic_launcher_round);
            }

            public void bind(final MenuItem menuItem, final int position, View convertView) {
                if (!TextUtils.isEmpty(menuItem.getName())) {
                    txtName.setText(menuItem.getName());
                } else {
                    txtName.setText("");
                }
                if (!TextUtils.isEmpty(menuItem.getDes())) {
                    txtDes.setText(menuItem.getDes());
                } else {
                    txtDes.setText("");
                }
                // With no icon path an empty URL is passed, so the loader falls back to the
                // placeholder or error image set in the options.
                String cachedIcon = "";
                if (!TextUtils.isEmpty(menuItem.getIcon1())) {
                    cachedIcon = CacheUtil.resolveUrl(context, menuItem.getIcon1());
                }

                imageLoader.loadUrlWithOptions(context, cachedIcon, imgIcon, imageOptions);
                // Tags the image with the item id under a fixed key, so the loader side can tell
                // which item a view now shows.
                imgIcon.setTag(R.id.glide_image_tag, menuItem.getId());

                // The listener is replaced on every bind, so a recycled row always opens the item
                // it now shows.
                convertView.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        MenuItemHelper.handleMenuClick(SearchActivity.this, menuItem);
                    }
                });
            }
        }

    }
}
