/*
 * Gives Glide an LRU disk cache in a named subfolder of the path from CacheUtil.getCachePath. The
 * folder name and size default to Glide's own defaults.
 */
package com.renviza.mycz.imageloader;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.renviza.mycz.util.CacheUtil;

import java.io.File;

/**
 * 新建缓存路径
 *
 */
public class ImageDiskCache extends DiskLruCacheFactory {

	public ImageDiskCache(Context context) {
		this(context, DiskCache.Factory.DEFAULT_DISK_CACHE_DIR, DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE);
	}

	public ImageDiskCache(final Context context, final String diskCacheName, int diskCacheSize) {
		super(new DiskLruCacheFactory.CacheDirectoryGetter() {
			@Override
			public File getCacheDirectory() {
				// The directory is resolved each time getCacheDirectory is called, not when the
				// factory is built. A null diskCacheName uses the cache path itself.
				File cacheDir = new File(CacheUtil.getCachePath(context));
				return cacheDir == null ? null : (diskCacheName != null ? new File(cacheDir, diskCacheName) : cacheDir);
			}
		}, diskCacheSize);
	}
}
