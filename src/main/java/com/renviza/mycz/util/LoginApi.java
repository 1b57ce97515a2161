/*
 * Runs a third-party sign-in through ShareSDK. setPlatformType and setCallback must be called
 * before authenticate, because every later step reads those fields. authenticate drops any stored
 * authorization and asks for user info; the listener then forwards cancel, error or success to a
 * handler on the main looper as messages 1, 2 or 3. handleMessage reports cancel and error to the
 * callback and starts a LoginTask on success. The task calls the member service in the background
 * and acts on the result code on the main thread, using the context and service stored by
 * authenticate.
 */
package com.renviza.mycz.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.renviza.base.AppConfig;
import com.renviza.kdmsp.tool.LogHelper;
import com.renviza.kdmsp.tool.ToastUtil;
import com.renviza.mycz.R;
import com.renviza.mycz.api.MemberService;
import com.renviza.mycz.callback.ActionCallback;
import com.renviza.mycz.prefs.AppPrefs;
import com.renviza.mycz.prefs.LoginPrefs;
import com.renviza.mycz.prefs.StatePrefs;

import java.util.HashMap;

/**
 * 第三方登录工具類
 */
public class LoginApi implements Handler.Callback {

    /**
     * Tied to the main looper, so handleMessage and the toasts always run on the main thread,
     * whatever thread the listener is called on.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), this);
    private ActionCallback callback;
    private Context context;
    /**
     * This value is sent unchanged to the member service as the login type.
     */
    private int loginType;
    private String platformName;
    private MemberService loginService;

    public LoginApi() {
    }

    public void setPlatformType(String platformName, int type) {
        this.platformName = platformName;
        this.loginType = type;
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    /**
     * 账号授权
     *
     * @param context
     */
    public void authenticate(Context context) {
        // The context and service are kept for handleMessage and LoginTask, which run after this
        // method returns.
        this.context = context;
        loginService = new MemberService(context);
        if (this.platformName != null) {
            final Platform platform = ShareSDK.getPlatform(platformName);
            if (platform != null) {
                // Removing a stored authorization makes every sign-in start a fresh authorization.
                if (platform.isAuthValid()) {
                    // 取消登录授权
                    platform.removeAccount(true);
                }
                platform.SSOSetting(false);
                // 设置监听
                platform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                        // Only the user-info action is forwarded, and other actions are ignored.
                        if (action == Platform.ACTION_USER_INFOR) {
                            Message msg = new Message();
                            msg.what = 3;
                            msg.arg2 = action;
                            // Only the platform name is used later: handleMessage looks the
                            // platform up again by name and ignores the result map.
                            msg.obj = new Object[]{platform.getName(), res};
                            handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onError(Platform platform, int action, Throwable t) {
                        // 登录失败消息
                        if (action == Platform.ACTION_USER_INFOR) {
                            Message msg = new Message();
                            msg.what = 2;
                            msg.arg2 = action;
                            msg.obj = t;
                            handler.sendMessage(msg);
                        }
                        // The stack trace is printed for every action, including those that are
                        // not forwarded.
                        t.printStackTrace();
                    }

                    @Override
                    public void onCancel(Platform platform, int action) {
                        // 取消
                        if (action == Platform.ACTION_USER_INFOR) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.arg2 = action;
                            msg.obj = platform;
                            handler.sendMessage(msg);
                        }
                    }
                });
                // 获取用户资料,若没有授权，则回自动进行授权过程
                platform.showUser(null);
            }
        }
    }

    /**
     * Sends the platform user id to the member service off the main thread and handles the
     * returned code in onPostExecute.
     */
    class LoginTask extends AsyncTask<Void, Void, Integer> {

        String userId = "";

        public LoginTask(String userId) {
            this.userId = userId;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            return queryLogin(params);
        }

        @Override
        protected void onPostExecute(Integer code) {
            handleResult(code);
        }

        protected Integer queryLogin(Void... params) {
            return loginService.thirdPartyLogin(loginType, userId);
        }

        protected void handleResult(Integer code) {
            // Code 0 passes the user id to the callback. Code 3 clears the local user data and
            // then continues into code 2. Any other code shows a failure toast and does not call
            // the callback at all.
            switch (code) {
                case 0:
                    callback.onConfirm(userId);
                    break;
                case 3:
                    // 更换了用户的操作
                    LogHelper.debug("切换了用户");

                    // 清空用户信息
                    LoginPrefs.saveBox(context, "");
                    StatePrefs.saveMemberCommentCount(context, 0);
                    AppPrefs.saveGesturePassword(context, "");
                    // 清空认证状态
                    StatePrefs.saveAuthState(context, "");
                    // 清空后继续按登录成功处理
                case 2:
                    // 登录成功
                    AppConfig.setLoggedIn(true);
                    callback.onConfirm();
                    break;
                default:
                    ToastUtil.show(context, R.string.login_failed, Toast.LENGTH_SHORT);
                    break;
            }
            super.onPostExecute(code);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 用户取消
            case 1:
                callback.onCancel();
                ToastUtil.show(context, context.getResources().getString(R.string.login_text_third_cancel), Toast.LENGTH_SHORT);
                break;
            case 2:
                callback.onCancel();
                ToastUtil.show(context, context.getResources().getString(R.string.login_text_third_error), Toast.LENGTH_SHORT);
                break;
            case 3:
                // Message 3 always carries the Object[] built in onComplete, with the platform
                // name at index 0.
                Object[] objs = (Object[]) msg.obj;
                // 权限验证成功,查询用户
                Platform platform = ShareSDK.getPlatform((String) objs[0]);
                if (platform != null) {
                    String uid = platform.getDb().getUserId();
                    // An empty user id starts no task, so the callback gets no call for this
                    // attempt.
                    if (!TextUtils.isEmpty(uid)) {
                        new LoginTask(uid).execute();
                    }
                }
                break;
        }
        // Returning false lets the Handler run its own handleMessage as well.
        return false;
    }

    /**
     * 第三方登录平台
     */
    public enum PlatformType {
        /**
         * The numbers 1 and 2 are the type codes returned by getType.
         */
        WX(1), QQ(2);
        private int mType = 0;

        PlatformType(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }
    }
}
