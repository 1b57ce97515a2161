/*
 * Home-screen list of menu categories, each row with a name, a grid of menu items and a more link.
 * getView asks its own SyncApi repository for the category's items, passing the keyword and a
 * column count taken from the display style. It builds a new WebAppMenuAdapter for the grid on
 * every bind. Grid clicks are turned back into the MenuItem at that index before they reach
 * itemClickListener, and the more link reports the row position to moreClickListener. setData
 * updates the keyword and the list together.
 */
package com.renviza.mycz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renviza.base.AppConfig;
import com.renviza.greendao.MenuItem;
import com.renviza.greendao.MenuType;
import com.renviza.mycz.R;
import com.renviza.mycz.api.SyncApi;
import com.renviza.mycz.callback.IndexedCallback;
import com.renviza.mycz.callback.ResultCallback;
import com.renviza.mycz.view.apply.ApplyGridView;

import java.util.List;

public class MenuTypeAdapter extends BaseAdapter {
    private Context context;
    private SyncApi repository;
    private List<MenuType> menuTypes;
    private LayoutInflater inflater;
    private String keyword = "";
    private boolean flag = false;

    public IndexedCallback itemClickListener;
    public ResultCallback moreClickListener;


    public MenuTypeAdapter(Context context, List<MenuType> menuTypes) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.menuTypes = menuTypes;
        // Each adapter builds its own SyncApi from the context instead of receiving one.
        this.repository = new SyncApi(context);
    }

    public void setOnItemClickListener(IndexedCallback listener) {
        this.itemClickListener = listener;
    }

    public void setOnMoreClickListener(ResultCallback listener) {
        this.moreClickListener = listener;
    }

    /**
     * The keyword is stored even when the list is null, but only a non-null list triggers a
     * redraw, so a keyword-only change waits for the next redraw.
     */
    public void setData(List<MenuType> menuTypes, String keyword) {
        this.keyword = keyword;
        if(menuTypes != null) {
            this.menuTypes = menuTypes;
            this.notifyDataSetChanged();
        }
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

    /**
     * The category's display style doubles as the view type.
     */
    @Override
    public int getItemViewType(int position) {
        MenuType menuType = (MenuType) getItem(position);
        return menuType.getDispStyle();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        MenuTypeViewHolder holder = null;
        if (view == null) {
            view = this.inflater.inflate(R.layout.item_list_main_menu, viewGroup, false);
            holder = new MenuTypeViewHolder(view);

            holder.moreView = (TextView) view.findViewById(R.id.list_item_main_catalog_more);
            holder.nameView = (TextView) view.findViewById(R.id.list_item_main_catalog_name);
            holder.gridView = (ApplyGridView) view.findViewById(R.id.list_item_main_gv_menu);

            view.setTag(holder);
        } else {
            holder = (MenuTypeViewHolder) view.getTag();
        }

        final MenuType item = (MenuType) getItem(position);
        if (item != null) {

            String nameText = TextUtils.isEmpty(item.getName()) ? "" : item.getName();
            holder.nameView.setText(nameText);

            // Style 1 passes 2 as the column count, and every other style passes 4.
            int colspan = (item.getDispStyle() == 1) ? 2 : 4;
            final List<MenuItem> menuItems = this.repository.getMenuItemStore().getMenuItems(item.getId(), this.keyword, colspan);

            if (menuItems != null) {
                // Integer division: a 1080-pixel screen gives 1080 / 11 = 98 pixels per item.
                int singleWidth = AppConfig.getScreenWidth(this.context) / 11;
                // A new child adapter is created on each bind, so no grid state carries over
                // between binds.
                final WebAppMenuAdapter adapter = new WebAppMenuAdapter(context, singleWidth);
                adapter.setItems(menuItems);
                holder.gridView.setAdapter(adapter);

                adapter.setClickListener(new IndexedCallback() {
                    @Override
                    public void onItemAt(int index, Object obj) {
                        // Uses the list captured for this bind, so the callback gets that MenuItem
                        // rather than the object the child adapter reported.
                        MenuItem menuItem = menuItems.get(index);
                        itemClickListener.onItemAt(index, menuItem);
                    }
                });

                holder.moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is captured per bind, so a recycled row reports the
                        // position it currently shows.
                        if (moreClickListener != null) {
                            moreClickListener.onResult(position);
                        }
                    }
                });
            }
        }

        return view;
    }

    static class MenuTypeViewHolder {
        private View itemView;
        private TextView moreView;
        private TextView nameView;
        private ApplyGridView gridView = null;

        public MenuTypeViewHolder(View itemView){
            this.itemView = itemView;
        }
    }

}
