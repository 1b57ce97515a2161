/*
 * Sets the step counter layout and calls ButterKnife.bind before super.onCreate; it adds no
 * behaviour of its own.
 */
package com.renviza.mycz.ui.setting;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.renviza.base.MyBaseActivity;
import com.renviza.mycz.R;

/**
 * Function: 计步器
 */
public class StepCounterActivity extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_step_counter);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

}
