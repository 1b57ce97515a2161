/*
 * Edit-mode list of menu categories, each row showing a category name and a grid of its menu items
 * backed by a WebAppMenuEditAdapter. getView fetches the category's items from the repository on
 * every bind and reuses one child adapter per category id through adapterCache. refreshItem
 * forwards a single item update to the child adapter cached for that item's type. It therefore has
 * an effect only after the matching row has been bound once.
 */
package com.renviza.mycz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renviza.greendao.MenuItem;
import com.renviza.greendao.MenuType;
import com.renviza.mycz.R;
import com.renviza.mycz.api.SyncApi;
import com.renviza.mycz.callback.IndexedCallback;
import com.renviza.mycz.view.apply.ApplyGridView;

import java.util.HashMap;
import java.util.List;

public class MenuEditAdapter2 extends BaseAdapter {
    private Context context;
    private List<MenuType> menuTypes;
    private LayoutInflater inflater;
    private SyncApi repository;
    private String keyword = "";
    private boolean flag = false;
    /**
     * Holds whichever child adapter was used last, by getView or refreshItem.
     */
    private WebAppMenuEditAdapter currentAdapter;
    /**
     * Keyed by MenuType id and filled in getView on the first bind of each category.
     */
    private HashMap<Integer, WebAppMenuEditAdapter> adapterCache;
    public IndexedCallback itemClickListener;

    /**
     * Takes effect for a category the next time its row is bound, because getView passes the
     * callback to the child adapters.
     */
    public void setOnItemClickListener(IndexedCallback listener) {
        this.itemClickListener = listener;
    }

    public MenuEditAdapter2(Context context, SyncApi repository, List<MenuType> menuTypes) {
        super();

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.menuTypes = menuTypes;
        this.repository = repository;

        this.adapterCache = new HashMap<>();
    }

    @Override
    public int getCount() {
        return this.menuTypes.size();
    }

    @Override
    public Object getItem(int i) {
        return this.menuTypes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        MenuEditViewHolder holder = null;

        final MenuType item = (MenuType) getItem(position);

        if (view == null) {
            view = this.inflater.inflate(R.layout.item_list_main_menu_edit, viewGroup, false);
            holder = new MenuEditViewHolder(view);
            holder.nameView = (TextView) view.findViewById(R.id.list_item_main_catalog_name);
            holder.gridView = (ApplyGridView) view.findViewById(R.id.list_item_main_gv_menu);

            view.setTag(holder);
        } else {
            holder = (MenuEditViewHolder) view.getTag();
        }

        if (item != null) {
            // The tag carries the category id, so the grid of a given category can be found by
            // findViewWithTag.
            holder.gridView.setTag("GridViewTag" + item.getId());
        }

        if (item != null) {
            String nameText = TextUtils.isEmpty(item.getName()) ? "" : item.getName();
            holder.nameView.setText(nameText);
            // Items are fetched on every bind with the current keyword, so store changes appear
            // when the row is redrawn.
            final List<MenuItem> menuItems = this.repository.getMenuItemStore().getMenuItems(item.getId(), keyword);

            int menuCount = menuItems.size();
            if (menuItems != null && menuCount > 0) {

                if (adapterCache.containsKey(item.getId())) {
                    currentAdapter = adapterCache.get(item.getId());
                } else {
                    currentAdapter = new WebAppMenuEditAdapter(context);
                    adapterCache.put(item.getId(), currentAdapter);
                }

                // The cached adapter receives this bind's list before being attached, so a
                // recycled row never keeps another category's items.
                currentAdapter.setItems(menuItems);
                holder.gridView.setAdapter(currentAdapter);
                currentAdapter.setClickListener(itemClickListener);
            } else {
                // Detaching the adapter stops a recycled row from showing the previous category's
                // grid.
                holder.gridView.setAdapter(null);
            }
        }

        return view;
    }

    /**
     * Looks up the child adapter by the item's getType value, which has to equal the owning
     * MenuType id used as the cache key. Types not yet bound are ignored.
     */
    public void refreshItem(MenuItem item, ListView view)
    {
        if (adapterCache.containsKey(item.getType())) {
            currentAdapter = adapterCache.get(item.getType());
            currentAdapter.refreshItem(item, view);
        }
    }

    static class MenuEditViewHolder {
        private View itemView;
        private TextView nameView;
        private ApplyGridView gridView = null;

        public MenuEditViewHolder(View itemView){
            this.itemView = itemView;
        }
    }

}
