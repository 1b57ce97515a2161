/*
 * Routes a tapped menu item. handleMenuClick first calls checkMenuPermission. An item with
 * safeModel 1 is handled there in turn: login, then real-name verification, then
 * GestureLockActivity with the item as JSON. That path returns true. Any other safeModel returns
 * false, and openMenuItem opens the item by openType: 1 opens a URL in BrowserActivity, 2 opens an
 * app activity or the barcode scanner. A scan's result must reach handleScanResult from the
 * starting activity's onActivityResult.
 */
package com.renviza.mycz.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.URLUtil;

import com.alibaba.fastjson.JSON;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.renviza.greendao.MenuItem;
import com.renviza.kdmsp.tool.ConnectionUtils;
import com.renviza.kdmsp.tool.LogHelper;
import com.renviza.kdmsp.tool.ToastUtil;
import com.renviza.mycz.R;
import com.renviza.mycz.model.BrowserOption;
import com.renviza.mycz.ui.BrowserActivity;
import com.renviza.mycz.ui.GestureLockActivity;
import com.renviza.mycz.ui.main.ScanCodeActivity;
import com.renviza.mycz.ui.user.RealNameAutActivity;

public class MenuItemHelper {
    /**
     * Returns true for safeModel 1 whatever the login outcome. Every other value returns false,
     * which makes handleMenuClick open the item directly.
     */
    public static boolean checkMenuPermission(Activity activity, MenuItem menuItem) {
        boolean result = false;
        switch (menuItem.getSafeModel()) {
            case 1:
                result = true;
                // When logged out, this only starts LoginActivity; the item is not opened
                // afterwards here.
                if (LoginGuard.checkLoginWithPrompt(activity, false)) {
                    // A negative verify status leads to RealNameAutActivity with request code 10
                    // instead of the gesture lock.
                    if (AppUtils.getVerifyStatus(activity) < 0) {
                        ToastUtil.show(activity, activity.getString(R.string.toast_not_verified_msg), 0);
                        Intent realNameActivityIntent = new Intent(activity, RealNameAutActivity.class);
                        activity.startActivityForResult(realNameActivityIntent, 10);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(activity, GestureLockActivity.class);
                        // The whole item is serialized with fastjson under extra key "obj".
                        intent.putExtra("obj", JSON.toJSONString(menuItem));
                        activity.startActivity(intent);
                    }
                }
                result = true;
                break;
        }
        return result;
    }

     

    public static void openMenuItem(final Activity activity, MenuItem menuItem) {
        if (menuItem != null) {
            // An openType other than 1 or 2 does nothing.
            switch (menuItem.getOpenType()) {
                case 1:
                    //在一个BrowserActivity中打开
                    if (ConnectionUtils.isConnected(activity, true)) {
                        if (!TextUtils.isEmpty(menuItem.getOpenUrl())) {
                            // The stored URL is passed through UrlBuilder.build before launch; the
                            // title is the item name.
                            BrowserOption option = new BrowserOption.Builder().Url(UrlBuilder.build(activity, menuItem.getOpenUrl())).Title(menuItem.getName()).build();
                            BrowserActivity.launch(activity, option);
                            // A visit is recorded (type 1, item id) only after launch and only if
                            // the second network check passes.
                            if (NetworkUtil.checkNetwork(activity, false)) {
                                MenuRecordHelper.record(activity, 1, menuItem.getId());
                            }
                        } else {
                            // An empty URL shows an "under development" toast instead.
                            ToastUtil.show(activity, "开发完善中...", 0);
                        }
                    }
                    break;
                case 2:
                    //打开Activity
                    if (!TextUtils.isEmpty(menuItem.getOpenUrl())) {
                        String packageName = activity.getPackageName();
                        // For type 2, openUrl holds a fully qualified class name. Names outside
                        // the app's own package are ignored.
                        if (menuItem.getOpenUrl().startsWith(packageName)) {
                            // Any name containing ScanCodeActivity starts a zxing scan rather than
                            // a direct launch. The result comes back through onActivityResult.
                            if (menuItem.getOpenUrl().contains("ScanCodeActivity")) {
                                IntentIntegrator integrator = new IntentIntegrator(activity);
                                // Accepts all barcode formats, leaves orientation unlocked and
                                // uses the app's own capture screen.
                                integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
                                integrator.setPrompt("将二维码/条码放入框内，即可自动扫描");
                                integrator.setOrientationLocked(false);
                                integrator.setCaptureActivity(ScanCodeActivity.class);
                                integrator.initiateScan();
                            } else {
                                Intent intent = new Intent();
                                // Other classes start with request code 10, the same code the
                                // real-name screen uses.
                                intent.setClassName(activity.getPackageName(), menuItem.getOpenUrl());
                                activity.startActivityForResult(intent, 10);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * The result of the scan that openMenuItem starts, for whichever screen started it: a URL
     * opens in BrowserActivity, other text is only logged.
     */
    public static void handleScanResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for request codes that aren't the integrator's, so
        // unrelated results pass through untouched.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if(result!=null){
            // zxing reports null contents when the scan is cancelled.
            if (result.getContents() == null) {
                LogHelper.debug("内容为空");
            } else {
                String scanContent = result.getContents();
                LogHelper.debug(scanContent);
                // Either test suffices. A bare host without a scheme can match WEB_URL, while
                // isValidUrl requires a scheme prefix.
                if (Patterns.WEB_URL.matcher(scanContent).matches() || URLUtil.isValidUrl(scanContent)) {
                    // The scanned text is opened as is: no UrlBuilder and no title.
                    BrowserOption option = new BrowserOption.Builder().Url(scanContent).build();
                    BrowserActivity.launch(activity, option);
                }
            }
        }
    }

    public static void handleMenuClick(Activity activity, MenuItem menuItem) {
        if (menuItem != null) {
            //首先判断权限，然后选择打开方式
            if (!checkMenuPermission(activity, menuItem)) {
                openMenuItem(activity, menuItem);
            }
        }
    }

}
