/*
 * Provides a bridge method for carrier-based real-name verification. It parses the JSON args into
 * AuthBean and, on the WebView's thread, checks that the page's current URL matches the configured
 * base URL. If it matches, it runs LivenessApi.verifyByCarrier on a new thread. The page receives
 * "true" on success and "" when the args, the bean, the URL check or the verification fail.
 */
package com.renviza.mycz.web;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.renviza.mycz.api.LivenessApi;
import com.renviza.mycz.util.UrlBuilder;

import wendu.dsbridge.DWebView;
import wendu.dsbridge.CompletionHandler;

public class JsApiAuthRealname {
    private Context mContext;
    private DWebView mDWebView;

    public JsApiAuthRealname(Context context, DWebView dWebView) {
        this.mContext = context;
        this.mDWebView = dWebView;
    }

    @JavascriptInterface
    public void doAutByPhone(Object args, final CompletionHandler handler) {
        if (args == null) {
            handler.complete("");
        } else {
            try {
                AuthBean authBean = JSON.parseObject(args.toString(), AuthBean.class);
                // A missing userId stays 0, so it is rejected here just like a negative one.
                if (authBean == null || authBean.getUserId() <= 0) {
                    handler.complete("");
                } else {
                    // WebView.getUrl must be read on the WebView's own thread, so the URL check is
                    // posted there.
                    mDWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Both URLs pass through normalizeUrl before comparison. An empty base
                            // URL rejects every page.
                            if (TextUtils.isEmpty(UrlBuilder.getBaseUrl(mContext)) || !UrlBuilder.normalizeUrl(UrlBuilder.getBaseUrl(mContext)).equals(UrlBuilder.normalizeUrl(mDWebView.getUrl()))) {
                                handler.complete("");
                            } else {
                                final LivenessApi livenessApi = new LivenessApi(mContext);
                                // Verification runs on a new thread, not on the WebView's thread.
                                // The LivenessApi instance is released only after the answer has
                                // been sent.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        boolean verifyFlag = livenessApi.verifyByCarrier(authBean.getType(),
                                                authBean.getUserId(), authBean.getName(), authBean.getIdCard(),
                                                authBean.getPhoneNum());
                                        if (verifyFlag) {
                                            handler.complete("true");
                                        } else {
                                            handler.complete("");
                                        }
                                        livenessApi.release();
                                    }
                                }).start();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // This catch only covers work done before post returns. Exceptions inside the
                // posted Runnable or the thread occur later and are not caught here.
                handler.complete("");
            }
        }
    }

    /**
     * fastjson fills this bean through its setters from the page's JSON. Its fields are passed in
     * a fixed order to verifyByCarrier.
     */
    public static class AuthBean {
        private int userId;
        private String type;
        private String phoneNum;
        private String idCard;
        private String name;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
