/*
 * Binds the title and two password fields of a ResetPswd2Fragment layout into its fields, and
 * forwards clicks on the return and commit views to onViewClicked, which dispatches on the view
 * id. unbind reverses this once: it nulls the fragment's view fields and detaches both listeners,
 * and any further call throws.
 */
package com.renviza.mycz.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviza.mycz.R;

public class ResetPswd2Fragment_ViewBinding implements Unbinder {
    private ResetPswd2Fragment target;

    private View returnClickView;
    /**
     * Both click views are kept only so unbind can detach their listeners.
     */
    private View commitClickView;

    @UiThread
    public ResetPswd2Fragment_ViewBinding(final ResetPswd2Fragment target, View source) {
        this.target = target;

        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.getEdtNewpswd = Utils.findRequiredViewAsType(source, R.id.get_edt_newpswd, "field 'getEdtNewpswd'", EditText.class);
        target.getEdtNewpswdConfirm = Utils.findRequiredViewAsType(source, R.id.get_edt_newpswd_confirm, "field 'getEdtNewpswdConfirm'", EditText.class);

        View view;
        // The return view has no matching field; findRequiredView throws with this description if
        // the id is missing from the layout.
        returnClickView = view = Utils.findRequiredView(source, R.id.btn_return, "method 'onViewClicked'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        commitClickView = view = Utils.findRequiredView(source, R.id.get_btn_commit, "method 'onViewClicked'");

        // Debouncing keeps a quick double tap from calling commitNewPswd twice and starting two
        // request threads.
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
        ResetPswd2Fragment target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTitle = null;
        target.getEdtNewpswd = null;
        target.getEdtNewpswdConfirm = null;

        returnClickView.setOnClickListener(null);
        returnClickView = null;
        commitClickView.setOnClickListener(null);
        commitClickView = null;
    }
}
