package net.quarotra.fun.envlib.base.common;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要工具
 */
public class UrlNameUtils {
    private static final MessageDigest digest;

    static {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public static String md5(String url) {
        byte[] messageDigest = digest.digest(url.getBytes());
        StringBuilder md5 = new StringBuilder();
        for (byte b : messageDigest) {
            md5.append(Integer.toString((b & 0xFF), 16));
        }
        return md5.toString();
    }


}
