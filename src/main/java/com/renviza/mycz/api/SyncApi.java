/*
 * Pulls system data (menu types, menu items, banners and guide pictures) from the main web service
 * into local repositories. It also queries load counts and posts file-operation logs. Each sync
 * method sends the given updateTime, unwraps the d field of the JSON reply and parses it as a
 * list. A non-empty list goes to its store, and the method returns the received count or 0. The
 * repositories are created once per instance and exposed through getters, so callers read what the
 * syncs stored. serviceUrl is also built once and shared by every call except
 * uploadFileOperationLog.
 */
package com.renviza.mycz.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renviza.base.ResponseHandler;
import com.renviza.greendao.Banner;
import com.renviza.greendao.GuidPic;
import com.renviza.greendao.MenuItem;
import com.renviza.greendao.MenuType;
import com.renviza.kdmsp.tool.ConnectionUtils;
import com.renviza.kdmsp.tool.LogHelper;
import com.renviza.mycz.R;
import com.renviza.mycz.model.LoadCountInfo;
import com.renviza.mycz.repository.AppRepository;
import com.renviza.mycz.repository.BannerRepository;
import com.renviza.mycz.repository.GuidPicRepository;
import com.renviza.mycz.repository.MenuItemRepository;
import com.renviza.mycz.repository.MenuTypeRepository;
import com.renviza.mycz.util.AppUtils;
import com.renviza.mycz.util.UrlBuilder;

import java.util.HashMap;
import java.util.List;

/**
 * 说明：系统数据同步
 */
public class SyncApi extends ResponseHandler {
    private AppRepository appStore;
    private MenuItemRepository menuItemStore;
    private BannerRepository bannerStore;
    private GuidPicRepository guidPicStore;
    private MenuTypeRepository menuTypeStore;
    private Context context;
    private String serviceUrl = "";

    public GuidPicRepository getGuidPicStore() {
        return guidPicStore;
    }

    public MenuItemRepository getMenuItemStore() {
        return menuItemStore;
    }

    public BannerRepository getBannerStore() {
        return bannerStore;
    }

    public MenuTypeRepository getMenuTypeStore() {
        return menuTypeStore;
    }

    public SyncApi(Context context) {
        super(context);
        this.context = context;
        appStore = new AppRepository(context);
        menuItemStore = new MenuItemRepository(context);
        bannerStore = new BannerRepository(context);
        guidPicStore = new GuidPicRepository(context);
        menuTypeStore = new MenuTypeRepository(context);
        serviceUrl = UrlBuilder.build(context.getString(R.string.server_address),
                context.getString(R.string.server_interface_virtualdir),
                context.getString(R.string.web_service_interface));
    }

