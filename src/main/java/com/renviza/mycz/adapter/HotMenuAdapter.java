/*
 * Feeds a grid of menu entries, each shown as a square icon one tenth of the screen width with its
 * name. getView inflates a row only when none is recycled and keeps a ViewHolder in the view's
 * tag. A recycled row first resets to a placeholder icon, then the holder rebinds the name, icon
 * and click handler. Icons load through the shared image loader from the resolved icon path, and a
 * tap reports the position and item to the IndexedCallback.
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

public class HotMenuAdapter extends BaseAdapter {

    private Context context;
    private List<MenuItem> menuItems;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private ImageLoader.ImageOptions imageOptions;
    public IndexedCallback clickListener;

    public HotMenuAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        menuItems = new ArrayList<MenuItem>();
        imageLoader = ImageLoaderFactory.getInstance();
        imageOptions = new ImageLoader.ImageOptions();
        imageOptions.placeholderRes = R.mipmap.glide_default_icon;
        imageOptions.errorRes = R.mipmap.glide_default_icon;
    }

    public void setClickListener(IndexedCallback clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A null list is ignored and the current items stay. Otherwise the internal list is cleared
     * and refilled with the given elements, so later changes to the caller's list don't reach the
     * grid.
     */
    public void setMenuItems(List<MenuItem> items) {
        if (items != null) {
            menuItems.clear();
            menuItems.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return menuItems != null ? menuItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return menuItems != null ? menuItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Returns -1 for a negative position or an empty list, and otherwise the item's id.
        return menuItems != null && position >= 0 && menuItems.size() > 0 ? menuItems.get(position).getId() : -1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            synchronized (context) {
                convertView = inflater.inflate(R.layout.item_gridview_hot, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
            // The reset comes before rebinding so the previous item's icon isn't shown while the
            // new one loads.
            holder.resetImage();
        }
        final MenuItem item = (MenuItem) getItem(position);
        // Rows whose item is null are returned without binding.
        if (item != null) {
            holder.bind(item, position, convertView);
        }
        return convertView;
    }


    class ViewHolder {
        @BindView(R.id.item_img_content)
        ImageView itemImgContent;
        @BindView(R.id.item_img_text)
        TextView itemImgText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

            // The icon side is one tenth of the screen width, e.g. 108 px on a 1080 px wide
            // screen. It is set on both width and height to keep the icon square.
            itemImgContent.getLayoutParams().width = AppConfig.getScreenWidth(context) / 10;
            itemImgContent.getLayoutParams().height = AppConfig.getScreenWidth(context) / 10;
        }

        public void resetImage() {
            itemImgContent.setImageResource(R.mipmap.ic_launcher_round);
        }

        public void bind(final MenuItem item, final int position, View convertView) {
            // An empty name clears the text, so a recycled view never shows the previous item's name.
            if (!TextUtils.isEmpty(item.getName())) {
                itemImgText.setText(item.getName());
            } else {
                itemImgText.setText("");
            }
            // An empty icon path goes to the loader as an empty string instead of being resolved.
            String imageUrl = !TextUtils.isEmpty(item.getIcon1()) ? CacheUtil.resolveUrl(context, item.getIcon1()) : "";
            imageLoader.loadUrlWithOptions(context, imageUrl, itemImgContent, imageOptions);
            itemImgContent.setTag(R.id.glide_image_tag, item.getId());
            // The listener sits on the whole row and is replaced at every bind, so a recycled row
            // reports its current position and item.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemAt(position, item);
                    }
                }
            });
        }
    }
}
