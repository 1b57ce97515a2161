package com.renviza.mycz.ui.user;

import android.os.Bundle;

import com.renviza.base.MyBaseActivity;
import com.renviza.mycz.R;
import com.renviza.mycz.ui.fragment.ResetPswd1Fragment;

/**
 * 找回密码。ResetPswd1Fragment 验证手机号码后换成 ResetPswd2Fragment（可返回），后者设置结果 2016 并关闭本页面。
 */
public class ResetPswdFragmentActivity extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, because initViews puts step 1 into its
        // container.
        setContentView(R.layout.activity_reset_pswd);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        // After a restore the fragment manager already shows the step that was open.
        if (getSupportFragmentManager().findFragmentById(R.id.getback_pswd_content) == null) {
            // Step 1 is added, not replaced, since the container is empty here; ResetPswd1Fragment
            // swaps in step 2 itself.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.getback_pswd_content, new ResetPswd1Fragment())
                    .commit();
        }
    }
}
