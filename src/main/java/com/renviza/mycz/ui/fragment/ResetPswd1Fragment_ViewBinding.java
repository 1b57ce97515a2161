/*
 * Wires the views of a ResetPswd1Fragment layout into the fragment's fields and routes clicks on
 * three views to its onViewClicked; unbind undoes all of it. The constructor needs the inflated
 * layout, because each lookup throws if its id is missing or has the wrong type. unbind may run
 * once, after which the fragment's view fields are null.
 */
package com.renviza.mycz.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviza.mycz.R;

public class ResetPswd1Fragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here marks the bindings as already released.
     */
    private ResetPswd1Fragment target;

    /**
     * These click views are kept only so unbind can remove the listeners attached to them.
     */
    private View subCodeClickView;
    private View loginClickView;
    private View returnClickView;

    @UiThread
    public ResetPswd1Fragment_ViewBinding(final ResetPswd1Fragment target, View source) {
        this.target = target;

        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.getEdtPhone = Utils.findRequiredViewAsType(source, R.id.get_edt_phone, "field 'getEdtPhone'", EditText.class);
        View view;
        // One lookup serves both the field and the click listener; the description string ends up
        // in the exception message if the id is absent.
        subCodeClickView= view =  Utils.findRequiredView(source, R.id.info_btn_sub_code, "field 'infoBtnSubCode' and method 'onViewClicked'");
        target.infoBtnSubCode = Utils.castView(view, R.id.info_btn_sub_code, "field 'infoBtnSubCode'", TextView.class);
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so one double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.infoEdtCodeEt = Utils.findRequiredViewAsType(source, R.id.info_edt_code_et, "field 'infoEdtCodeEt'", EditText.class);
        loginClickView = view =  Utils.findRequiredView(source, R.id.login_btn_login, "field 'loginBtnLogin' and method 'onViewClicked'");
        target.loginBtnLogin = Utils.castView(view, R.id.login_btn_login, "field 'loginBtnLogin'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.layoutWidget = Utils.findRequiredViewAsType(source, R.id.layout_widget, "field 'layoutWidget'", LinearLayout.class);

        // The return button gets no field on the fragment, only the click handler.
        view = Utils.findRequiredView(source, R.id.btn_return, "method 'onViewClicked'");
        returnClickView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ResetPswd1Fragment target = this.target;
        // A second call fails fast instead of silently detaching nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTitle = null;
        target.getEdtPhone = null;
        target.infoBtnSubCode = null;
        target.infoEdtCodeEt = null;
        target.loginBtnLogin = null;
        target.layoutWidget = null;

        // Removing the listeners stops the views from referencing the fragment through the
        // anonymous listener classes.
        subCodeClickView.setOnClickListener(null);
        subCodeClickView = null;
        loginClickView.setOnClickListener(null);
        loginClickView = null;
        returnClickView.setOnClickListener(null);
        returnClickView = null;
    }
}
