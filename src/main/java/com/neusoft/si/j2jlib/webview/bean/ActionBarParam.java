/*
 * Holds action-bar settings sent from JavaScript as a nested param object whose three flags decide
 * whether the back, close and refresh buttons are shown.
 */
package com.neusoft.si.j2jlib.webview.bean;

/**
 * JS传来的ActionBar参数 {param:{showBack,showClose,showRefresh}}
 */
public class ActionBarParam {

    /**
     * Null until setParam is called, so callers must check it before reading any flag.
     */
    private Param param;

    public Param getParam() {
        return param;
    }

    public void setParam(Param param) {
        this.param = param;
    }

    public static class Param {

        /**
         * Each flag stays false unless its setter is called.
         */
        private boolean showBack;

        private boolean showClose;

        private boolean showRefresh;

        public boolean isShowBack() {
            return showBack;
        }

        public void setShowBack(boolean showBack) {
            this.showBack = showBack;
        }

        public boolean isShowClose() {
            return showClose;
        }

        public void setShowClose(boolean showClose) {
            this.showClose = showClose;
        }

        public boolean isShowRefresh() {
            return showRefresh;
        }

        public void setShowRefresh(boolean showRefresh) {
            this.showRefresh = showRefresh;
        }
    }
}
