/*
 * Reports user file operations to the app-config web service, either one at a time or as batched
 * entries that carry their own timestamp. It also exposes locally stored OPLog rows through
 * OpLogRepository, so the oldest entries can be queried and old ones purged. Both send methods add
 * app id 2, the app name, version and device id to each request. Text values are URL-encoded as
 * UTF-8, while numbers are sent as they are.
 */
package com.renviza.mycz.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renviza.base.ResponseHandler;
import com.renviza.greendao.OPLog;
import com.renviza.greendao.OPLogDao;
import com.renviza.kdmsp.tool.ConnectionUtils;
import com.renviza.mycz.R;
import com.renviza.mycz.repository.OpLogRepository;
import com.renviza.mycz.util.AppUtils;
import com.renviza.mycz.util.UrlBuilder;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

/**
 * 说明：操作日志相关接口
 */
public class OpLogApi extends ResponseHandler {
    private OpLogRepository opLogStore;
    private Context context;

    /**
     * Returns the same repository instance that queryOpLogs and deleteOpLogs use.
     */
    public OpLogRepository getOpLogStore() {
        return opLogStore;
    }

    public OpLogApi(Context context) {
        super(context);
        this.opLogStore = new OpLogRepository(context);
        this.context = context;
    }

    /**
     * 发送操作日志
     *
     * @param memberId 登录用户的id
     * @param opType   操作类型
     * @param opName   操作名
     * @return 0：表示发送失败，其它表示发送成功后服务器生成的ID
     */
    public int sendOperationLog(int memberId, int opType, String opName, int fileId, String fileName) {
        int newId = 0;
        try {
            HashMap<String, Object> paras = new HashMap<String, Object>();
            paras.put("appId", 2);
            paras.put("appName", URLEncoder.encode(context.getString(R.string.app_name), "UTF-8"));
            paras.put("versionId", AppUtils.getVersionCode(context));
            paras.put("versionName", AppUtils.getVersionName(context));
            paras.put("phoneId", AppUtils.getDeviceId(context).toString());
            paras.put("memberId", memberId);
            paras.put("opType", opType);
            paras.put("opName", URLEncoder.encode(opName, "UTF-8"));
            paras.put("fileId", fileId);
            // A null opName or fileName makes URLEncoder.encode throw before anything is sent, and
            // the catch turns that into a return of 0.
            paras.put("fileName", URLEncoder.encode(fileName, "UTF-8"));

            String sUrl = UrlBuilder.build(context.getString(R.string.server_address),
                    context.getString(R.string.server_interface_virtualdir),
                    context.getString(R.string.web_service_interface_app_config_address));
            String methodName = context.getString(R.string.method_file_operation_log);
            String response = ConnectionUtils.callWebService(sUrl, methodName, 2, paras).trim();
            // A non-empty reply must be JSON with an integer d field. A value such as "abc" or
            // "1.5" makes Integer.valueOf throw, and the result becomes 0. A reply without d also
            // yields 0.
            if (TextUtils.isEmpty(response) == false) {
                JSONObject json = JSON.parseObject(response);
                if (json.containsKey("d")) {
                    response = json.getString("d");
                    newId = Integer.valueOf(response);
                }
            }
        } catch (Exception e) {
            newId = 0;
        }
        return newId;
    }

    /**
     * 批量发送操作日志
     */
    public void sendBatchedOperationLog(int memberId, String opInfo, String opName, String fileId, String fileName, String utcTime) {
        try {
            HashMap<String, Object> paras = new HashMap<String, Object>();
            paras.put("appId", 2);
            paras.put("appName", URLEncoder.encode(context.getString(R.string.app_name), "UTF-8"));
            paras.put("versionId", AppUtils.getVersionCode(context));
            paras.put("versionName", AppUtils.getVersionName(context));
            paras.put("phoneId", AppUtils.getDeviceId(context).toString());
            paras.put("memberId", memberId);
            // The batch form sends the caller's utcTime as encoded text. Its opType carries the
            // opInfo string rather than an int, and fileId is sent as a string.
            paras.put("opTime", URLEncoder.encode(utcTime, "UTF-8"));
            paras.put("opType", opInfo);
            paras.put("opName", URLEncoder.encode(opName, "UTF-8"));
            paras.put("fileId", fileId);
            paras.put("fileName", URLEncoder.encode(fileName, "UTF-8"));

            String sUrl = UrlBuilder.build(context.getString(R.string.server_address),
                    context.getString(R.string.server_interface_virtualdir),
                    context.getString(R.string.web_service_interface_app_config_address));
            String methodName = context.getString(R.string.method_file_operation_log_batched);
            // The reply is discarded and every exception is swallowed, so the caller gets no sign
            // of whether the entry arrived.
            ConnectionUtils.callWebService(sUrl, methodName, 2, paras).trim();
        } catch (Exception e) {

        }
    }

    /**
     * 查询最旧的满足条件的操作日志
     *
     * @param sWhere 条件，用AND拼接
     * @param limit  条目数
     * @return OPLog集合
     */
    public List<OPLog> queryOpLogs(String sWhere, int limit) {
        // 查询指定条件的操作日志
        String sql = " where " + sWhere +
                "  ORDER BY " +
                OPLogDao.Properties.CreateTime.columnName + " ASC LIMIT 0," + limit;

        // sWhere is pasted verbatim after "where", so it must be a complete SQL condition, for
        // example clauses joined with AND. Rows come oldest CreateTime first, at most limit of
        // them, starting from the first match.
        return opLogStore.findByQuery(sql);
    }

    /**
     * 删除操作日志
     *
     * @param utcTime 界限值
     */
    public void deleteOpLogs(long utcTime) {
        // Delegates the boundary to the repository's deleteBefore, which decides which rows are
        // removed.
        opLogStore.deleteBefore(utcTime);
    }
}
