/*
 * Search version of the web page view. It replaces the inherited title bar with one that has a
 * back arrow, a search field and a search icon, and passes the typed text to the hosting
 * AppSiWebViewActivity's search method. The field takes focus as soon as the bar is built, and the
 * soft keyboard is requested a moment later. Everything else, including back handling, is
 * inherited.
 */
package net.quarotra.fun.envlib.base.jtcWeb.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import net.quarotra.fun.envlib.R;
import net.quarotra.fun.envlib.base.jtcWeb.AppSiWebViewActivity;

public class RootTenView extends AppTenView {

    private String keyword="";
    public RootTenView(Context context) {
        super(context);
    }
    public RootTenView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RootTenView(Context context, String url, String pageId, String param, int titleId, String title) {
        super(context, url, pageId, param,  titleId,  title);
    }

    @Override
    protected View createTitleBar(LayoutInflater inflater) {

        View actionBarView = inflater.inflate(R.layout.a1_title_and_search, null);

        ImageView backView = (ImageView) actionBarView.findViewById(R.id.imageViewBack);
        // The back arrow goes through the inherited navigateBack and does no navigation of its
        // own.
        backView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });

        final ImageView rightView = (ImageView) actionBarView.findViewById(R.id.imageViewSearchRight);

        final AutoCompleteTextView searchEdit = (AutoCompleteTextView) actionBarView.findViewById(R.id.edittextSearch);
        searchEdit.requestFocus();
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Fires for the keyboard's Send action or for an Enter key event; keyEvent is null
                // for plain IME actions, hence the null check. Returning true consumes the event
                // so the field does not also handle Enter. Unlike the search icon, this path sends
                // the text even when it is empty and does not trim it.
                if (actionId == EditorInfo.IME_ACTION_SEND || (keyEvent!=null&&keyEvent.getKeyCode()==KeyEvent.KEYCODE_ENTER)) {
                        String text=searchEdit.getText().toString();
                        // The hosting context must be an AppSiWebViewActivity; any other context
                        // makes this cast throw a ClassCastException.
                        AppSiWebViewActivity appWebView= (AppSiWebViewActivity) getmContext();
                        appWebView.search(text);

                        return true;
                }
                return false;
            }
        });
        // 延迟弹出输入法
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs once on the Timer's own background thread 500 ms after the bar is built,
                // after the field has requested focus above; SHOW_FORCED keeps the keyboard up
                // until it is explicitly hidden.
                InputMethodManager inputManager =
                        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(searchEdit, InputMethodManager.SHOW_FORCED);
            }
        },500);

        rightView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Blank or whitespace-only text shows a toast asking for a keyword instead of
                // searching. Other text is passed exactly as typed, so '  tea ' is sent with its
                // spaces.
                if (searchEdit.getText().toString().trim()!=null && !searchEdit.getText().toString().trim().equals("")){
                    String text=searchEdit.getText().toString();
                    AppSiWebViewActivity appWebView= (AppSiWebViewActivity) getmContext();
                    appWebView.search(text);
                }else{
                    Toast.makeText(context, "请输入要搜素关键词！", Toast.LENGTH_SHORT).show();
                }

            }
        });
        return actionBarView;
    }


    @Override
    public void goBack() {

        super.goBack();
    }



}
