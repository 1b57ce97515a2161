/*
 * Holds the numeric type codes for shared resources and for HX categories, and builds the server
 * URLs used by web pages. getServerUrl joins three string resources through UrlBuilder, and the
 * page builders append a page name and an optional p parameter to it. getAlipayAuthUrl builds an
 * https authorization URL whose redirect points back to the server. It can carry a DES-encrypted
 * deduction, and the whole URL is percent-encoded into the url parameter of an alipays: deep link.
 */
package com.renviza.mycz.util;

import android.content.Context;

import com.renviza.mycz.R;

import java.net.URLEncoder;

/**
 * 分享相关方法
 */
public class ShareUtils {

    /**
     * 資源类別
     * 1:視音頻，2：每日一善，3：塔卡畫廊，4：交流分享 5：圖書 6：APP | 7:日历 8:慧向 9:修行日志
     */
    public enum ResType {
        /**
         * Media 視音頻
         */
        Media(1),
        /**
         * Daily 每日一善
         */
        Daily(2),
        /**
         * TangKa 塔卡畫廊
         */
        TangKa(3),
        /**
         * Communication 交流分享
         */
        Communication(4),
        /**
         * Book 圖書
         */
        Book(5),
        /**
         * App app
         */
        App(6),
        /**
         * Calendar 日历
         */
        Calendar(7),
        /**
         * HuiXiang 慧向
         */
        HuiXiang(8),
        /**
         * PracticeLog 修行日志
         */
        PracticeLog(9);

        /**
         * This is the numeric code returned by getType, taken from the constructor argument.
         */
        private int mType = 0;

        ResType(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }
    }

    /**
     * 汇向 資源类別:
     */
    public enum HXType {
        /**
         * SoundHX 聽經聞法
         */
        SoundHX(1),
        /**
         * VideoHX 聽經聞法-視頻
         */
        VideoHX(2),
        /**
         * ReadHX 讀經閱藏
         */
        ReadHX(3),
        /**
         * TkHX 拈香禮懺（佛龕）
         */
        TkHX(4),
        /**
         * KneelHX 拈香禮懺(佛龕)
         */
        KneelHX(5),
        /**
         * SoundPracticeHX 聽經聞法修行日志
         */
        SoundPracticeHX(6),
        /**
         * TKPracticeHX 拈香禮懺-佛龕-修行日志
         */
        TKPracticeHX(7),
        /**
         * KneelPracticeHX 拈香禮懺-直接跪下拜修行日志
         */
        KneelPracticeHX(8),

        /**
         * ChantCountStatistics 讀經閱藏統計
         */
        ChantCountStatistics(9);

        /**
         * This is the numeric code returned by getType, taken from the constructor argument.
         */
        private int mType = 0;

        HXType(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }
    }

    /**
     * 服务器接口地址
     */
    public static String getServerUrl(Context context) {
        // Every page URL below is built on this base, so a change to the three string resources
        // moves all of them.
        return UrlBuilder.build(context.getString(R.string.server_address),
                context.getString(R.string.server_interface_virtualdir),
                context.getString(R.string.server_interface_virtualdir_mobile));
    }

    /**
     * MyStep 页面地址
     */
    public static String getStepUrl(Context context, int page) {
        StringBuilder url = new StringBuilder();
        url.append(getServerUrl(context));
        url.append("/MyStep.aspx?");
        // A page of zero or less leaves the URL ending in "?". Page 3 gives ".../MyStep.aspx?p=3".
        if (page > 0) {
            url.append("p=" + page);
        }
        return url.toString();
    }

    /**
     * 个人积分接口
     */
    public static String getPointsUrl(Context context, int deduction) {
        StringBuilder url = new StringBuilder();
        url.append(getServerUrl(context));
        url.append("/MyPoints.aspx?");
        // A deduction of zero or less leaves the URL ending in "?". A deduction of 50 appends
        // "p=50".
        if (deduction > 0) {
            url.append("p=" + deduction);
        }
        return url.toString();
    }

    /**
     * 支付宝授权地址
     */
    public static String getAlipayAuthUrl(Context context, int deduction) {
        final String CJALIPAYAPPID = "YOUR_ALIPAY_APP_ID";

        StringBuilder authUrl = new StringBuilder("alipays://platformapi/startapp?appId=20000067&url=");
        StringBuilder alipayUrl = new StringBuilder();
        try {
            alipayUrl.append("https://openauth.alipay.com/oauth2/publicAppAuthorize.htm");
            alipayUrl.append("?app_id=" + CJALIPAYAPPID);
            alipayUrl.append("&scope=" + "auth_user");
            // The redirect is appended unencoded and followed by "&". It is escaped only once,
            // when the whole inner URL is encoded below.
            alipayUrl.append("&redirect_uri=").append(getServerUrl(context)).append("/AliMember.aspx&");
            if (deduction > 0) {
                // The cipher is Base64 text that may hold "+", "/", "=" or line breaks. If
                // encryption fails, DesUtils returns an empty string and the URL ends with "P=".
                String cipher = DesUtils.encrypt(String.valueOf(deduction), "YOUR_KEY");
                alipayUrl.append("P=").append(cipher);
            }
            // Encoding the whole inner URL turns, for example, ":" into "%3A" and "/" into "%2F",
            // so it travels as a single query value.
            authUrl.append(URLEncoder.encode(alipayUrl.toString(), "UTF-8"));
        } catch (Exception e) {
            // If encoding throws, only the prefix ending in "url=" is returned.
            e.printStackTrace();
        }
        return authUrl.toString();
    }

}
