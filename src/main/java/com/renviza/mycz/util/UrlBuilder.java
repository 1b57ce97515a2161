/*
 * Builds request and page addresses for the app's server and formats text for display. The server
 * address and virtual directory come from string resources, and build(Context, String),
 * buildWebApiUrl and buildApiUrl all start from the base that getBaseUrl returns. The Member and
 * RealNameAut helpers put their values in a map, and appendParams encodes that map into the query
 * string. The other static helpers stand alone: origin comparison, scheme defaulting, decimal and
 * masked-text formatting, Chinese-numeral parsing and joining location fields.
 */
package com.renviza.mycz.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.renviza.base.AppConfig;
import com.renviza.mycz.R;
import com.tencent.map.geolocation.TencentLocation;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 接口、页面地址的拼接，以及显示文字的格式化
 */
public class UrlBuilder {

    /**
     * 服务器接口地址：服务器地址/虚拟目录/接口（或页面）
     */
    public static String build(String serverAddress, String virtualDir, String path) {
        // Slashes are not trimmed, so a serverAddress ending in "/" or a virtualDir starting with
        // one gives "//" in the result.
        return serverAddress + "/" + virtualDir + "/" + path;
    }

    /**
     * 服务器地址/虚拟目录
     */
    public static String getBaseUrl(Context context) {
        return context.getString(R.string.server_address) + "/" + context.getString(R.string.server_interface_virtualdir);
    }

    /**
     * 相对地址拼到服务器上，带协议的地址原样返回
     */
    public static String build(Context context, String url) {
        // Any string that contains "://" counts as absolute and is returned unchanged. A null url
        // throws NullPointerException here.
        if (url.contains("://")) {
            return url;
        }
        // Only one leading slash is dropped, so "/a" and "a" both give base + "/a", while "//a"
        // keeps one slash.
        return getBaseUrl(context) + "/" + (url.startsWith("/") ? url.substring(1) : url);
    }

    /**
     * WebAPI地址：服务器地址/虚拟目录/api/方法
     */
    public static String buildWebApiUrl(Context context, String method) {
        return getBaseUrl(context) + "/api/" + method;
    }

    /**
     * appendParams iterates params without a null check, so callers must pass a map, even an empty
     * one.
     */
    public static String buildApiUrl(Context context, String method, Map<String, Object> params) {
        return appendParams(buildWebApiUrl(context, method), params);
    }

