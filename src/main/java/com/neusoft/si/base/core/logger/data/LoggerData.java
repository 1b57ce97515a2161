/*
 * Holds one timing and outcome record for an HTTP request, filled almost entirely by the
 * constructor. The caller passes the URL, the start and end times in ms, the method, the status
 * code, the error message and the api version. The constructor derives the duration and reads the
 * SDK level, the device model and the current network class (through NetworkUtil) from the device.
 * toString joins all twelve fields with "|" in declaration order, so the field order is the layout
 * of the logged line. The setters overwrite single fields afterwards, and changing stime or etime
 * leaves ctime unchanged.
 */
package com.neusoft.si.base.core.logger.data;

import android.content.Context;
import android.os.Build;

import com.neusoft.si.base.core.utils.NetworkUtil;

import java.io.Serializable;

public class LoggerData implements Serializable {

    /**
     * Fixed so that serialized records stay readable; changing it makes previously written records
     * fail to deserialize.
     */
    private static final long serialVersionUID = -179295505756085662L;
    private String url;//请求地址
    private String version;//版本
    /**
     * The constructor never sets this, so it stays null, and toString prints "null" in its slot,
     * until setSn is called.
     */
    private String sn;//设备号
    private Long stime;//开始时间：ms
    private Long etime;//结束时间：ms
    /**
     * etime minus stime in ms, narrowed to int by the constructor.
     */
    private int ctime;//耗时
    private String httpmethod;//httpmethod
    private int httpcode;//httpcode
    private String errormsg;//errormsg
    /**
     * Code from NetworkUtil.getNetworkType: -1 no or other network, 1 wifi, 2/3/4 for 4G/3G/2G, 5
     * unknown mobile subtype.
     */
    private int net;//网络情况
    private String otherinfo;//<a>*<机型>*<sdk版本> a代表android
    private String apiversion;//客户端api版本号

    public LoggerData(Context context, String url, Long stime, Long etime, String httpmethod, int httpcode, String errormsg, String apiversion) {
        this.url = url;
        // Holds the device SDK level as text, e.g. "28", not an app version.
        this.version = Build.VERSION.SDK_INT + "";
        this.stime = stime;
        this.etime = etime;
        // Unboxes both Longs, so a null stime or etime throws NullPointerException. For example,
        // stime 1000 and etime 1250 give 250; spans beyond int range wrap when cast.
        this.ctime = (int)(etime - stime);
        this.httpmethod = httpmethod;
        this.httpcode = httpcode;
        this.errormsg = errormsg;
        // Samples the network when the record is built, which may differ from the network the
        // request actually used.
        this.net = NetworkUtil.getNetworkType(context);
        // For example, model "Pixel 3" on SDK 28 yields "a*Pixel 3*28".
        this.otherinfo = "a" + "*" + Build.MODEL + "*" + Build.VERSION.SDK_INT;
        this.apiversion = apiversion;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Long getStime() {
        return stime;
    }

    public void setStime(Long stime) {
        this.stime = stime;
    }

    public Long getEtime() {
        return etime;
    }

    public void setEtime(Long etime) {
        this.etime = etime;
    }

    public int getCtime() {
        return ctime;
    }

    public void setCtime(int ctime) {
        this.ctime = ctime;
    }

    public String getHttpmethod() {
        return httpmethod;
    }

    public void setHttpmethod(String httpmethod) {
        this.httpmethod = httpmethod;
    }

    public int getHttpcode() {
        return httpcode;
    }

    public void setHttpcode(int httpcode) {
        this.httpcode = httpcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public int getNet() {
        return net;
    }

    public void setNet(int net) {
        this.net = net;
    }

    public String getOtherinfo() {
        return otherinfo;
    }

    public void setOtherinfo(String otherinfo) {
        this.otherinfo = otherinfo;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getApiversion() {
        return apiversion;
    }

    public void setApiversion(String apiversion) {
        this.apiversion = apiversion;
    }

    @Override
    public String toString() {
        // Null fields print as "null", and the line ends with a trailing "|", so a consumer
        // splitting on "|" sees twelve values plus an empty tail.
        return url + "|" + version + "|" + sn + "|" + stime + "|" + etime + "|" + ctime + "|" + httpmethod + "|" + httpcode + "|" + errormsg + "|" + net + "|" + otherinfo + "|" + apiversion +  "|" ;
    }
}
