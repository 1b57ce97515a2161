/*
 * Guide-picture banner that turns each GuidPic in the banner's list into a centre-cropped
 * ImageView. Each picture goes to the shared image loader as either a bundled resource or a URL.
 */
package com.renviza.mycz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.flyco.banner.widget.Banner.BaseIndicatorBanner;
import com.renviza.greendao.GuidPic;
import com.renviza.mycz.imageloader.ImageLoaderFactory;
import com.renviza.mycz.util.CacheUtil;

/**
 * 引导页图片轮播
 */
public class SimpleGuideBanner extends BaseIndicatorBanner<GuidPic, SimpleGuideBanner> {

    public SimpleGuideBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A picture with a local resource id shows that resource; otherwise its PicUrl is loaded.
     */
    @Override
    public View onCreateItemView(int position) {
        GuidPic pic = list.get(position);
        ImageView imageView = new ImageView(context);
        // CENTER_CROP fills the whole page and cuts off the longer side of the picture instead of
        // leaving empty bars.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (pic.getPicRes() != 0) {
            ImageLoaderFactory.getInstance().loadResource(context, pic.getPicRes(), imageView);
        } else {
            // A PicRes of 0 counts as no local picture. The stored PicUrl then goes through
            // CacheUtil.resolveUrl, so the loader gets the resolved string and not the raw one.
            ImageLoaderFactory.getInstance().loadUrl(context, CacheUtil.resolveUrl(context, pic.getPicUrl()), imageView);
        }
        return imageView;
    }
}
