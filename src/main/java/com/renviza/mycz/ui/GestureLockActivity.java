/*
 * Lets the user create, confirm or change a gesture-pattern password and, on success, either opens
 * a menu item passed in the intent or returns a result code. initData reads the mode and the
 * optional menu item from the extras, sets the prompt text depending on whether a password is
 * already stored, and installs a listener on the lock view. Each finished gesture goes through
 * onGestureEnd, which compares it with the stored password and with gestureMode, patternConfirmed
 * and firstPattern to move between the set, check and change steps. The reset link opens a dialog
 * and, if the stored password is gone afterwards, returns the screen to its set-up state.
 */
package com.renviza.mycz.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.renviza.base.AppConfig;
import com.renviza.base.MyBaseActivity;
import com.renviza.greendao.MenuItem;
import com.renviza.kdmsp.tool.ToastUtil;
import com.renviza.mycz.R;
import com.renviza.mycz.dialog.GestureResetDialog;
import com.renviza.mycz.prefs.AppPrefs;
import com.renviza.mycz.util.MenuItemHelper;
import com.renviza.mycz.view.LockView.GestureLockThumbnailView;
import com.renviza.mycz.view.LockView.GestureLockView;
import com.renviza.mycz.view.LockView.listener.GestureLockListener;
import com.renviza.mycz.view.LockView.painter.DefaultGesturePainter;

public class GestureLockActivity extends MyBaseActivity {

