/*
 * Status bean with an int code that is 0 until set and an error message string, whose toString
 * renders the bean as JSON.
 */
package net.quarotra.fun.envlib.base.bean;

import com.alibaba.fastjson.JSON;

/**
 * 网络请求的状态 {code,errormsg}
 */
public class StatusObjDTO {

    private int code;

    private String errormsg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    //JSON文本
    @Override
    public String toString() {
        // fastjson builds the text from the getters, giving the keys code and errormsg.
        return JSON.toJSONString(this);
    }
}
