/*
 * Main screen that holds a home fragment and a personal-center fragment behind a bottom menu, and
 * turns voice input into navigation. initData checks for a new version and builds the callback
 * that both fragments use to show or hide the space entry. It then opens the tab given by the
 * intent's type extra, with home as the default. After microphone permission, the voice button
 * sets up the recognizer and opens the recognition dialog, and onActivityResult maps the spoken
 * text to a stored menu item, a real-time bus line query or the weather card.
 */
package com.renviza.mycz.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.android.voicedemo.control.MyRecognizer;
import com.baidu.android.voicedemo.recognization.ChainRecogListener;
import com.baidu.android.voicedemo.recognization.CommonRecogParams;
import com.baidu.android.voicedemo.recognization.MessageStatusRecogListener;
import com.baidu.android.voicedemo.recognization.offline.OfflineRecogParams;
import com.baidu.android.voicedemo.recognization.online.OnlineRecogParams;
import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.baidu.voicerecognition.android.ui.DigitalDialogInput;
import com.renviza.base.AppConfig;
import com.renviza.base.BaseApplication;
import com.renviza.base.MyBaseActivity;
import com.renviza.greendao.MenuItem;
import com.renviza.kdmsp.tool.ConnectionUtils;
import com.renviza.kdmsp.tool.PhoneValidator;
import com.renviza.kdmsp.tool.ToastUtil;
import com.renviza.mycz.R;
import com.renviza.mycz.api.SyncApi;
import com.renviza.mycz.callback.DataCallback;
import com.renviza.mycz.model.BrowserOption;
import com.renviza.mycz.ui.fragment.IndividualCenterFragment;
import com.renviza.mycz.ui.fragment.MainFragmentNew;
import com.renviza.mycz.util.AppUtils;
import com.renviza.mycz.util.MenuItemHelper;
import com.renviza.mycz.util.NetworkUtil;
import com.renviza.mycz.util.UrlBuilder;
import com.renviza.mycz.util.WeakHandler;
import com.renviza.mycz.util.version.NewVersionDialog;
import com.renviza.mycz.util.version.UpdateApkInfo;
import com.renviza.mycz.util.version.VersionCheckTask;

import java.util.ArrayList;
import java.util.Map;

/**
 * 功能：应用主界面
 */
public class MainActivity extends MyBaseActivity {

    /**
     * Local menu data, searched by name for voice commands.
     */
    private SyncApi menuStore;

    private FragmentManager fragmentManager;
    /**
     * Set by switchTab to the transaction it has just begun; hideFragments adds its hide steps to
     * this field.
     */
    private FragmentTransaction transaction;

    private MainFragmentNew mainFragment;
    private IndividualCenterFragment individualFragment;
    private DataCallback dataListener;

    @BindView(R.id.main_frame_layout)
    FrameLayout mainFrameLayout;
    @BindView(R.id.main_bottom_menu_home)
    ImageView mainBottomMenuHome;
    @BindView(R.id.main_bottom_menu_home_text)
    TextView mainBottomMenuHomeText;
    @BindView(R.id.layoutHome)
    LinearLayout layoutHome;
    @BindView(R.id.layoutSpace)
    LinearLayout layoutSpace;
    @BindView(R.id.main_bottom_menu_user)
    ImageView mainBottomMenuUser;
    @BindView(R.id.main_bottom_menu_user_text)
    TextView mainBottomMenuUserText;
    @BindView(R.id.layoutUser)
    LinearLayout layoutUser;
    @BindView(R.id.rly_bottom_menu)
    LinearLayout rlyBottomMenu;
    @BindView(R.id.main_bottom_menu_voice)
    ImageView mainBottomMenuVoice;

    /**
     * 0 for home, 1 for personal center; onBackPressed reads it.
     */
    private int currentTab = 0;
    protected MyRecognizer recognizer;

