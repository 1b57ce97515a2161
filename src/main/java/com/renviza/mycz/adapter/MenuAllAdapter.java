/*
 * Lists menu categories, each row showing the category name above a grid of its menu items. On
 * every bind getView queries the repository for the category's items with the current keyword. The
 * items go into a child WebAppMenuAllAdapter kept per category id in adapterCache, so a category
 * reuses the same child adapter across scrolls. The item-click callback is handed to the child
 * adapter on each bind.
 */
package com.renviza.mycz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renviza.greendao.MenuItem;
import com.renviza.greendao.MenuType;
import com.renviza.mycz.R;
import com.renviza.mycz.api.SyncApi;
import com.renviza.mycz.callback.IndexedCallback;
import com.renviza.mycz.view.apply.ApplyGridView;

import java.util.HashMap;
import java.util.List;

public class MenuAllAdapter extends BaseAdapter {
    private Context context;
    private List<MenuType> menuTypes;
    private LayoutInflater inflater;
    private SyncApi repository;
    private String keyword = "";
    private boolean flag = false;
    /**
     * Holds whichever child adapter was bound last and is overwritten on every getView.
     */
    private WebAppMenuAllAdapter currentAdapter;
    /**
     * Child adapters keyed by MenuType id; an entry is added the first time its category is bound.
     */
    private HashMap<Integer, WebAppMenuAllAdapter> adapterCache;
    public IndexedCallback itemClickListener;

    /**
     * Takes effect for a category the next time its row is bound, because the callback reaches the
     * child adapters inside getView.
     */
    public void setOnItemClickListener(IndexedCallback listener) {
        this.itemClickListener = listener;
    }

    public MenuAllAdapter(Context context, SyncApi repository, List<MenuType> menuTypes) {
        super();

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.menuTypes = menuTypes;
        this.repository = repository;

        this.adapterCache = new HashMap<Integer, WebAppMenuAllAdapter>();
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
        MenuAllViewHolder holder = null;

        final MenuType item = (MenuType) getItem(position);

        if (view == null) {
            view = this.inflater.inflate(R.layout.item_list_main_menu_all, viewGroup, false);
            holder = new MenuAllViewHolder(view);
            holder.nameView = (TextView) view.findViewById(R.id.list_item_main_catalog_name);
            holder.gridView = (ApplyGridView) view.findViewById(R.id.list_item_main_gv_menu);

            view.setTag(holder);
        } else {
            holder = (MenuAllViewHolder) view.getTag();
        }

        if (item != null) {
            // The tag carries the category id, so the grid of a given category can be found by
            // findViewWithTag.
            holder.gridView.setTag("GridViewTag" + item.getId());
        }

        if (item != null) {
            String nameText = TextUtils.isEmpty(item.getName()) ? "" : item.getName();
            holder.nameView.setText(nameText);
            // Items are fetched on every bind, so changes in the store show up when the row is
            // redrawn.
            final List<MenuItem> menuItems = this.repository.getMenuItemStore().getMenuItems(item.getId(), keyword);

            int menuCount = menuItems.size();
            if (menuItems != null && menuCount > 0) {

                if (adapterCache.containsKey(item.getId())) {
                    currentAdapter = adapterCache.get(item.getId());
                } else {
                    currentAdapter = new WebAppMenuAllAdapter(context);
                    adapterCache.put(item.getId(), currentAdapter);
                }

                // The cached adapter gets the freshly fetched list before it is attached, so a
                // recycled row does not keep another category's items.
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

    static class MenuAllViewHolder {
        private View itemView;
        private TextView nameView;
        private ApplyGridView gridView = null;

        public MenuAllViewHolder(View itemView){
            this.itemView = itemView;
        }
    }

}
