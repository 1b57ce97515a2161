/*
 * Shows a two-tab message screen: a ViewPager backed by an inner FragmentPagerAdapter holds one
 * fragment per entry in pageTitles, and a tab strip is attached to that pager. initViews reads an
 * optional member_id from the launching intent, and the adapter copies it into the arguments of
 * each fragment it creates. Opening the screen records a menu use when the network check passes.
 * Each finish reports the message result code to the caller.
 */
package com.renviza.mycz.ui.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renviza.base.AppConfig;
import com.renviza.base.MyBaseActivity;
import com.renviza.base.MyBaseFragment;
import com.renviza.mycz.R;
import com.renviza.mycz.ui.fragment.MessageFragment1;
import com.renviza.mycz.ui.fragment.MessageFragment2;
import com.renviza.mycz.util.MenuRecordHelper;
import com.renviza.mycz.util.NetworkUtil;
import com.renviza.mycz.view.PagerSlidingTabStrip;

public class MessageActivity extends MyBaseActivity {

    private MyPagerAdapter pagerAdapter;

    /**
     * The length of this array sets the page count and its order sets which tab is which. getItem
     * has cases only for positions 0 and 1, and any other position gets null from it.
     */
    private String[] pageTitles = {"通知公告", "系统消息"};

    @BindView(R.id.pager)
    ViewPager pager;

    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;

    /**
     * Stays 0 when the intent carries no member_id extra, and that 0 is then passed to both
     * fragments.
     */
    private int memberId = 0;

    @OnClick(R.id.btn_return)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message);
        // Views are bound before super.onCreate runs, so bound fields such as pager are already
        // set for anything the base class does in its onCreate.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        // 更新菜单使用信息
        if (NetworkUtil.checkNetwork(context, false))
            MenuRecordHelper.record(context, 0, 2);
    }

    @Override
    protected void initViews() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("member_id"))
            this.memberId = bundle.getInt("member_id");

        // 页面Adapter
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());

        // 设置ViewPager
        pager.setAdapter(pagerAdapter);

        // 设置顶部标签
        tabs.init(context, pager, R.color.white_tran, R.color.white, R.color.transparent, R.color.transparent,
                R.color.color_comm_tab_text_1);
    }

    @Override
    public void finish() {
        // Setting the result here covers every path that ends in finish, both the return button
        // and the back key, so the caller always gets the same result code.
        setResult(AppConfig.getMessageResultCode());
        super.finish();
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        @Override
        public int getCount() {
            return pageTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a fresh Bundle. FragmentPagerAdapter calls getItem only when it has
            // no fragment for that position yet, so the arguments carry memberId as it was at that
            // moment.
            MyBaseFragment fragment = null;

            Bundle bundle = new Bundle();
            bundle.putInt("member_id", memberId);

            switch (position) {
                case 0: {
                    fragment = new MessageFragment1();
                    fragment.setArguments(bundle);
                    break;
                }
                case 1: {
                    fragment = new MessageFragment2();
                    fragment.setArguments(bundle);
                    break;
                }
            }

            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

    }
}