    /**标题**/
    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.gesture_lock_thumbnail_view)
    GestureLockThumbnailView gestureLockThumbnailView;
    @BindView(R.id.gesture_lock_view)
    GestureLockView gestureLockView;
    @BindView(R.id.gesture_txt_des)
    TextView gestureTxtDes;
    @BindView(R.id.gesture_txt_reset)
    TextView gestureTxtReset;

    /**
     * 姿势模式 设置和再认证
     */
    private int gestureMode;
    /**
     * True once the old password has been drawn correctly in change mode; from then on each
     * gesture is treated as part of the new password.
     */
    private boolean patternConfirmed;
    /**
     * First drawing of a new password, held until a second drawing matches it; null or empty means
     * no new password has been drawn yet.
     */
    private String firstPattern;
    /**
     * 姿势设置完成跳转设置
     */
    private MenuItem menuItem = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and bindings are set before super.onCreate, so the bound fields are already
        // filled when the base class's onCreate runs.
        setContentView(R.layout.activity_gesture_lock);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        //得到传过来的参数
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("type")) {
                // Mode 1 means change password with the old pattern checked first; without a type
                // extra the mode stays 0 and a correct pattern just finishes with a result.
                gestureMode = bundle.getInt("type");
                patternConfirmed = false;
            }
            if (bundle.containsKey("obj")) {
                String obj = bundle.getString("obj");
                if (!TextUtils.isEmpty(obj)) {
                    // obj carries a MenuItem as JSON; when it is present, success opens that item
                    // instead of returning a result code.
                    menuItem = JSON.parseObject(obj, MenuItem.class);
                }
            }
        }

        txtTitle.setText(R.string.gesture_lock_title);
        // With no stored password the screen starts in set-up mode whatever the mode, and the
        // reset link is hidden because there is nothing to reset.
        if (TextUtils.isEmpty(AppPrefs.getGesturePassword(context))) {
            ToastUtil.show(context, "第一次使用，请先设置手势", Toast.LENGTH_SHORT);
            gestureTxtDes.setText(R.string.gesture_lock_des_new_1);
            gestureTxtReset.setVisibility(View.GONE);
        } else {
            if (gestureMode == 1) {//修改密码，首先需要确认密码
                gestureTxtDes.setText(R.string.gesture_lock_des_old);
            }
        }
        //默认手势绘制器
        gestureLockView.setPainter(new DefaultGesturePainter());
        //设置解锁手势监听器
        gestureLockView.setGestureLockListener(new GestureLockListener() {
            @Override
            public void onGestureStart() {

            }

            @Override
            public void onGestureProgress(String pattern) {
                // Each partial pattern is mirrored in the thumbnail in a fixed opaque colour while
                // the user draws.
                gestureLockThumbnailView.showPattern(pattern, 0xFF1E8BDE);
            }

            @Override
            public void onGestureEnd(String pattern) {
                // The stored password is read again on every gesture, so a reset done through the
                // dialog takes effect on the next drawing.
                if (TextUtils.isEmpty(AppPrefs.getGesturePassword(context))) {
                    //验证手势密码 第一次需要设置手势
                    if (!TextUtils.isEmpty(pattern)) {
                        // Set-up takes two drawings: the first is kept in firstPattern and the
                        // second is saved only if it equals it, e.g. A then A saves A, while A
                        // then B saves nothing and keeps A as the pattern to match.
                        if (TextUtils.isEmpty(firstPattern)) {
                            firstPattern = pattern;
                            ToastUtil.show(context, getString(R.string.gesture_lock_des_new_2), Toast.LENGTH_SHORT);
                            gestureTxtDes.setText(R.string.gesture_lock_des_new_2);
                            gestureLockView.reset();
                        } else if (firstPattern.equals(pattern)) {
                            //设置手势密码
                            AppPrefs.saveGesturePassword(context, pattern);
                            ToastUtil.show(context, "手势密码设置成功", Toast.LENGTH_SHORT);
                            gestureLockView.reset();
                            finishWithResult();
                        }
                    }
                } else {
                    // The old pattern counts as a check only while no new pattern has been started
                    // and the check has not already passed; this keeps a later drawing of the old
                    // pattern in change mode out of this branch.
                    if (AppPrefs.getGesturePassword(context).equals(pattern)
                            && TextUtils.isEmpty(firstPattern) && !patternConfirmed) {
                        // In change mode a correct old pattern only unlocks the next step; in any
                        // other mode it ends the screen through finishWithResult.
                        if (gestureMode == 1) {//修改密码，首先需要确认密码
                            gestureTxtDes.setText(R.string.gesture_lock_des_new_1);
                            ToastUtil.show(context, R.string.gesture_lock_des_new_1, Toast.LENGTH_SHORT);
                            gestureLockView.reset();
                            patternConfirmed = true;
                        } else {
                            gestureLockView.reset();
                            finishWithResult();
                        }
                    } else if (patternConfirmed && gestureMode == 1) {
                        //新密码， 二次输入 修改
                        if (AppPrefs.getGesturePassword(context).equals(pattern)) {
                            //修改密码不能和原来的一样
                            ToastUtil.show(context, "新密码不能和原来的相同", Toast.LENGTH_SHORT);
                            // Drawing the stored pattern again as the new one is refused before
                            // firstPattern is looked at, so firstPattern is left as it was.
                            gestureLockView.reset();
                        } else if (TextUtils.isEmpty(firstPattern)) {//第一次输入新密码
                            // First drawing of the new password; the next drawing must match it.
                            firstPattern = pattern;
                            ToastUtil.show(context, R.string.gesture_lock_des_new_2, Toast.LENGTH_SHORT);
                            gestureTxtDes.setText(R.string.gesture_lock_des_new_2);
                            gestureLockView.reset();
                        } else if (firstPattern.equals(pattern)) {
                            //设置新的手势密码
                            AppPrefs.saveGesturePassword(context, pattern);
                            ToastUtil.show(context, "新手势密码设置成功", Toast.LENGTH_SHORT);
                            gestureLockView.reset();
                            // Unlike set-up, a finished change calls plain finish, so no result
                            // code is set and no menu item is opened.
                            finish();
                        } else {
                            ToastUtil.show(context, "两次输入不一致", Toast.LENGTH_SHORT);
                            // A mismatch keeps firstPattern, so the user must redraw the same
                            // first pattern rather than start over; the view resets after a delay
                            // of 400 instead of at once.
                            gestureLockView.resetDelayed(400L);
                        }
                    } else {
                        // Any drawing that fits none of the steps above, such as a wrong old
                        // pattern, is rejected here.
                        ToastUtil.show(context, "手势密码输入错误", Toast.LENGTH_SHORT);
                        gestureLockView.resetDelayed(400L);
                    }
                }
            }
        });
    }

    private void finishWithResult() {
        // With a menu item from the intent, success opens it through MenuItemHelper; otherwise the
        // caller gets the result code from AppConfig. Both paths then close this screen.
        if (menuItem != null) {
            MenuItemHelper.openMenuItem(this, menuItem);
        } else {
            setResult(AppConfig.getGestureSetResultCode());
        }
        finish();
    }

    @OnClick({R.id.btn_return, R.id.gesture_txt_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.gesture_txt_reset://重新设置
                // The dismiss listener is set after show; it restores set-up state only when the
                // dialog left no stored password, so dismissing without a reset keeps the current
                // step.
                GestureResetDialog resetDialog = new GestureResetDialog(context);
                resetDialog.show();
                resetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        //重置密码之后可以重设，否则还是重置界面
                        if (TextUtils.isEmpty(AppPrefs.getGesturePassword(context))) {
                            gestureTxtDes.setText(R.string.gesture_lock_des_new_1);
                            patternConfirmed = false;
                            // Clearing firstPattern and patternConfirmed makes the next two
                            // drawings run the set-up branch of onGestureEnd.
                            firstPattern = null;
                        }
                    }
                });
                break;
        }
    }
}
