/*
 * Registers the app's Glide module. It replaces Glide's disk cache with an ImageDiskCache and logs
 * Glide's photo cache directory at debug level. It registers no extra components.
 */
package com.renviza.mycz.imageloader;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;
import com.renviza.kdmsp.tool.LogHelper;

/**
 * Glide config.
 * 
 */
public class GlideConfiguration extends AppGlideModule {
	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
		builder.setDiskCache(new ImageDiskCache(context));
		LogHelper.debug(Glide.getPhotoCacheDir(context).getPath());
	}

	@Override
	public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
	}
}
