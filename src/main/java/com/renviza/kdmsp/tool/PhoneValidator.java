/*
 * Static checks of phone numbers, email addresses, ID numbers and digit strings against
 * precompiled patterns, plus an MD5 hex digest of a string. Each check returns false for null
 * instead of throwing. The patterns are anchored, so the whole string must match, not just a part
 * of it.
 */
package com.renviza.kdmsp.tool;

import java.security.MessageDigest;
import java.util.regex.Pattern;

/**
 * 说明：号码、邮箱、身份证等输入校验，以及密码的MD5
 */
public class PhoneValidator {

  private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
  // 区号（可带-）加7到8位号码
  private static final Pattern LANDLINE = Pattern.compile("^0\\d{2,3}-?\\d{7,8}$");
  // 虚拟运营商号段 170、171、162、165、167
  private static final Pattern VIRTUAL = Pattern.compile("^1(7[01]|6[257])\\d{8}$");
  private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
  private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
  private static final Pattern NUMERIC = Pattern.compile("^\\d+$");

  public static boolean isMobile(String s) {
    return s != null && MOBILE.matcher(s).matches();
  }

  public static boolean isLandline(String s) {
    return s != null && LANDLINE.matcher(s).matches();
  }

  public static boolean isVirtual(String s) {
    return s != null && VIRTUAL.matcher(s).matches();
  }

  public static boolean isEmail(String s) {
    return s != null && EMAIL.matcher(s).matches();
  }

  /**
   * 身份证号校验：15位，或18位且校验码正确
   */
  public static boolean isIdCard(String s) {
    if (s == null || !ID_CARD.matcher(s).matches()) {
      return false;
    }
    if (s.length() == 15) {
      return true;
    }
    // The 17 weights pair with the first 17 digits; sum % 11 then indexes the check string, so a
    // remainder of 2 requires X and a remainder of 0 requires 1.
    int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    int sum = 0;
    for (int i = 0; i < 17; i++) {
      sum += (s.charAt(i) - '0') * weights[i];
    }
    // A lowercase x is accepted because the last character is upper-cased before the comparison.
    return "10X98765432".charAt(sum % 11) == Character.toUpperCase(s.charAt(17));
  }

  public static boolean isNumeric(String s) {
    return s != null && NUMERIC.matcher(s).matches();
  }

  /**
   * 32位小写十六进制的MD5
   */
  public static String md5(String s) {
    try {
      byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
      StringBuilder sb = new StringBuilder();
      for (byte b : digest) {
        // Masking turns each byte into 0 to 255 so it prints as exactly two hex digits, e.g. -1 as
        // ff.
        sb.append(String.format("%02x", b & 0xFF));
      }
      return sb.toString();
    } catch (Exception e) {
      // Also reached for a null argument, since getBytes then throws inside the try.
      return "";
    }
  }
}
