/*
 * Shows one feedback entry from the launching intent's extras: the content and its time, and, for
 * type 2, the reply and reply time, otherwise a fixed no-reply text. Nothing is loaded from the
 * network, so the caller must put every value in the extras.
 */
package com.renviza.mycz.ui.setting;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renviza.base.MyBaseActivity;
import com.renviza.mycz.R;

/**
 * 反馈详情：显示一条意见反馈及其回复。
 */
public class FeedBackDetailActivity extends MyBaseActivity {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.feed_back_detail_edt_content)
    TextView feedBackDetailEdtContent;
    @BindView(R.id.feed_back_detail_txt_time)
    TextView feedBackDetailTxtTime;
    @BindView(R.id.feed_back_detail_edt_reply_content)
    TextView feedBackDetailEdtReplyContent;
    @BindView(R.id.feed_back_detail_txt_reply_time)
    TextView feedBackDetailTxtReplyTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before super.onCreate, because initViews and initData use the bound
        // fields.
        setContentView(R.layout.activity_feed_back_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        txtTitle.setText("反馈详情");
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        // Without extras the views keep their layout text.
        if (extras == null) {
            return;
        }
        feedBackDetailEdtContent.setText(extras.getString("Content"));
        // A missing key gives null from getString, which the TextView shows as empty text.
        feedBackDetailTxtTime.setText(extras.getString("Time1"));

        // Type 2 means answered: only then does the caller pass the reply and its time.
        if (extras.getInt("Type") == 2) {
            feedBackDetailEdtReplyContent.setText(extras.getString("ReplyContent"));
            feedBackDetailTxtReplyTime.setText(extras.getString("Time2"));
        } else {
            // Also covers a missing Type, since getInt then returns 0; the reply time view keeps
            // its layout text.
            feedBackDetailEdtReplyContent.setText("暂无回复");
        }
    }

    @OnClick(R.id.btn_return)
    public void onViewClicked() {
        finish();
    }
}
