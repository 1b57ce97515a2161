/*
 * Shows the daily sign-in page in a web view and lets the user sign in with a native button.
 * afterCreate, which onStart runs each time, loads the sign page for the current user id. If the
 * last sign-in date saved in LoginPrefs is today, it also hides the tip image and shows the
 * streak. A click runs SignTask. For a result of 0 or more, its onSuccess saves today's date. When
 * points were earned, it also adds them to the locally saved user and reloads the page.
 */
package com.renviza.mycz.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renviza.base.AppConfig;
import com.renviza.base.BaseWebActivity;
import com.renviza.greendao.UserInfo;
import com.renviza.kdmsp.tool.ToastUtil;
import com.renviza.mycz.R;
import com.renviza.mycz.api.MemberService;
import com.renviza.mycz.prefs.LoginPrefs;
import com.renviza.mycz.task.AddSignTask;
import com.renviza.mycz.util.DateFormatter;
import com.renviza.mycz.util.StatusBarUtil;
import com.renviza.mycz.util.UrlBuilder;

import java.lang.ref.WeakReference;

/**
 * Function: 每日签到
 */
public class SignActivity extends BaseWebActivity {

    private RelativeLayout layoutRoot;
    private ImageView returnBtn;
    private LinearLayout signLayout;
    private TextView signTxt;
    private ImageView tipImg;
    private ImageView signImg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so that views looked up during it, as initViews
        // does with findViewById, already exist.
        setContentView(R.layout.activity_sign);
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this, R.color.sign_banner);
    }

    @Override
    protected void initViews() {
        layoutRoot = findViewById(R.id.layout_root);
        returnBtn = findViewById(R.id.list_img_return);
        signLayout = findViewById(R.id.tibetan_calender_layout_sign);
        signTxt = findViewById(R.id.tibetan_calender_txt_sign);
        tipImg = findViewById(R.id.tibetan_calender_img_tip);
        signImg = findViewById(R.id.tibetan_calender_img_sign);
        initWebView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Running afterCreate here reloads the page and rechecks the saved date each time the
        // screen comes back, so a sign-in recorded earlier shows up.
        afterCreate();
    }

    @Override
    protected void initData() {
        //返回
        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignActivity.this.finish();
            }
        });

        //签到
        signLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
    }

    @Override
    protected void afterCreate() {
        // The page gets the user id as query parameter p; for example, id 42 gives the sign URL
        // followed by ?p=42.
        String appendStr = "?p=" + AppConfig.getUserId();
        loadUrl(UrlBuilder.build(getString(R.string.server_address), getString(R.string.server_interface_virtualdir), getString(R.string.url_my_sign)) + appendStr);
        cacheEnabled = true;
        String today = DateFormatter.getToday();

        // getBox holds the date of the last recorded sign-in and is compared with getToday's
        // string, so a match means the user has signed in today; getSign gives the day count, so 5
        // shows 已连续签到5天.
        if (LoginPrefs.getBox(context).equals(today)) {
            tipImg.setVisibility(View.GONE);
            signTxt.setText("已连续签到" + LoginPrefs.getSign(context) + "天");
        }
    }

    private void signIn() {
        new SignTask(context).execute();
    }

    /**
     * The result reads as follows: 0 means already signed today, a value above 0 is the points
     * just earned, and a negative result changes nothing.
     */
    static class SignTask extends AddSignTask {
        private WeakReference<Context> contextRef;

        SignTask(Context context) {
            super(context, AppConfig.getUserId());
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void onSuccess(int result) {
            // The weak reference may be cleared by the time the result arrives.
            final SignActivity activity = (SignActivity) contextRef.get();
            if (activity == null) {
                return;
            }
            if (result == 0) {
                ToastUtil.show(activity, "已签到", Toast.LENGTH_SHORT);
                // Today's date is saved in both non-negative cases, so the next afterCreate shows
                // the streak text.
                LoginPrefs.saveBox(activity, DateFormatter.getToday());
            } else if (result > 0) {
                ToastUtil.show(activity, "获得" + result + "积分", Toast.LENGTH_SHORT);
                LoginPrefs.saveBox(activity, DateFormatter.getToday());
                MemberService memberService = new MemberService(activity);
                UserInfo user = memberService.getCurrentUser();
                // Points are added only to a stored user with a positive ID; for example, 120
                // points plus a result of 5 saves 125.
                if (user != null && user.getID() > 0) {
                    user.setPoints(user.getPoints() + result);
                    memberService.saveUserInfo(user);
                }
                // A screen left meanwhile has no web view to reload.
                if (!activity.isDestroyed()) {
                    String appendStr = "?p=" + AppConfig.getUserId();
                    activity.loadUrl(UrlBuilder.build(activity.getString(R.string.server_address), activity.getString(R.string.server_interface_virtualdir), activity.getString(R.string.url_my_sign)) + appendStr);
                }
            }
        }
    }
}
