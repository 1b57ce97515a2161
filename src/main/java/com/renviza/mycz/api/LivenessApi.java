/*
 * Wraps liveness and real-name checks against the web API. verifyFace posts the user id, token,
 * name, ID number and photo, and reports success when the inherited parseResult leaves a non-empty
 * string. fetchLivenessParam posts the id and token and digs a LivenessParam out of nested JSON.
 * Both methods read the shared context inside their try blocks. After release() those context
 * calls throw, and the methods fall back to false or null.
 */
package com.renviza.mycz.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renviza.base.AppConfig;
import com.renviza.base.ResponseHandler;
import com.renviza.kdmsp.tool.LogHelper;
import com.renviza.mycz.R;
import com.renviza.mycz.util.HttpClient;
import com.renviza.mycz.util.UrlBuilder;
import com.ralvovan.liveness.LivenessParam;

import java.util.HashMap;

/**
 * 说明：活体检测
 */
public class LivenessApi extends ResponseHandler {
    private Context context = null;

    public LivenessApi(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 验证人脸
     *
     * @param verifyName 实名验证姓名
     * @param verifyCode 实名验证身份证编号
     * @param photo      照片
     */
    public boolean verifyFace(String verifyName, String verifyCode, String photo) {
        boolean rst = false;
        try {
            HashMap<String, Object> paras = new HashMap<String, Object>();
            paras.put("userId", AppConfig.getUserId());
            paras.put("token", AppConfig.getTokenId());
            paras.put("name", verifyName);
            paras.put("idCard", verifyCode);
            paras.put("photo", photo);
            paras.put("wsType", 3);
            String url = UrlBuilder.buildWebApiUrl(context, context.getString(R.string.webapi_liveness));
            String jsonStr = HttpClient.getInstance().fetchWithParams(url, paras);
            LogHelper.debug("人脸：" + jsonStr);
            jsonStr = parseResult(jsonStr, false);
            // Success means only that parseResult returned something non-empty; the content of the
            // body is not inspected.
            if (!TextUtils.isEmpty(jsonStr)) {
                rst = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rst;
    }

    public LivenessParam fetchLivenessParam() {
        LivenessParam param = null;
        try {
            HashMap<String, Object> paras = new HashMap<String, Object>();
            paras.put("userId", AppConfig.getUserId());
            paras.put("token", AppConfig.getTokenId());
            paras.put("wsType", 3);
            String url = UrlBuilder.buildWebApiUrl(context, context.getString(R.string.webapiGetLivenessParam));
            String jsonStr = HttpClient.getInstance().fetchWithParams(url, paras);
            // Three layers are unwrapped here. The parsed result must carry resultCode "0". Its
            // resultParam string is then parsed again, and the param field inside it is mapped
            // onto LivenessParam. If any layer is missing or the code differs, null is returned.
            jsonStr = parseResult(jsonStr, false);
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject json = JSON.parseObject(jsonStr);
                if (json != null && json.containsKey("resultCode")) {
                    if ("0".equals(json.getString("resultCode"))) {
                        jsonStr = json.getString("resultParam");
                        if (!TextUtils.isEmpty(jsonStr)) {
                            json = JSON.parseObject(jsonStr);
                            if (json != null && json.containsKey("param")) {
                                param = JSON.parseObject(json.getString("param"), LivenessParam.class);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return param;
    }

    /**
     * 释放持有的Context
     */
    public void release() {
        // Drops this object's reference to the Context. Both request methods above then return
        // their default values instead of calling the server.
        context = null;
    }

    public boolean verifyByCarrier(String carrier, int userId, String realName, String idNumber, String phoneNum) {
        boolean rst = false;
        // An unknown carrier string goes to default, which shares the first case; that case does
        // nothing and returns false. Only the other two recognized strings reach a verify helper.
        switch (carrier) {
            default:
            case "ChinaUnicom": // 联通

                break;
            case "ChinaMobile": // 移动
                rst = verifyChinaMobile(userId, realName, idNumber, phoneNum);
                break;
            case "ChinaTelecom": // 电信
                rst = verifyChinaTelecom(userId, realName, idNumber, phoneNum);
                break;
        }

        return rst;
    }

    public boolean verifyChinaTelecom(int userId, String realName, String idNumber, String phoneNum) {
        boolean rst = false;
        return rst;
    }

    private boolean verifyChinaMobile(int userId, String realName, String idNumber, String phoneNum) {
        boolean rst = false;
        return rst;
    }
}
