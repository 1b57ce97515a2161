/*
 * Wires LoginActivity's annotated view fields to the views in the given layout, routes clicks on
 * eight views to onViewClicked, and undoes both in unbind. Each lookup goes through
 * Utils.findRequiredView or findRequiredViewAsType, whose description string names the field or
 * method in the exception thrown when the view is missing or has the wrong type. Views that get
 * listeners are kept in fields so unbind can detach them. unbind works once; a second call finds
 * activity null and throws IllegalStateException.
 */
package com.renviza.mycz.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviza.mycz.R;

/**
 * 登录界面的视图绑定类，对于登陆逻辑，请参考LoginActivity。
 */
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; unbind uses the null state to detect a second
     * call.
     */
    private LoginActivity activity;
    /**
     * Clickable views are held only so unbind can clear their listeners; all eight are assigned in
     * the constructor.
     */
    private View forgetPswdView;
    private View phoneCodeView;
    private View subCodeView;
    private View returnView;
    private View registerView;
    private View loginView;
    private View qqView;
    private View wechatView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.activity = target;

        View view;
        target.loginEdtName = Utils.findRequiredViewAsType(source, R.id.login_edt_name, "field 'loginEdtName'", EditText.class);
        target.loginEdtPassword = Utils.findRequiredViewAsType(source, R.id.login_edt_password, "field 'loginEdtPassword'", EditText.class);

        // Views that are both an activity field and a click source are first looked up untyped,
        // stored, then cast for the field, so one lookup serves both uses.
        view = Utils.findRequiredView(source, R.id.login_forget_pswd, "field 'loginForgetPswd' and method 'onViewClicked'");
        target.loginForgetPswd = Utils.castView(view, R.id.login_forget_pswd, "field 'loginForgetPswd'", TextView.class);
        forgetPswdView = view;
        // DebouncingOnClickListener ignores further clicks until its posted reset runs, then calls
        // onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_phone_code, "field 'loginPhoneCode' and method 'onViewClicked'");
        target.loginPhoneCode = Utils.castView(view, R.id.login_phone_code, "field 'loginPhoneCode'", TextView.class);
        phoneCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.loginLayoutUserPsw = Utils.findRequiredViewAsType(source, R.id.login_layout_user_psw, "field 'loginLayoutUserPsw'", RelativeLayout.class);
        target.infoEdtCodeEt = Utils.findRequiredViewAsType(source, R.id.info_edt_code_et, "field 'infoEdtCodeEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.info_btn_sub_code, "field 'infoBtnSubCode' and method 'onViewClicked'");
        target.infoBtnSubCode = Utils.castView(view, R.id.info_btn_sub_code, "field 'infoBtnSubCode'", TextView.class);
        subCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.loginLayoutPhoneCode = Utils.findRequiredViewAsType(source, R.id.login_layout_phone_code, "field 'loginLayoutPhoneCode'", LinearLayout.class);

        // The remaining five views only route clicks and are not stored on the activity.
        view = Utils.findRequiredView(source, R.id.btn_return, "method 'onViewClicked'");
        returnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_txt_register, "method 'onViewClicked'");
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_btn_login, "method 'onViewClicked'");
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_img_third_qq, "method 'onViewClicked'");
        qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_img_third_wechat, "method 'onViewClicked'");
        wechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Reads and clears activity first, so a repeated unbind throws before any field is
        // touched.
        LoginActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        // After this, LoginActivity code that touches these fields would throw
        // NullPointerException, so no view work may follow unbind.
        target.loginEdtName = null;
        target.loginEdtPassword = null;
        target.loginForgetPswd = null;
        target.loginPhoneCode = null;
        target.loginLayoutUserPsw = null;
        target.infoEdtCodeEt = null;
        target.infoBtnSubCode = null;
        target.loginLayoutPhoneCode = null;

        // Detaching listeners stops the views from calling into the activity once the bindings are
        // cleared.
        forgetPswdView.setOnClickListener(null);
        forgetPswdView = null;
        phoneCodeView.setOnClickListener(null);
        phoneCodeView = null;
        subCodeView.setOnClickListener(null);
        subCodeView = null;
        returnView.setOnClickListener(null);
        returnView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        qqView.setOnClickListener(null);
        qqView = null;
        wechatView.setOnClickListener(null);
        wechatView = null;
    }
}
