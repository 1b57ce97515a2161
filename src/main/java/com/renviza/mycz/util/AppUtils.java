/*
 * Static helpers shared across the app. They build a device UUID from the ANDROID_ID setting or
 * the telephony device id, read the package version, format byte sizes and convert dp to pixels.
 * They also launch the system installer for an APK, write a sampled copy of an image into a cache
 * directory, check or request runtime permissions, read the unknown-sources setting and derive a
 * verification level from the saved auth state. The methods keep no state of their own:
 * compressImage relies on calculateSampleSize and readStream, and installApk relies on getMimeType
 * and StatePrefs.
 */
package com.renviza.mycz.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.PermissionChecker;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.Toast;

import com.renviza.kdmsp.tool.ToastUtil;
import com.renviza.mycz.R;
import com.renviza.mycz.prefs.StatePrefs;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class AppUtils {

    /**
     * 根据 ANDROID_ID 或设备号生成设备 UUID
     */
    public static UUID getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        UUID deviceUuid;
        try {
            // 排除已知的重复 ANDROID_ID
            if (!"9774d56d682e549c".equals(androidId)) {
                // nameUUIDFromBytes is deterministic, so the same ANDROID_ID yields the same UUID
                // on every call and the id stays stable for the device.
                deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
            } else {
                String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                        .getDeviceId();
                // Only the telephony branch can be unstable: when the device id is null,
                // randomUUID returns a new value on every call.
                deviceUuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")) : UUID.randomUUID();
            }
        } catch (UnsupportedEncodingException e) {
            deviceUuid = UUID.fromString("0000");
        }
        return deviceUuid;
    }

    /**
     * 获取版本名
     */
    public static String getVersionName(Context c) {
        String versionName = "1.0";
        try {
            // Flags 0 asks for the bare PackageInfo; if the lookup throws, the preset "1.0" is
            // returned.
            PackageInfo packageInfo = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取版本号
     */
    public static int getVersionCode(Context c) {
        int versionCode = 1;
        try {
            // The same lookup as getVersionName; on any exception the preset code 1 is returned.
            PackageInfo packageInfo = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 格式化文件大小
     */
    public static String formatSize(long size) {
        String result = "0B";
        // Zero and negative sizes both print as "0B", so callers never see a negative size.
        if (size <= 0) {
            result = "0B";
        } else if (size >= 1024 && size < 1024 * 1024) {
            result = UrlBuilder.formatDecimal(size / (double) 1024) + "K";
        } else if (size < 1024) {
            result = UrlBuilder.formatDecimal(size) + "B";
        } else {
            // Every size at or above 1048576 bytes lands here, so even gigabyte sizes are shown in
            // M. For example, 3145728 gives formatDecimal(3.0) followed by "M".
            result = UrlBuilder.formatDecimal(size / (double) (1024 * 1024)) + "M";
        }
        return result;
    }

    /**
     * dp 转 px
     */
    public static int dpToPx(final Resources resources, int dp) {
        // applyDimension multiplies dp by the display density and the cast truncates. For example,
        // 10 dp at density 1.5 gives 15, while 3 dp at density 1.33 gives 3.99, which becomes 3.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * 安装 APK
     */
    public static void installApk(Context context, String fileDir) {
        Intent intent = new Intent();
        // NEW_TASK lets the installer start as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        File file = new File(fileDir);
        String mimeType = null;
        // A missing file only shows a toast, and no intent is sent.
        if (file.exists()) {
            // 清除保存的版本记录
            StatePrefs.saveModifiedAndApkVersion(context, 0L, 0L);
            mimeType = AppUtils.getMimeType(file);
            // 兼容Android 7.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authority string must match a FileProvider declared in the manifest, and the
                // file must lie under one of its configured paths, or getUriForFile throws.
                Uri apkUri = FileProvider.getUriForFile(context, "com.renviza.mycz.fileprovider", file);
                // 添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, mimeType);
            } else {
                intent.setDataAndType(Uri.fromFile(file), mimeType);
            }
            ((Activity) context).startActivity(intent);
        } else {
            ToastUtil.show(context, R.string.file_not_exist_nomal, Toast.LENGTH_SHORT);
        }
    }

    /**
     * 获取文件的MIME
     */
    public static String getMimeType(File file) {
        String mimeType = "";
        String fileName = file.getName();
        // The extension is the text after the last dot, lower-cased. "Setup.APK" gives "apk", and
        // a name with no dot gives the whole name because lastIndexOf returns -1.
        String extension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase(Locale.getDefault());

        // apk
        if (extension.equals("apk")) {
            mimeType = "application/vnd.android.package-archive";
        } else {
            // Every extension other than apk gets this wildcard value.
            mimeType = "" + "/*";
        }

        return mimeType;
    }

    /**
     * 算法基本功能：按照图片的原始宽高值以及目标宽高值为参照，从原始值不断地除以2，如果结果大于目标值，
     * 则把循环内的除数乘以2，结束循环时就能获得一个最接近目标宽高的除数，
     * 使用这个除数便可以把图片按照最接近目标宽高进行释放。
     *
     * @param targetWidth  目标宽
     * @param targetHeight 目标高
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int targetWidth, int targetHeight) {
        // The options must already hold outWidth and outHeight from a bounds-only decode, as
        // compressImage does before calling this.
        final int originalHeight = options.outHeight;
        final int originalWidth = options.outWidth;
        int inSampleSize = 1;
        // An image already within both targets keeps a sample size of 1, so it is decoded at full
        // size.
        if (originalHeight > targetHeight || originalWidth > targetWidth) {
            final int halfHeight = originalHeight / 2;
            final int halfWidth = originalWidth / 2;
            // The loop doubles the divisor while both halved sides still exceed their targets, so
            // the result is always a power of two. For example, 4000x3000 against 1000x750 has
            // halves of 2000x1500: at 1 both exceed, so it becomes 2; at 2 the width is 1000, not
            // above 1000, so it returns 2.
            while ((halfHeight / inSampleSize) > targetHeight && (halfWidth / inSampleSize) > targetWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * 图片压缩
     *
     * @param cacheDir     缓存路径
     * @param sourcePath   图片源
     * @param targetWidth  目标宽
     * @param targetHeight 目标高
     */
    public static String compressImage(File cacheDir, String sourcePath, int targetWidth, int targetHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills in the image bounds and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourcePath, options);
        options.inSampleSize = AppUtils.calculateSampleSize(options, targetWidth, targetHeight);
        // The flag has to be cleared again, or the real decode below would return no bitmap.
        options.inJustDecodeBounds = false;

        Bitmap bitmap = null;
        String cachePath = cacheDir.getPath();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String filename = format.format(new Date());
        // sourcePath must contain a dot. The source extension, dot included, is reused for the
        // copy, so "/sdcard/a.png" produces a timestamp name ending in ".png".
        String fileType = sourcePath.substring(sourcePath.lastIndexOf("."), sourcePath.length());
        File compressFile = new File(cachePath, filename + fileType);
        try {
            // The whole file is read into memory through a file URL and then decoded from the byte
            // array with the sample size set above.
            InputStream iStream = new URL("file://" + sourcePath).openStream();
            byte[] data = AppUtils.readStream(iStream);
            iStream.close();
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(compressFile));
            // The copy is re-encoded as JPEG at quality 100, so the size saving comes only from
            // the sample size.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Recycling frees the bitmap's pixel memory as soon as it has been written, rather than
        // waiting for garbage collection.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // The path is returned even when decoding or writing failed, because both catches only
        // print the stack trace.
        return compressFile.getPath();
    }

    /**
     * 将输入流转换成byte数组
     */
    public static byte[] readStream(InputStream iStream) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The stream is read in 1024-byte chunks until read returns -1. The input stream is not
        // closed here, so the caller must close it.
        byte[] buffer = new byte[1024];
        int length = 0;
        while ((length = iStream.read(buffer)) != -1) {
            baos.write(buffer, 0, length);
        }
        baos.close();
        return baos.toByteArray();
    }

    /**
     * From Android M the Context checks the permission itself; below M the check goes through the
     * support library's PermissionChecker. Either way, any result other than granted gives false.
     */
    public static boolean hasPermission(Context context, String permission) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                result = false;
            }
        } else {
            if (PermissionChecker.checkSelfPermission(context, permission) != PermissionChecker.PERMISSION_GRANTED) {
                result = false;
            }
        }
        return result;
    }

    /**
     * 判断是否允许安装未知来源应用
     */
    public static boolean canInstallApk(Context context) {
        // The INSTALL_NON_MARKET_APPS value 1 means allowed. A missing value falls back to 0 and
        // therefore to false.
        boolean result = true;
        // Before API 17 the flag is read from the Secure table; from API 17 on it is read from the
        // Global table.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1) {
                result = true;
            } else {
                result = false;
            }
        } else {
            if (Settings.Global.getInt(context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * @return -1 未认证 0 实名认证 1 高级认证
     */
    public static int getVerifyStatus(Context context) {
        // The auth state is a comma-separated list of integers. Any positive field raises the
        // result to 0, and a positive field at index 2 raises it to 1. "1,0,0,0" gives 0,
        // "0,0,1,0" gives 1 and "0,0,0,0" stays -1. A non-numeric field throws, is caught, and the
        // value reached so far is returned.
        int verifyStatus = -1;
        try {
            String authState = StatePrefs.getAuthState(context);
            if (!TextUtils.isEmpty(authState) && authState.contains(",")) {
                String[] authFlags = authState.split("\\,");
                int count = authFlags.length;
                // Fewer than four fields leave the result at -1.
                if (authFlags != null && count > 3) {
                    for (int i = 0; i < count; i++) {
                        int curAuthFlag = Integer.parseInt(authFlags[i]);
                        if (curAuthFlag > 0) {
                            if (i == 2) {
                                verifyStatus = 1;
                            } else if (verifyStatus < 1) {
                                verifyStatus = 0;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return verifyStatus;
    }

    /**
     * Android 6.0 权限兼容
     */
    public static boolean checkPermission(Activity activity, int permissionType, int requestCode) {
        // Below Android M the method returns true and requests nothing.
        boolean hasPermissions = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = null;
            switch (permissionType) {
                // 位置
                case 1:
                    permissions = new String[]{
                            android.Manifest.permission.ACCESS_FINE_LOCATION,
                            android.Manifest.permission.ACCESS_COARSE_LOCATION
                    };
                    break;
                // 麦克
                case 2:
                    permissions = new String[]{
                            android.Manifest.permission.RECORD_AUDIO
                    };
                    break;
                // 电话与存储
                case 3:
                    permissions = new String[]{
                            android.Manifest.permission.READ_PHONE_STATE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
                    break;
                default:
                    break;
            }

            // Only the permissions that are still missing are collected, so the system dialog asks
            // for just those.
            List<String> deniedList = new ArrayList<String>();
            int count = permissions.length;
            for (int i = 0; i < count; i++) {
                String permission = permissions[i];
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedList.add(permission);
                    hasPermissions = false;
                }
            }
            String[] deniedStrings = new String[deniedList.size()];
            // 未获取权限
            if (!deniedList.isEmpty()) {
                // The request is answered asynchronously in the activity's
                // onRequestPermissionsResult under requestCode, and this call has already returned
                // false by then.
                ActivityCompat.requestPermissions(activity, deniedList.toArray(deniedStrings), requestCode);
            }
        }
        return hasPermissions;
    }

}
