/*
 * Checks connectivity and calls web services in two styles. One is a JSON POST to url/method that
 * returns the raw body; the other is a SOAP 1.1 POST whose reply is searched for the method+Result
 * element. Failures come back as the strings ER1, ER2 or ER3 rather than exceptions, so callers
 * must test the returned string before using it.
 */
package com.renviza.kdmsp.tool;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.alibaba.fastjson.JSON;
import com.renviza.mycz.util.HttpClient;
import com.renviza.mycz.util.NetworkUtil;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 说明：网络状态判断及WebService调用
 * JSON方式：POST 服务地址/方法名，正文为参数的JSON对象，返回 {"d": ...} 原文；
 * SOAP方式：SOAP 1.1，POST 服务地址，返回 方法名Result 节点的内容。
 * 出错时返回 ER1（接口异常）、ER2（服务端访问异常，HTTP状态码不是200）、ER3（网络异常），
 * 由 ResponseHandler.isValidResponse 识别。
 */
public class ConnectionUtils {

  private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
  private static final MediaType XML_TYPE = MediaType.parse("text/xml; charset=utf-8");

  public static boolean isConnected(Context context, boolean showTip) {
    return NetworkUtil.isNetworkAvailable(context, showTip);
  }

  /**
   * @param type 请求方式，调用处均为 2：POST
   */
  public static String callWebService(String url, String method, int type, HashMap<String, Object> params) {
    try {
      RequestBody body = RequestBody.create(JSON_TYPE, JSON.toJSONString(params));
      // The type argument is not read. Every call posts the serialized params to url and method
      // joined by a slash, so "base" and "Login" give "base/Login".
      return HttpClient.getInstance().execute(new Request.Builder().url(url + "/" + method).post(body).build());
    } catch (IOException e) {
      // IOException maps to the network error ER3; any other exception becomes ER1.
      return "ER3";
    } catch (Exception e) {
      return "ER1";
    }
  }

  public static String callWebService(String url, String namespace, String method, HashMap<String, Object> params) {
    StringBuilder envelope = new StringBuilder();
    envelope.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
        .append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"")
        .append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"")
        .append(" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>")
        .append("<").append(method).append(" xmlns=\"").append(namespace).append("\">");
    for (Map.Entry<String, Object> entry : params.entrySet()) {
      // Each parameter becomes a child element named by its key, with its value HTML-escaped and
      // null written as empty. HashMap iteration sets the element order.
      envelope.append("<").append(entry.getKey()).append(">")
          .append(entry.getValue() == null ? "" : TextUtils.htmlEncode(entry.getValue().toString()))
          .append("</").append(entry.getKey()).append(">");
    }
    envelope.append("</").append(method).append("></soap:Body></soap:Envelope>");
    try {
      // SOAPAction is namespace and method joined with no separator and wrapped in quotes, so
      // "ns/" and "Get" give "\"ns/Get\"".
      String xml = HttpClient.getInstance().execute(new Request.Builder().url(url)
          .header("SOAPAction", "\"" + namespace + method + "\"")
          .post(RequestBody.create(XML_TYPE, envelope.toString())).build());
      // ER2 等标记不是XML，原样返回
      if (!xml.startsWith("<")) {
        return xml;
      }
      XmlPullParser parser = Xml.newPullParser();
      // With namespaces processed, getName returns the local name without a prefix, so the Result
      // element matches even when the reply prefixes it.
      parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
      parser.setInput(new StringReader(xml));
      while (parser.next() != XmlPullParser.END_DOCUMENT) {
        // Returns the text of the first matching start tag, such as GetUserResult for method
        // GetUser. nextText throws if that element has child elements, which ends in ER1.
        if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals(method + "Result")) {
          return parser.nextText();
        }
      }
    } catch (IOException e) {
      return "ER3";
    } catch (Exception e) {
      LogHelper.error(e.toString());
    }
    // Reached when no Result element is found or parsing throws a non-IO exception.
    return "ER1";
  }
}
