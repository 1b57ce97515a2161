/*
 * Declares how images are loaded into an ImageView: from a URL, from a URL with placeholder, error
 * and fallback resources, or from a resource id, plus clearing the memory cache.
 */
package com.renviza.mycz.imageloader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载管理器接口
 */
public interface ImageLoader {

    void loadUrl(Context context, String url, ImageView view);
    void loadUrlWithOptions(Context context, String url, ImageView view,ImageOptions options);
    void loadResource(Context context, int resId, ImageView view);

    void clearMemory(Context context);

    /**
     * Holds the three resource ids as public ints; any left unset reads as 0.
     */
    class ImageOptions{
        public int placeholderRes;
        public int errorRes;
        public int fallbackRes;
    }
}
