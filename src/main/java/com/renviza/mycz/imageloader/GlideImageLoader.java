/*
 * Implements ImageLoader on top of Glide. Each URL load builds new RequestOptions with a default
 * placeholder and error image and no animation, adds a transformation, and loads with a thumbnail
 * pass at one tenth size. loadUrl crops to a circle. loadUrlWithOptions uses a
 * RoundedBitmapTransform and lets an ImageOptions replace the images. loadResource applies no
 * options.
 */
package com.renviza.mycz.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renviza.mycz.R;

public class GlideImageLoader implements ImageLoader {

	GlideImageLoader() {
	}

	public static void initialize(Context context) {
	}

	@Override
	public void loadUrlWithOptions(Context context, String url, ImageView img, ImageOptions options) {
		// The return values of these calls are ignored. That works because a new, unlocked
		// RequestOptions is changed in place.
		RequestOptions requestOptions = new RequestOptions();
		requestOptions.placeholder(R.mipmap.glide_default_icon);
		requestOptions.error(R.mipmap.glide_default_icon);
		requestOptions.dontAnimate();

		// Stays 0 when options is null, so RoundedBitmapTransform then receives 0.
		int fallbackRes = 0;
		if (null != options) {
			// Values from options overwrite the defaults set just above on the same object.
			requestOptions.placeholder(options.placeholderRes);
			requestOptions.error(options.errorRes);
			requestOptions.dontAnimate();
			fallbackRes = options.fallbackRes;
		}

		RoundedBitmapTransform roundedBitmapTransform = new RoundedBitmapTransform(context, fallbackRes);
		requestOptions.transform(roundedBitmapTransform);
		Glide.with(context).load(url).thumbnail(0.1f).apply(requestOptions).into(img);
	}

	@Override
	public void loadResource(Context context, int resource, ImageView target) {
		Glide.with(context).load(Integer.valueOf(resource)).into(target);
	}

	@Override
	public void clearMemory(Context context) {
		// Works through Glide.get(context) rather than through the context passed to the loader.
		Glide.get(context).clearMemory();
	}

	@Override
	public void loadUrl(Context context, String url, ImageView target) {
		RequestOptions requestOptions = new RequestOptions();
		requestOptions.placeholder(R.mipmap.glide_default_icon);   //设置占位图
		requestOptions.error(R.mipmap.glide_default_icon);   //设置错误图片
		requestOptions.dontAnimate();

		CircleBitmapTransform circleBitmapTransform = new CircleBitmapTransform(context);
		requestOptions.transform(circleBitmapTransform);
		Glide.with(context).load(url).thumbnail(0.1f).apply(requestOptions).into(target);
	}
}
