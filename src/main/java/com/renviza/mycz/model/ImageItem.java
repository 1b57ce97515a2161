/*
 * Serializable record for one album image: its ids, file and thumbnail paths, and a selection
 * flag.
 */
package com.renviza.mycz.model;

import java.io.Serializable;

/**
 * 相册中的一张图片
 */
public class ImageItem implements Serializable {

    /**
     * Boxed, so getId returns null until setId has been called.
     */
    private Long id;
    private String imageId;
    private String imagePath;
    private String thumbnailPath;
    /**
     * 为 null 时视为未选中
     */
    private Boolean isSelected;

    public Long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    /**
     * Callers must check for null before unboxing, since the flag stays null until setIsSelected
     * runs.
     */
    public Boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
