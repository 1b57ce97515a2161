/*
 * Synchronises avatar pictures from the member web service into the local HeadPicRepository and
 * reads them back. syncAllHeadPics drives the flow. It takes the newest stored update time and
 * asks how many records changed since then. If any did, it flags the pending update in StatePrefs
 * and pulls the changes in pages of 100, and each page is saved through the repository. The query
 * methods read that same repository, so they see new rows only once a page has been saved.
 */
package com.renviza.mycz.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renviza.base.ResponseHandler;
import com.renviza.greendao.HeadPic;
import com.renviza.greendao.HeadPicDao;
import com.renviza.kdmsp.tool.ConnectionUtils;
import com.renviza.kdmsp.tool.LogHelper;
import com.renviza.mycz.R;
import com.renviza.mycz.prefs.StatePrefs;
import com.renviza.mycz.repository.HeadPicRepository;
import com.renviza.mycz.util.DateFormatter;
import com.renviza.mycz.util.UrlBuilder;

import java.util.HashMap;
import java.util.List;

/**
 * 说明：头像更新
 */
public class HeadPicApi extends ResponseHandler {
    private Context context;
    private HeadPicRepository headPicStore;
    private String serviceUrl = "";

    public HeadPicApi(Context context) {
        super(context);
        this.context = context;
        this.headPicStore = new HeadPicRepository(context);
        this.serviceUrl = UrlBuilder.build(this.context.getString(R.string.server_address),
                this.context.getString(R.string.server_interface_virtualdir),
                this.context.getString(R.string.web_service_memberservice));
    }

    /**
     * 获取头像数量
     * @param lastSyncTime 上次同步时间
     * @return 0：失败，其它成功
     */
    public int fetchHeadPicCount(long lastSyncTime) {
        int count = 0;
        try {
            HashMap<String, Object> paras = new HashMap<String, Object>();
            String sTime = DateFormatter.format(lastSyncTime);
            paras.put("updateTime", sTime);
            String methodName = context.getString(R.string.method_get_head_count);
            String response = ConnectionUtils.callWebService(serviceUrl, methodName,
                    2, paras).trim();
            if (isValidResponse(response, true)) {
                JSONObject json = JSON.parseObject(response);
                if (json.containsKey("d")) {
                    response = json.getString("d");
                    // The d field may hold the text "null"; that value and an empty value both
                    // leave count at 0. A non-numeric value makes Integer.valueOf throw, and the
                    // catch turns that into 0 as well.
                    if (!TextUtils.isEmpty(response) && !response.equals("null")) {
                        count = Integer.valueOf(response);
                    }
                }
            }
        } catch (Exception e) {
            count = 0;
        }
        return count;
    }

    /**
     * 同步所有头像
     */
    public int syncAllHeadPics() {
        long lastSyncTime = getLatestUpdateTime();
        int count = fetchHeadPicCount(lastSyncTime);
        int result = 0;
        // A count of 0 covers both "nothing changed" and a failed count request; in either case no
        // page is fetched and 0 is returned.
        if (count > 0) {
            StatePrefs.saveHeadUpdate(context, true);

            // 每页100条
            int pageCount = count / 100;
            // Rounds up the page count: 250 records give 250/100 = 2, plus 1 for the remainder of
            // 50, so 3 pages.
            if (count % 100 > 0) {
                pageCount++;
            }

            // Pages are numbered from 1 and all use the same lastSyncTime. result keeps only the
            // last page's count, not a total.
            for (int i = 1; i <= pageCount; i++) {
                result = syncHeadPicPage(100, i, DateFormatter.format(lastSyncTime));
            }
        }

        return result;
    }

    /**
     * 同步一页头像
     * @param pageSize     每页条数
     * @param pageIndex    页码
     * @param lastSyncTime 上次同步时间
     * @return 0：失败，大于0成功
     */
    public int syncHeadPicPage(int pageSize, int pageIndex, String lastSyncTime) {
        int count = 0;
        try {
            HashMap<String, Object> paras = new HashMap<String, Object>();
            paras.put("pageSize", pageSize);
            paras.put("pageIndex", pageIndex);
            paras.put("updateTime", lastSyncTime);
            String methodName = context.getString(R.string.method_get_head_list);
            // This call uses the overload that takes a namespace instead of the numeric argument.
            // Its reply is parsed directly as a JSON array, not unwrapped from a d field.
            String jsonStr = ConnectionUtils.callWebService(serviceUrl, "http://tempuri.org/",
                    methodName, paras);
            if (isValidResponse(jsonStr, false)) {
                List<HeadPic> list = JSON.parseArray(jsonStr, HeadPic.class);
                if (list != null) {
                    count = list.size();
                    if (count > 0) {
                        headPicStore.saveAll(list);
                    }
                }
            }
        } catch (Exception e) {
            // Failures are logged and give 0, the same value as an empty page.
            LogHelper.error(e.toString());
        }

        return count;
    }

    /**
     * 查询未被软删除的头像
     *
     * @param offset 起始位置
     * @param limit  条目数
     * @return 查询到的数据列表
     */
    public List<HeadPic> queryHeadPics(int offset, int limit) {
        // Selects only rows with IsDeleted 0, ordered by Point and then Id so that pages do not
        // overlap. For example, offset 20 with limit 10 returns the 21st to 30th rows.
        String sWhere = " where " + HeadPicDao.Properties.IsDeleted.columnName + " = 0 " +
                " ORDER BY " +
                HeadPicDao.Properties.Point.columnName + " ASC , " +
                HeadPicDao.Properties.Id.columnName + " ASC " +
                " LIMIT " + offset + "," + limit;

        return headPicStore.findByQuery(sWhere);
    }

    /**
     * 按ID获取头像
     */
    public HeadPic getHeadPic(int id) {
        HeadPic headPic = headPicStore.findById(id);
        return headPic;
    }

    /**
     * 获取头像的最新更新时间
     */
    public long getLatestUpdateTime() {
        return headPicStore.getLatestUpdateTime();
    }

    /**
     * 统计未被软删除的头像数量
     */
    public int countActiveHeadPics() {
        return headPicStore.countNotDeleted();
    }
}
