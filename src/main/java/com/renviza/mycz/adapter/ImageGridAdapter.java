/*
 * Backs an image-picking grid in which position 0 is always drawn as a camera entry and the other
 * positions show ImageItems with a selected or unselected marker. Each cell's ImageViewHolder is
 * created when a view is inflated and reset when a view is recycled. getView then sizes the image,
 * loads it through the shared image loader and wires its click. A click passes the ImageView,
 * tagged with its position, to the ImageClickListener. setItems only swaps the list, so callers
 * must notify the adapter themselves.
 */
package com.renviza.mycz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.renviza.mycz.R;
import com.renviza.mycz.imageloader.ImageLoader;
import com.renviza.mycz.imageloader.ImageLoaderFactory;
import com.renviza.mycz.model.ImageItem;

import java.util.List;

/**
 * 功能：图片集适配器
 */
public class ImageGridAdapter extends BaseAdapter {

    private List<ImageItem> items;
    /**
     * Square cell side in pixels; zero or less keeps the image size from the layout.
     */
    private int itemSize = 0;
    private ImageClickListener clickListener = null;
    private Context context;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    private ImageLoader.ImageOptions imageOptions;

    public ImageGridAdapter(Context context,int itemSize) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.itemSize = itemSize;
        this.imageLoader = ImageLoaderFactory.getInstance();

        this.imageOptions = new ImageLoader.ImageOptions();
        imageOptions.placeholderRes=R.drawable.glide_loading_bg;
        imageOptions.errorRes=R.drawable.glide_loading_bg;
    }

    public void setOnItemClickListener(ImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public List<ImageItem> getItems() {
        return items;
    }

    /**
     * Replaces the list without calling notifyDataSetChanged.
     */
    public void setItems(List<ImageItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid asks for no views and getView can index items
        // without its own null check.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return items != null ? items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // Uses the ImageItem's own id, and -1 when there is no list, the index is negative or the
        // list is empty.
        return items != null && i >= 0 && items.size() > 0 ? items.get(i).getId() : -1;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ImageViewHolder holder;
        if (view == null) {
            synchronized (context) {
                view = inflater.inflate(R.layout.item_my_gridview, viewGroup, false);
                holder = new ImageViewHolder(view);
                view.setTag(holder);
            }
        } else {
            holder = (ImageViewHolder) view.getTag();
            // Clears the previous image, marker and progress bar so a recycled cell does not
            // briefly show another item's state.
            holder.reset();
        }

        ImageItem item = items.get(i);
        if (item != null) {
            if (itemSize > 0) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
                holder.imageView.setLayoutParams(params);
            }

            // 第一项为拍照入口，不显示选中标记
            if (i == 0) {
                holder.imageView.setImageResource(R.drawable.ic_camera_style);
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER);
                holder.imageView.setAlpha(1.0f);
                holder.selectedIcon.setVisibility(View.GONE);
            } else {
                holder.selectedIcon.setVisibility(View.VISIBLE);
                // Real images are cropped to fill the square, unlike the centered camera icon.
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                if (item.getImagePath() != null) {
                    imageLoader.loadUrlWithOptions(this.context, item.getImagePath(), holder.imageView, imageOptions );

                } else {
                    holder.imageView.setImageResource(R.mipmap.ic_launcher);
                }

                // A null selection flag is treated as unselected; selected images are dimmed to
                // 30% opacity.
                if (item.getIsSelected() != null && item.getIsSelected()) {
                    holder.imageView.setAlpha(0.3f);
                    holder.selectedIcon.setImageResource(R.mipmap.icon_radio_checked);
                } else {
                    holder.imageView.setAlpha(1.0f);
                    holder.selectedIcon.setImageResource(R.mipmap.icon_radio_unchecked);
                }
            }

            // The listener only receives the ImageView, so the position is stored under this tag
            // for it to read back.
            holder.imageView.setTag(R.id.glide_image_tag, i);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 点击图片
                    if (clickListener != null) {
                        clickListener.onImageClick((ImageView)view);
                    }
                }
            });
        }

        return view;
    }

    public void clearCache() {
        if(imageLoader!=null)
        {
            imageLoader.clearMemory(this.context);
        }
    }

    // 图片点击事件接口
    public interface ImageClickListener {
        public void onImageClick(ImageView view);
    }

    /**
     * Finds the three cell views once per inflated view; reset restores the defaults applied
     * before each rebind.
     */
    class ImageViewHolder {
        ImageView imageView = null;
        ImageView selectedIcon = null;
        ProgressBar progressBar = null;

        public ImageViewHolder(View itemView){
            imageView = (ImageView) itemView.findViewById(R.id.item_img_content);
            selectedIcon = (ImageView) itemView.findViewById(R.id.item_img_selected);
            progressBar = (ProgressBar) itemView.findViewById(R.id.item_progressbar);
        }

        public void reset(){
            imageView.setImageResource(R.mipmap.ic_launcher);
            selectedIcon.setImageResource(R.mipmap.icon_radio_unchecked);
            progressBar.setVisibility(View.GONE);
        }
    }
}
