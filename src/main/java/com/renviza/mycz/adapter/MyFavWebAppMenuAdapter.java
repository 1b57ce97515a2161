/*
 * Feeds favourite menu items to a grid of item_gridview cells. replaceItems copies a list into the
 * adapter's own list and refreshes; getView inflates a new cell or resets a reused one; and the
 * ViewHolder fills name and icon and sends a click to the IndexedCallback with position and item.
 * Each new cell sizes its icon to a tenth of the screen width, and icons load through the shared
 * ImageLoader with one placeholder and error image.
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

import java.util.ArrayList;
import java.util.List;

public class MyFavWebAppMenuAdapter extends BaseAdapter {
    /**
     * Also set through setClickListener; while null, clicks on cells do nothing.
     */
    public IndexedCallback clickListener;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Created in the constructor and never replaced, so it is never null; replaceItems copies into
     * it, so later changes to the caller's list do not show here.
     */
    private List<MenuItem> items;
    private ImageLoader imageLoader;
    private ImageLoader.ImageOptions imageOptions;


    public MyFavWebAppMenuAdapter(Context context){
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = new ArrayList<MenuItem>();
        imageLoader = ImageLoaderFactory.getInstance();
        imageOptions = new ImageLoader.ImageOptions();
        imageOptions.placeholderRes = R.mipmap.glide_default_icon;
        imageOptions.errorRes = R.mipmap.glide_default_icon;
    }

    public void setClickListener(IndexedCallback listener){
        this.clickListener = listener;
    }

    /**
     * A null list is ignored and the current items stay; an empty list clears the grid.
     */
    public void replaceItems(List<MenuItem> data){
        if(data != null){
            this.items.clear();
            this.items.addAll(data);
            this.notifyDataSetChanged();
        }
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
        return (items != null && position >= 0 && items.size() > 0 ) ? items.get(position).getId(): -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means a fresh cell: inflate it, build its holder and store the holder
        // as the tag so a later reuse can fetch it.
        if(convertView == null){
            synchronized (this.context){
                convertView = inflater.inflate(R.layout.item_gridview, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
        }else{
            holder = (ViewHolder)convertView.getTag();
            // A reused cell first shows a default image, so the previous item's icon is not left
            // visible before the new load.
            holder.resetImage();
        }

        MenuItem item = (MenuItem)this.getItem(position);
        if(item != null){
            holder.bindItem(item, position, convertView);
        }

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.item_img_content)
        ImageView itemImgContent;

        @BindView(R.id.item_img_text)
        TextView itemImgText;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
            // The icon becomes square: with a screen width of 1080 from AppConfig, both sides are
            // set to 108.
            itemImgContent.getLayoutParams().width = AppConfig.getScreenWidth(context)/10;
            itemImgContent.getLayoutParams().height = AppConfig.getScreenWidth(context)/10;
        }

        public void resetImage(){
            this.itemImgContent.setImageResource(R.mipmap.ic_launcher_round);
        }

        public void bindItem(final MenuItem item, final int position, final View view){
            // An empty name clears the text, so a recycled cell never shows the previous item's name.
            if(!TextUtils.isEmpty(item.getName()))
                this.itemImgText.setText(item.getName());
            else
                this.itemImgText.setText("");

            // An item without an icon path passes an empty url to the loader; otherwise
            // CacheUtil.resolveUrl turns the path into the url to load.
            String url = TextUtils.isEmpty(item.getIcon1())?"":CacheUtil.resolveUrl(context,item.getIcon1());

            imageLoader.loadUrlWithOptions(context, url, this.itemImgContent, imageOptions);
            // The item id goes on the image under its own tag key, leaving the view's plain tag
            // free.
            this.itemImgContent.setTag(R.id.glide_image_tag, item.getId());

            // Each bind installs a new listener over the old one, so a recycled cell reports its
            // current position and item.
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
