package com.neusoft.si.base.ui.activity.v4;

import android.support.v4.app.FragmentActivity;

/**
 * 类描述：SiFragmentActivity，Si画面（support v4）的基类
 */
public class SiFragmentActivity extends FragmentActivity {

}
