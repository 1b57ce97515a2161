/*
 * Lazily creates one GlideImageLoader and returns that same instance, as an ImageLoader, to every
 * caller.
 */
package com.renviza.mycz.imageloader;

/**
 * 单例图片加载管理器
 */
public class ImageLoaderFactory {

    private static ImageLoader instance;

    private ImageLoaderFactory(){}

    /**
     * 获取图片加载管理器实例
     */
    public static ImageLoader getInstance(){
        // The outer check skips locking once the instance exists; the inner one stops a second
        // thread from creating another instance after waiting on the lock.
        if(instance == null){
            synchronized (ImageLoaderFactory.class){
                if(instance == null){
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }
}
