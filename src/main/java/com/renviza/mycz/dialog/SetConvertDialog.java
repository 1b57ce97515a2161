/*
 * Bottom sheet listing string options, chosen by mode, for a given user. onCreate sets the layout,
 * lets ButterKnife fill mListView through SetConvertDialog_ViewBinding, and then builds the list.
 * The inner adapter and the click handler both read the shared items array. A tap on a non-empty
 * entry is passed to convert, which checks the network with NetworkUtil.
 */
package com.renviza.mycz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renviza.greendao.UserInfo;
import com.renviza.kdmsp.tool.LogHelper;
import com.renviza.mycz.R;
import com.renviza.mycz.util.NetworkUtil;

public class SetConvertDialog extends Dialog {

    private Context context;
    /**
     * Selects the option array: 1, 2 and 3 map to set_convert_list_1, set_convert_list_2 and
     * set_convert_list_3.
     */
    private int mode;
    private UserInfo userInfo;
    private String[] items;
    private boolean cancelled;

    public SetConvertDialog(Context context, int mode, UserInfo u) {
        super(context, R.style.Theme_No_Title_Dialog);
        this.context = context;
        this.mode = mode;
        userInfo = u;
    }

    /**
     * Filled by ButterKnife.bind in onCreate and null before that.
     */
    @BindView(R.id.listView)
    ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_convert);

        Window window = getWindow();
        window.setWindowAnimations(R.style.bottom_menu_anim);  //添加动画
        window.setGravity(Gravity.BOTTOM);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Must come after setContentView, because the binding looks up listView among the dialog's
        // views.
        ButterKnife.bind(this);
        setupList();
    }

    private void setupList() {
        cancelled = false;
        // Without a user the list gets no adapter and stays empty.
        if (userInfo == null) {
            LogHelper.debug("数据有问题");
            return;
        }

        switch (mode) {
            case 1:
                items = context.getResources().getStringArray(R.array.set_convert_list_1);
                break;
            case 2:
                items = context.getResources().getStringArray(R.array.set_convert_list_2);
                break;
            case 3:
                items = context.getResources().getStringArray(R.array.set_convert_list_3);
                break;
            default:
                break;
        }
        ConvertAdapter adapter = new ConvertAdapter(context);
        mListView.setAdapter(adapter);


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checks the index against the array length before reading the entry.
                if (position < items.length) {
                    String str = items[position];
                    if (!TextUtils.isEmpty(str)) {
                        convert(str);
                    }
                }
            }
        });
    }

    @Override
    public void cancel() {
        super.cancel();
        cancelled = true;
    }

    private void convert(String str) {
        if (NetworkUtil.checkNetwork(context, true)) {
        }
    }

    /**
     * Adapter over the outer dialog's items array, which it reads live on every call, so items
     * must be assigned before the list asks for rows. Each row shows one string.
     */
    public class ConvertAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public ConvertAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The row count equals the array length; for example, three entries give three rows.
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row gets a ViewHolder stored in its tag, and a reused row
            // gets its holder back from that tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_func, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String str = String.valueOf(getItem(position));
            if (!TextUtils.isEmpty(str)) {
                holder.bindValue(str);
            }
            return convertView;
        }

        /**
         * Caches the row's value TextView, which is looked up on the first bind and reused
         * afterwards.
         */
        class ViewHolder {
            public ViewHolder(View view) {
                itemView = view;
            }

            private View itemView;
            private TextView valueView;


            public void bindValue(String value) {
                if (valueView == null) {
                    valueView = itemView.findViewById(R.id.list_item_func_value);
                }
                valueView.setText(value);
            }
        }

    }
}