    private DigitalDialogInput dialogInput;
    private ChainRecogListener recogListener;
    protected CommonRecogParams recogParams;
    protected boolean useOfflineEngine = false;
    protected boolean dialogShowing = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        super.onCreate(savedInstanceState);
    }

    /**
     * 功能：检查更新，初始化 Fragment 管理器并切换到初始页面
     */
    @Override
    protected void initData() {

        //检查版本更新
        checkUpdate();

        dataListener = new DataCallback() {

            @Override
            public void onGotData(Object event) {

                // Boolean.parseBoolean is true only for the text "true" in any case, which shows
                // layoutSpace; any other text hides it but keeps its room in the layout.
                if (Boolean.parseBoolean(event.toString())) {
                    layoutSpace.setVisibility(View.VISIBLE);
                } else {
                    layoutSpace.setVisibility(View.INVISIBLE);
                }
            }
        };

        fragmentManager = getSupportFragmentManager();
        menuStore = new SyncApi(context);

        // A type extra of 1 opens the personal center; a missing bundle or key opens home.
        Bundle bundleFromLoading = getIntent().getExtras();
        if (bundleFromLoading != null) {
            if (bundleFromLoading.containsKey("type")) {
                switchTab(bundleFromLoading.getInt("type", 0));
            } else {
                switchTab(0);
            }
        } else {
            switchTab(0);
        }

    }


    /**
     * 功能：根据索引切换到相应的 Fragment
     */
    private void switchTab(int index) {
        // Every fragment is hidden first. The chosen one is then added on first use, tagged with
        // its index as text, or shown again, so each tab fragment is created once and keeps its
        // state across switches. An index other than 0 or 1 leaves all fragments hidden and the
        // bottom menu unchanged.
        currentTab = index;
        transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (mainFragment == null) {
                    mainFragment = new MainFragmentNew();
                    mainFragment.setDataCallback(dataListener);
                    transaction.add(R.id.main_frame_layout, mainFragment, index + "");

                } else {
                    transaction.show(mainFragment);
                }

                break;
            case 1:
                if (individualFragment == null) {
                    individualFragment = new IndividualCenterFragment();
                    individualFragment.setDataCallback(dataListener);
                    transaction.add(R.id.main_frame_layout, individualFragment, index + "");
                } else {
                    transaction.show(individualFragment);
                }

                break;
            default:
                break;
        }

        // commitAllowingStateLoss lets a switch go through even after state was saved, though that
        // change can be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
        updateBottomMenu(index);
    }

    /**
     * 功能：隐藏所有已添加的 Fragment
     */
    private void hideFragments(FragmentTransaction transaction) {


        // Hides every fragment the manager reports, not only the two tab fragments.
        if (fragmentManager.getFragments() != null && fragmentManager.getFragments().size() > 0) {
            for (Fragment fragment : fragmentManager.getFragments()) {
                this.transaction.hide(fragment);
            }
        }
    }

    @OnClick({R.id.layoutHome, R.id.layoutUser, R.id.main_bottom_menu_voice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layoutHome:
                switchTab(0);
                break;
            case R.id.layoutUser:
                switchTab(1);
                break;
            case R.id.main_bottom_menu_voice:
                // 1003 is the request code handled in onRequestPermissionsResult, which starts
                // voice input in the same way once the microphone is granted.
                if (AppUtils.checkPermission(this, 2, 1003)) {
                    if (recogListener == null) {
                        initRecognizer();
                    }
                    startVoiceInput();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置导航栏数据
     */
    private void updateBottomMenu(int position) {

        // Marks the selected tab with its filled icon and the title-bar colour and turns the other
        // tab grey.
        switch (position) {
            case 0:
                mainBottomMenuHome.setImageResource(R.mipmap.main_bottom_menu_home_2);
                mainBottomMenuHomeText.setTextColor(getResources().getColor(R.color.title_bar));
                mainBottomMenuUser.setImageResource(R.drawable.btn_bottom_menu_user);
                mainBottomMenuUserText.setTextColor(getResources().getColor(R.color.main_bottom_gray));
                break;
            case 1:
                mainBottomMenuHome.setImageResource(R.drawable.btn_bottom_menu_home);
                mainBottomMenuHomeText.setTextColor(getResources().getColor(R.color.main_bottom_gray));
                mainBottomMenuUser.setImageResource(R.mipmap.main_bottom_menu_user_2);
                mainBottomMenuUserText.setTextColor(getResources().getColor(R.color.title_bar));
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1003 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (recogListener == null) {
                initRecognizer();
            }
            startVoiceInput();
        }

        // Every request code is also passed to the home fragment, so its own permission requests
        // still get answers.
        if (mainFragment != null) {
            mainFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Recognition events go through a chain listener to a status listener that posts to
     * messageHandler. Online parameters are used, and the offline engine is loaded only when
     * useOfflineEngine is set, which is false by default.
     */
    protected void initRecognizer() {
        recogListener = new ChainRecogListener();
        recogListener.addListener(new MessageStatusRecogListener(messageHandler));
        recognizer = new MyRecognizer(this, recogListener);

        recogParams = new OnlineRecogParams(this);
        if (useOfflineEngine) {
            recognizer.loadOfflineEngine(OfflineRecogParams.fetchOfflineParams());
        }
    }

    // 打开语音识别对话框
    protected void startVoiceInput() {
        // Recognition parameters are read again from the default shared preferences each time the
        // dialog opens.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Map<String, Object> params = recogParams.fetch(preferences);
        dialogInput = new DigitalDialogInput(recognizer, recogListener, params);

        Intent intent = new Intent(this, BaiduASRDigitalDialog.class);

        ((BaseApplication) getApplicationContext()).setDigitalDialogInput(dialogInput);

        dialogShowing = true;
        // 1002 is the request code that onActivityResult checks for the recognition result.
        startActivityForResult(intent, 1002);

    }

    /**
     * 处理语音识别结果：匹配菜单项、实时公交线路或天气
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1002 && resultCode == RESULT_OK) {

            ArrayList<String> results = data.getStringArrayListExtra("results");
            if (results != null && results.size() > 0) {
                // Only the first result is used. When the text contains 我要查, its first three
                // characters are dropped, so 我要查天气 becomes 天气.
                String fullVoiceString = "" + results.get(0);
                String voiceString = "";
                if (fullVoiceString.contains("我要查")) {
                    voiceString = fullVoiceString.substring(3, fullVoiceString.length());
                } else {
                    voiceString = fullVoiceString;
                }
                //先按菜单名查找
                MenuItem item = menuStore.getMenuItemStore().findByName(voiceString);
                // A menu name match takes priority. Its page opens only if it has an open URL and
                // the connection check passes. Either way the method returns here, so the base
                // class and the fragments do not receive this result.
                if (item != null) {
                    if (!TextUtils.isEmpty(item.getOpenUrl())) {
                        if (ConnectionUtils.isConnected(context, true)) {
                            MenuItemHelper.openMenuItem(this, item);
                        }
                    }
                    return;
                }
                // Bus query: the text before the first 路 is the line name. A numeric name is used
                // as it is, so 12路 gives 12. Otherwise letters are split from the rest, and the
                // rest is turned into a number if needed. The letters then go back on the side
                // where they first appeared, so B12路 gives letters B and rest 12, then B12. If the
                // number comes out as 0, the spoken name is kept.
                if (voiceString.contains("路")) {
                    String busLineName = voiceString.split("\\路")[0];
                    String busLineNumber;
                    if (!PhoneValidator.isNumeric(busLineName)) {
                        //分离线路名中的字母部分与其余部分
                        String replacedStr = busLineName.replaceAll("[^a-z^A-Z]", "");
                        busLineNumber = busLineName.replaceAll(replacedStr, "");
                        if (!PhoneValidator.isNumeric(busLineNumber)) {
                            busLineNumber = "" + UrlBuilder.toNumber(busLineNumber);
                        }
                        if (!"0".equals(busLineNumber)) {
                            if (replacedStr.length() > 0) {
                                if (busLineName.startsWith(replacedStr.substring(0, 1))) {
                                    busLineNumber = replacedStr + busLineNumber;
                                } else {
                                    busLineNumber = busLineNumber + replacedStr;
                                }
                            }
                        } else {
                            busLineNumber = busLineName;
                        }
                    } else {
                        busLineNumber = busLineName;
                    }

                    // The line name with 路 appended is passed to the real-time bus page as its
                    // command.
                    String strCmd = busLineNumber + "路";

                    BrowserActivity.launch(this, new BrowserOption.Builder()
                            .Url(UrlBuilder.build(context, "RealTimeBus/index.html"))
                            .Title("实时公交")
                            .StrCMD(strCmd)
                            .build());

                } else if (voiceString.contains("天气")) {
                    //天气
                    if (mainFragment != null) {
                        // Weather requests go to the home fragment, if it has been created.
                        mainFragment.clickWeather();
                    }
                }
            }

        }


        // Every result that did not return early above reaches the base class and both fragments,
        // including results for other request codes.
        super.onActivityResult(requestCode, resultCode, data);

        if (mainFragment != null) {
            mainFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (individualFragment != null) {
            individualFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 功能：接收语音识别状态消息，目前不做处理
     *
     * @param msg 消息
     */
    private void dispatchMessage(Message msg) {
        // Status messages from the recognizer arrive here; they are dropped after destroy, and no
        // message code is acted on.
        if (destroyed) {
            return;
        }
        int errorCode = msg.what;
        switch (errorCode) {
            default:

        }
    }

    /**
     * 以弱引用持有界面的消息处理器，把消息转交给界面
     */
    private static class MainMessageHandler extends WeakHandler<MainActivity> {

        /**
         * The activity is read from the weak reference once, at construction; if it is null,
         * messages are not forwarded.
         */
        MainActivity activity = null;

        public MainMessageHandler(MainActivity a) {
            super(a);
            activity = this.get();
        }

        @Override
        public void handleMessage(Message msg) {
            // 判空处理
            if (null != activity) {
                activity.dispatchMessage(msg);
            }
            super.handleMessage(msg);
        }
    }

    MainMessageHandler messageHandler = new MainMessageHandler(this);
    private long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        // Example: a press at time t shows the exit toast. Another press at t+500 ms exits, while
        // one at t+900 ms shows the toast again and starts a new 800 ms window.
        if (currentTab == 1) {
            switchTab(0);
        } else if ((System.currentTimeMillis() - lastBackPressTime) > 800) {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtil.show(this, getString(R.string.main_exit), Toast.LENGTH_SHORT);
        } else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {

        if (recognizer != null) {
            // Releases the recognizer if voice input was ever used.
            recognizer.release();
        }

        if (fragmentManager.getFragments() != null && fragmentManager.getFragments().size() > 0) {
            for (Fragment fragment : fragmentManager.getFragments()) {
                transaction.remove(fragment);
            }
        }

        AppConfig.reset();

        super.onDestroy();
    }

    private void checkUpdate() {
        // Skipped without network; the update dialog appears only when the reply carries an update
        // URL.
        if (!NetworkUtil.isNetworkAvailable(context, false)) {
            return;
        }

        VersionCheckTask task = new VersionCheckTask(context) {
            @Override
            public void onUpdateResult(UpdateApkInfo updateApkInfo) {
                if (updateApkInfo == null || TextUtils.isEmpty(updateApkInfo.getUpdateUrl())) return;
                NewVersionDialog.start(MainActivity.this, updateApkInfo);
            }
        };
        task.execute();

    }
}
