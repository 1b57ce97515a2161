/*
 * Holds a result code, a message and a result payload as a string, all filled through setters;
 * ResultCode starts at 0 and the two strings at null.
 */
package com.renviza.mycz.model;

public class ResultInfo {

    private int ResultCode;
    private String Msg;
    private String Result;

    public int getResultCode() {
        return ResultCode;
    }

    public void setResultCode(int resultCode) {
        ResultCode = resultCode;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }
}
