/*
 * Pairs a picture URL with a URL to open, as two plain string fields with getters and setters.
 */
package com.renviza.mycz.model;

public class ADLoading {

    private String PicUrl;
    private String OpenUrl;

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public String getOpenUrl() {
        return OpenUrl;
    }

    public void setOpenUrl(String openUrl) {
        OpenUrl = openUrl;
    }
}
