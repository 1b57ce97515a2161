/*
 * Submits user feedback to the member web service and mirrors the feedback history into a local
 * repository. syncSuggestions takes the later of the newest submit and reply times stored locally.
 * It asks the service how many entries changed after that moment plus one second, then downloads
 * them in pages of 100 and saves each page. Free-text fields are URL-encoded as UTF-8 before
 * sending. Errors are caught inside each call and come back as return values (-1 or 0) instead of
 * exceptions. listSuggestions reads the stored rows back, newest first.
 */
package com.renviza.mycz.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.renviza.base.ResponseHandler;
import com.renviza.greendao.Suggestions;
import com.renviza.greendao.SuggestionsDao;
import com.renviza.kdmsp.tool.ConnectionUtils;
import com.renviza.kdmsp.tool.LogHelper;
import com.renviza.mycz.R;
import com.renviza.mycz.prefs.AppPrefs;
import com.renviza.mycz.repository.SuggestionsRepository;
import com.renviza.mycz.util.DateFormatter;
import com.renviza.mycz.util.UrlBuilder;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

public class SuggestionService extends ResponseHandler {

    private Context context ;
    private SuggestionsRepository suggestionStore;
    
    /**
     * Points at the member service endpoint rather than a dedicated feedback one, and is set once
     * in the constructor.
     */
    private String serviceUrl = "";

    public SuggestionService(Context context) {
        super(context);
        
        this.context = context;
        suggestionStore = new SuggestionsRepository(this.context);
        
        serviceUrl = UrlBuilder.build(this.context.getString(R.string.server_address), 
                this.context.getString(R.string.server_interface_virtualdir), 
                this.context.getString(R.string.web_service_memberservice));
    }
    
    public SuggestionsRepository getSuggestionStore(){
        return this.suggestionStore;
    }
    
    /**
     * 提交意见反馈
     */
    public int submitSuggestion(String strHardwareNumber, int userId, int type, String content, String contact, int versionNo, String versionName) {
        // Stays -1 when the reply fails validation or is not an integer, or when encoding a
        // parameter throws, for example URLEncoder.encode on a null content or contact.
        int errorCode = -1;
        try {
           
           HashMap<String, Object> params = new HashMap<String, Object>();
           params.put("phoneId", strHardwareNumber);
           // Text fields go through URLEncoder, so spaces become + and non-ASCII characters become
           // %XX UTF-8 escapes. Numeric fields are sent unchanged.
           params.put("appName", URLEncoder.encode(context.getString(R.string.app_name), "UTF-8"));
           params.put("userId", userId);
           params.put("type", type);
           params.put("content", URLEncoder.encode(content, "UTF-8"));
           params.put("contact", URLEncoder.encode(contact, "UTF-8"));
           params.put("versionNo", versionNo);
           params.put("versionName", URLEncoder.encode(versionName, "UTF-8"));
           // The OS type is sent as the string "1", while userId, type and versionNo stay ints.
           params.put("oSType", "1");
           
    
           String function_name = context.getString(R.string.method_submit_suggestion_new);
           String xmlResults = ConnectionUtils.callWebService(serviceUrl, "http://tempuri.org/", function_name, params);

            // 校验返回结果
           boolean validResult = isValidResponse(xmlResults, false);
            if (validResult) {
                // The service's integer reply is returned unchanged. Apart from -1 for a local
                // failure, its meaning is set by the server.
                errorCode = Integer.valueOf(xmlResults);
            }

        } catch (Exception ex) {
            // 出错时返回 -1
        }
        return errorCode;
    }
    
    /**
     * 同步意见反馈
     * @param strHardwareNumber 硬件
     * @param userId 用户id
     * @return 最后一页下载的数量
     */
    public int syncSuggestions(String strHardwareNumber, int userId) {
        
        int total = 0;
        
        //1 获取 上次同步时间
        long last_time = getLastSyncTime();
        
        //2 获取 意见反馈总数
        int suggestionCount = getSuggestionCount(strHardwareNumber, userId, last_time);
        // getSuggestionCount gives -1 when an error is thrown and 0 on an invalid reply, so both
        // cases stop the sync here.
        if (suggestionCount > 0) {
            //3 然后同步数据
            AppPrefs.saveUpdateTipNotice(context, true);
            
            // 下载意见反馈数据
            int pageSize = 100; //每页查询大小
            // Ceiling division: 100 entries give exactly 1 page, and 101 give 2.
            int totalPage = suggestionCount / pageSize;
            if (suggestionCount % pageSize > 0) {
                totalPage++;
            }

            for (int i = 1; i <= totalPage; i++) {// 1,2,3,...
                //下载 意见反馈数据
                total = downloadSuggestionPage(strHardwareNumber, pageSize, i, userId, last_time);
            }
        }
        return total;
    }
    
