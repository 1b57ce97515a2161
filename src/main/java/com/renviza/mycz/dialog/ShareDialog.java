/*
 * Bottom-sheet dialog that shares the app link to one of several targets. onCreate inflates the
 * layout, looks up the views, binds each entry to onClick and hides the QQ entry. Each target
 * click calls share with a platform code, which builds a ShareModel. For code -100 share opens a
 * plain-text ACTION_SEND activity; for the other codes it hands the model to ShareService. The
 * platform entries then report the same code to the optional SelectionCallback and close the
 * dialog, while the erweima entry only switches between its panel and the button row.
 */
package com.renviza.mycz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renviza.mycz.R;
import com.renviza.mycz.callback.SelectionCallback;
import com.renviza.mycz.model.ShareModel;
import com.renviza.mycz.service.ShareService;
import com.renviza.mycz.util.ShareUtils;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private TextView erweimaText;
    private TextView otherText;
    private TextView weixinText;
    private TextView sinaText;
    private TextView wxFriendText;
    private TextView qqText;
    private LinearLayout erweimaLayout;
    private LinearLayout buttonsLayout;
    private LinearLayout otherItemsLayout;

    private String shareUrl;
    private String shareText;
    private SelectionCallback shareListener;

    public ShareDialog(Context c) {
        super(c, R.style.Theme_No_Title_Dialog);
        context = c;
        // The link is fixed here and passed to every share call.
        shareUrl = "http://www.appmaker.example/site/index.html";
    }

    public void setShareText(String text) {
        shareText = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        Window window = getWindow();
        window.setWindowAnimations(R.style.bottom_menu_anim);
        window.setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        findViews();
        bindClicks();
        // The QQ entry is hidden once the views exist, so its branch in onClick cannot be reached
        // by tapping.
        hideQqItem();
    }

    private void findViews() {
        erweimaText = (TextView) findViewById(R.id.dialog_share_erweima);
        otherText = (TextView) findViewById(R.id.dialog_share_other);
        weixinText = (TextView) findViewById(R.id.dialog_share_weixin);
        sinaText = (TextView) findViewById(R.id.dialog_share_sina);
        wxFriendText = (TextView) findViewById(R.id.dialog_share_wxfriend);
        qqText = (TextView) findViewById(R.id.dialog_share_qq);
        erweimaLayout = (LinearLayout) findViewById(R.id.dialog_layout_erweima);
        buttonsLayout = (LinearLayout) findViewById(R.id.dialog_layout_btns);
        otherItemsLayout = (LinearLayout) findViewById(R.id.dialog_share_other_items);
    }

    private void bindClicks() {
        erweimaText.setOnClickListener(this);
        otherText.setOnClickListener(this);
        weixinText.setOnClickListener(this);
        sinaText.setOnClickListener(this);
        wxFriendText.setOnClickListener(this);
        qqText.setOnClickListener(this);
    }

    private void hideQqItem() {
        qqText.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_share_erweima:
                // When the erweima panel is visible, it is hidden, the buttons return and the
                // label resets to R.string.erweima. Otherwise the label becomes R.string.back and
                // the panel replaces the buttons.
                if (erweimaLayout.getVisibility() == View.VISIBLE) {
                    erweimaText.setText(context.getString(R.string.erweima));
                    erweimaLayout.setVisibility(View.GONE);
                    buttonsLayout.setVisibility(View.VISIBLE);
                } else {
                    erweimaText.setText(context.getString(R.string.back));
                    buttonsLayout.setVisibility(View.GONE);
                    erweimaLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.dialog_share_other:
                // The system share leaves the dialog open and does not notify shareListener.
                share(-100, shareUrl);
                break;
            case R.id.dialog_share_weixin:
                // Codes 0 to 3 go both to the ShareModel platform and to onSelected, so the
                // callback sees the number the service receives; for example, sina gives 1.
                share(0, shareUrl);
                if (shareListener != null)
                    shareListener.onSelected(0);
                dismiss();
                break;
            case R.id.dialog_share_sina:
                share(1, shareUrl);
                if (shareListener != null)
                    shareListener.onSelected(1);
                dismiss();
                break;
            case R.id.dialog_share_wxfriend:
                share(2, shareUrl);
                if (shareListener != null)
                    shareListener.onSelected(2);
                dismiss();
                break;
            case R.id.dialog_share_qq:
                share(3, shareUrl);
                if (shareListener != null)
                    shareListener.onSelected(3);
                dismiss();
                break;
        }
    }

    private void share(int target, String url) {
        ShareModel shareModel = new ShareModel();
        // The model always describes the app itself, with a fixed title, logo, description and a
        // resource id of 0. Only the platform and the url vary.
        shareModel.setType(1);
        shareModel.setPlatform(target);
        shareModel.setTitle(context.getString(R.string.share_app_name));
        shareModel.setResType(ShareUtils.ResType.App.getType());
        shareModel.setImageUrl("http://www.appmaker.example/upload/app/logo.png");
        shareModel.setUrl(url);
        shareModel.setContent("常州生活服务类App");
        shareModel.setResId(0);
        // 系统
        if (target == -100) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, "常州生活服务类App " + shareModel.getTitle() + " : " + url);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType("text/plain");
            context.startActivity(intent);
        } else {
            // Every code other than -100 is handled by ShareService, which receives the model as a
            // Parcelable under the key "value".
            Intent intent = new Intent(context, ShareService.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("value", shareModel);
            intent.putExtras(bundle);
            context.startService(intent);
        }
    }

    /**
     * Optional; when it is null, the target clicks still share and dismiss.
     */
    public void setShareListener(SelectionCallback shareListener) {
        this.shareListener = shareListener;
    }
}
