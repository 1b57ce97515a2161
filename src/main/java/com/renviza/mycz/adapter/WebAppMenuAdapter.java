/*
 * Shows menu items in item_web_app_menu cells with icon, name and description, using the list
 * given to setItems by reference. getView inflates or reuses a cell and the ViewHolder binds text,
 * icon and click; a click reaches the IndexedCallback with position and item. When the constructor
 * gets a positive size, every bind forces the icon to that square size and stretches the image to
 * fill it.
 */
package com.renviza.mycz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renviza.greendao.MenuItem;
import com.renviza.mycz.R;
import com.renviza.mycz.callback.IndexedCallback;
import com.renviza.mycz.imageloader.ImageLoader;
import com.renviza.mycz.imageloader.ImageLoaderFactory;
import com.renviza.mycz.util.CacheUtil;

import java.util.List;

public class WebAppMenuAdapter extends BaseAdapter {
    public IndexedCallback clickListener;

    private List<MenuItem> items;
    /**
     * Icon side in each cell; zero or less keeps the size from the layout.
     */
    private int itemSize = 0;
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private ImageLoader.ImageOptions imageOptions;

    public WebAppMenuAdapter(Context context, int size){
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.itemSize = size;
        imageLoader = ImageLoaderFactory.getInstance();
        imageOptions = new ImageLoader.ImageOptions();
        imageOptions.placeholderRes = R.mipmap.glide_default_icon;
        imageOptions.errorRes = R.mipmap.glide_default_icon;
    }

    public void setClickListener(IndexedCallback listener){
        this.clickListener = listener;
    }

    /**
     * Stores the reference only and calls no notifyDataSetChanged, so cells already on screen keep
     * old content until the adapter is notified; null shows an empty list.
     */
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
        // With no items, or a negative position, the id is -1; otherwise it is the item's own id.
        return (items != null && position >= 0 && items.size() > 0 ) ? items.get(position).getId(): -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // New cell: inflate, build the holder and keep it as the view tag for later reuse.
        if(convertView == null){
            synchronized (this.context){
                convertView = inflater.inflate(R.layout.item_web_app_menu, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
        }else{
            holder = (ViewHolder)convertView.getTag();
            // A reused cell shows a default image until the new icon arrives.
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
        @BindView(R.id.item_img_text2)
        TextView itemImgText2;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }

        public void resetImage(){
            this.itemImgContent.setImageResource(R.mipmap.ic_launcher_round);
        }

        public void bindItem(final MenuItem item, final int position, final View view){
            // Fresh LinearLayout params replace whatever the layout gave the icon, on every bind,
            // so recycled cells get the same size; with size 120 the icon is 120 by 120 and FIT_XY
            // stretches the image to it.
            if(itemSize > 0){
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(itemSize, itemSize);
                itemImgContent.setLayoutParams(layoutParams);
                itemImgContent.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            if(!TextUtils.isEmpty(item.getName()))
                this.itemImgText.setText(item.getName());
            else
                this.itemImgText.setText("");

            // The description is cleared when empty, as the name is above, so a recycled cell
            // never keeps the previous item's text.
            if(!TextUtils.isEmpty(item.getDes()))
                this.itemImgText2.setText(item.getDes());
            else
                this.itemImgText2.setText("");

            // No icon path gives an empty url; otherwise CacheUtil.resolveUrl builds the url to
            // load.
            String url = TextUtils.isEmpty(item.getIcon1())?"":CacheUtil.resolveUrl(context,item.getIcon1());

            imageLoader.loadUrlWithOptions(context, url, this.itemImgContent, imageOptions);
            // The item id is kept on the image under a separate tag key.
            this.itemImgContent.setTag(R.id.glide_image_tag, item.getId());

            // The listener is replaced on every bind so it carries this cell's current position
            // and item.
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
