/*
 * Keeps a local store of system notices in step with a remote web service and reads the notices
 * back for display. A sync reads the newest stored update time and asks the service how many
 * notices changed since then. If any did, it pulls them in pages of 100 and merges each page into
 * the repository. getNoticeCount and downloadNoticePage catch every exception, so failures reach
 * callers as zero counts. The query methods build raw SQL tails (where, order, limit) that the
 * repository runs against the local notice table.
 */
package com.renviza.mycz.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.renviza.base.AppConfig;
import com.renviza.base.ResponseHandler;
import com.renviza.greendao.SystemNotice;
import com.renviza.greendao.SystemNoticeDao;
import com.renviza.kdmsp.tool.ConnectionUtils;
import com.renviza.kdmsp.tool.LogHelper;
import com.renviza.mycz.R;
import com.renviza.mycz.prefs.AppPrefs;
import com.renviza.mycz.repository.SystemNoticeRepository;
import com.renviza.mycz.util.AppUtils;
import com.renviza.mycz.util.DateFormatter;
import com.renviza.mycz.util.UrlBuilder;

import java.util.HashMap;
import java.util.List;

/**
 * 公告服务类
 */
public class NoticeService extends ResponseHandler {
    private Context context = null;

    private SystemNoticeRepository noticeStore;
    /**
     * Built once in the constructor from the server address, the virtual directory and the notice
     * interface resources. Every web call in this class posts to it.
     */
    private String serviceUrl = "";

    public NoticeService(Context context) {
        super(context);
        this.context = context;
        //公告服务专用的接口地址
        serviceUrl = UrlBuilder.build(this.context.getString(R.string.server_address), 
                this.context.getString(R.string.server_interface_virtualdir),
                this.context.getString(R.string.web_service_interface_notice_address));

        noticeStore = new SystemNoticeRepository(context);
    }
    
    public SystemNoticeRepository getNoticeStore(){
        return this.noticeStore;
    }
    
    /**
     * 从网络获取公告总数
     * @param last_update 上次更新时间
     * @return int count 返回数据量
     */
    public int getNoticeCount(long last_update) {
        int count = 0;
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("platform", 1);
            params.put("appVersion", AppUtils.getVersionName(context));
            // last_update is a millisecond timestamp, so adding 1000 moves the lower bound one
            // second past the newest stored notice.
            params.put("updateTime",  DateFormatter.format(1000 + last_update));   //加一秒
            
            String function_name = context.getString(R.string.method_get_notice_count);
            String xmlResults = ConnectionUtils.callWebService(serviceUrl, "http://tempuri.org/", function_name, params);

            // 校验返回结果
            boolean validResult = isValidResponse(xmlResults, true);
            if (validResult) {
                // Integer.valueOf throws on a non-numeric reply, and the catch below turns that
                // into 0. That is the same value as "nothing new", so callers cannot tell a
                // failure from no updates.
                count = Integer.valueOf(xmlResults); //返回数据
            }

        } catch (Exception ex) {
            // 出错时返回 0
        }
        
