/*
 * Lets the user edit the region of a UserInfo, either by typing it or by filling it from a Tencent
 * location fix. The stored region is URL-decoded as UTF-8 to seed the input, and initContent
 * routes the cancel, confirm and icon views to onClick. On confirm, submitInput closes the dialog
 * when the text is unchanged; otherwise it writes the region and runs ModifyTask. The icon starts
 * location updates, and the first successful fix fills the input and removes them.
 */
package com.renviza.mycz.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.renviza.base.BaseEditDialog;
import com.renviza.greendao.UserInfo;
import com.renviza.kdmsp.tool.LogHelper;
import com.renviza.kdmsp.tool.ToastUtil;
import com.renviza.mycz.R;
import com.renviza.mycz.api.MemberService;
import com.renviza.mycz.util.AppUtils;
import com.renviza.mycz.util.UrlBuilder;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class AddressDialog extends BaseEditDialog implements View.OnClickListener, TencentLocationListener {

    private UserInfo userInfo;
    private TencentLocationManager locationManager;

    /**
     * A null region becomes an empty string, so content starts non-null. A malformed escape in the
     * stored region makes URLDecoder throw out of the constructor. The MemberService argument is
     * not kept.
     */
    public AddressDialog(Context context, UserInfo u, MemberService s) throws UnsupportedEncodingException {
        super(context, u.getRegion() == null ? "" : URLDecoder.decode(u.getRegion(), "UTF-8"));
        this.userInfo = u;
    }

    @Override
    protected void initContent() {
        super.initContent();
        infoText.setText(context.getString(R.string.info_addr));
        if (!TextUtils.isEmpty(content))
            inputEdit.setText(content);
        inputEdit.setEnabled(true);
        inputEdit.setFocusable(true);
        inputEdit.setFocusableInTouchMode(true);
        inputEdit.setMaxLines(50);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        iconImage.setVisibility(View.VISIBLE);
        iconImage.setOnClickListener(this);
        // The manager exists only after initContent, so startLocating and stopLocating must not
        // run before it.
        locationManager = TencentLocationManager.getInstance(context);
        locationManager.setCoordinateType(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_btn_left:
                dismiss();
                break;
            case R.id.dialog_btn_right:
                submitInput();
                break;
            case R.id.dialog_img_icon:
                // The cast needs an Activity context. Location starts only when
                // AppUtils.checkPermission returns true; otherwise a toast is shown.
                if (!AppUtils.checkPermission((Activity) context, 1, 101))
                    ToastUtil.show(context, context.getString(R.string.toast_no_permission), Toast.LENGTH_SHORT);
                else
                    startLocating();
                break;
        }
    }

    @Override
    protected void submitInput() {
        super.submitInput();
        try {
            String old = userInfo.getRegion();
            if (old == null) old = "";
            // The decoded input is compared with the stored region, and a match closes the dialog
            // without a request. If decoding throws, the exception is swallowed and the save below
            // still runs.
            if (URLDecoder.decode(content, "UTF-8").equals(old)) {
                dismiss();
                return;
            }
        } catch (Exception ignored) {
        }
        showLoading();
        userInfo.setRegion(content);
        new BaseEditDialog.ModifyTask(userInfo).execute();
    }

    public void stopLocating() {
        locationManager.removeUpdates(this);
    }

    private void startLocating() {
        inputEdit.setText("");
        inputEdit.setHint(context.getString(R.string.location_msg_2));
        // The request is not removed here, so updates keep arriving until a successful fix calls
        // stopLocating.
        TencentLocationRequest request = TencentLocationRequest.create()
                .setInterval(0)
                .setAllowGPS(true)
                .setQQ("10001")
                .setRequestLevel(4);
        locationManager.requestLocationUpdates(request, this);
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, final String reason) {
        if (error == TencentLocation.ERROR_OK) {
            showAddress(UrlBuilder.formatAddress(tencentLocation, 4));
            stopLocating();
        } else {
            // On failure the hint shows the error text and the reason is logged. Updates stay
            // registered, so a later fix can still fill the field.
            inputEdit.setHint(context.getString(R.string.location_msg_1));
            LogHelper.info(reason);
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
        LogHelper.info(name + status + desc);
    }

    private void showAddress(String address) {
        inputEdit.setText(address);
    }
}
