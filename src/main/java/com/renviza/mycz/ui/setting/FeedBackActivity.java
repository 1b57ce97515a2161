/*
 * Collects feedback text and optional contact details, checks the network and that the text is not
 * blank, then submits them with device id, user id and app version on a worker thread. The thread
 * reports only success or failure, as a message code, to handler, which passes it to handleResult
 * while the activity is alive. handleResult hides the progress dialog and either toasts and closes
 * the screen or toasts and leaves the inputs for another try.
 */
package com.renviza.mycz.ui.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renviza.base.AppConfig;
import com.renviza.base.MyBaseActivity;
import com.renviza.kdmsp.tool.ToastUtil;
import com.renviza.mycz.R;
import com.renviza.mycz.api.SuggestionService;
import com.renviza.mycz.dialog.LoadingDialog;
import com.renviza.mycz.util.AppUtils;
import com.renviza.mycz.util.NetworkUtil;
import com.renviza.mycz.util.WeakHandler;

/**
 * 意见反馈：提交反馈内容和联系方式。回复在“系统消息”中查看。
 */
public class FeedBackActivity extends MyBaseActivity {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.feed_back_edt_content)
    EditText feedBackEdtContent;
    @BindView(R.id.feed_back_edt_contact)
    EditText feedBackEdtContact;
    @BindView(R.id.feed_back_btn_commit)
    TextView feedBackBtnCommit;

    /**
     * Created in afterCreate and used from the worker thread.
     */
    private SuggestionService suggestionService;

    private LoadingDialog progressDialog;

    /**
     * Message codes the worker thread sends to handler.
     */
    private final int msgSuccess = 1,
            msgFailed = 2;

    /**
     * 反馈类型：意见建议
     */
    private final int suggestionType = 1;

    /**
     * Set up as a field, so it exists before any click can start a submission.
     */
    private final Handler handler = new FeedBackHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before super.onCreate, because initViews uses the bound fields.
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        txtTitle.setText(R.string.feedback);
    }

    @Override
    protected void afterCreate() {
        suggestionService = new SuggestionService(context);
        progressDialog = new LoadingDialog(context);
        progressDialog.setMessage(R.string.progress_data_loading);
    }

    @OnClick({R.id.btn_return, R.id.feed_back_btn_commit})
    public void onViewClicked(View view) {
        // Both buttons share one listener; any other id is ignored.
        switch (view.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.feed_back_btn_commit:
                submitFeedBack();
                break;
            default:
        }
    }

    private void submitFeedBack() {
        // When NetworkUtil reports no connection, nothing is read or sent.
        if (!NetworkUtil.checkNetwork(context, true)) {
            return;
        }

        // Trimmed, so whitespace-only text counts as empty; contact may stay empty and is sent as
        // is.
        final String content = feedBackEdtContent.getText().toString().trim();
        final String contact = feedBackEdtContact.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(context, "请输入反馈内容", Toast.LENGTH_SHORT);
            feedBackEdtContent.requestFocus();
            return;
        }

        // Shown before the thread starts and hidden only in handleResult, so both outcomes must
        // post a message.
        showProgress();
        // The user id is 0 when nobody is logged in; the feedback is then known by the device
        // only.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Runs off the main thread because it waits on the network; content and contact
                // are final so the thread can capture them.
                int result = suggestionService.submitSuggestion(AppUtils.getDeviceId(context).toString(),
                        AppConfig.getUserId(), suggestionType, content, contact,
                        AppUtils.getVersionCode(context), AppUtils.getVersionName(context));
                // submitSuggestion returns -1 when the call failed.
                if (result < 0) {
                    // Only a negative result counts as failure, so 0 or any positive value is
                    // success.
                    handler.sendEmptyMessage(msgFailed);
                } else {
                    handler.sendEmptyMessage(msgSuccess);
                }
            }
        }.start();
    }

    private void showProgress() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Only success closes the screen; on failure the text stays so the user can try again.
     */
    private void handleResult(Message msg) {
        // msgSuccess and msgFailed work as case labels only because they are final fields
        // initialized with constants; making them non-final breaks this switch.
        switch (msg.what) {
            case msgSuccess:
                hideProgress();
                ToastUtil.show(context, "提交成功，感谢您的反馈", Toast.LENGTH_SHORT);
                // The dialog is dismissed before finish, so no dialog outlives the screen.
                finish();
                break;
            case msgFailed:
                hideProgress();
                ToastUtil.show(context, "提交失败，请稍后重试", Toast.LENGTH_SHORT);
                break;
            default:
        }
    }

    /**
     * Messages that arrive after the screen was destroyed are dropped.
     */
    private static class FeedBackHandler extends WeakHandler<FeedBackActivity> {

        public FeedBackHandler(FeedBackActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // get may return null once the activity is gone; the destroyed check also drops
            // messages for an activity not yet collected.
            FeedBackActivity activity = get();
            if (activity != null && !activity.destroyed) {
                activity.handleResult(msg);
            }
        }
    }
}
