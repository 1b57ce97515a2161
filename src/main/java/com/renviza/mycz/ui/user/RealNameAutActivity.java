/*
 * Shows a screen that lists two real-name verification options, with one row per AuthType constant
 * in declaration order; each row shows a title, a description and a status text taken from
 * AuthUtils checks. onCreate binds the views, sets the title, creates the member service and fills
 * the list. Tapping a row either shows the real_name_state_2 toast or opens
 * RealNameAutDetailActivity with request code 10 and a type extra. When that detail screen returns
 * the real-name result code, this screen sets the same result and finishes.
 */
package com.renviza.mycz.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renviza.base.AppConfig;
import com.renviza.base.MyBaseActivity;
import com.renviza.kdmsp.tool.ToastUtil;
import com.renviza.mycz.R;
import com.renviza.mycz.adapter.HolderFactory;
import com.renviza.mycz.adapter.ItemHolder;
import com.renviza.mycz.adapter.ViewHolderAdapter;
import com.renviza.mycz.api.MemberService;
import com.renviza.mycz.model.SetMenu;
import com.renviza.mycz.util.AuthUtils;

import java.util.ArrayList;
import java.util.List;

public class RealNameAutActivity extends MyBaseActivity {
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.listView)
    ListView listView;

    private List<SetMenu> menus;
    private ViewHolderAdapter<SetMenu, ViewHolder> adapter;
    private MemberService memberService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_aut);
        // Binding has to happen before initView, because initView reads txtTitle and listView,
        // which stay null until this call.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        txtTitle.setText(R.string.verified_btn);
        memberService = new MemberService(context);

        loadMenus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is the one used by both startActivityForResult calls below. Any other
        // code or result leaves this screen open.
        if (requestCode == 10 && resultCode == AppConfig.getRealNameResultCode()) {
            setResult(AppConfig.getRealNameResultCode());
            finish();
        }
    }

    /**
     * Rebuilds menus from AuthType.values(), so row position always equals the enum ordinal. The
     * click listener and ViewHolder.bind both index by position and depend on this order.
     */
    private void loadMenus() {
        if (menus == null) {
            menus = new ArrayList<>();
        }
        menus.clear();

        for (AuthType type : AuthType.values()) {
            SetMenu menu = new SetMenu();
            menu.setName(getString(type.getTitleRes()));
            menu.setInfo(getString(type.getDescRes()));
            // Both constants carry type 1, so every row gets place 1. The extra sent to the detail
            // screen is hard-coded in the listener and does not come from this value.
            menu.setPlace(type.getType());
            menus.add(menu);
        }

        // On the first call this creates the adapter and attaches it to the list. On later calls
        // it reuses the adapter, replaces its items with the rebuilt list and refreshes the view.
        if (adapter == null) {
            adapter = new ViewHolderAdapter<>(new HolderFactory() {
                @Override
                public ItemHolder createHolder() {
                    return createViewHolder();
                }

                public ViewHolder createViewHolder() {
                    return new ViewHolder();
                }
            });
            adapter.addItems(menus);
            listView.setAdapter(adapter);
        } else {
            adapter.clearItems();
            adapter.addItems(menus);
            adapter.notifyDataSetChanged();
        }

        // Each call sets a new listener, which replaces the previous one, so only a single
        // listener is ever active.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 maps to YYS_0 and position 1 to YLK_1. This works because the list
                // holds exactly one row per constant.
                AuthType authType = AuthType.values()[position];
                switch (authType) {
                    case YYS_0:
                        // The first row counts as done if check 0 or check 1 passes, and both
                        // cases show the same toast. Otherwise the detail screen opens with type
                        // 1.
                        if (AuthUtils.checkAuth(context, 0)) {
                            ToastUtil.show(context, R.string.real_name_state_2, Toast.LENGTH_SHORT);
                        } else if (AuthUtils.checkAuth(context, 1)) {
                            ToastUtil.show(context, R.string.real_name_state_2, Toast.LENGTH_SHORT);
                        } else {
                            startActivityForResult(new Intent(context, RealNameAutDetailActivity.class).
                                    putExtra("type", 1), 10);
                        }
                        break;
                    case YLK_1:
                        // The second row depends only on check 2. If that check fails, the detail
                        // screen opens with type 200.
                        if (AuthUtils.checkAuth(context, 2)) {
                            ToastUtil.show(context, R.string.real_name_state_2, Toast.LENGTH_SHORT);
                        } else {
                            startActivityForResult(new Intent(context, RealNameAutDetailActivity.class).
                                    putExtra("type", 200), 10);
                        }
                        break;
                }
            }
        });
    }

    private enum AuthType {
        YYS_0(1, R.string.real_name_aut_title_1, R.string.real_name_aut_des_1),
        YLK_1(1, R.string.real_name_aut_title_3_1, R.string.real_name_aut_des_3_1);

        private int type;
        private int titleRes;
        private int descRes;

        AuthType(int type, int titleRes, int descRes) {
            this.type = type;
            this.titleRes = titleRes;
            this.descRes = descRes;
        }

        private int getType() {
            return type;
        }

        private int getTitleRes() {
            return titleRes;
        }

        private int getDescRes() {
            return descRes;
        }

    }

    /**
     * Inner class, so the holder can reach the activity's context for the AuthUtils checks and
     * string lookups.
     */
    public class ViewHolder implements ItemHolder<SetMenu> {
        @BindView(R.id.info_txt_type)
        TextView infoTxtType;
        @BindView(R.id.info_txt_title)
        TextView infoTxtTitle;
        @BindView(R.id.info_txt_des)
        TextView infoTxtDes;
        @BindView(R.id.info_txt_value)
        TextView infoTxtValue;

        @Override
        public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            View view = layoutInflater.inflate(R.layout.item_list_real_name_aut, viewGroup, false);
            // Fills this holder's four fields from the row view just inflated. bind relies on
            // these fields.
            ButterKnife.bind(this, view);
            return view;
        }

        @Override
        public void bind(int position, SetMenu data) {
            if (data != null) {
                infoTxtTitle.setText(data.getName());
                infoTxtDes.setText(data.getInfo());

                // If a check or a string lookup throws, the exception is caught, and the value
                // text keeps whatever it showed before.
                try {
                    // The status text follows the same checks as the click listener: row 0 uses
                    // check 0 or check 1, and row 1 uses check 2. Any other position leaves the
                    // value text unchanged.
                    switch (position) {
                        case 0:
                            infoTxtValue.setText((AuthUtils.checkAuth(context, 0) || AuthUtils.checkAuth(context, 1)) ?
                                    context.getString(R.string.real_name_state_2) : context.getString(R.string.real_name_state_1));
                            break;
                        case 1:
                            infoTxtValue.setText(AuthUtils.checkAuth(context, 2) ?
                                    context.getString(R.string.real_name_state_2) : context.getString(R.string.real_name_state_1));
                            break;
                    }

                } catch (Exception ignored) {

                }
            }
        }
    }


    /**
     * The return button acts the same as the system back action.
     */
    @OnClick(R.id.btn_return)
    public void onViewClicked() {
        onBackPressed();
    }
}
