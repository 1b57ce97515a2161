/*
 * Web container activity that picks the page view class by page id and lets the title bar trigger
 * a search in the page on screen.
 */
package net.quarotra.fun.envlib.base.jtcWeb;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.Toast;

import net.quarotra.fun.envlib.base.jtcWeb.views.AppTenView;
import net.quarotra.fun.envlib.base.jtcWeb.views.RootTenView;
import net.quarotra.fun.envlib.base.jtcWeb.views.TenView;

import org.json.JSONException;
import org.json.JSONObject;

public class AppSiWebViewActivity extends TenBaseSiWebViewActivity{
    private final String tag = "AppSiWebViewActivity";


    @Override
    protected TenView createTenView(Context context, String url, String pageId, String param, int titleId, String title)
    {
        TenView v ;
        // The search page id gets a RootTenView; every other id gets an AppTenView, both filling
        // the container.
        if("actionbar_icon_search".equals(pageId))
        {
            v = new RootTenView(this,url,pageId,param,titleId,title);
            v.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        }else{
            v = new AppTenView(this,url,pageId,param,titleId,title);
            v.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));

        }

        return v;
    }

    public void search(String searchType)
    {
        // The keyboard is hidden before the page is notified.
        hideSoftInput();
        Toast.makeText(this,"handleSearchProcess invoked"+searchType,Toast.LENGTH_SHORT).show();
        try {
            JSONObject json = new JSONObject();
            json.put("functionId", searchType);
            // Builds a call such as J2J.onTitleBarFunctionInvoked({"functionId":"x"}) and runs it
            // in the web view of the top page.
            String msg = "javascript:J2J.onTitleBarFunctionInvoked("+json.toString()+")";
            currentView.getTenWebView().loadJavascript( msg);
        }catch (JSONException jexp){
            jexp.printStackTrace();
        }
    }

}