    /**
     * 发送登录验证码
     */
    public static String buildSendCodeUrl(Context context, String phone) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("phone", phone);
        return buildApiUrl(context, "Member/SendCode", params);
    }

    /**
     * 发送找回密码的验证码
     */
    public static String buildSendResetCodeUrl(Context context, String phone) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("phone", phone);
        return buildApiUrl(context, "Member/SendResetCode", params);
    }

    /**
     * 校验找回密码的验证码
     */
    public static String buildCheckResetCodeUrl(Context context, String phone, String code) {
        // With two entries, the query order follows HashMap iteration, so phone and code can come
        // in either order.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("phone", phone);
        params.put("code", code);
        return buildApiUrl(context, "Member/CheckResetCode", params);
    }

    /**
     * 当前用户的实名认证结果
     */
    public static String buildRealNameResultUrl(Context context) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Both values are read from AppConfig at call time, and appendParams writes a null value
        // as the text "null".
        params.put("userId", AppConfig.getUserId());
        params.put("token", AppConfig.getTokenId());
        return buildApiUrl(context, "RealNameAut/AutResult", params);
    }

    /**
     * 参数值按UTF-8编码后以 ?k=v&k=v 拼到地址后
     */
    static String appendParams(String url, Map<String, Object> params) {
        StringBuilder sb = new StringBuilder(url);
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // The separator is "?" only while the builder still has exactly the url's length,
                // and "&" after that. Values are encoded but keys are not. A url that already has
                // a query still gets "?". Example: "x" with phone=138 gives "x?phone=138".
                sb.append(sb.length() == url.length() ? "?" : "&").append(entry.getKey()).append("=")
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (Exception e) {
            // If encoding fails, the parameters already appended are kept and the partial url is
            // returned.
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 协议、主机和端口，用于判断两个地址是否同源
     */
    public static String normalizeUrl(String url) {
        Uri uri = Uri.parse(url == null ? "" : url);
        if (uri.getScheme() == null || uri.getHost() == null) {
            return "";
        }
        return uri.getScheme().toLowerCase() + "://" + uri.getHost().toLowerCase() + (uri.getPort() > 0 ? ":" + uri.getPort() : "");
    }

    /**
     * 没有协议的地址补上 http://
     */
    public static String formatUrl(String url) {
        return url.contains("://") ? url : "http://" + url;
    }

    public static String formatDecimal(double value) {
        // The pattern keeps at most two decimals and drops trailing zeros: 3.0 gives "3" and 2.456
        // gives "2.46". The separator follows the default locale.
        return new DecimalFormat("0.##").format(value);
    }

    /**
     * 只允许汉字、字母、数字和下划线
     */
    public static boolean isValidText(String text) {
        return text != null && text.matches("^[\\u4e00-\\u9fa5A-Za-z0-9_]+$");
    }

    public static boolean isNotEmpty(String text) {
        // A string of only whitespace counts as empty.
        return text != null && text.trim().length() > 0;
    }

    /**
     * 姓名只显示最后一个字
     */
    public static String formatUserName(String name) {
        return mask(name, 0, 1);
    }

    public static String formatIdCard(String idCard) {
        // An 18-character number becomes its first four characters, ten stars and its last four
        // characters.
        return mask(idCard, 4, 4);
    }

    /**
     * 如手机号 138****5678
     */
    public static String formatText(String text) {
        return mask(text, 3, 4);
    }

    // 保留前head位和后tail位，中间用*代替；长度不够时原样返回
    private static String mask(String text, int head, int tail) {
        // A string no longer than head + tail is returned unchanged. For formatText, "12345678" (8
        // > 7) gives "123*5678". For formatUserName, "张三" gives "*三".
        if (text == null || text.length() <= head + tail) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.substring(0, head));
        for (int i = head; i < text.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(text.substring(text.length() - tail)).toString();
    }

    /**
     * 中文数字转为数字，如"十二"为12、"一百零五"为105；不是中文数字时返回0
     */
    public static int toNumber(String text) {
        String digits = "零一二三四五六七八九";
        int result = 0;
        int section = 0;
        for (char c : text.toCharArray()) {
            // 两 is read as 2. A digit always appends to the current section, so "二三" gives 23
            // rather than 0.
            int digit = c == '两' ? 2 : digits.indexOf(c);
            int unit = c == '十' ? 10 : c == '百' ? 100 : c == '千' ? 1000 : 0;
            if (digit >= 0) {
                section = section * 10 + digit;
            } else if (unit > 0) {
                // A unit with no digit before it counts as one. For "十二": 十 adds 10, then 二 leaves
                // section 2, giving 12. For "一百零五": 一 sets section 1, 百 adds 100, 零 and 五 leave
                // section 5, giving 105.
                result += (section == 0 ? 1 : section) * unit;
                section = 0;
            } else {
                // Any other character, such as 万 or an Arabic digit, makes the whole result 0. An
                // empty string also gives 0, and a null string throws.
                return 0;
            }
        }
        return result + section;
    }

    /**
     * 按定位级别拼接地址：省市区，级别4（POI）时再加街道
     */
    public static String formatAddress(TencentLocation location, int level) {
        // The street is read only when level is 4 or more. Null or empty parts are skipped and no
        // separator is inserted, so a missing city just joins province and district.
        String[] parts = {location.getProvince(), location.getCity(), location.getDistrict(),
                level >= 4 ? location.getStreet() : null};
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
