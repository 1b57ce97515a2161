/*
 * Pages a list of image items through a JazzyViewPager. Each page is inflated from the given
 * layout, and its PhotoView loads the item's resolved image path through the shared image loader,
 * with the default gallery icon as placeholder and error image. Every created page is registered
 * with the pager by position, and destroyItem uses that registration to find the view it removes.
 * isViewFromObject unwraps OutlineContainer because the pager may wrap pages in one. Photo taps
 * are forwarded to itemClickListener when it is set.
 */
package com.renviza.mycz.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renviza.mycz.R;
import com.renviza.mycz.imageloader.ImageLoader;
import com.renviza.mycz.imageloader.ImageLoaderFactory;
import com.renviza.mycz.model.ImageItem;
import com.renviza.mycz.util.CacheUtil;
import com.renviza.mycz.view.picviewer.PhotoView;
import com.renviza.mycz.view.viewpager.JazzyViewPager;
import com.renviza.mycz.view.viewpager.OutlineContainer;

import java.util.List;

public class GalleryAdapter extends PagerAdapter {

    public interface OnPhotoClickListener {
        void onPhotoClick(View view);
    }

    private Context context = null;
    private List<ImageItem> items = null;
    private LayoutInflater inflater;
    private JazzyViewPager viewPager = null;
    private Integer layoutId = null;
    /**
     * A negative maximum leaves that dimension uncapped; zero or more caps it and turns on
     * adjustViewBounds in instantiateItem.
     */
    private int maxWidth = 0;
    private int maxHeight = 0;
    private OnPhotoClickListener itemClickListener;
    private ImageLoader imageLoader;
    private ImageLoader.ImageOptions imageOptions;

    public GalleryAdapter(Context context, JazzyViewPager viewPager, int layoutId, int maxWidth, int maxHeight) {
        super();
        this.viewPager = viewPager;
        this.context = context;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutId = layoutId;
        //图片缩放大小
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        imageLoader = ImageLoaderFactory.getInstance();
        imageOptions = new ImageLoader.ImageOptions();
        imageOptions.placeholderRes = R.mipmap.icon_gallery_default;
        imageOptions.errorRes = R.mipmap.icon_gallery_default;
    }

    public List<ImageItem> getItems() {
        return items;
    }

    /**
     * Does not notify the pager, so the caller must call notifyDataSetChanged after replacing the
     * list.
     */
    public void setItems(List<ImageItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page is compared against the container's first child, not the container itself,
        // because the pager may wrap each page in an OutlineContainer.
        if (view instanceof OutlineContainer) {
            return ((OutlineContainer) view).getChildAt(0) == object;
        } else {
            return view == object;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflated without a parent, so the addView call below supplies the MATCH_PARENT layout
        // params.
        View v = inflater.inflate(layoutId, null, false);
        PhotoView imageView = (PhotoView)v.findViewById(R.id.item_img_content);
        final ImageItem item = items.get(position);
        // A null item still gets an inflated, registered page, only without an image or click
        // handler, so page positions stay aligned with the list.
        if (item != null) {
            //图片缩放大小
            if (maxWidth >= 0) {
                imageView.setMaxWidth(maxWidth);
                imageView.setAdjustViewBounds(true);
            }
            if (maxHeight >= 0) {
                imageView.setMaxHeight(maxHeight);
                imageView.setAdjustViewBounds(true);
            }

            // A null path shows the default gallery icon directly instead of going through the
            // loader.
            if (item.getImagePath() != null) {
                String url = CacheUtil.resolveUrl(context, item.getImagePath());
                imageLoader.loadUrlWithOptions(context, url, imageView, imageOptions);
            } else {
                imageView.setImageResource(R.mipmap.icon_gallery_default);
            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onPhotoClick(v);
                    }
                }
            });
        }

        container.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Registers the page under its position so destroyItem can look it up again.
        viewPager.setObjectForPosition(v, position);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view registered for this position rather than the passed object, matching
        // the registration made in instantiateItem.
        container.removeView(viewPager.findViewFromObject(position));
    }

}