    /**
     * 加载意见反馈 数量
     * @param strHardwareNumber 硬件
     * @param userId 用户ID
     * @param last_update 最后同步时间
     * @return int i 返回数据量，出错时为 -1
     */
    public int getSuggestionCount(String strHardwareNumber, int userId, long last_update) {
        
        int count = 0;
        try {
           HashMap<String, Object> params = new HashMap<String, Object>();
           params.put("memberId", userId);
           params.put("phoneId", strHardwareNumber);  //硬件id
           
           // 在最后同步时间上加一秒
           params.put("updateTime", DateFormatter.format(1000 + last_update));
           
           String function_name = context.getString(R.string.method_down_suggestion_count);
           String xmlResults = ConnectionUtils.callWebService(serviceUrl, "http://tempuri.org/", function_name, params);
           
           //  校验返回结果
           boolean validResult = isValidResponse(xmlResults, true);
            if (validResult) {
                count = Integer.valueOf(xmlResults); //返回数据
            }

        } catch (Exception ex) {
            // Unlike NoticeService.getNoticeCount, a thrown error yields -1 here, while an invalid
            // reply still leaves 0.
            count = -1;
        }
        
        return count;
    }
    
    /**
     * 加载意见反馈 数据
     * @param strHardwareNumber 硬件id
     * @param pageSize 页面大小
     * @param page 页码
     * @param userId 用户id
     * @param last_update 同步时间
     * @return int count 返回加载的数量
     */
    public int downloadSuggestionPage(String strHardwareNumber, int pageSize, int page, int userId, long last_update) {

        int count = 0;
        try {
           HashMap<String, Object> params = new HashMap<String, Object>();
           params.put("pageSize", pageSize);
           params.put("pageIndex", page);
           params.put("phoneId", strHardwareNumber);
           params.put("memberId", userId);
           // Uses the same one-second shift as getSuggestionCount, so page queries cover the same
           // range that was counted.
           params.put("updateTime", DateFormatter.format(1000 + last_update));   //加一秒
           
           String function_name = context.getString(R.string.method_down_suggestion);
           //由于返回是JSON数据
           String xmlResults = ConnectionUtils.callWebService(serviceUrl, "http://tempuri.org/", function_name, params);

            // 校验返回结果
           boolean validResult = isValidResponse(xmlResults, true);
            if (validResult) {
                List<Suggestions> list = JSON.parseArray(xmlResults, Suggestions.class);
                if (list != null) {
                    count = list.size();
                    // saveAll runs even for an empty list, whereas the notice download skips
                    // merging when a page has zero rows. count is set first, so a failed save
                    // still returns the page size.
                    suggestionStore.saveAll(list);
                }
            }

        } catch (Exception e) {
           LogHelper.debug("出错");
        }
        
        return count;
    }
    
    public void saveSuggestion(Suggestions entity) {
        suggestionStore.save(entity);
    }
    
    /**
     * @return 意见反馈中提交时间以及回复时间 最大的 作为最近一次的同步时间
     */
    public long getLastSyncTime() { 
        
        long lastSubmitTime = suggestionStore.getLatestSubmitTime();
        long lastReplyTime = suggestionStore.getLatestReplyTime();
        
        // The later of the two stamps wins. An entry submitted at 1000 and replied to at 5000
        // gives 5000, so a reply newer than any submission moves the sync point forward.
        return lastSubmitTime > lastReplyTime ? lastSubmitTime : lastReplyTime ;

    }
    
 public List<Suggestions> listSuggestions(int offset, int count) {
        
        // 1=1 keeps the clause valid with no filter, so every stored row is returned, with no
        // deletion check, ordered by SubmitTime newest first.
        String whereSql = " where  1=1 " ;
        whereSql +=" ORDER BY " + SuggestionsDao.Properties.SubmitTime.columnName +" DESC ";
        // In SQLite "LIMIT a,b" means offset a, count b.
        whereSql +=" LIMIT "+ offset + "," + count;
        return suggestionStore.findByQuery(whereSql);
    }
}
