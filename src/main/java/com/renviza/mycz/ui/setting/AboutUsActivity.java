package com.renviza.mycz.ui.setting;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renviza.base.MyBaseActivity;
import com.renviza.mycz.R;
import com.renviza.mycz.util.AppUtils;

/**
 * 关于：显示应用名称和当前版本。
 */
public class AboutUsActivity extends MyBaseActivity {

    /**
     * Set by ButterKnife.bind in onCreate and set back to null by unbind.
     */
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.about_us_txt_version)
    TextView aboutUsTxtVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before super.onCreate, because initViews uses the bound fields.
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        txtTitle.setText(R.string.systen_menu_about_title);
        // Same text as the splash screen shows, e.g. "版本：V2.1".
        aboutUsTxtVersion.setText("版本：V" + AppUtils.getVersionName(context));
    }

    @OnClick(R.id.btn_return)
    public void onViewClicked() {
        // Only closes this screen.
        finish();
    }
}
