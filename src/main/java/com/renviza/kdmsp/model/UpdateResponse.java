package com.renviza.kdmsp.model;

import com.renviza.mycz.util.version.UpdateApkInfo;

/**
 * 版本检查接口返回的新版本信息，字段同 UpdateApkInfo
 */
public class UpdateResponse extends UpdateApkInfo {
}
