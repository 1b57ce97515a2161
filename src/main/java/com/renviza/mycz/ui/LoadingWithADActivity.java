/*
 * Startup screen that counts down to the main screen while syncing menu and notice data, and shows
 * either a two-page guide banner on first run or an ad image picked by the server. initData runs
 * setupViews, which chooses banner or ad and posts the first countdown tick, then
 * checkNetworkAndSync, which starts LoadCountSyncTask on a worker thread. The tick handler and the
 * sync task share countdown and dataLoaded, and whichever of the two finishes last calls
 * onViewClicked. onViewClicked opens MainActivity and finishes this screen. A tap on the countdown
 * area calls onViewClicked directly, and it stops early only while sync is running and no menu
 * data has ever been stored.
 */
package com.renviza.mycz.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.renviza.base.MyBaseActivity;
import com.renviza.greendao.GuidPic;
import com.renviza.kdmsp.tool.ToastUtil;
import com.renviza.mycz.R;
import com.renviza.mycz.api.NoticeService;
import com.renviza.mycz.api.SyncApi;
import com.renviza.mycz.imageloader.ImageLoader;
import com.renviza.mycz.imageloader.ImageLoaderFactory;
import com.renviza.mycz.model.ADLoading;
import com.renviza.mycz.model.BrowserOption;
import com.renviza.mycz.model.LoadCountInfo;
import com.renviza.mycz.prefs.AppPrefs;
import com.renviza.mycz.task.AdLoadingTask;
import com.renviza.mycz.util.AppUtils;
import com.renviza.mycz.util.CacheUtil;
import com.renviza.mycz.util.DateFormatter;
import com.renviza.mycz.util.NetworkUtil;
import com.renviza.mycz.util.UrlBuilder;
import com.renviza.mycz.view.SimpleGuideBanner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 需要加载启动画面广告的启动页面
 */

public class LoadingWithADActivity extends MyBaseActivity {
    /**
     * Fields below are assigned by LoadingWithADActivity_ViewBinding. onDestroy cancels the ad task,
     * so its result never reaches them once the screen is gone.
     */
    @BindView(R.id.txtVersion)
    TextView txtVersion;
    @BindView(R.id.txtLoadingTipWait)
    TextView txtLoadingTipWait;
    @BindView(R.id.loading_text_second)
    TextView loadingTextSecond;
    @BindView(R.id.layoutAd)
    View layoutAd;
    @BindView(R.id.imgAd)
    ImageView imgAd;

    @BindView(R.id.loading_banner_view)
    SimpleGuideBanner loadingBannerView;
    /**
     * Seconds shown before leaving; setupViews raises it to 10 on first run. handleCountdown
     * decrements it after each display, so it is -1 once the final 0 has been shown.
     */
    private int countdown = 5;
    /**
     * Set when LoadCountSyncTask finishes, or at once when there is no network to sync over.
     * onViewClicked will not leave while this is false and menu items have never been stored.
     */
    private boolean dataLoaded = false;
    /**
     * Passes countdown messages (what 5) to handleCountdown on the main thread; the activity it
     * passes them to is read from the weak reference once, at construction, and a null activity
     * drops the message.
     */
    private static class CountdownHandler extends Handler {
        LoadingWithADActivity activity = null;
        private WeakReference<Object> activityRef;
        public CountdownHandler(LoadingWithADActivity a) {
            this.activityRef = new WeakReference<Object>(a);
            activity = (LoadingWithADActivity) activityRef.get();
        }
        @Override
        public void handleMessage(Message msg) {
            if (msg == null || activity == null) {
                return;
            }
            activity.handleCountdown(msg);
            super.handleMessage(msg);
        }
    }
    private CountdownHandler handler = new CountdownHandler(this);
    private AdLoadingTask adTask;
    private ImageLoader imageLoader;

