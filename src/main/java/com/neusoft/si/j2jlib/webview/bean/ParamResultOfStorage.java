/*
 * Wraps the key-value map of a storage request from JavaScript; the map stays null until setParam
 * is called.
 */
package com.neusoft.si.j2jlib.webview.bean;

import java.util.HashMap;

/**
 * JS传来的NativeStorage参数 {param:{k:v...}}
 */
public class ParamResultOfStorage {

    private HashMap<String, String> param;

    public HashMap<String, String> getParam() {
        return param;
    }

    public void setParam(HashMap<String, String> param) {
        this.param = param;
    }
}
