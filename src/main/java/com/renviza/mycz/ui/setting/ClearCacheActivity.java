package com.renviza.mycz.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.renviza.base.MyBaseActivity;
import com.renviza.kdmsp.tool.ToastUtil;
import com.renviza.mycz.R;
import com.renviza.mycz.dialog.LoadingDialog;
import com.renviza.mycz.imageloader.ImageLoaderFactory;
import com.renviza.mycz.util.AppUtils;
import com.renviza.mycz.util.CacheCleaner;
import com.renviza.mycz.util.CacheUtil;
import com.renviza.mycz.util.WeakHandler;

import java.io.File;

/**
 * 清除缓存：显示缓存大小，清除图片缓存、网页缓存和缓存目录中的其他文件。
 */
public class ClearCacheActivity extends MyBaseActivity {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.clear_cache_txt_size)
    TextView clearCacheTxtSize;
    @BindView(R.id.clear_cache_btn_clear)
    TextView clearCacheBtnClear;

    private LoadingDialog progressDialog;

    /**
     * The what code the worker thread sends once cleaning has finished.
     */
    private final int msgCleared = 1;

    private final Handler handler = new ClearCacheHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before super.onCreate, because initViews and initData use the bound
        // fields.
        setContentView(R.layout.activity_clear_cache);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        txtTitle.setText(R.string.systen_menu_cache_title);
    }

    @Override
    protected void initData() {
        showCacheSize();
    }

    @Override
    protected void afterCreate() {
        // Until this runs, showProgress and hideProgress do nothing, because they skip a null
        // dialog.
        progressDialog = new LoadingDialog(context);
        progressDialog.setMessage("正在清除缓存...");
    }

    @OnClick({R.id.btn_return, R.id.clear_cache_btn_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.clear_cache_btn_clear:
                clearCache();
                break;
            default:
        }
    }

    /**
     * The memory cache and the web view cache are cleared on the main thread; Glide clears its
     * disk cache only off the main thread, so that runs on a worker thread, followed by whatever
     * else the cache folders hold, so nothing that getCacheSize counts is left.
     */
    private void clearCache() {
        showProgress();

        ImageLoaderFactory.getInstance().clearMemory(context);
        // The web cache is shared by every WebView of the app, so a throwaway one clears it.
        WebView webView = new WebView(context);
        webView.clearCache(true);
        // The throwaway WebView is released as soon as its cache is cleared.
        webView.destroy();

        // Glide and CacheCleaner get the application context, not the activity.
        final Context appContext = getApplicationContext();
        new Thread() {
            @Override
            public void run() {
                super.run();
                Glide.get(appContext).clearDiskCache();
                CacheCleaner.getInstance().clean(appContext);
                // The message is sent only after both disk cleanups have returned.
                handler.sendEmptyMessage(msgCleared);
            }
        }.start();
    }

    private void showCacheSize() {
        clearCacheTxtSize.setText(AppUtils.formatSize(getCacheSize()));
    }

    /**
     * The app cache folder holds the web view cache (and Glide's by default); the image folder
     * from CacheUtil is counted too unless it lies inside that folder.
     */
    private long getCacheSize() {
        File cacheDir = getCacheDir();
        File imageDir = new File(CacheUtil.getCachePath(context));
        long size = getFolderSize(cacheDir);
        // A prefix check: an image folder inside cacheDir, e.g. cache/img under cache, is already
        // in the total and is not added twice.
        if (!imageDir.getAbsolutePath().startsWith(cacheDir.getAbsolutePath())) {
            size += getFolderSize(imageDir);
        }
        return size;
    }

    private long getFolderSize(File file) {
        long size = 0;
        // listFiles returns null for a plain file and for a missing or unreadable folder; a file
        // counts its length, the others 0.
        File[] files = file.listFiles();
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        for (File f : files) {
            // Sums the entries of every subfolder recursively.
            size += getFolderSize(f);
        }
        return size;
    }

    private void showProgress() {
        // Showing only when not already visible keeps a repeated click from showing it again.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void handleResult(Message msg) {
        switch (msg.what) {
            case msgCleared:
                hideProgress();
                // The size is measured again after cleaning, so the label shows what remains.
                showCacheSize();
                ToastUtil.show(context, "缓存已清除", Toast.LENGTH_SHORT);
                break;
            default:
        }
    }

    /**
     * Messages that arrive after the screen was destroyed are dropped.
     */
    private static class ClearCacheHandler extends WeakHandler<ClearCacheActivity> {

        public ClearCacheHandler(ClearCacheActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ClearCacheActivity activity = get();
            // get() returns null once the activity has been collected.
            if (activity != null && !activity.destroyed) {
                activity.handleResult(msg);
            }
        }
    }
}
