/*
 * Shows a splash screen with a guide banner and a five-second countdown while local data stores
 * are synced with a server in the background, then opens MainActivity. onCreate builds the banner
 * and starts the countdown through ActivityHandler, then either marks the data as loaded when
 * offline or starts LoadDataTask. The task asks for update counts using each store's last update
 * time, syncs each type that reports changes and sets dataLoaded. The screen is left through
 * onViewClicked, reached from the skip control, the end of the countdown, or the task ending after
 * the countdown ran out; it refuses to leave while a first load is still pending.
 */
package com.renviza.mycz.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.flyco.banner.transform.FadeSlideTransformer;
import com.renviza.base.MyBaseActivity;
import com.renviza.greendao.GuidPic;
import com.renviza.kdmsp.tool.ToastUtil;
import com.renviza.mycz.R;
import com.renviza.mycz.api.NoticeService;
import com.renviza.mycz.api.SyncApi;
import com.renviza.mycz.model.LoadCountInfo;
import com.renviza.mycz.util.DateFormatter;
import com.renviza.mycz.util.NetworkUtil;
import com.renviza.mycz.view.SimpleGuideBanner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 启动页
 */
public class LoadingActivity extends MyBaseActivity {


    @BindView(R.id.loading_text_second)
    TextView loadingTextSecond;
    @BindView(R.id.loading_banner_view)
    SimpleGuideBanner loadingBannerView;

    /**
     * 函数执行句柄
     */
    private ActivityHandler handler = new ActivityHandler(this);
    /**
     * Created in initBanner, which must run before checkNetworkAndLoad because the load task and
     * onViewClicked use it.
     */
    private SyncApi dbManager;
    private NoticeService noticeService;

