/*
 * Fills item_menu_all cells from a list that setItems shares with the caller. getView creates a
 * ViewHolder for a new cell or resets a reused one, then sets the cell's root view id to the
 * item's id and lets the holder bind name, icon and click. With that id set, findViewById with the
 * item id finds the cell, as WebAppMenuEditAdapter.updateItem does for its own cells. Each new
 * cell sizes its icon to a tenth of the screen width.
 */
package com.renviza.mycz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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

import java.util.List;

/**
 * Adapter listing all menu items; a click is passed to the listener.
 */
public class WebAppMenuAllAdapter extends BaseAdapter {
    public IndexedCallback clickListener;
    /**
     * Shared reference, null until setItems is called; getCount then reports 0.
     */
    private List<MenuItem> items;
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private ImageLoader.ImageOptions imageOptions;

    public WebAppMenuAllAdapter(Context context){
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
        // With no list this gives null, which getView treats as nothing to bind.
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // -1 is returned when there are no items or the position is negative.
        return (items != null && position >= 0 && items.size() > 0 ) ? items.get(position).getId(): -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            // Inflation and holder creation run while holding the context's lock; a reused cell
            // skips this block.
            synchronized (this.context){
                convertView = inflater.inflate(R.layout.item_menu_all, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
        }else{
            holder = (ViewHolder)convertView.getTag();
            // The default image covers the previous item's icon while the new one loads.
            holder.resetImage();
        }

        MenuItem item = (MenuItem)this.getItem(position);
        if(item != null){
            // The root view id follows the current item, so a recycled cell is renamed too; after
            // binding an item with id 5, findViewById(5) on the grid returns this cell.
            holder.rootView.setId(item.getId());
            holder.bindItem(item, position, convertView);
        }

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.imgIcon)
        ImageView imgIcon;

        @BindView(R.id.txtName)
        TextView txtName;

        View rootView;

        ViewHolder(View view){
            rootView = view;
            ButterKnife.bind(this, view);
            // Square icon: a screen width of 720 from AppConfig gives 72 for both sides.
            imgIcon.getLayoutParams().width = AppConfig.getScreenWidth(context)/10;
            imgIcon.getLayoutParams().height = AppConfig.getScreenWidth(context)/10;
        }

        public void resetImage(){
            this.imgIcon.setImageResource(R.mipmap.ic_launcher_round);
        }

        public void bindItem(final MenuItem item, final int position, final View view){
            // An empty name clears the text, so a recycled cell never shows the previous item's name.
            if(!TextUtils.isEmpty(item.getName()))
                this.txtName.setText(item.getName());
            else
                this.txtName.setText("");

            // An empty icon path is passed on as an empty url; otherwise CacheUtil.resolveUrl
            // gives the url.
            String url = TextUtils.isEmpty(item.getIcon1())?"":CacheUtil.resolveUrl(context,item.getIcon1());

            imageLoader.loadUrlWithOptions(context, url, this.imgIcon, imageOptions);
            this.imgIcon.setTag(R.id.glide_image_tag, item.getId());

            // Replaced on each bind so the callback gets this cell's current position and item.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener != null)
                        clickListener.onItemAt(position, item);
                }
            });
        }
    }
}
