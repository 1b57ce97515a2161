/*
 * A single text value sent from JavaScript; it stays null until setText is called.
 */
package com.neusoft.si.j2jlib.webview.bean;

/**
 * JS传来的文本参数 {text}
 */
public class TextParam {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
