/*
 * Static helpers for a liveness-detection screen. parseParamsXml checks an XML parameter string
 * and copies each accepted value into an Intent's extras. getErrorMessage turns a result code
 * string into a localized message. ToastUtil and deleteFiles show short messages and clear a
 * working folder. The single shared Toast field is the only mutable state, and it is meant for use
 * from the UI thread.
 */
package com.ralvovan.liveness.util;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.renviza.kdmsp.tool.ToastUtil;
import com.renviza.mycz.R;
import com.sensetime.library.finance.liveness.LivenessCode;

import java.io.File;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Utils {
    /**
     * Computed once, when the class loads: the external storage root plus "liveness" and a
     * trailing separator. Callers can append a file name directly.
     */
    public static String storageFolder = Environment.getExternalStorageDirectory().getAbsolutePath() +
            File.separator + "liveness" + File.separator;

    /**
     * Created lazily by the first ToastUtil call and reused afterwards. Repeated messages replace
     * each other instead of queuing.
     */
    private static Toast toast = null;

    /**
     * Only the first call's context is used to build the Toast. Later calls just swap the text, so
     * their context argument has no effect.
     */
    public static void ToastUtil(Context context, String content, String packagename) {
        if (toast == null)
            toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        else toast.setText(content);
        toast.show();
    }

    /**
     * Removes only regular files directly inside dirPath. Subdirectories and their contents are
     * left alone. A missing path, or a path naming a file, does nothing.
     */
    public static void deleteFiles(String dirPath) {
        File dirFile = new File(dirPath);
        if (null != dirFile && dirFile.exists() && dirFile.isDirectory()) {
            // listFiles returns null when the directory cannot be read, so the loop is skipped in
            // that case.
            if (dirFile.listFiles() != null)
                for (File file : dirFile.listFiles()) {
                    if (file.isFile()) {
                        file.delete();
                    }
                }
        }
    }


    /**
     * Reads the parameter XML into the intent's extras; returns null and shows a toast on any invalid value.
     */
    public static Intent parseParamsXml(Context context, Intent intent, String xmlStrings) {
        try {
            // Events are visited in document order. Any tag whose name matches none of the checks
            // below is passed over without error.
            XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
            xmlPullParser.setInput(new StringReader(xmlStrings));
            int eventType = xmlPullParser.getEventType();
            // Each START_TAG is matched against the known names. After nextText the parser sits on
            // that element's END_TAG, and next() then moves past it.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String nodeName = xmlPullParser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        try {
                            // The range is 1 to 90 inclusive. For example, <timeOut>30</timeOut>
                            // stores 30, while 0 or 91 abort the whole parse with null.
                            if ("timeOut".equals(nodeName)) {
                                // Text that is not a plain integer, such as "", "3.5" or " 30"
                                // with spaces, throws NumberFormatException. That is caught below
                                // and also yields null.
                                int time = Integer.valueOf(xmlPullParser.nextText());
                                if (time <= 0 || time > 90) {
                                    ToastUtil.show(context, "timeOut" + "参数错误，请检查是否有非法参数或是参数越界", Toast.LENGTH_SHORT);
                                    return null;
                                } else
                                    intent.putExtra("timeOut", time);
                            }
                            // Only 0 and 1 are accepted. The value is stored under a different
                            // key, "soundNotice", as a boolean: 1 becomes true and 0 becomes
                            // false.
                            if ("isAudio".equals(nodeName)) {
                                int cdata = Integer.valueOf(xmlPullParser.nextText());
                                if (cdata != 0 && cdata != 1) {
                                    ToastUtil.show(context, "isAudio" + "参数错误，请检查是否有非法参数或是参数越界", Toast.LENGTH_SHORT);
                                    return null;
                                } else
                                    if (cdata == 1) {
                                        intent.putExtra("soundNotice", true);
                                    } else {
                                        intent.putExtra("soundNotice", false);
                                    }
                            }
                            // Accepts 0 through 3 and stores the integer unchanged.
                            if ("detectLiveDifficulty".equals(nodeName)) {
                                int cdata = Integer.valueOf(xmlPullParser.nextText());
                                if (cdata != 0 && cdata != 1
                                        && cdata != 2 && cdata != 3) {
                                    ToastUtil.show(context, "detectLiveDifficulty" + "参数错误，请检查是否有非法参数或是参数越界", Toast.LENGTH_SHORT);
                                    return null;
                                } else
                                    intent.putExtra("detectLiveDifficulty", cdata);
                            }
                            // Accepts 1 through 4, so 0 is rejected here, unlike the other numeric
                            // fields.
                            if ("action".equals(nodeName)) {
                                int cdata = Integer.valueOf(xmlPullParser.nextText());
                                if (cdata != 1 && cdata != 2
                                        && cdata != 3 && cdata != 4) {
                                    ToastUtil.show(context, "action" + "参数错误，请检查是否有非法参数或是参数越界", Toast.LENGTH_SHORT);
                                    return null;
                                } else
                                    intent.putExtra("action", cdata);
                            }
                            // Only 0 or 1 is accepted, and the same value is stored back as an
                            // int.
                            if ("imageType".equals(nodeName)) {
                                int cdata = Integer.valueOf(xmlPullParser.nextText());
                                if (cdata != 0 && cdata != 1) {
                                    ToastUtil.show(context, "imageType" + "参数错误，请检查是否有非法参数或是参数越界", Toast.LENGTH_SHORT);
                                    return null;
                                } else
                                    if (cdata == 1) {
                                        intent.putExtra("imageType", 1);
                                    } else {
                                        intent.putExtra("imageType", 0);
                                    }
                            }
                            // Same 0-or-1 rule as imageType, stored under "cryptType".
                            if ("cryptType".equals(nodeName)) {
                                int cdata = Integer.valueOf(xmlPullParser.nextText());
                                if (cdata != 0 && cdata != 1) {
                                    ToastUtil.show(context, "cryptType" + "参数错误，请检查是否有非法参数或是参数越界", Toast.LENGTH_SHORT);
                                    return null;
                                } else
                                    if (cdata == 1) {
                                        intent.putExtra("cryptType", 1);
                                    } else {
                                        intent.putExtra("cryptType", 0);
                                    }
                            }
                            // Must be non-empty and at most 10 characters. For example, "1.0.0" (5
                            // chars) is stored, and "1.0.0-beta1" (11 chars) returns null.
                            if ("version".equals(nodeName)) {
                                String cdata = xmlPullParser.nextText();
                                if (cdata == null) {
                                    ToastUtil.show(context, "version" + "参数错误，请检查是否有非法参数或是参数越界", Toast.LENGTH_SHORT);
                                    return null;
                                } else if (cdata.equals("")) {
                                    ToastUtil.show(context, "version" + "参数错误，请检查是否有非法参数或是参数越界", Toast.LENGTH_SHORT);
                                    return null;
                                } else if (cdata.length() > 10) {
                                    ToastUtil.show(context, "version" + "参数错误，请检查是否有非法参数或是参数越界", Toast.LENGTH_SHORT);
                                    return null;
                                }
                                intent.putExtra("version", cdata);
                            }
                            // Unlike timeOut, zero is allowed here, so the range is 0 to 5
                            // inclusive.
                            if ("postponeTime".equals(nodeName)) {
                                int time = Integer.valueOf(xmlPullParser.nextText());
                                if (time < 0 || time > 5) {
                                    ToastUtil.show(context, "postponeTime" + "参数错误，请检查是否有非法参数或是参数越界", Toast.LENGTH_SHORT);
                                    return null;
                                } else
                                    intent.putExtra("postponeTime", time);
                            }
                            // Any non-empty text is accepted with no length limit and is stored
                            // under the same key spelling as the tag.
                            if ("termialNum".equals(nodeName)) {
                                String cdata = xmlPullParser.nextText();
                                if (cdata == null) {
                                    ToastUtil.show(context, "termialNum" + "参数错误，请检查是否有非法参数或是参数越界", Toast.LENGTH_SHORT);
                                    return null;
                                } else if (cdata.equals("")) {
                                    ToastUtil.show(context, "termialNum" + "参数错误，请检查是否有非法参数或是参数越界", Toast.LENGTH_SHORT);
                                    return null;
                                }
                                intent.putExtra("termialNum", cdata);
                            }
                            // Same rule as termialNum: reject empty text, store anything else
                            // unchanged.
                            if ("tokenNum".equals(nodeName)) {
                                String cdata = xmlPullParser.nextText();
                                if (cdata == null) {
                                    ToastUtil.show(context, "tokenNum" + "参数错误，请检查是否有非法参数或是参数越界", Toast.LENGTH_SHORT);
                                    return null;
                                } else if (cdata.equals("")) {
                                    ToastUtil.show(context, "tokenNum" + "参数错误，请检查是否有非法参数或是参数越界", Toast.LENGTH_SHORT);
                                    return null;
                                }
                                intent.putExtra("tokenNum", cdata);
                            }
                        } catch (NumberFormatException e) {
                            ToastUtil.show(context, "参数错误，请检查是否有非法参数或是参数越界", Toast.LENGTH_SHORT);
                            return null;
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                // A repeated tag is handled again, and putExtra overwrites the earlier value, so
                // the last occurrence wins.
                eventType = xmlPullParser.next();
            }

        } catch (XmlPullParserException e) {
            ToastUtil.show(context, "参数错误，请检查是否有非法参数或是参数越界", Toast.LENGTH_SHORT);
            return null;
        } catch (Exception e) {
            ToastUtil.show(context, "参数错误，请检查是否有非法参数或是参数越界", Toast.LENGTH_SHORT);
            return null;
        }
        // This is the caller's own Intent, mutated in place. Tags absent from the XML leave any
        // existing extras untouched.
        return intent;
    }

    /**
     * Compares errorCode in turn against fixed message codes and then against LivenessCode
     * constant names, taken via name(). The first match picks a string resource. A null, empty or
     * unknown code yields an empty string, never null.
     */
    public static String getErrorMessage(Context context, String errorCode) {
        String message = "";
        if (!TextUtils.isEmpty(errorCode)) {
            // -1 marks "no match". Generated resource ids are positive, so the check below
            // separates a real id from the marker.
            int resId = -1;
            if ("MESSAGE_CANCELED".equals(errorCode)) {
                resId = R.string.txt_error_canceled;
            } else if ("MESSAGE_ERROR_CAMERA".equals(errorCode)) {
                resId = R.string.txt_error_camera;
            } else if ("MESSAGE_ERROR_NO_PERMISSIONS".equals(errorCode)) {
                resId = R.string.txt_error_permission;
            } else if ("MESSAGE_ERROR_TIMEOUT".equals(errorCode)) {
                resId = R.string.txt_error_timeout;
            } else if ("MESSAGE_ACTION_OVER".equals(errorCode)) {
                resId = R.string.txt_error_action_over;
            } else if (LivenessCode.ERROR_MODEL_FILE_NOT_FOUND.name().equals(errorCode)) {
                resId = R.string.txt_error_model_not_found;
            } else if (LivenessCode.ERROR_LICENSE_FILE_NOT_FOUND.name().equals(errorCode)) {
                resId = R.string.txt_error_license_not_found;
            } else if (LivenessCode.ERROR_CHECK_CONFIG_FAIL.name().equals(errorCode)) {
                resId = R.string.txt_error_config;
            } else if (LivenessCode.ERROR_CHECK_LICENSE_FAIL.name().equals(errorCode)) {
                resId = R.string.txt_error_license;
            } else if (LivenessCode.ERROR_CHECK_MODEL_FAIL.name().equals(errorCode)) {
                resId = R.string.txt_error_model;
            } else if (LivenessCode.ERROR_LICENSE_EXPIRE.name().equals(errorCode)) {
                resId = R.string.txt_error_license_expire;
            } else if (LivenessCode.ERROR_LICENSE_PACKAGE_NAME_MISMATCH.name().equals(errorCode)) {
                resId = R.string.txt_error_license_package_name;
            } else if (LivenessCode.ERROR_WRONG_STATE.name().equals(errorCode)) {
                resId = R.string.txt_error_state;
            }

            if (resId > 0) {
                // Resolved through the supplied context, so the text follows that context's
                // current locale.
                message = context.getString(resId);
            }
        }
        return message;
    }

}
