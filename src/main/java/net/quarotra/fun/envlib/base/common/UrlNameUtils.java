/*
 * Static helpers that name files from URLs: an MD5 hex string of the URL text, and the last path
 * segment without query, fragment or extension.
 */
package net.quarotra.fun.envlib.base.common;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要工具
 */
public class UrlNameUtils {
    /**
     * Created once in the static block and shared by every md5 call; MessageDigest is not
     * thread-safe, so calls must not overlap across threads.
     */
    private static final MessageDigest digest;

    static {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public static String md5(String url) {
        // getBytes uses the platform default charset.
        byte[] messageDigest = digest.digest(url.getBytes());
        StringBuilder md5 = new StringBuilder();
        for (byte b : messageDigest) {
            md5.append(Integer.toString((b & 0xFF), 16));
        }
        return md5.toString();
    }

    /**
     * 取URL中的文件名（不含查询参数和扩展名），例如 http://host/a/b.pdf?x=1 得到 b
     */
    public static String getFileName(String url) {
        String name = url.split("[?#]")[0];
        name = name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }


}
