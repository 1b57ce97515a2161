/*
 * Album folder entry holding its path, first image and image count; setting the path also fills
 * name.
 */
package com.renviza.mycz.model;

/**
 * 相册文件夹
 */
public class ImageFloder {

    private String dir;
    private String firstImagePath;
    /**
     * 文件夹名，由 dir 的最后一级得到
     */
    private String name;
    private int count;

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
        // Keeps the text after the last slash, so "/sdcard/DCIM/Camera" gives "Camera"; a path
        // without a slash is kept whole.
        this.name = dir.substring(dir.lastIndexOf('/') + 1);
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public String getName() {
        return name;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