    /**
     * Seconds shown on the countdown; it goes from 5 down to 0 and then to -1 once the countdown
     * has ended.
     */
    private int countdownSeconds = 5;
    /**
     * Set once the background sync ends, even if the fetch returned nothing or every count was
     * zero, or at once when there is no network.
     */
    private boolean dataLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_loading);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // initBanner must come first: it creates dbManager and noticeService, which the load
        // started next depends on.
        initBanner();
        //加载数据
        checkNetworkAndLoad();
    }

    /**
     * Turns each countdown message into a call to handleCountdown on the looper of the thread that
     * created it, here the main thread. It wraps the activity in a WeakReference and also keeps
     * the dereferenced activity in activity, which handleMessage checks.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<Object> activityRef;
        LoadingActivity activity = null;

        public ActivityHandler(LoadingActivity activity) {
            activityRef = new WeakReference<Object>(activity);
            this.activity = (LoadingActivity) activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg != null && activity != null) {
                activity.handleCountdown(msg);
                super.handleMessage(msg);
            }
        }
    }

    private void initBanner() {
        dbManager = new SyncApi(context);
        noticeService = new NoticeService(context);
        // An empty store gives a single placeholder page with empty url and title, so the banner
        // always has a source to show.
        List<GuidPic> picList = dbManager.getGuidPicStore().loadAll();
        int countPic = picList.size();
        if (picList == null || countPic < 1) {
            picList = new ArrayList<>();
            GuidPic defaultPic = new GuidPic();
            defaultPic.setPicUrl("");
            defaultPic.setTitle("");
            picList.add(defaultPic);
        }
        loadingBannerView.setIndicatorWidth(6.0f)
                .setIndicatorHeight(6.0f)
                .setIndicatorGap(12)
                .setIndicatorCornerRadius(3.5f)
                .setIndicatorSelectColor(getResources().getColor(R.color.title_bar))
                .setIndicatorUnselectColor(getResources().getColor(R.color.color_banner_point_unselected))
                .setSelectAnimClass(com.flyco.banner.anim.select.ZoomInEnter.class)
                .setTransformerClass(FadeSlideTransformer.class)
                .barPadding(0, 10, 0, 10)
                .setSource(picList)
                .setAutoScrollEnable(false)
                .startScroll();
        // Starts the countdown at once; handleCountdown then reposts this message every 1000 ms.
        handler.sendEmptyMessage(5);
    }

    /**
     * 检测通过后加载数据
     */
    private void checkNetworkAndLoad() {
        // With no network nothing is fetched, so this run counts as loaded and the countdown and
        // skip go on to the main screen.
        if (!NetworkUtil.isNetworkAvailable(this, true)) {
            dataLoaded = true;
            return;
        } else {
            startLoadTask();
        }
    }

    private void startLoadTask() {
        new LoadDataTask().execute();
    }

    class LoadDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // Sends one entry per data type with its last local update time; the reply gives, per
            // type, how many records changed and the time to sync from.
            List<LoadCountInfo> loadCountInfos = dbManager.fetchLoadCounts(buildLoadInfoJson());
            if (loadCountInfos != null && loadCountInfos.size() > 0) {

                for (LoadCountInfo info : loadCountInfos) {
                    // Types with no changes are skipped, and type codes other than 1 to 5 fall
                    // through the switch untouched.
                    if (info.getUpdateCount() == 0) {
                        continue;
                    }
                    switch (info.getType()) {
                        case 1:
                            dbManager.syncGuidPics(info.getUpdateTime());
                            break;
                        case 2:
                            dbManager.syncBanners(info.getUpdateTime());
                            break;
                        case 3:
                            dbManager.syncMenuItems(info.getUpdateTime());
                            break;
                        case 4:
                            dbManager.syncMenuTypes(info.getUpdateTime());
                            break;
                        case 5:
                            //全量下载通知
                            noticeService.downloadAllNotices(info.getUpdateCount(), info.getUpdateTime());
                            break;
                    }
                }
            }

            dataLoaded = true;
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Covers a sync that ends after the countdown: handleCountdown already tried to leave
            // at 0 and may have been refused, so a count of -1 here leads straight to
            // MainActivity.
            if (countdownSeconds <= 0 && !destroyed) {
                //同步完成了，跳转主页
                onViewClicked();
            }
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Entries get types 1 to 5 in the order the times are added, and this order must match the
     * case numbers in doInBackground, e.g. the second entry is type 2 with the banner time.
     */
    private String buildLoadInfoJson() {
        List<LoadCountInfo> tempList = new ArrayList<>();
        List<String> timeList = new ArrayList<String>();
        //1 ad, 2 banner, 3 menuitem,4 menutype,5 notice
        timeList.add(DateFormatter.format(dbManager.getGuidPicStore().getLastUpdateTime()));
        timeList.add(DateFormatter.format(dbManager.getBannerStore().getLastUpdateTime()));
        timeList.add(DateFormatter.format(dbManager.getMenuItemStore().getLastUpdateTime()));
        timeList.add(DateFormatter.format(dbManager.getMenuTypeStore().getLastUpdateTime()));
        // Notices are looked up with type 0 here, though their entry goes out as type 5.
        timeList.add(DateFormatter.format(noticeService.getLastUpdateTimeByType(0)));
        int type = 1;
        for (String time : timeList) {
            LoadCountInfo info = new LoadCountInfo();
            info.setType(type++);
            info.setUpdateTime(time);
            tempList.add(info);
        }

        return JSON.toJSONString(tempList);
    }

    @OnClick(R.id.loading_llayou_second)
    public void onViewClicked() {
        // Leaving is blocked only when the current load has not ended and menu items have never
        // been synced (last update time below 1); with earlier menu data the user may skip ahead
        // during a sync.
        if (!dataLoaded && dbManager.getMenuItemStore().getLastUpdateTime() < 1L) {
            ToastUtil.show(context, context.getString(R.string.progress_data_loading), Toast.LENGTH_SHORT);
        } else {
            //不再处理句柄消息
            if (handler != null) {
                // Removes the pending countdown tick so it cannot call onViewClicked again after
                // MainActivity has been started.
                handler.removeMessages(5);
            }
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 处理倒计时消息
     */
    private void handleCountdown(Message msg) {
        // Trace: the first message shows 5 and posts the next tick; five ticks later the text
        // shows 0, onViewClicked is tried and the count becomes -1 with no further tick, leaving
        // onPostExecute to move on if the data was not ready.
        switch (msg.what) {
            case 5:
                if (!destroyed) {
                    loadingTextSecond.setText(countdownSeconds + "");
                    if (countdownSeconds == 0) {
                        onViewClicked();
                    } else {
                        handler.sendEmptyMessageDelayed(5, 1000L);
                    }
                    countdownSeconds--;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (loadingBannerView != null) {
            // Pauses banner scrolling before the base class tears the activity down.
            loadingBannerView.pauseScroll();
        }
        super.onDestroy();
    }
}
