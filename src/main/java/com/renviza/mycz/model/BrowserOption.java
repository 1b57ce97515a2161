/*
 * Serializable option set for opening a page, assembled through the nested Builder. The Builder
 * collects URL, title, command string, colour and two flags, and build() passes itself to the
 * private constructor, which copies each value across. The result can still be changed afterwards
 * through its setters.
 */
package com.renviza.mycz.model;

import java.io.Serializable;

public class BrowserOption implements Serializable {

    /**
     * The empty-string defaults are overwritten by the constructor, so a Builder that never set
     * Url, Title or StrCMD produces null fields, not empty strings.
     */
    private String Url = "";
    private String Title = "";
    private String StrCMD = "";
    private int Color;
    private boolean HideRefresh;// 是否隐藏刷新按钮
    private boolean ClearCache;// 是否清除缓存

    private BrowserOption(Builder builder) {
        setUrl(builder.Url);
        setTitle(builder.Title);
        setStrCMD(builder.StrCMD);
        setColor(builder.Color);
        setClearCache(builder.ClearCache);
        // Assigned directly instead of through setHideRefresh; the effect is the same.
        HideRefresh = builder.HideRefresh;
    }

    /**
     * getHideRefresh and isHideRefresh both read this same field.
     */
    public boolean getHideRefresh() {
        return HideRefresh;
    }

    public void setHideRefresh(boolean hideRefresh) {
        HideRefresh = hideRefresh;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getStrCMD() {
        return StrCMD;
    }

    public void setStrCMD(String strCMD) {
        StrCMD = strCMD;
    }

    public int getColor() {
        return Color;
    }

    public void setColor(int color) {
        Color = color;
    }

    public boolean isHideRefresh() {
        return HideRefresh;
    }

    public boolean isClearCache() {
        return ClearCache;
    }

    public void setClearCache(boolean clearCache) {
        ClearCache = clearCache;
    }

    /*
     * Builder
     */
    public static final class Builder {
        /**
         * Builder fields start at Java defaults: null strings, colour 0 and both flags false.
         */
        private String Url;
        private String Title;
        private String StrCMD;
        private int Color;
        private boolean HideRefresh;// 是否隐藏刷新按钮
        private boolean ClearCache;// 是否清除缓存

        public Builder() {
        }

        public Builder Url(String val) {
            Url = val;
            return this;
        }

        public Builder Title(String val) {
            Title = val;
            return this;
        }

        public Builder StrCMD(String val) {
            StrCMD = val;
            return this;
        }

        public Builder Color(int val) {
            Color = val;
            return this;
        }

        public Builder HideRefresh(boolean hideRefresh) {
            HideRefresh = hideRefresh;
            return this;
        }

        public Builder ClearCache(boolean clearCache) {
            ClearCache = clearCache;
            return this;
        }

        /**
         * Each call creates a new BrowserOption, so one Builder can produce several independent
         * objects.
         */
        public BrowserOption build() {
            return new BrowserOption(this);
        }
    }
}
