/*
 * Abstract activity base. onCreate calls super, registers this activity with ActivityCollector,
 * then runs initView before initData, and onDestroy unregisters it. Subclasses must also implement
 * onClick.
 */
package com.renviza.kdmsp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public abstract class BaseActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.getInstance().addActivity(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.getInstance().removeActivity(this);
    }

    protected abstract void initView();

    protected abstract void initData();

}