    private ImageLoader.ImageOptions imageOptions;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout is set and views are bound before super.onCreate runs, so base-class code reached
        // from it already sees the bound fields.
        setContentView(R.layout.activity_loading_with_ad);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        dataLoaded = false;
        setupViews();
        checkNetworkAndSync();
        txtVersion.setText("版本：V" + AppUtils.getVersionName(context));
    }

    private void setupViews() {
        loadCountStore = new SyncApi(context);
        noticeService = new NoticeService(context);
        // First run: the flag is cleared at once, so the guide shows only on this launch. The
        // countdown is doubled to 10 while the two guide pages are shown, and no ad is requested.
        if (AppPrefs.isFirstRun(context)) {
            countdown = 10;
            AppPrefs.saveFirstRun(context, false);
            loadingBannerView.setVisibility(View.VISIBLE);
            List<GuidPic> plist = new ArrayList<>();
            GuidPic p1 = new GuidPic();
            p1.setPicRes(R.mipmap.img_guid_1);
            plist.add(p1);
            GuidPic p2 = new GuidPic();
            p2.setPicRes(R.mipmap.img_guid_2);
            plist.add(p2);

            loadingBannerView
                    .setIndicatorWidth(6.0F)//点的宽度
                    .setIndicatorHeight(6.0F)//点的高度
                    .setIndicatorGap(12.0F)//相邻点的距离
                    .setIndicatorCornerRadius(3.5F)//点的圆角弧度
                    .setIndicatorSelectColor(getResources().getColor(R.color.title_bar))//选择背景颜色
                    .setIndicatorUnselectColor(getResources().getColor(R.color.color_banner_point_unselected))//未选择背景颜色
                    .barPadding(0.0F, 10.0F, 0.0F, 10.0F)//间距
                    .setSource(plist)
                    .setAutoScrollEnable(false)
                    .startScroll();
        } else {
            loadingBannerView.setVisibility(View.GONE);
            loadAd();
        }

        // The first tick comes after 500 ms and then one per second, so the default countdown
        // shows 5 down to 0 and leaves at about 5.5 s (10.5 s on first run).
        handler.sendEmptyMessageDelayed(5, 500);

    }

    private void loadAd() {
        // The task is created and run at most once per activity; onViewClicked and onDestroy
        // cancel it.
        if (adTask == null) {
            adTask = new AdLoadingTask(this) {
                @Override
                public void onSuccess(ADLoading model) {
                    // A cancelled task (see onDestroy) never gets here; imgAd is only null when unbound.
                    if (imgAd == null) return;
                    // A null model leaves both URLs empty, so neither the image load nor the click
                    // handler below happens.
                    final String picUrl = model == null ? "" : model.getPicUrl();
                    // Loader and options are built on the first success only; the placeholder and
                    // error images are the same bundled ad picture.
                    if (imageLoader == null || imageOptions == null) {
                        imageLoader = ImageLoaderFactory.getInstance();
                        imageOptions = new ImageLoader.ImageOptions();
                        imageOptions.placeholderRes = R.mipmap.img_loading_ad;
                        imageOptions.errorRes = R.mipmap.img_loading_ad;
                    }
                    final String clickUrl = model == null ? "" : model.getOpenUrl();
                    if (NetworkUtil.isNetworkAvailable(LoadingWithADActivity.this.context, false)
                            && UrlBuilder.isNotEmpty(picUrl)) {
                        imageLoader.loadUrlWithOptions(LoadingWithADActivity.this.context,
                                CacheUtil.resolveUrl(LoadingWithADActivity.this.context, picUrl), imgAd, imageOptions);
                        // The ad can be clicked only when it has an open URL; a tap opens it in
                        // BrowserActivity while the countdown keeps running.
                        if (UrlBuilder.isNotEmpty(clickUrl)) {
                            imgAd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    BrowserOption option = new BrowserOption.Builder().Url(clickUrl).build();
                                    BrowserActivity.launch(LoadingWithADActivity.this, option);
                                }
                            });
                        }
                    }
                }
            };
            adTask.execute();
        }
    }

    private void checkNetworkAndSync() {
        if (NetworkUtil.isNetworkAvailable(LoadingWithADActivity.this, true)) {
            startSync();
        } else {
            // Nothing can be synced, so the countdown and skip go on to the main screen.
            dataLoaded = true;
        }
    }

    private void startSync() {
        new LoadCountSyncTask().execute();
    }

    /**
     * Builds the request body as a JSON array of three LoadCountInfo entries with types 3, 4 and
     * 5, carrying the last local update time of menu items, menu types and type-0 notices in that
     * order. doInBackground uses the same type numbers to pick which sync to run.
     */
    private String buildLoadCountJson() {
        List<LoadCountInfo> countList = new ArrayList<>();
        List<String> timeList = new ArrayList<>();
        timeList.add(DateFormatter.format(loadCountStore.getMenuItemStore().getLastUpdateTime()));
        timeList.add(DateFormatter.format(loadCountStore.getMenuTypeStore().getLastUpdateTime()));
        timeList.add(DateFormatter.format(noticeService.getLastUpdateTimeByType(0)));
        int type = 3;
        for (String time : timeList) {
            LoadCountInfo info = new LoadCountInfo();
            info.setType(type);
            info.setUpdateTime(time);
            countList.add(info);
            type++;
        }

        return JSON.toJSONString(countList);
    }

    private SyncApi loadCountStore;
    private NoticeService noticeService;

    class LoadCountSyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the main thread: asks the server how many records changed since each
            // timestamp, then syncs only the kinds whose updateCount is not zero. A null or empty
            // reply syncs nothing but still counts as loaded in onPostExecute.
            String json = buildLoadCountJson();
            List<LoadCountInfo> countInfos = loadCountStore.fetchLoadCounts(json);
            if (countInfos == null || countInfos.size() <= 0) {

            } else {
                for (LoadCountInfo info : countInfos) {
                    if (info.getUpdateCount() == 0) continue;
                    switch (info.getType()) {
                        case 3:
                            loadCountStore.syncMenuItems(info.getUpdateTime());
                            break;
                        case 4:
                            loadCountStore.syncMenuTypes(info.getUpdateTime());
                            break;
                        case 5:
                            // Notices are the only kind whose download gets the count as well as
                            // the time.
                            noticeService.downloadAllNotices(info.getUpdateCount(), info.getUpdateTime());
                            break;
                    }

                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // If the countdown reached 0 while data was missing, the tick handler stopped posting
            // ticks, so leaving happens here. countdown is then -1, which passes the check.
            dataLoaded = true;
            if (countdown <= 0 && !destroyed) {
                onViewClicked();
            }
            super.onPostExecute(aVoid);
        }
    }

    @OnClick(R.id.loading_llayou_second)
    public void onViewClicked() {
        // Before sync ends, leaving is still allowed if menu items were stored on an earlier
        // launch, that is, their last update time is 1 or more.
        if (!dataLoaded && loadCountStore.getMenuItemStore().getLastUpdateTime() < 1) {
            ToastUtil.show(context, context.getString(R.string.progress_data_loading), Toast.LENGTH_SHORT);
            return;
        }
        if (handler != null) {
            // Stops further ticks so handleCountdown cannot call this again after the screen has
            // been left.
            handler.removeMessages(5);
        }
        if (adTask != null) {
            adTask.cancel(true);
        }

        Intent intent = new Intent();
        intent.setClass(LoadingWithADActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * Each tick shows the current value, then either posts the next tick one second later or, at
     * 0, tries to leave. If data is still loading at 0, the wait tip appears and no further tick
     * is posted, which leaves LoadCountSyncTask.onPostExecute to move on.
     */
    private void handleCountdown(Message msg) {
        switch (msg.what) {
            case 5: {
                // A tick that arrives after teardown touches no views.
                if (!destroyed) {
                    loadingTextSecond.setText(countdown + "");
                    if (countdown <= 0) {
                        if (!dataLoaded) {
                            txtLoadingTipWait.setVisibility(View.VISIBLE);
                        }
                        onViewClicked();
                        handler.removeMessages(5);

                    } else {
                        handler.sendEmptyMessageDelayed(5, 1000);
                    }
                    countdown--;
                }
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pauses the banner and cancels any running ad request before the base class tears down.
        if(loadingBannerView != null){
            loadingBannerView.pauseScroll();
        }
        if (adTask != null) {
            adTask.cancel(true);
        }
        super.onDestroy();
    }

}
