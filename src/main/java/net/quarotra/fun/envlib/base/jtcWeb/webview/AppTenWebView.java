/*
 * Serves files bundled in the app's "local" asset folder in place of network responses inside a
 * web view. Each constructor lists that folder into the static localAssetNames map, which every
 * instance shares. The inner client checks each intercepted request URL against those names and,
 * on a match, streams the asset with a MIME type chosen from the path's extension through
 * getTypeByExtension and the extensionTypes table. On Honeycomb and later, requests that match no
 * name keep the parent client's response, and tel: link handling is inherited from
 * TelLinkWebViewClient.
 */
package net.quarotra.fun.envlib.base.jtcWeb.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import java.io.IOException;
import java.util.HashMap;

import net.quarotra.fun.envlib.base.jtcWeb.views.TenWebView;

public class AppTenWebView extends TenWebView {



    /**
     * Maps a lowercase extension, dot included, to a type tag; the Lollipop-level interceptor
     * compares against rows 0 to 3 by index, so reordering rows changes which MIME type each
     * extension is served with.
     */
    private static final String[][] extensionTypes = {
            {".js", "type1"},
            {".css", "type2"},
            {".png", "type3"},
            {".jpg", "type4"},

    };

    /**
     * Static, so the names are shared by all instances and refilled by every constructor; key and
     * value are the same file name and repeated puts overwrite, so the map acts as a set of the
     * names found under assets/local.
     */
    static HashMap<String, String> localAssetNames = new HashMap<>();

    public AppTenWebView( Context context, AttributeSet attrs ) {
        super( context, attrs );
        // Names are bare file names relative to "local", which is why the interceptors prepend
        // "local/" before opening them.
        String[] assetNames = listAssets(getContext(), "local");
        for (int i = 0; i < assetNames.length; i++) {
            Log.i("文件名字", assetNames[i]);
            localAssetNames.put( assetNames[ i ], assetNames[ i ] );

        }
    }
    public AppTenWebView( Context context ) {
        super( context );
        String[] assetNames = listAssets(getContext(), "local");
        for (int i = 0; i < assetNames.length; i++) {
            Log.i("文件名字", assetNames[i]);
            localAssetNames.put( assetNames[ i ], assetNames[ i ] );

        }
    }

    public AppTenWebView( Context context, AttributeSet attrs, int defStyleAttr ) {
        super( context, attrs, defStyleAttr );
        String[] assetNames = listAssets(getContext(), "local");
        for (int i = 0; i < assetNames.length; i++) {
            Log.i("文件名字", assetNames[i]);
            localAssetNames.put( assetNames[ i ], assetNames[ i ] );

        }
    }

    /**
     * Returns the tag for the text from the last dot to the end, lowercased; for example
     * "/static/App.JS" gives ".js" and so "type1", while "/img/a.jpeg", a path with no dot, or a
     * null or empty path gives an empty string.
     */
    public String getTypeByExtension(String path) {
        String type = "";

        if (path == null || path.equals("")) {
            return type;
        }

        int lastDot = path.lastIndexOf(".");
        if (lastDot < 0) {
            return type;
        }

        String extension = path.substring(lastDot, path.length());
        extension = extension.toLowerCase();

        if (extension == "") {
            return type;
        }

        for (int i = 0; i < extensionTypes.length; i++) {
            if (extension.equals(extensionTypes[i][0])) {
                type = extensionTypes[i][1];
            }
        }

        return type;
    }

    @Override
    protected TelLinkWebViewClient createWebViewClient() {
        // Supplies the asset-serving client where a tel-link client is expected, so this view gets
        // both local assets and tel: handling.
        return new LocalAssetWebViewClient( getContext(), this );
    }

    private class LocalAssetWebViewClient extends TelLinkWebViewClient {

        public LocalAssetWebViewClient( Context context, BridgeWebView webView ) {
            super( context, webView );
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebResourceResponse webResourceResponse = null;
            // Below Honeycomb nothing is intercepted and null is returned without consulting the
            // parent client.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webResourceResponse = super.shouldInterceptRequest( view, url );

                for (String key : localAssetNames.keySet()) {
                    System.out.println("key= "+ key + " and value= " + localAssetNames.get( key ));

                    if (url.contains( localAssetNames.get( key ) )) {

                        try {
                            webResourceResponse = new WebResourceResponse("application/x-javascript", "UTF-8", context.getAssets().open("local/" + localAssetNames.get( key )));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return webResourceResponse;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // The parent's response stays the result unless a local asset replaces it below.
            WebResourceResponse webResourceResponse = super.shouldInterceptRequest( view, request );

            // The type comes from the URL path, which excludes the query string, so
            // "/static/app.js?v=2" still yields "type1".
            String contentType = getTypeByExtension( request.getUrl().getPath() );

            Log.i( "LocalRes", "------" + request.getUrl().getPath() + "-type-----" + contentType );

            String url = request.getUrl().getPath();

            // For each asset name contained in the path, the branch for the path's type picks the
            // MIME type: type1 JavaScript, type2 text/css, type3 image/png, type4 image/jpeg; an
            // empty or other type serves nothing locally.
            for (String key : localAssetNames.keySet()) {
                if (contentType.equals(extensionTypes[0][1])) {
                    if (url.contains( localAssetNames.get( key ) )) {
                        try {
                            webResourceResponse = new WebResourceResponse("application/x-javascript", "UTF-8", context.getAssets().open("local/" + localAssetNames.get( key )));

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (contentType.equals(extensionTypes[1][1])) {
                    if (url.contains( localAssetNames.get( key ) )) {
                        //应用加载本地资源
                        try {
                            webResourceResponse = new WebResourceResponse("text/css", "UTF-8", context.getAssets().open("local/" + localAssetNames.get( key )));

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                } else if (contentType.equals(extensionTypes[2][1])) {
                    if (url.contains( localAssetNames.get( key ) )) {
                        try {
                            webResourceResponse=new WebResourceResponse("image/png", "utf-8", context.getAssets().open("local/" + localAssetNames.get( key )));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                } else if (contentType.equals(extensionTypes[3][1])) {
                    if (url.contains( localAssetNames.get( key ) )) {
                        try {
                            webResourceResponse=new WebResourceResponse("image/jpeg", "utf-8", context.getAssets().open("local/" + localAssetNames.get( key )));

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return webResourceResponse;
        }
    }

    /**
     * Returns the bare file names directly under the given asset directory, not full asset paths.
     */
    public static String[] listAssets(Context context, String path) {
        AssetManager assetManager = context.getAssets();//获得assets资源管理器

        String[] fileNames = null;

        try {
            fileNames = assetManager.list(path);//获得指定目录下的文件名
        } catch (IOException e) {
            e.printStackTrace();
        }


        int pathLength = fileNames.length;

        for (int i = 0; i < pathLength; i++) {
        }


        return fileNames;
    }
}
