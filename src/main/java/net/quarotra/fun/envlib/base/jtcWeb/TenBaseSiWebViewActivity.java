/*
 * Activity that shows web pages as a stack of TenViews inside one FrameLayout. onCreate reads the
 * URL, title and page id extras, builds the root view through the overridable createTenView
 * factory and shows it; openPage pushes more pages. Back handling walks the current page's web
 * history, then pops the stack, then leaves the activity. Resume, pause, destroy and activity
 * results are passed on to currentView, and goToPage hands result data to an earlier page on the
 * stack.
 */
package net.quarotra.fun.envlib.base.jtcWeb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.neusoft.si.base.core.utils.StringUtil;
import com.neusoft.si.base.ui.activity.SiActivity;

import java.util.Iterator;
import java.util.Stack;

import net.quarotra.fun.envlib.R;
import net.quarotra.fun.envlib.base.jtcWeb.views.TenView;

public class TenBaseSiWebViewActivity extends SiActivity {
    private final String tag = "TenBaseSiWebViewActivity";
    public TenView currentView;
    /**
     * Bottom is the root page, top is the page on screen; navigation code expects at least one
     * entry once onCreate completes.
     */
    Stack<TenView> viewStack = new Stack<>();
    FrameLayout container;
    protected String pageId;
    protected String url;
    protected String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_base_si_web_view_jtc);

        container = (FrameLayout) findViewById(R.id.flayout_wvs);
        url = getIntent().getStringExtra("INTENT_PARAM_URL");
        title = getIntent().getStringExtra("INTENT_PARAM_TITLE");
        pageId = getIntent().getStringExtra("INTENT_PARAM_ID");

        // Both URL and title are required; a blank one finishes the activity before any view
        // exists, so currentView stays null.
        if (StringUtil.isBlank(url) || StringUtil.isBlank(title)) {
            Toast.makeText(this, "param missing", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        TenView root = createTenView(this, url, pageId, "", 0, title);
        pushView(root);
        showView(peekView());
    }
    //处理返回操作
    public void handleBackPressed() {
        // Web history inside the current page is used up first; e.g. with two stacked pages and no
        // web history, back pops to the root page, and with one page it leaves the activity.
        if (currentView.canGoBack()) {
            currentView.goBackInWebView();
        } else {
            if (viewStack.size() > 1)
                navigateBack();
            else
                onBackPressed();
        }
    }
    //返回上一界面
    public void popViewOrExit() {

        if (viewStack.size() > 1)
            navigateBack();
        else
            onBackPressed();
    }
    public void reloadCurrentView(){
        currentView.reload();
    }
    //将View压入栈中
    private void pushView(TenView v) {
        viewStack.push(v);
    }
    //将View从栈中取出
    private TenView popView() {
        return viewStack.pop();
    }
    //获取viewStack中的栈顶元素
    private TenView peekView() {
        return viewStack.peek();
    }
    //显示当前视图，并加入容器中
    private void showView(TenView view) {
        this.currentView = view;
        // Adds without removing, so after openPage the earlier view stays in the container under
        // the new one; navigateBack is what clears it.
        container.addView(view);
    }
    //响应返回事件，弹出当前View
    private void navigateBack() {
        // Clearing first leaves only the page being returned to in the container.
        clearContainer();
        popView();
        showView(peekView());
    }
    //清除容器中全部当前视图
    private void clearContainer() {
        container.removeAllViews();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {

        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed here and left to currentView.goBack, so the
            // activity's default handling never sees this key.
            currentView.goBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
    //用于Activity返回，跳入其他Activity后再返回时调用
    @Override
    protected void onResume() {
        super.onResume();
        currentView.resumeTimers();
        currentView.resumeWebView();
    }
    //用于Activity的暂停，跳出本Activity时调用
    @Override
    public void onPause() {
        super.onPause();
        currentView.pauseWebView();
        currentView.pauseTimers();
    }

    @Override
    protected void onDestroy() {
        if (currentView != null) {
            currentView.getTenWebView().destroy();
        }
        super.onDestroy();
    }

    public void openPage(JSONObject params) {
        TenView newView = createTenView(this, params.getString("url"), params.getString("pageId"), params.getString("param"), 0, params.getString("titleName"));
        pushView(newView);
        showView(peekView());
    }

    public void goToPage(JSONObject params) {
        TenView target = null;
        // With toPageId, the stack is scanned from the root upwards and the first page with that
        // id wins; without it, the page just below the top is chosen, e.g. stack [A, B, C] targets
        // B. With no match or a single page, nothing is sent.
        if (params.containsKey("toPageId") && StringUtil.isNotBlank(params.getString("toPageId"))) {
            for (Iterator<TenView> iterator = viewStack.iterator(); iterator.hasNext(); ) {
                TenView next = iterator.next();
                if (next.pageId.equals(params.getString("toPageId"))) {
                    target = next;
                    break;
                }
            }
        } else if (viewStack.size() > 1) {
            // Pop and push back leave the stack unchanged while reading the second entry.
            TenView current = viewStack.pop();
            target = viewStack.peek();
            viewStack.push(current);
        }

        if (target != null) {
            target.sendResultToPage(params);
        }
    }

    /**
     * Factory hook called for the root page and for every openPage; subclasses override it to
     * choose the view class.
     */
    protected TenView createTenView(Context context, String url, String pageId, String param, int titleId, String title) {
        TenView v = new TenView(this, url, pageId, param, titleId, title);
        v.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return v;
    }
    //将返回结果转交给当前视图
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        currentView.onActivityResult(requestCode, resultCode, data);
    }

}
