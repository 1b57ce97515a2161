/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, using the UTF-8 bytes of
 * the key both as key material and as the IV. Ciphertext is carried as Base64 text. Both methods
 * catch every exception and return an empty string, so a failure looks the same as an empty
 * result.
 */
package com.renviza.mycz.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Des
 */
public class DesUtils {

    /**
     * @param source 原始字符串
     * @param key    公共密钥
     * @return base64字符串加密后
     */
    public static String encrypt(String source, String key) {
        String strCipher = "";
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // DESKeySpec rejects a key shorter than 8 bytes, and the IV must be exactly one 8-byte
            // DES block. In practice the key must therefore be exactly 8 UTF-8 bytes, and any
            // other key ends in the catch.
            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
            SecretKey keyObject = SecretKeyFactory.getInstance("DES").generateSecret(desKeySpec);
            IvParameterSpec iv = new IvParameterSpec(key.getBytes("UTF-8"));
            // encrypt
            cipher.init(Cipher.ENCRYPT_MODE, keyObject, iv);
            byte[] encrypted = cipher.doFinal(source.getBytes("UTF-8"));
            // Base64.DEFAULT wraps lines and ends with a newline, so callers that embed the result
            // may need to encode those characters.
            strCipher = DesUtils.encode(encrypted);
        } catch (Exception e) {
            strCipher = "";
            e.printStackTrace();
        }
        return strCipher;
    }

    /**
     * 解密
     *
     * @param cipher base64字符串
     * @param key    公共密钥
     */
    public static String decrypt(String cipher, String key) {
        String strPlain = "";
        try {
            // Base64.DEFAULT decoding skips whitespace, so the line breaks added by encrypt do no
            // harm.
            byte[] encrypted = DesUtils.decode(cipher);
            Cipher desCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
            SecretKey keyObject = SecretKeyFactory.getInstance("DES").generateSecret(desKeySpec);
            IvParameterSpec iv = new IvParameterSpec(key.getBytes("UTF-8"));
            desCipher.init(Cipher.DECRYPT_MODE, keyObject, iv);
            byte[] plain = desCipher.doFinal(encrypted);
            // The plaintext bytes are turned into text with the platform default charset.
            strPlain = new String(plain);
        } catch (Exception e) {
            strPlain = "";
            e.printStackTrace();
        }
        return strPlain;
    }

    // Base64编码
    public static String encode(byte[] src) {
        return Base64.encodeToString(src, Base64.DEFAULT);
    }

    // Base64解码
    public static byte[] decode(String src) {
        return Base64.decode(src, Base64.DEFAULT);
    }

}
