/*
 * Web page view that adds native handlers to the JavaScript bridge of its web view and answers the
 * page by running J2J functions. registerJsHandlers must run before the handlers and the request
 * code are used, since it sets the webView and loadingDialog fields they read. A requestNet call
 * with serialNum common flows through sendRequest to one of four Retrofit requests, whose response
 * or failure handleResponse or handleFailure turns into three JSON strings passed to
 * J2J.onRequestNetSuccessed. Token lookup and the PDF activity class are hooks for subclasses.
 */
package net.quarotra.fun.envlib.base.jtcWeb.views;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.core.type.TypeReference;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.neusoft.si.base.core.utils.JsonMapper;
import com.neusoft.si.j2jlib.webview.bean.TextParam;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import net.quarotra.fun.envlib.R;
import net.quarotra.fun.envlib.api.ApiClientBuilder;
import net.quarotra.fun.envlib.api.ApiService;
import net.quarotra.fun.envlib.base.bean.ModifyPhoneDTO;
import net.quarotra.fun.envlib.base.bean.StatusObjDTO;
import net.quarotra.fun.envlib.base.common.LoadingDialog;
import net.quarotra.fun.envlib.base.jtcWeb.TenBaseSiWebViewActivity;
import net.quarotra.fun.envlib.base.jtcWeb.webview.AppTenWebView;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppTenView extends TenView {
    //请求方式
    private final String postMethod = "POST";
    private final String getMethod = "GET";
    private final String putMethod = "PUT";
    private final String deleteMethod = "DELETE";
    //加载提示框
    LoadingDialog loadingDialog;
    public AppTenView(Context context) {
        super(context);
    }

    public AppTenView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AppTenView(Context context, String url, String pageId, String param, int titleId, String title) {
        super(context, url, pageId, param, titleId, title);
    }
    //加载webView到布局中
    @Override
    protected TenWebView createWebView(LayoutInflater inflater) {
        // Inflated without a parent, so the layout's root must be an AppTenWebView or the cast
        // fails.
        return (AppTenWebView) inflater.inflate(R.layout.app_ten_webview, null);
    }
    //JS接口层实现
    TenWebView webView;
    @Override
    protected void registerJsHandlers() {
        // Base handlers are registered first, then this class adds its own names to the same
        // bridge.
        super.registerJsHandlers();

        webView = getTenWebView();
        // LoadingDialog.show only builds the dialog; nothing here displays it.
        loadingDialog = LoadingDialog.show(context);//创建加载时显示的提示框
        //Native.requestGetToken4Changzhou 通过onGetTokenSuccessed4Changzhou将token返回给javascript
        webView.registerHandler("Native.requestGetToken4Changzhou", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                //getToken()由子类提供token
                String token = null;
                try {
                    // A thrown exception leaves token null, so the page receives the text null;
                    // the default getToken gives an empty string.
                    token = getToken();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The reply goes through a J2J call rather than the bridge callback, e.g. token
                // abc runs J2J.onGetTokenSuccessed4Changzhou('abc').
                String jsUrl = "javascript:J2J.onGetTokenSuccessed4Changzhou('"+token+"')";

                webView.loadJavascript(jsUrl);
            }
        });
        //通过JS接口获取url 跳转至此url进行相应的操作
        webView.registerHandler("Native.requestNetUrl",new BridgeHandler(){

            @Override
            public void handler(String data, CallBackFunction jsCallback) {
                // The param field is the URL to open; it becomes a new page pushed on the host
                // activity's stack with page id dummy.
                JSONObject params = JSONObject.parseObject(data);
                String downloadurl = params.getString("param");
                try{
                    // Any failure, including a host context that is not a
                    // TenBaseSiWebViewActivity, is printed and otherwise ignored.
                    JSONObject output = new JSONObject();
                    output.put("url", downloadurl);
                    output.put("pageId", "dummy");
                    output.put("title", title);
                    ((TenBaseSiWebViewActivity) context).openPage(output);
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }});
        //发送网络请求
        //serialNum取值：common、pdf、topdf
        webView.registerHandler("Native.requestNet", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction jsCallback) {
                try {
                    JSONObject obj = JSONObject.parseObject(data);

                    // Only serialNum common goes to sendRequest; otherwise the data is read again
                    // as a ModifyPhoneDTO, pdf opens the PDF activity with the page URL and the
                    // API URL, topdf opens it with the URL and a public type flag, and any other
                    // value does nothing.
                    if (obj.containsKey("serialNum") && obj.getString("serialNum").equals("common")) {
                        //发起通用网络请求
                        sendRequest(obj);
                    } else {
                        //pdf
                        ModifyPhoneDTO info = JsonMapper.fromJson(data, ModifyPhoneDTO.class);
                        if (info.getSerialNum().equals("pdf")) {
                            // getPdfActivity is a subclass hook; the default returns null.
                            Intent intent = new Intent(context, getPdfActivity());
                            intent.putExtra("url", info.getRequestUrl());
                            intent.putExtra("requestApiUrl", info.getRequestApiUrl());
                            context.startActivity(intent);
                        } else if (info.getSerialNum().equals("topdf")) {
                            Intent intent = new Intent(context, getPdfActivity());
                            intent.putExtra("url", info.getRequestUrl());
                            intent.putExtra("PdfActivity.TYPE", "PdfActivity.TYPE.PUB");
                            context.startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //就医购药
        webView.registerHandler("Native.requestMedical", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Only shows a Toast in this class.
                Toast.makeText(context, "跳转就医购药原生功能", Toast.LENGTH_SHORT).show();
            }
        });
        //登录判断
        webView.registerHandler("Native.requestISLogin", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Always answers yes; no login state is checked here.
                String loginUrl = "javascript:J2J.requestISLoginSuccessed('"+"yes"+"')";
                webView.loadJavascript(loginUrl);
            }
        });
        //设置标题
        webView.registerHandler("Native.setNativeTitle", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    TextParam param = JsonMapper.fromJson(data, TextParam.class);
                    setActionBarTitle(param.getText());
                    // The bridge callback is answered with null after the title is set; on a parse
                    // failure the exception is ignored and no answer is sent.
                    function.onCallBack(null);
                } catch (Exception exp) {
                }
            }
        });
    }
    //获取token 用于在JS中需要用到时的异步回调处理
    protected String getToken() {
        // No token by default; subclasses override it, and an exception it throws is caught by the
        // token handler.
        return "";
    }

    protected Class<?> getPdfActivity() {
        // Activity class used for pdf and topdf requests; null here, so subclasses supply it.
        return null;
    }


    private void sendRequest(JSONObject obj) {
        try {
            // A missing requestMethod throws here, which is the case the catch below handles by
            // dismissing the loading dialog.
            if (obj.getString("requestMethod").equals(postMethod)) {
                requestPost(obj);
            } else if (obj.getString("requestMethod").equals(getMethod)) {
                requestGet(obj);
            } else if (obj.getString("requestMethod").equals(putMethod)) {
                requestPut(obj);
            } else if (obj.getString("requestMethod").equals(deleteMethod)) {
                requestDelete(obj);
            }

        } catch (Exception e) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    private void requestPut(JSONObject data) {
        ApiService apiService = null;
        try {
            String url = data.getString("requestApiUrl");
            System.out.println("requestApiUrl" + "-------------" + url);
            String scheme = "";
            String host = "";
            for (String part : url.split("://")) {
                System.out.println("-------------" + part);
                scheme = url.split("://")[0];
                host = url.split("://")[1];
            }
            apiService = new ApiClientBuilder<>(context,host, ApiService.class)
                    .createService();
            if (null != apiService) {
                // requestHeaders must be a JSON object of string pairs, and requestBody is sent
                // as-is with a JSON UTF-8 content type.
                Call<ResponseBody> call = apiService.put(scheme + "://" + host + data.getString("requestUrl"),
                        JsonMapper.fromJson(data.getString("requestHeaders"), new TypeReference<HashMap<String, String>>() {
                        }),
                        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.getString("requestBody"))
                );
                // The request runs asynchronously; both outcomes report back to the page through
                // the shared handlers.
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        handleResponse(response);
                    }


                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        handleFailure(t);
                    }

                });
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void requestDelete(JSONObject data) {
        ApiService apiService = null;
        try {
            String url = data.getString("requestApiUrl");
            System.out.println("requestApiUrl" + "-------------" + url);
            String scheme = "";
            String host = "";
            for (String part : url.split("://")) {
                System.out.println("-------------" + part);
                scheme = url.split("://")[0];
                host = url.split("://")[1];
            }
            apiService = new ApiClientBuilder<>(context,host, ApiService.class)
                    .createService();
            if (null != apiService) {
                // DELETE sends the same URL and headers as PUT but no body.
                Call<ResponseBody> call = apiService.delete(scheme + "://" + host + data.getString("requestUrl"),
                        JsonMapper.fromJson(data.getString("requestHeaders"), new TypeReference<HashMap<String, String>>() {
                        })
                );
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        handleFailure(t);
                    }
                });
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void requestPost(JSONObject data) {
        ApiService apiService = null;
        try {
            String url = data.getString("requestApiUrl");
            System.out.println("requestApiUrl" + "-------------" + url);
            String scheme = "";
            String host = "";
            for (String part : url.split("://")) {
                System.out.println("-------------" + part);
                scheme = url.split("://")[0];
                host = url.split("://")[1];
            }
            apiService = new ApiClientBuilder<>(context,host, ApiService.class)
                    .createService();
            if (null != apiService) {

                // Same URL, headers and JSON body handling as requestPut.
                Call<ResponseBody> call = apiService.post(scheme + "://" + host + data.getString("requestUrl"),
                        JsonMapper.fromJson(data.getString("requestHeaders"), new TypeReference<HashMap<String, String>>() {
                        }),
                        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.getString("requestBody")));
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        AppTenView.this.handleResponse(response);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        AppTenView.this.handleFailure(t);
                    }
                });
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void requestGet(JSONObject data) {
        ApiService apiService = null;
        try {
            String url = data.getString("requestApiUrl") + data.getString("requestUrl");
            // A malformed URL throws MalformedURLException here, caught below.
            String host = getHostAndPort(url);
            apiService = new ApiClientBuilder<>(context,host, ApiService.class)
                    .createService();
            if (null != apiService) {
                Call<ResponseBody> call = apiService.get(url, JsonMapper.fromJson(data.getString("requestHeaders"), new TypeReference<HashMap<String, String>>() {
                }));
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        handleFailure(t);
                    }

                });
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //返回url的 host:port
    private String getHostAndPort(String urlString) throws MalformedURLException {
        // Parsed with java.net.URL, so the text must be absolute with a known scheme.
        URL url = new URL(urlString);
        //1获取协议
        String protocol = url.getProtocol();

        String host = url.getHost();

        int port = url.getPort();
        port = port != -1 ? port : url.getDefaultPort();

        StringBuilder builder = new StringBuilder();
        builder.append(host);
        builder.append(":");
        builder.append(port);
        return builder.toString();
    }

    /**
     * Copies headers by index into one JSON object; a name that appears twice keeps its last
     * value.
     */
    private String headersToJson(Headers headers) {
        JSONObject result = new JSONObject();
        for (int i = 0; i < headers.size(); i++) {
            try {
                result.put(headers.name(i), headers.value(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result.toString();
    }

    //转义后可安全放入javascript单引号字符串
    private static String escapeJs(String text) {
        // Backslashes are doubled first so the escapes added after them are not escaped again,
        // e.g. it's becomes it\'s.
        return text.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Passes J2J.onRequestNetSuccessed three single-quoted JSON strings, wrapped as statusObject,
     * responseBody and responseHeaders, for any HTTP status, errors included.
     */
    private void handleResponse(Response<ResponseBody> response) {
        try {
            StatusObjDTO obj = new StatusObjDTO();
            obj.setCode(response.code());
            obj.setErrormsg("操作失败");
            String headerList = headersToJson(response.headers());
            String responseBody = "{}";
            // A success body is read first, then an error body; with neither, responseBody stays
            // {}.
            if (null != response.body()) {
                responseBody = new String(response.body()
                        .bytes());
            } else if (null != response.errorBody()) {
                responseBody = response.errorBody().string();
            }

            JSONObject statusJson = new JSONObject();
            JSONObject bodyJson = new JSONObject();
            JSONObject headersJson = new JSONObject();

            // Reads StatusObjDTO.toString as JSON; text that is not JSON throws and the outer
            // catch drops the reply after printing it.
            JSONObject statusObject = JSONObject.parseObject(obj.toString());

            //无法解析为JSON时保留原始文本
            Object responseBodyValue = responseBody;
            // Object text stays a JSON object, array text an array, and anything else is sent as a
            // plain string, e.g. OK becomes "OK".
            try {
                responseBodyValue = JSONObject.parseObject(responseBody);
            }catch(Exception ex){
                try{
                    responseBodyValue = JSONArray.parseArray(responseBody);
                }catch(Exception e2){

                }
            }

            JSONObject responseHeaders = JSONObject.parseObject(headerList);

            statusJson.put("statusObject", statusObject);
            bodyJson.put("responseBody", responseBodyValue);
            headersJson.put("responseHeaders", responseHeaders);

            StringBuilder builder = new StringBuilder();
            // Each part is escaped so a quote, backslash or line break inside the JSON cannot end
            // the single-quoted argument early.
            builder.append(escapeJs(statusJson.toString()));
            builder.append("','");
            builder.append(escapeJs(bodyJson.toString()));
            builder.append("','");
            builder.append(escapeJs(headersJson.toString()));

            String script = "javascript:J2J.onRequestNetSuccessed('" + builder.toString() + "')";
            webView.loadJavascript(script);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Reports a transport failure as code 999 with empty body and headers, through the same J2J
     * function as handleResponse.
     */
    private void handleFailure(Throwable error) {

        try {
            StatusObjDTO obj = new StatusObjDTO();
            obj.setCode(999);
            obj.setErrormsg("操作失败");

            JSONObject statusJson = new JSONObject();
            JSONObject bodyJson = new JSONObject();
            JSONObject headersJson = new JSONObject();

            JSONObject statusObject = JSONObject.parseObject(obj.toString());
            JSONObject responseBodyValue = JSONObject.parseObject("{}");
            JSONObject responseHeaders = JSONObject.parseObject("{}");

            statusJson.put("statusObject", statusObject);
            bodyJson.put("responseBody", responseBodyValue);
            headersJson.put("responseHeaders", responseHeaders);

            StringBuilder builder = new StringBuilder();
            // Unlike handleResponse, these parts are joined without escapeJs.
            builder.append(statusJson.toString());
            builder.append("','");
            builder.append(bodyJson.toString());
            builder.append("','");
            builder.append(headersJson.toString());

            String script = "javascript:J2J.onRequestNetSuccessed('" + builder.toString() + "')";
            webView.loadJavascript(script);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }
}
