/*
 * Shows menu items in editable cells where a click toggles the item's favourite flag. getView
 * binds name, icon and an add or delete marker chosen from getIsMyFav, and sets the cell's root
 * view id to the item's id. A click flips the flag on the item object, redraws the marker and then
 * tells the IndexedCallback. updateItem, which refreshItem simply calls, swaps in a changed item
 * by local id and patches the marker of its on-screen cell without a full refresh.
 */
package com.renviza.mycz.adapter;

import android.content.Context;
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

import com.renviza.base.AppConfig;
import com.renviza.greendao.MenuItem;
import com.renviza.mycz.R;
import com.renviza.mycz.callback.IndexedCallback;
import com.renviza.mycz.imageloader.ImageLoader;
import com.renviza.mycz.imageloader.ImageLoaderFactory;
import com.renviza.mycz.util.CacheUtil;
import com.renviza.mycz.view.apply.ApplyGridView;

import java.util.List;

public class WebAppMenuEditAdapter extends BaseAdapter {
    public IndexedCallback clickListener;
    /**
     * Shared with the caller by reference; updateItem writes into this same list.
     */
    private List<MenuItem> items;
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private ImageLoader.ImageOptions imageOptions;

    public WebAppMenuEditAdapter(Context context){
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoaderFactory.getInstance();
        imageOptions = new ImageLoader.ImageOptions();
        imageOptions.placeholderRes = R.mipmap.glide_default_icon;
        imageOptions.errorRes = R.mipmap.glide_default_icon;
    }

    public void setClickListener(IndexedCallback listener){
        this.clickListener = listener;
    }

    public void setItems(List<MenuItem> data){
        this.items = data;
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
        // With no items or a negative position the id is -1.
        return (items != null && position >= 0 && items.size() > 0 ) ? items.get(position).getId(): -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            synchronized (this.context){
                convertView = inflater.inflate(R.layout.item_menu_edit, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
        }else{
            holder = (ViewHolder)convertView.getTag();
            holder.resetImage();
        }

        MenuItem item = (MenuItem)this.getItem(position);
        if(item != null){
            // updateItem finds the cell again through this id with findViewById(menuItem.getId()).
            holder.rootView.setId(item.getId());
            holder.bindItem(item, position, convertView);
        }

        return convertView;
    }


    /**
     * A favourite shows the delete marker, any other item the add marker.
     */
    private void updateFavIcon(MenuItem menuItem, ImageView imgView) {
        if(menuItem.getIsMyFav())
            imgView.setImageResource(R.mipmap.ic_delete);
        else
            imgView.setImageResource(R.mipmap.ic_add);
    }

    /**
     * items must have been set to a non-null list first, since the search reads its size.
     */
    public void updateItem(MenuItem menuItem, ListView listView){
        int i;
        // Linear search by local id; with no match the loop ends with i equal to the size, and
        // with a match at index 1 of three items i stays 1.
        for(i = 0; i<items.size(); i++){
            if(menuItem.getLocalId() == items.get(i).getLocalId())
                break;
        }

        // i at most size-1 means a match was found; with no match neither the list nor the screen
        // changes.
        if(i <= items.size()-1){
            this.items.set(i, menuItem);
            // Refresh the edit icon of the matching cell in the visible grid, if any
            View gridView = listView.findViewWithTag("GridViewTag" + menuItem.getType());
            // The grid for the item's type must carry the tag "GridViewTag" plus the type, for
            // type 3 "GridViewTag3", and be an ApplyGridView; otherwise only the list entry is
            // replaced.
            if(gridView == null || !(gridView instanceof ApplyGridView))
                return;

            View view = gridView.findViewById(menuItem.getId());
            // The cell may be off screen or never built, in which case only the list entry
            // changes.
            if(view==null)
                return;
            // Only the marker is redrawn; the cell's name and icon keep their values until the
            // next getView.
            View imgEdit = view.findViewById(R.id.imgEdit);
            if (imgEdit != null && (imgEdit instanceof ImageView))
                updateFavIcon(menuItem, (ImageView) imgEdit);
        }
    }

    public void refreshItem(MenuItem menuItem, ListView listView){
        updateItem(menuItem, listView);
    }

    class ViewHolder {
        @BindView(R.id.imgIcon)
        ImageView imgIcon;

        @BindView(R.id.txtName)
        TextView txtName;

        @BindView(R.id.imgEdit)
        ImageView imgEdit;

        View rootView;

        ViewHolder(View view){
            rootView = view;
            ButterKnife.bind(this, view);
            // Square icon of a tenth of the AppConfig screen width: 1080 gives 108 per side.
            imgIcon.getLayoutParams().width = AppConfig.getScreenWidth(context)/10;
            imgIcon.getLayoutParams().height = AppConfig.getScreenWidth(context)/10;
        }

        public void resetImage(){
            this.imgIcon.setImageResource(R.mipmap.ic_launcher_round);
        }

        public void bindItem(final MenuItem item, final int position, final View view){
            if(!TextUtils.isEmpty(item.getName()))
                this.txtName.setText(item.getName());
            else
                this.txtName.setText("");

            String url = TextUtils.isEmpty(item.getIcon1())?"":CacheUtil.resolveUrl(context,item.getIcon1());

            imageLoader.loadUrlWithOptions(context, url, this.imgIcon, imageOptions);
            this.imgIcon.setTag(R.id.glide_image_tag, item.getId());

            // The marker is set on every bind so a recycled cell shows this item's flag, not the
            // previous one's.
            updateFavIcon(item, imgEdit);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag flips on the bound object, which is the same object held in items,
                    // before the callback runs, so the callback sees the new value.
                    item.setIsMyFav(!item.getIsMyFav());

                    updateFavIcon(item, imgEdit);

                    if(clickListener != null)
                        clickListener.onItemAt(position, item);
                }
            });
        }
    }
}
