/*
 * FragmentActivity base following the same sequence: onCreate stores this in context, registers
 * with ActivityCollector, then calls initViews before initData, and onDestroy unregisters it.
 */
package com.renviza.kdmsp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public abstract class BaseFragmentActivity extends FragmentActivity {

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context stays null until here unless a subclass set it first, so initViews and initData
        // can use it.
        if (context == null) {
            context = this;
        }
        ActivityCollector.getInstance().addActivity(this);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.getInstance().removeActivity(this);
    }

    protected abstract void initViews();

    protected abstract void initData();
}
