/*
 * Configures an ActionBar so that it shows only a custom view inflated from a layout resource,
 * then wires click listeners and title text into child views found by id. initTitleBar and
 * initWebViewBar install different layouts. The three visibility setters look up views that exist
 * only in the layout initWebViewBar installs, so initWebViewBar must have run on the same
 * ActionBar before any of them is called.
 */
package com.neusoft.si.j2jlib.actionbar;

import android.app.ActionBar;
import android.os.Build;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import net.quarotra.fun.envlib.R;

public class ActionBarHelper {

    /**
     * @param backButtonListener  返回按钮点击监听器
     */
    public static ActionBar initTitleBar(ActionBar actionBar, OnClickListener backButtonListener,String title) {
        // Turning the custom view on and the home icon, built-in title and logo off leaves the
        // custom layout as the only content of the bar.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        // ActionBar.setElevation exists from API 21; setting it to 0 removes the bar's shadow.
        if (Build.VERSION.SDK_INT >= 21) {
            actionBar.setElevation(0);
        }
        actionBar.setCustomView(R.layout.actionbar_title_and_back);
        // getCustomView returns the view just inflated from the layout above, so these lookups
        // depend on that layout defining these ids.
        ImageView back = (ImageView) actionBar.getCustomView().findViewById(R.id.imageViewBack);
        back.setOnClickListener(backButtonListener);
        TextView textViewTitle = (TextView) actionBar.getCustomView().findViewById(R.id.textViewTitle);
        textViewTitle.setText(title);
        return actionBar;
    }

    /**
     * @param backListener  返回按钮点击监听器
     */
    public static ActionBar initWebViewBar(ActionBar actionBar, OnClickListener backListener,String backTitle, OnClickListener closeLinstener, OnClickListener refershListener) {
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setCustomView(R.layout.j2jlib_actionbar_webview);
        // The back listener is set on the whole ll_layout_actionbar container, so the entire
        // container is the back touch target, not a single icon.
        actionBar.getCustomView().findViewById(R.id.ll_layout_actionbar).setOnClickListener(backListener);
        actionBar.getCustomView().findViewById(R.id.actionBar_webView_close).setOnClickListener(closeLinstener);
        TextView textViewTitle = (TextView) actionBar.getCustomView().findViewById(R.id.actionBar_webView_title);
        textViewTitle.setText(backTitle);
        actionBar.getCustomView().findViewById(R.id.actionBar_webView_refresh).setOnClickListener(refershListener);
        return actionBar;
    }
    
    /**
     * Toggles the same container that carries the back listener; View.GONE also removes the space
     * it takes in the bar.
     */
    public static void setLayoutVisible(ActionBar actionBar,boolean isVisible){
    	if(isVisible){
    		actionBar.getCustomView().findViewById(R.id.ll_layout_actionbar).setVisibility(View.VISIBLE);
    	}else{
    		actionBar.getCustomView().findViewById(R.id.ll_layout_actionbar).setVisibility(View.GONE);	
    	}
    }
    
    
    /**
     * Same pattern for the close button; the lookup finds it only in the layout installed by
     * initWebViewBar.
     */
    public static void setCloseVisible(ActionBar actionBar,boolean isVisible){
    	if(isVisible){
    		actionBar.getCustomView().findViewById(R.id.actionBar_webView_close).setVisibility(View.VISIBLE);
    	}else{
    		actionBar.getCustomView().findViewById(R.id.actionBar_webView_close).setVisibility(View.GONE);	
    	}
    }

    /**
     * Same pattern for the refresh button, whose click listener reloads the page.
     */
    public static void setRefreshVisible(ActionBar actionBar,boolean isVisible){
    	if(isVisible){
    		actionBar.getCustomView().findViewById(R.id.actionBar_webView_refresh).setVisibility(View.VISIBLE);
    	}else{
    		actionBar.getCustomView().findViewById(R.id.actionBar_webView_refresh).setVisibility(View.GONE);	
    	}
    }
}
