/*
 * Holds new-version data as a Serializable bean with no logic beyond one getter and one setter per
 * field, so it can be passed whole in a Bundle or Intent extra.
 */
package com.renviza.mycz.util.version;

import java.io.Serializable;

/**
 * 新版本信息
 */
public class UpdateApkInfo implements Serializable {

    /**
     * Its accessors are getIsEnforce and setIsEnforce, not isEnforce, so reflection-based bean
     * tools see a property named isEnforce.
     */
    private boolean isEnforce;
    private String returnMsg;
    private String updateDes;
    private String updateUrl;
    private String versionName;

    public boolean getIsEnforce() {
        return isEnforce;
    }

    public void setIsEnforce(boolean isEnforce) {
        this.isEnforce = isEnforce;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public String getUpdateDes() {
        return updateDes;
    }

    public void setUpdateDes(String updateDes) {
        this.updateDes = updateDes;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
