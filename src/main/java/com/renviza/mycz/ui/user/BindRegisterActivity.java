package com.renviza.mycz.ui.user;

import android.os.Bundle;

import com.renviza.base.MyBaseActivity;
import com.renviza.mycz.R;

public class BindRegisterActivity extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, which runs the base class setup.
        setContentView(R.layout.activity_bind_register);
        super.onCreate(savedInstanceState);
    }

}
