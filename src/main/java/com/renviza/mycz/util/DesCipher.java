/*
 * Encrypts and decrypts with DES using a key made from the first 8 bytes of a string, and writes
 * ciphertext as lower-case hex. The encrypt and decrypt Cipher objects are built once in the
 * constructor and reused by every call. The string overloads convert text with the platform
 * default charset and turn an empty input into an empty result without touching the cipher.
 */
package com.renviza.mycz.util;

import android.text.TextUtils;

import java.security.Key;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

/**
 * 用 DES 加解密，结果以十六进制字符串表示
 */
public class DesCipher {
	/**
	 * Both ciphers are set in the constructor. If initialisation throws, the exception is only
	 * printed and the fields stay null.
	 */
	private Cipher encryptCipher = null;

	private Cipher decryptCipher = null;

	private static String DEFAULT_KEY = "YOUR_DES_KEY";

	/**
	 * 将byte[]转为十六进制字符串
	 *
	 * @param bytes
	 *            byte[]
	 * @return 转换后的字符串
	 */
	public static String bytesToHex(byte[] bytes) {
		int bot;
		final int len = bytes.length;
		final StringBuffer buf = new StringBuffer(len * 2);

		for (int j = 0; j < len; j++) {
			bot = bytes[j];

			// Java bytes are signed, so adding 256 maps -1 to 255. A single pass is enough,
			// because a byte is never below -128.
			while (bot < 0) {
				bot += 256;
			}

			// The zero pads values below 16 to two digits, so 0x0a becomes "0a" and not "a".
			if (bot < 16) {
				buf.append("0");
			}
			buf.append(Integer.toString(bot, 16));
		}

		return buf.toString();
	}

	/**
	 * 将十六进制字符串转为byte[]
	 *
	 * @param hex
	 *            源字符串
	 * @return 转换后的byte[]
	 */
	public static byte[] hexToBytes(String hex) {
		// The input must be ASCII hex of even length. For example, "0aff" gives {10, -1}, because
		// parseInt returns 255 and the byte cast wraps it to -1.
		final byte[] bytesArr = hex.getBytes();
		final int len = bytesArr.length;
		final byte[] retByteArr = new byte[len / 2];

		for (int i = 0; i < len; i += 2) {
			final String item = new String(bytesArr, i, 2);
			retByteArr[i / 2] = (byte) Integer.parseInt(item, 16);
		}

		return retByteArr;
	}

	public DesCipher() {
		this(DEFAULT_KEY);
	}

	public DesCipher(String key) {
		try {
			final Key tmpKey = buildKey(key.getBytes());
			// Plain "DES" leaves the mode and padding to the provider's default.
			encryptCipher = Cipher.getInstance("DES");
			encryptCipher.init(Cipher.ENCRYPT_MODE, tmpKey);

			decryptCipher = Cipher.getInstance("DES");
			decryptCipher.init(Cipher.DECRYPT_MODE, tmpKey);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public byte[] encrypt(byte[] input) throws BadPaddingException,
			IllegalBlockSizeException {
		return encryptCipher.doFinal(input);
	}

	public String encrypt(String input) throws BadPaddingException,
			IllegalBlockSizeException {
		if (TextUtils.isEmpty(input)) {
			return "";
		}
		final byte[] b = encrypt(input.getBytes());
		return bytesToHex(b);
	}

	public byte[] decrypt(byte[] input) throws BadPaddingException,
			IllegalBlockSizeException {
		return decryptCipher.doFinal(input);
	}

	public String decrypt(String input) throws BadPaddingException,
			IllegalBlockSizeException {
		if (TextUtils.isEmpty(input)) {
			return "";
		}
		final byte[] b = decrypt(hexToBytes(input));
		return new String(b);
	}

	// 取密钥前8个字节，不足补0
	private Key buildKey(byte[] keyRule) {
		// For example, the key "abc" gives the bytes 61 62 63 followed by five zero bytes.
		final byte[] key = new byte[8];
		for (int i = 0; i < keyRule.length && i < key.length; i++) {
			key[i] = keyRule[i];
		}
		return new SecretKeySpec(key, "DES");
	}

}
