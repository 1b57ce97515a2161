/*
 * Mutable bean of three strings, read and written through plain accessors with no checks. Each
 * field stays null until it is set.
 */
package net.quarotra.fun.envlib.base.bean;

/**
 * Native.requestNet的参数（serialNum为pdf、topdf时使用）
 */
public class ModifyPhoneDTO {

    private String serialNum;

    private String requestUrl;

    private String requestApiUrl;

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getRequestApiUrl() {
        return requestApiUrl;
    }

    public void setRequestApiUrl(String requestApiUrl) {
        this.requestApiUrl = requestApiUrl;
    }
}
