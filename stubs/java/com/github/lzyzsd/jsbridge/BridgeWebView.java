// Stand-in for the jsbridge fork class com.github.lzyzsd.jsbridge.BridgeWebView (lzyzsd JsBridge, the fork
// built on the Tencent X5 web view com.tencent.smtt.sdk.WebView, not served by any registry).
// The page side is the script in BRIDGE_JS, injected when a page finishes loading. A page calls
// WebViewJavascriptBridge.callHandler(name, data, callback) (or send(data, callback)); the script queues
// the message and navigates a hidden frame to yy://__QUEUE_MESSAGE__/, the client asks for the queue,
// the page hands it over as yy://return/_fetchQueue/<URL-encoded JSON array>, each message goes to the
// handler registered under its name (or the default handler), and the handler's answer goes back to the
// page's callback through WebViewJavascriptBridge._handleMessageFromNative(json).
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    static final String SCHEME = "yy://";
    static final String QUEUE_URL = SCHEME + "__QUEUE_MESSAGE__/";
    static final String RETURN_URL = SCHEME + "return/_fetchQueue/";

    /** The page side of the bridge. */
    static final String BRIDGE_JS = "javascript:(function() {"
            + "if (window.WebViewJavascriptBridge) { return; }"
            + "var queue = [], callbacks = {}, handlers = {}, seq = 0;"
            + "var frame = document.createElement('iframe');"
            + "frame.style.display = 'none';"
            + "document.documentElement.appendChild(frame);"
            + "function post(message, callback) {"
            + "  if (message.data !== undefined && message.data !== null && typeof message.data !== 'string') {"
            + "    message.data = JSON.stringify(message.data); }"
            + "  if (callback) { message.callbackId = 'cb_' + (++seq) + '_' + new Date().getTime();"
            + "    callbacks[message.callbackId] = callback; }"
            + "  queue.push(message);"
            + "  frame.src = '" + QUEUE_URL + "'; }"
            + "window.WebViewJavascriptBridge = {"
            + "  init: function(handler) { handlers[''] = handler; },"
            + "  registerHandler: function(name, handler) { handlers[name] = handler; },"
            + "  send: function(data, callback) { post({data: data}, callback); },"
            + "  callHandler: function(name, data, callback) { post({handlerName: name, data: data}, callback); },"
            + "  _fetchQueue: function() { var text = JSON.stringify(queue); queue = [];"
            + "    frame.src = '" + RETURN_URL + "' + encodeURIComponent(text); },"
            + "  _handleMessageFromNative: function(text) { var message = JSON.parse(text);"
            + "    var callback = callbacks[message.responseId];"
            + "    if (callback) { delete callbacks[message.responseId]; callback(message.responseData); } }"
            + "};"
            + "var event = document.createEvent('Events');"
            + "event.initEvent('WebViewJavascriptBridgeReady');"
            + "event.bridge = window.WebViewJavascriptBridge;"
            + "document.dispatchEvent(event);"
            + "})();";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<String, BridgeHandler>();
    private BridgeHandler defaultHandler;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWebViewClient(generateBridgeWebViewClient());
    }

    /**
     * The client that carries the bridge; subclasses return their own BridgeWebViewClient.
     */
    protected BridgeWebViewClient generateBridgeWebViewClient() {
        return new BridgeWebViewClient(this);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    /**
     * Runs a "javascript:" URL in the page, from any thread.
     */
    public void loadJavascript(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(script);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(script);
                }
            });
        }
    }

    /** The page has queued messages: ask for them. */
    void flushMessageQueue() {
        loadJavascript("javascript:WebViewJavascriptBridge._fetchQueue();");
    }

    /** The page handed over its queue: give each message to its handler. */
    void handleReturnData(String url) {
        try {
            JSONArray messages = new JSONArray(URLDecoder.decode(url.substring(RETURN_URL.length()), "UTF-8"));
            for (int i = 0; i < messages.length(); i++) {
                JSONObject message = messages.getJSONObject(i);
                String handlerName = message.optString("handlerName");
                String data = message.isNull("data") ? null : message.getString("data");
                final String callbackId = message.optString("callbackId");

                BridgeHandler handler = messageHandlers.get(handlerName);
                if (handler == null) {
                    handler = defaultHandler;
                }
                if (handler == null) {
                    Log.w("BridgeWebView", "no handler for " + handlerName);
                    continue;
                }
                handler.handler(data, new CallBackFunction() {
                    @Override
                    public void onCallBack(String responseData) {
                        if (callbackId.length() > 0) {
                            dispatchResponse(callbackId, responseData);
                        }
                    }
                });
            }
        } catch (JSONException e) {
            Log.e("BridgeWebView", "bad message queue: " + url, e);
        } catch (UnsupportedEncodingException e) {
            Log.e("BridgeWebView", "bad message queue: " + url, e);
        }
    }

    private void dispatchResponse(String callbackId, String responseData) {
        try {
            JSONObject response = new JSONObject();
            response.put("responseId", callbackId);
            response.put("responseData", responseData == null ? JSONObject.NULL : responseData);
            // a javascript: URL is percent-decoded, so "%" goes into the string literal as a unicode escape
            loadJavascript("javascript:WebViewJavascriptBridge._handleMessageFromNative("
                    + JSONObject.quote(response.toString()).replace("%", "\\u0025") + ");");
        } catch (JSONException e) {
            Log.e("BridgeWebView", "bad response for " + callbackId, e);
        }
    }
}
