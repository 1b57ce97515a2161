/*
 * Shows an update prompt as a centred dialog-style activity, downloads the new APK and passes it
 * to the installer. A caller opens it through start with an UpdateApkInfo, and afterCreate reads
 * it back, asks for install permission and fills in the texts. The right button starts the
 * download. The download listener then drives the progress row and, on completion, stores the file
 * and goes back through the right-button path to install it. For an enforced update, the left
 * button, the back key and the second choice of the settings prompt exit the whole app instead of
 * only closing this screen.
 */
package com.renviza.mycz.util.version;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renviza.base.AppConfig;
import com.renviza.base.MyBaseActivity;
import com.renviza.kdmsp.AppManager;
import com.renviza.kdmsp.tool.ConnectionUtils;
import com.renviza.kdmsp.tool.LogHelper;
import com.renviza.mycz.R;
import com.renviza.mycz.callback.SelectionCallback;
import com.renviza.mycz.dialog.ConfirmDialog;
import com.renviza.mycz.util.AppUtils;

import java.io.File;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.simple.OnSimpleFileDownloadStatusListener;

public class NewVersionDialog extends MyBaseActivity {
    /**
     * Set only in afterCreate from the launch extras. It stays null if the extras lack "data", and
     * then showUpdateInfo and startDownload do nothing.
     */
    private UpdateApkInfo updateInfo;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.txtContent)
    TextView txtContent;
    @BindView(R.id.txtMsg)
    TextView txtMsg;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.txtSeed)
    TextView txtSeed;
    @BindView(R.id.layoutProgress)
    LinearLayout layoutProgress;
    @BindView(R.id.btnLeft)
    Button btnLeft;
    @BindView(R.id.btnRight)
    Button btnRight;
    private String contentText;

    /**
     * The Serializable goes under the key "data", the same key afterCreate reads. The request code
     * 10 is what the caller's onActivityResult receives.
     */
    public static void start(Activity activity, UpdateApkInfo updateInfo) {
        Bundle b = new Bundle();
        b.putSerializable("data", updateInfo);
        Intent intent = new Intent(activity, NewVersionDialog.class);
        intent.putExtras(b);
        activity.startActivityForResult(intent, 10);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_new_version);
        //在设置布局之后
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        // The width is 80% of the screen but never below 400 px. A 1080 px screen gives 864. A 450
        // px screen gives 360, which is raised to 400. The height wraps the content.
        int dWidth = (int) (AppConfig.getScreenWidth(context) * 0.8);
        if (dWidth < 400) {
            dWidth = 400;
        }
        this.getWindow().setLayout(dWidth, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void afterCreate() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("data")) {
            updateInfo = (UpdateApkInfo) bundle.getSerializable("data");
        }
        // This runs before the texts are filled, so on API 26+ the permission request goes out as
        // soon as the screen opens.
        requestInstallPermission();
        showUpdateInfo();
    }

    private void showUpdateInfo() {
        // Everything below runs only when the update URL is longer than 8 characters. Otherwise
        // the texts and buttons keep their layout defaults.
        if (updateInfo != null && !TextUtils.isEmpty(updateInfo.getUpdateUrl()) && updateInfo.getUpdateUrl().length() > 8) {
            StringBuilder builder = new StringBuilder();
            // With versionName 2.0 and an installed 1.5, the first line reads 版本：2.0【当前：1.5】.
            if (!TextUtils.isEmpty(updateInfo.getVersionName())) {
                builder.append("版本：");
                builder.append(updateInfo.getVersionName());
                builder.append("【当前：");
                builder.append(AppUtils.getVersionName(context));
                builder.append("】");
            }
            if (!TextUtils.isEmpty(updateInfo.getUpdateDes())) {
                builder.append("\n");
                builder.append("更新内容：");
                builder.append("\n");
                builder.append(formatDescription(updateInfo.getUpdateDes()));
            }

            // txtMsg becomes visible only when at least one of the two sections was added.
            if (builder.length() > 0) {
                txtMsg.setVisibility(View.VISIBLE);
                txtMsg.setText(builder.toString());
            }

            // An optional update offers 取消 (cancel). An enforced one offers only 退出 (exit) and a
            // message saying the app cannot be used.
            if (!updateInfo.getIsEnforce()) {
                btnLeft.setText("取消");
                contentText = context.getString(R.string.version_update);
            } else {
                btnLeft.setText("退出");
                contentText = context.getString(R.string.version_update_cannt_use);
            }
            txtContent.setText(contentText);

            // downloadPending starts false. Only when it is true does showing the info start the
            // download without a click.
            if (downloadPending)
                startDownload();
        }
    }

    /**
     * Prefixes each line with a tab and ends it with a newline, so "a\nb" becomes "\ta\n\tb\n".
     * String.split drops trailing empty pieces, so "a\n\n" gives just "\ta\n". Empty or null input
     * is returned unchanged.
     */
    private String formatDescription(String updateDes) {
        String ret=updateDes;
        if (!TextUtils.isEmpty(updateDes)) {
            String[] list = updateDes.split("\n");
            if (list != null) {
                StringBuilder sb = new StringBuilder();
                for (String s : list) {
                    sb.append("\t");
                    sb.append(s);
                    sb.append("\n");
                }
                ret=sb.toString();
            }
        }
        return ret;
    }

    @OnClick(R.id.btnLeft)
    protected void onLeftBtnClicked(View v) {
        // For an enforced update, the left button exits the whole app. Otherwise running downloads
        // are paused before the screen closes.
        if (updateInfo != null && updateInfo.getIsEnforce()) {
            AppManager.getInstance().exitApp(context);
        } else {
            FileDownloader.pauseAll();
            finish();
        }
    }

    @OnClick(R.id.btnRight)
    protected void onRightBtnClicked(View v) {
        // downloadFile is set only by the completion callback. So the first click starts a
        // download, and a later click (or installApk) installs the finished file. If installing is
        // not allowed yet, the settings prompt appears instead. After launching the install, the
        // screen closes only for an optional update.
        if (downloadFile != null) {
            if (AppUtils.canInstallApk(context)) {
                AppUtils.installApk(context, downloadFile.getFilePath());
                if (!updateInfo.getIsEnforce())
                    finish();
            } else {
                showUnknownSourceDialog();
            }
        } else {
            startDownload();
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is registered in startDownload. Unregistering it and pausing here stops
        // status callbacks from reaching this activity's views after it is gone.
        FileDownloader.unregisterDownloadStatusListener(downloadListener);
        FileDownloader.pauseAll();
        super.onDestroy();
    }

    /**
     * Relabels the right button as 安装 (install) and runs the click path with a null view. It is
     * called only after downloadFile is set, so it takes the install branch.
     */
    private void installApk() {
        btnRight.setText("安装");
        onRightBtnClicked(null);
    }

    private DownloadFileInfo downloadFile = null;
    private boolean downloadPending = false;

    /**
     * Of the status callbacks, only prepared, downloading, completed and failed touch the UI; the
     * others are empty.
     */
    private OnFileDownloadStatusListener downloadListener = new OnSimpleFileDownloadStatusListener() {

        @Override
        public void onFileDownloadStatusRetrying(DownloadFileInfo downloadFileInfo, int requestCode) {

        }

        @Override
        public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {

        }

        @Override
        public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {

        }

        @Override
        public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {
            //准备下载时被调用
            layoutProgress.setVisibility(View.VISIBLE);
            // The bar's maximum is the file size and its progress is the downloaded size, so it
            // fills in proportion to the bytes received.
            progressBar.setMax(downloadFileInfo.getFileSize());
            txtSeed.setText("");
        }

        @Override
        public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float averageSpeed, long remainingTime) {
            //下载中持续被调用
            progressBar.setProgress(downloadFileInfo.getDownloadedSize());
            // The speed appears as the raw float followed by KB/s, for example 125.5KB/s.
            txtSeed.setText(averageSpeed + "KB/s");
        }

        @Override
        public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {


        }

        @Override
        public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
            //下载成功，完成后被调用
            layoutProgress.setVisibility(View.INVISIBLE);
            // Hiding the progress row lets startDownload pass its visibility check again. Storing
            // the file switches the right button to the install branch.
            downloadFile = downloadFileInfo;
            installApk();
        }

        @Override
        public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, OnFileDownloadStatusListener.FileDownloadStatusFailReason failReason) {
            //下载失败被调用
            txtContent.setText("下载失败，请退出重试");
        }
    };

    /**
     * A prompt that cannot be dismissed by back or by an outside touch. Its left choice, labelled
     * 设置 (settings), opens the system unknown-sources page for this app on API 26+. Its right
     * choice closes this screen or, for an enforced update, exits the app.
     */
    private void showUnknownSourceDialog() {
        ConfirmDialog dialog = new ConfirmDialog(context, "你的手机安装应用需要打开未知来源权限，请到设置中开启权限");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setLeftText("设置");
        dialog.show();
        dialog.setLeftListener(new SelectionCallback() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onSelected(Object o) {
                if (Build.VERSION.SDK_INT >= 26) {
                    openUnknownSourceSettings();
                }
            }
        });
        dialog.setRightListener(new SelectionCallback() {
            @Override
            public void onSelected(Object o) {
                if (updateInfo != null && updateInfo.getIsEnforce()) {
                    AppManager.getInstance().exitApp(context);
                } else {
                    finish();
                }
            }
        });
    }

    private void checkInstallPermission() {
        if (Build.VERSION.SDK_INT >= 26) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (b) {
            } else {
            }
        }

    }

    /**
     * One code serves both the install-permission request and the settings-page launch.
     * onRequestPermissionsResult matches it by its literal value 12333.
     */
    private final int requestCode = 12333;

    //申请安装权限
    private void requestInstallPermission() {
        // Asks only when AppUtils reports that installing is not allowed, and only on API 26+. On
        // older versions nothing is requested here.
        if (!AppUtils.canInstallApk(context)) {
            if (Build.VERSION.SDK_INT >= 26) {
                //8.0之后的请求方式
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                        requestCode);
            }
        }
    }

    private void openUnknownSourceSettings() {
        if (Build.VERSION.SDK_INT >= 26) {
            Uri packageUri = Uri.parse("package:" + this.getPackageName());
            // The package: URI opens the settings page for this app. The result comes back to
            // onActivityResult under requestCode.
            startActivityForResult(new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri), requestCode);
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void onActivityResult(int req, int resultCode, Intent data) {
        // This only logs and rechecks the permission. It neither starts the download nor installs.
        if (req == requestCode && resultCode == RESULT_OK
        ) {
            boolean canInstall = getPackageManager().canRequestPackageInstalls();
            if (canInstall) {
                LogHelper.debug("callInstallProcess");
                checkInstallPermission();
            }
        } else {
            LogHelper.debug("give the error");
        }
        super.onActivityResult(req, resultCode, data);
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 12333: {
                // An empty or denied result shows the unknown-sources prompt, which leads the user
                // to the settings page.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LogHelper.debug("permissionSuccess");
                } else {
                    showUnknownSourceDialog();
                }
                break;
            }
            default:
                break;
        }
    }


    //开始下载
    private void startDownload() {
        // Returns silently when offline, when no update info exists, or while the progress row is
        // visible. The row is visible from the prepared callback until completion, so a prepared
        // download is not started twice.
        if (!ConnectionUtils.isConnected(context, true))
            return;
        if (layoutProgress.getVisibility() == View.VISIBLE)
            return;
        if (updateInfo == null)
            return;
        txtContent.setText("下载中，请稍后...");
        String filePath = FileDownloader.getDownloadDir();
        // Adds a separator so the path joins as <dir>/app.apk.
        if (!filePath.endsWith("/")) {
            filePath += "/";
        }
        // Any existing app.apk in the download directory is removed before the new download
        // starts.
        File file = new File(filePath + "app.apk");
        if (file.exists())
            file.delete();

        // Registering before start puts the listener in place before the first status callbacks.
        FileDownloader.registerDownloadStatusListener(downloadListener);
        FileDownloader.start(updateInfo.getUpdateUrl());
    }

    @Override
    public void onBackPressed() {
        // For an enforced update, the back key exits the app instead of closing this screen.
        if (updateInfo != null && updateInfo.getIsEnforce()) {
            AppManager.getInstance().exitApp(context);

        } else {
            super.onBackPressed();
        }
    }
}