    /**
     * 从服务器中获取加载统计数据
     */
    public List<LoadCountInfo> fetchLoadCounts(String jsonStr) {
        List<LoadCountInfo> list = null;
        try {
            HashMap<String, Object> paras = new HashMap<String, Object>();
            paras.put("jsonStr", jsonStr);
            paras.put("platform", 1);
            // appVersion uses the version code, which is numeric, not the version name.
            paras.put("appVersion", AppUtils.getVersionCode(context));
            String methodName = context.getString(R.string.method_get_loading_count);
            String result = ConnectionUtils.callWebService(serviceUrl, "http://tempuri.org/",
                    methodName, paras);
            // The load-count call uses the namespace overload, and its reply is parsed as a bare
            // JSON array of LoadCountInfo with no d wrapper. Any failure leaves the result null,
            // so callers must tell null apart from an empty list.
            if (isValidResponse(result, true)) {
                list = JSONArray.parseArray(result, LoadCountInfo.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return list;
    }

    /**
     * 菜单类型更新
     */
    public int syncMenuTypes(String updateTime) {
        int count = 0;
        try {
            HashMap<String, Object> paras = new HashMap<String, Object>();
            paras.put("updateTime", updateTime);
            String methodName = context.getString(R.string.method_get_menu_type_update);
            String result = ConnectionUtils.callWebService(serviceUrl, methodName,
                    2, paras);
            // A null reply makes trim throw, and the catch then returns 0.
            result = result.trim();
            if (isValidResponse(result, false)) {
                JSONObject json = JSON.parseObject(result);
                if (json.containsKey("d")) {
                    String responseText = json.getString("d");
                    if (!TextUtils.isEmpty(responseText)) {
                        List<MenuType> list = JSON.parseArray(responseText, MenuType.class);
                        // count is set before saving, and the catch does not reset it. So an
                        // exception from saveAll still returns the received size rather than 0.
                        count = list.size();
                        if (count > 0) {
                            menuTypeStore.saveAll(list);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Only a fixed message is logged; the exception itself is dropped. The same holds in
            // the three syncs below.
            LogHelper.error("出错");
        }
        return count;
    }

    /**
     * 菜单数据更新
     */
    public int syncMenuItems(String updateTime) {
        int count = 0;
        try {
            HashMap<String, Object> paras = new HashMap<String, Object>();
            paras.put("updateTime", updateTime);
            String methodName = context.getString(R.string.method_get_menu_item_update);
            String result = ConnectionUtils.callWebService(serviceUrl, methodName, 2, paras);
            result = result.trim();
            if (isValidResponse(result, false)) {
                JSONObject json = JSON.parseObject(result);
                if (json.containsKey("d")) {
                    String responseText = json.getString("d");
                    if (!TextUtils.isEmpty(responseText)) {
                        List<MenuItem> list = JSON.parseArray(responseText, MenuItem.class);
                        count = list.size();
                        if (count > 0) {
                            // Menu items go through mergeAll, while the other three syncs call
                            // saveAll. How the two differ is decided in the repositories.
                            menuItemStore.mergeAll(list);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            LogHelper.error("出错");
        }
        return count;
    }

    /**
     * Banner数据更新
     */
    public int syncBanners(String updateTime) {
        // Follows the same request, trim, d-unwrap and save steps as syncMenuTypes, using the
        // banner method name and BannerRepository.
        int count = 0;
        try {
            HashMap<String, Object> paras = new HashMap<String, Object>();
            paras.put("updateTime", updateTime);
            String methodName = context.getString(R.string.method_get_banner_update);
            String result = ConnectionUtils.callWebService(serviceUrl, methodName, 2, paras);
            result = result.trim();
            if (isValidResponse(result, false)) {
                JSONObject json = JSON.parseObject(result);
                if (json.containsKey("d")) {
                    String responseText = json.getString("d");
                    if (!TextUtils.isEmpty(responseText)) {
                        List<Banner> list = JSON.parseArray(responseText, Banner.class);
                        count = list.size();
                        if (count > 0) {
                            bannerStore.saveAll(list);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            LogHelper.error("出错");
        }
        return count;
    }

    /**
     * GuidPic数据更新
     */
    public int syncGuidPics(String updateTime) {
        // Follows the same steps again for guide pictures, stored in GuidPicRepository.
        int count = 0;
        try {
            HashMap<String, Object> paras = new HashMap<String, Object>();
            paras.put("updateTime", updateTime);
            String methodName = context.getString(R.string.method_get_guid_pic_update);
            String result = ConnectionUtils.callWebService(serviceUrl, methodName, 2, paras);
            result = result.trim();
            if (isValidResponse(result, false)) {
                JSONObject json = JSON.parseObject(result);
                if (json.containsKey("d")) {
                    String responseText = json.getString("d");
                    if (!TextUtils.isEmpty(responseText)) {
                        List<GuidPic> list = JSON.parseArray(responseText, GuidPic.class);
                        count = list.size();
                        if (count > 0) {
                            guidPicStore.saveAll(list);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            LogHelper.error("出错");
        }
        return count;
    }

    /**
     * 上传文件操作日志
     */
    public int uploadFileOperationLog(int memberId, int opType, int opId) {
        int newId = 0;
        try {
            HashMap<String, Object> paras = new HashMap<String, Object>();
            paras.put("platform", 1);
            paras.put("versionId", AppUtils.getVersionCode(context));
            paras.put("versionName", AppUtils.getVersionName(context));
            paras.put("phoneId", AppUtils.getDeviceId(context).toString());
            paras.put("memberId", memberId);
            paras.put("opType", opType);
            paras.put("opId", opId);

            // Sent to the app-config service rather than serviceUrl. It uses the same method
            // resource as the single log send in OpLogApi, but posts platform 1 and opId in place
            // of the app and file fields.
            String sUrl = UrlBuilder.build(context.getString(R.string.server_address),
                    context.getString(R.string.server_interface_virtualdir),
                    context.getString(R.string.web_service_interface_app_config_address));
            String methodName = context.getString(R.string.method_file_operation_log);
            String response = ConnectionUtils.callWebService(sUrl, methodName, 2, paras).trim();
            if (TextUtils.isEmpty(response) == false) {
                JSONObject json = JSON.parseObject(response);
                if (json.containsKey("d")) {
                    response = json.getString("d");
                    // d must parse as an int. A non-numeric value, an empty reply or a missing d
                    // field all end with 0.
                    newId = Integer.valueOf(response);
                }
            }
        } catch (Exception e) {
            newId = 0;
        }
        return newId;
    }
}
