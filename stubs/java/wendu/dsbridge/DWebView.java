// Stand-in for the DSBridge-Android class wendu.dsbridge.DWebView: an android.webkit.WebView that lets
// a page call Java objects registered with addJavascriptObject.
//
// Page side: the web view exposes the JavaScript object "_dsbridge"; a page's dsBridge script calls
// _dsbridge.call("namespace.method", JSON.stringify({data: arg, _dscbstub: "callbackName"})) and
// gets back the string {"code":0,"data":value} ({"code":-1} when no such method). A method taking
// (Object, CompletionHandler) answers later: complete(v) runs window.callbackName(v) in the page and
// deletes the callback. A minimal dsBridge script:
//   var dsBridge = {call: function (m, a, cb) { var arg = {data: a === undefined ? null : a};
//     if (typeof cb == 'function') { var n = 'dscb' + (window.dscb = (window.dscb || 0) + 1);
//       window[n] = cb; arg._dscbstub = n; }
//     return JSON.parse(_dsbridge.call(m, JSON.stringify(arg)) || '{}').data; }};
package wendu.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the DSBridge DWebView, this stub has no callHandler, so Java cannot call handlers the
 * page registers.
 */
public class DWebView extends WebView {

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new InnerJavascriptInterface(), "_dsbridge");
    }

    /** The "_dsbridge" object pages call (public, so the web view's bridge may call into it). */
    public class InnerJavascriptInterface {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            return callJava(methodName, argStr);
        }
    }

    /**
     * Registers the @JavascriptInterface methods of object under namespace (null is the default
     * namespace, called without a prefix).
     */
    public void addJavascriptObject(Object object, String namespace) {
        javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
    }

    private String callJava(String methodName, String argStr) {
        int dot = methodName.lastIndexOf('.');
        Object target = javaScriptNamespaceInterfaces.get(dot < 0 ? "" : methodName.substring(0, dot));
        String name = methodName.substring(dot + 1);
        try {
            JSONObject args = new JSONObject(argStr == null || argStr.isEmpty() ? "{}" : argStr);
            Object arg = args.isNull("data") ? null : args.get("data");
            final String callback = args.optString("_dscbstub", null);
            if (target != null) {
                Method method = null;
                if (callback != null) {
                    method = findMethod(target, name, Object.class, CompletionHandler.class);
                    if (method != null) {
                        method.invoke(target, arg, new CompletionHandler<Object>() {
                            @Override
                            public void complete(Object retValue) {
                                answer(callback, retValue);
                            }
                        });
                        return result(0, null);
                    }
                }
                method = findMethod(target, name, Object.class);
                if (method != null) {
                    return result(0, method.invoke(target, arg));
                }
            }
            return result(-1, "No such method: " + methodName);
        } catch (Exception e) {
            return result(-1, String.valueOf(e.getCause() != null ? e.getCause() : e));
        }
    }

    private static Method findMethod(Object target, String name, Class<?>... types) {
        try {
            Method method = target.getClass().getMethod(name, types);
            return method.isAnnotationPresent(JavascriptInterface.class) ? method : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private static String result(int code, Object data) {
        try {
            return new JSONObject().put("code", code).put("data", JSONObject.wrap(data)).toString();
        } catch (Exception e) {
            return "{\"code\":-1}";
        }
    }

    // Answers may come from any thread; the script always runs on the view's thread.
    private void answer(final String callback, Object value) {
        final String script = "(function(r){var cb=window['" + callback + "'];if(cb)cb(r.data);"
                + "delete window['" + callback + "'];})(" + result(0, value) + ")";
        post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }
}