        return count;
    }
 
    /**
     * 同步公告
     * @param handler 消息处理
     * @return 最后一页下载的数量
     */
    public int syncNotices(Handler handler){
        int total = 0;
        String updateTime; 
        //1 获取 上次同步时间
        long update_time = getLastUpdateTimeByType(0);
        
        //2 获取 公告总数
        int count = getNoticeCount(update_time);
        // Zero covers both "no new notices" and any failure inside getNoticeCount, so a failed
        // count ends the sync with no further calls or handler messages.
        if(count > 0){
            //3 然后同步数据
            AppPrefs.saveUpdateTipNotice(context, true);
          
            // 下载公告列表数据
            if (handler != null) { //通知开始下载
               // Sent once before any page is fetched, so the handler learns that downloading has
               // started ahead of the per-page progress messages.
               Message msg = new Message();
               msg.what = 0x14fb;
               handler.sendMessage(msg);
            }

            int pageSize = 100;
            // Ceiling division: a count of 250 gives 2 full pages plus a remainder of 50, so
            // totalPage becomes 3.
            int totalPage = (count / pageSize);
            if (count % pageSize > 0) {
                totalPage++;
            }

            // Every page reuses the same time string, formatted from update_time without the
            // one-second shift used for the count query.
            for (int i = 1; i <= totalPage; i++) {// 1,2,3,...
                //使用上次同步时间
                updateTime = DateFormatter.format(update_time);
                   
                //下载 公告列表数据
                total = downloadNoticePage( pageSize, i, updateTime);
                
                if (handler != null) {
                   Bundle bundle = new Bundle();
                    // Progress shows the rows received so far. With count 250, pageSize 100 and
                    // page 3 returning 50, it reads 250/250. A page that fails returns 0, and the
                    // figure then falls short.
                    bundle.putString(AppConfig.getTipTextKey(), context.getString(R.string.update_notice_tip) + ((i - 1) * pageSize + total) + "/" + count);

                   Message msg = new Message();
                    msg.what = 0x14fa;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }

        }
      
        // Only the last page's row count is returned, not the sum across pages. It is 0 when
        // nothing was due.
        return total;
    } 
    
    /**
     * 完全 从服务器更新 所有的公告数据
     * @param count 公告数
     * @param updateTime 更新时间
     * @return 最后一页下载的数量
     */
    public int downloadAllNotices(int count, String updateTime) {
        // Same paging as syncNotices, but the count and time string come from the caller, and
        // there are no handler messages and no preference update.
        int total = 0;
        if (count > 0) {
            // 下载公告列表数据
            int pageSize = 100;
            int totalPage = (count / pageSize);
            if (count % pageSize > 0) {
                totalPage++;
            }

            for (int i = 1; i <= totalPage; i++) {// 1,2,3,...
                //下载 公告列表数据
                total = downloadNoticePage(pageSize, i, updateTime);
            }
        }
        return total;
    }
    
    /**
     * 
     * @param pageSize 页面大小
     * @param page 页码
     * @param updated_time 更新时间
     * @return 本页下载的数量
     */
    public int downloadNoticePage(int pageSize, int page, String updated_time) {
        
        int total = 0;
        try {

           HashMap<String, Object> params = new HashMap<String, Object>();
           params.put("pageSize", pageSize);
           params.put("pageIndex", page);
           params.put("platform", 1);
           params.put("appVersion",AppUtils.getVersionName(context)); //返回当前app版本
           
           params.put("updateTime", updated_time);
           
           String function_name = context.getString(R.string.method_get_notice_list);
           String xmlResults = ConnectionUtils.callWebService(serviceUrl, "http://tempuri.org/", function_name, params);

           //校验返回结果
            boolean validResult = isValidResponse(xmlResults, false);
            if (validResult) {
                // A reply that is not a JSON array makes parseArray throw, which the catch logs
                // and turns into a result of 0.
                List<SystemNotice> list = JSON.parseArray(xmlResults, SystemNotice.class);
                if (list != null) {
                    total = list.size();
                    
                    if(total > 0){
                        // Merging runs only on a non-empty page. total is set before it, so if
                        // mergeAll throws, the page size is still returned.
                        noticeStore.mergeAll(list);
                    }
                }
            }

        } catch (Exception e) {
            LogHelper.debug("出错");
        }
        
        return total;
    }
    
    /**
     * 查询 公告信息
     * @param offset 跳过的条数
     * @param count 条数，-1 为全部
     * @return 公告列表
     */
    public List<SystemNotice> listNotices(int offset, int count) {
        
        // Rows flagged IsDeleted = 1 are excluded. SQLite reads "LIMIT offset,count".
        String whereSql = " where " + SystemNoticeDao.Properties.IsDeleted.columnName + " <> 1 ";
        
        whereSql +=" ORDER BY "+   SystemNoticeDao.Properties.UpdateTime.columnName +" DESC ";
        // offset and count are joined into the SQL text as ints. A count of -1 makes SQLite return
        // every row after offset.
        whereSql +=" LIMIT "+ offset + "," + count;
        return noticeStore.findByQuery(whereSql);
    }
    
    /**
     * 查询最近的几条 公告
     * @return 公告列表
     */
    public List<SystemNotice> listRecentNotices() {
        
        // Unlike listNotices, this requires IsDeleted to be exactly 0 and also restricts Type to 1
        // or 2. It takes the five newest by UpdateTime.
        String whereSql = " where " + SystemNoticeDao.Properties.IsDeleted.columnName + " =0 ";
        
        whereSql += " AND ( " +   SystemNoticeDao.Properties.Type.columnName + " =1 " + " OR " + SystemNoticeDao.Properties.Type.columnName + " =2 )";
        
        whereSql +=" ORDER BY "+   SystemNoticeDao.Properties.UpdateTime.columnName +" DESC ";
        whereSql +=" limit 0,5 ";
        return noticeStore.findByQuery(whereSql);
    }
    
    /**
     * 获取最近 同步 公告 时间
     * @param typeId 公告类型
     * @return 最近更新时间
     */
    public long getLastUpdateTimeByType(int typeId){
        // syncNotices passes type 0, and the value it gets back feeds getNoticeCount as a
        // millisecond timestamp.
        return noticeStore.getLatestUpdateTime(typeId);
    }
    
    /**
     * 保存信息
     * @param entity 公告
     */
    public void saveNotice(SystemNotice entity) {
        noticeStore.save(entity);
    }
    
}
