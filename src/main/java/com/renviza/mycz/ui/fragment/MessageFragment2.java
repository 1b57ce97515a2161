/*
 * Shows locally stored suggestions as a paged list of 20 rows and keeps them in step with the
 * server. After the view first starts and the fragment is visible, initData reads the first page
 * through SuggestionService. When the user is logged in and online, it also starts a background
 * sync. Worker threads for sync and paging post their results to a Handler. handleMessage then
 * replaces or extends the shared suggestions list and notifies the adapter. Scrolling to the last
 * row loads the next page, and tapping a row opens FeedBackDetailActivity and marks that
 * suggestion read.
 */
package com.renviza.mycz.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renviza.base.AppConfig;
import com.renviza.base.MyBaseFragment;
import com.renviza.greendao.Suggestions;
import com.renviza.kdmsp.tool.ConnectionUtils;
import com.renviza.kdmsp.tool.LogHelper;
import com.renviza.mycz.R;
import com.renviza.mycz.api.SuggestionService;
import com.renviza.mycz.dialog.LoadingDialog;
import com.renviza.mycz.ui.setting.FeedBackDetailActivity;
import com.renviza.mycz.util.AppUtils;
import com.renviza.mycz.util.DateFormatter;
import com.renviza.mycz.util.LoginGuard;
import com.renviza.mycz.util.NetworkUtil;
import com.renviza.mycz.view.MyListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 消息
 */

public class MessageFragment2 extends MyBaseFragment {



    @BindView(R.id.fg_general_layout_list)
    MyListView fgGeneralLayoutList;

    Unbinder unbinder;

    /**
     * Message.what values posted by the worker threads and dispatched in handleMessage.
     */
    private final int msgRefreshOk = 1;
    private final int msgRefreshFail = 2;
    private final int msgLoadMoreOk = 3;
    private final int msgLoadMoreEmpty = 4;

    private Context context;

    private LinearLayout waitingLayout;

    /**
     * Rows per page. loadMore reads page n from offset n * 20, so page 1 starts at row 20.
     */
    private final int pageSize = 20;
    private int pageIndex = 0;
    /**
     * Number of stored rows, recounted in loadMore and after a successful sync.
     */
    private int totalCount = 0;
    private int memberId = 0;
    private int type = 0;
    /**
     * Time of the last completed refresh or page load, shown by the list's refresh header.
     */
    private long lastRefreshTime;

    /**
     * The list the adapter reads on every call. Worker threads never change it; they hand their
     * pages to handleMessage.
     */
    private List<Suggestions> suggestions;
    private MySuggestionsAdapter adapter;

    /**
     * Set on the first onStart of each view and cleared once initData has run, so initialisation
     * waits until the fragment is visible and happens once per view.
     */
    private boolean pendingInit;
    private LoadingDialog progressDialog;

    private SuggestionService suggestionDao;
    /**
     * Guards against overlapping page loads. The loadMore worker sets it, and the msgLoadMoreOk
     * case clears it.
     */
    private boolean loadingMore;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only memberId and type survive recreation; onCreateView reads them back.
        outState.putInt("mMemberId", memberId);
        outState.putInt("mType", type);

        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Each key is read only if present, so a missing key leaves the field unchanged (0 on a
        // fresh instance).
        if (savedInstanceState!=null){
            if (savedInstanceState.containsKey("mMemberId"))
                memberId = savedInstanceState.getInt("mMemberId");
            if (savedInstanceState.containsKey("mType"))
                type = savedInstanceState.getInt("mType");
        }

        View view = inflater.inflate(R.layout.fg_general_layout, container,
                false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // context doubles as a first-start flag, cleared when the view is destroyed; later onStart
        // calls on the same view skip listener setup and loading.
        if (context==null){
            context = getActivity();
            setListeners();
            pendingInit = true;

            loadData();
        }
    }

    @Override
    protected void loadData() {
        super.loadData();

        // userVisible comes from the base class. If it is false, pendingInit stays true so a later
        // loadData call can still run initData.
        if (pendingInit && userVisible){
            initData();
            pendingInit = false;
        }
    }

    private void initData() {
        // The list must be initialised and the DAO created before refreshAdapter, which queries
        // through suggestionDao.
        fgGeneralLayoutList.init(context);

        suggestionDao = new SuggestionService(context);

        waitingLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_waiting, null);

        if (suggestions==null){
            suggestions = new ArrayList<>();
        }

        refreshAdapter();

        // Local rows are shown first. The server sync runs only for a logged-in, connected user,
        // and the progress dialog covers it.
        if (LoginGuard.checkLoginWithPrompt(context, true) && ConnectionUtils.isConnected(context, true)){
            showProgress();
            syncFromServer();
        }
    }

    private void refreshAdapter(){
        // Replaces the list with a fresh query and binds a new adapter. With pageIndex 0 this
        // reads at most 20 rows from offset 0.
        suggestions.clear();
        suggestions = suggestionDao.listSuggestions(pageIndex, pageSize);

        adapter = new MySuggestionsAdapter();
        fgGeneralLayoutList.setAdapter(adapter);
    }

    private void loadMore(){
        if (loadingMore) return;

        LogHelper.debug("Index:" + pageIndex + ";" + suggestions.size());

        // LIMIT 0,-1 reads every stored suggestion.
        totalCount = suggestionDao.listSuggestions(0, -1).size();
        // Example: with 20 rows shown and 20 stored, there is nothing more to load, so the list
        // shows no-more-data and pageIndex stays unchanged.
        if (suggestions.size()>=totalCount){
            //提示没有更多
            fgGeneralLayoutList.showNoMoreData();
            return;
        }

        // After the first increment the next read starts at offset 1 * 20 = 20, after the second
        // at 40.
        pageIndex++;

        if (!NetworkUtil.isNetworkAvailable(context, false)){
            return;
        }

        new Thread(){
            @Override
            public void run() {
                loadingMore = true;
                List<Suggestions> page = suggestionDao.listSuggestions(pageIndex * pageSize, pageSize);
                if (page.size()==0)
                    handler.sendEmptyMessage(msgLoadMoreEmpty);
                else{
                    // The page is added to the list on the UI thread, where the adapter reads it.
                    handler.sendMessage(handler.obtainMessage(msgLoadMoreOk, page));
                }

            }
        }.start();
    }

    private void setListeners() {
        fgGeneralLayoutList.setOnScrollListener(new AbsListView.OnScrollListener(){

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState){
                    case SCROLL_STATE_IDLE:
                        // More rows are loaded only when scrolling stops with the last row visible
                        // and the list's pullState equals 3.
                        if (view.getLastVisiblePosition()!=(view.getCount()-1))
                            break;

                        if (fgGeneralLayoutList.pullState != 3)
                            break;

                        loadMore();

                        break;

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                fgGeneralLayoutList.setFirstVisibleItem(firstVisibleItem);
            }

        });

        fgGeneralLayoutList.setOnRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh syncs again. The outcome arrives as msgRefreshOk or
                // msgRefreshFail.
                syncFromServer();
            }
        });

        fgGeneralLayoutList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions above 0 shift down by one before indexing suggestions, so position 1
                // opens suggestions.get(0). Position 0 also maps to index 0.
                if (position>0)
                    position--;
                if (position<0)
                    return;
                if (suggestions==null)
                    return;
                if (suggestions.size()<=position)
                    return;

                Suggestions suggestion = suggestions.get(position);
                if (suggestion==null)
                    return;
                // Every state other than 2 reaches the detail screen as 1. Only state 2 adds the
                // reply text (when non-null) and the reply time.
                int state = 1;
                if (suggestion.getState()==2)
                    state = 2;

                Intent intent = new Intent(context, FeedBackDetailActivity.class);
                Bundle extras = new Bundle();
                extras.putInt("Type", state);
                extras.putString("Content", suggestion.getContent());
                extras.putString("Time1", DateFormatter.format(suggestion.getSubmitTime(), 12));

                if (state==2){
                    if (suggestion.getReplyContent()!=null)
                        extras.putString("ReplyContent", suggestion.getReplyContent());
                    extras.putString("Time2", DateFormatter.format(suggestion.getReplyTime(), 12));

                }

                intent.putExtras(extras);
                startActivity(intent);

                // The read flag is saved through the DAO so it survives the next query, and then
                // the adapter redraws the row.
                suggestion.setIsRead(true);
                suggestionDao.saveSuggestion(suggestion);

                suggestions.get(position).setIsRead(true);

                adapter.notifyDataSetChanged();
            }
        });
    }

    private void syncFromServer(){
        // The list enters its refreshing state at once. The worker sends msgRefreshOk only when
        // syncSuggestions returns more than 0, so a result of 0 or below counts as failure.
        fgGeneralLayoutList.showRefreshing(System.currentTimeMillis());

        new Thread(){
            @Override
            public void run() {
                String deviceId = AppUtils.getDeviceId(context).toString();
                int count = suggestionDao.syncSuggestions(deviceId, AppConfig.getUserId());
                if (count>0)
                    handler.sendEmptyMessage(msgRefreshOk);
                else
                    handler.sendEmptyMessage(msgRefreshFail);
            }
        }.start();
    }

    /**
     * Reads the fragment's suggestions field on every call, so when handleMessage replaces that
     * field, the change shows at the next notifyDataSetChanged.
     */
    public class MySuggestionsAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return suggestions.size();
        }

        @Override
        public Object getItem(int i) {
            return suggestions.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;

            // A new row is inflated and bound by ButterKnife once. Recycled rows reuse the
            // ViewHolder kept in the view's tag.
            if (view==null){
                view = LayoutInflater.from(context).inflate(R.layout.item_list_downed, null);

                holder = new ViewHolder(view);
                view.setTag(holder);
            }else{
                holder = (ViewHolder) view.getTag();
            }

            Suggestions suggestion = suggestions.get(i);
            if (suggestion!=null)
                holder.bindSuggestion(suggestion);

            return view;
        }

        class ViewHolder {
            @BindView(R.id.down_title)
            TextView downTitle;
            @BindView(R.id.down_title2)
            TextView downTitle2;
            @BindView(R.id.down_btn_more)
            ImageView downBtnMore;

            ViewHolder(View view){
                ButterKnife.bind(this, view);
            }

            public void bindSuggestion(Suggestions suggestion){
                String title = suggestion.getContent();
                // The reply-status prefix is added only to non-empty content, so an empty title
                // stays empty.
                if (suggestion.getState()==2){
                    if (!TextUtils.isEmpty(title))
                        title = "(已回复)" + title;
                }else if (!TextUtils.isEmpty(title))
                    title = "(未回复)" + title;

                downTitle.setText(title);
                downTitle2.setText(DateFormatter.format(suggestion.getSubmitTime(), 12));
                downBtnMore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Forwards each non-null message to the fragment captured in the constructor. It runs on the
     * looper of the thread that constructs the fragment, since the handler is built in a field
     * initialiser.
     */
    private static class MessageHandler extends Handler {
        MessageFragment2 fragment = null;
        private WeakReference<Object> fragmentRef;

        public MessageHandler(MessageFragment2 fragment) {
            fragmentRef = new WeakReference<Object>(fragment);
            this.fragment = (MessageFragment2) fragmentRef.get();

        }

        @Override
        public void handleMessage(Message msg) {

            if (msg != null && fragment != null) {
                fragment.handleMessage(msg);
                super.handleMessage(msg);
            }
        }
    }

    private final MessageHandler handler = new MessageHandler(this);

    @Override
    public void handleMessage(Message msg) {
        // stopped comes from the base class. While it is set, every message is dropped without
        // touching any view.
        if (stopped)
            return;

        switch (msg.what) {
            case 5370:
                fgGeneralLayoutList.tipTextView.setText(msg.getData().getString(AppConfig.getTipTextKey()));
                break;
            case 5371:// 提示下拉可以刷新了
                LogHelper.debug("MSG_WHAT_TIP_NEED_DOWN");
                fgGeneralLayoutList.showRefreshing(lastRefreshTime);
                break;
            // After a sync the list is replaced rather than extended. For example, with pageIndex
            // 2 the reload reads up to 60 rows from offset 0.
            case msgRefreshOk:
                // Reloads every page shown so far, newest first.
                suggestions = suggestionDao.listSuggestions(0, (pageIndex + 1) * pageSize);

                lastRefreshTime = Calendar.getInstance().getTimeInMillis();
                fgGeneralLayoutList.onRefreshComplete(lastRefreshTime);

                adapter.notifyDataSetChanged();

                totalCount = suggestionDao.listSuggestions(0, -1).size();
                // The waiting footer is added only when more rows are stored than one page holds,
                // for example 21 or more.
                if (totalCount>pageSize){
                    fgGeneralLayoutList.addFooter(waitingLayout);
                }

                hideProgress();

                break;
            case msgLoadMoreOk:
                lastRefreshTime = Calendar.getInstance().getTimeInMillis();
                fgGeneralLayoutList.onRefreshComplete(lastRefreshTime);

                // Appends the page from loadMore. When the count reaches the totalCount that
                // loadMore computed, for example 45 of 45, the list shows no more data.
                suggestions.addAll((List<Suggestions>) msg.obj);
                adapter.notifyDataSetChanged();

                if (suggestions.size()>=totalCount){
                    //提示没有更多
                    fgGeneralLayoutList.showNoMoreData();
                }

                // Releases the guard set by the loadMore worker so the next scroll can load again.
                loadingMore = false;
                break;

            case msgLoadMoreEmpty:
                lastRefreshTime = Calendar.getInstance().getTimeInMillis();
                fgGeneralLayoutList.onRefreshComplete(lastRefreshTime);
                break;
            case msgRefreshFail:
                lastRefreshTime = Calendar.getInstance().getTimeInMillis();
                fgGeneralLayoutList.onRefreshComplete(lastRefreshTime);

                hideProgress();
                break;
                
            default:
                break;
        }
    }
    
    private void showProgress(){
        // Builds the dialog on the first call. Later calls show it when it is not already showing.
        if (progressDialog==null){
            progressDialog = new LoadingDialog(context);
            progressDialog.setMessage(R.string.syncing);
        }else if (!progressDialog.isShowing())
            progressDialog.show();
    }
    
    private void hideProgress(){
        if (progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls fgGeneralLayoutList, so it must not be used again until the next
        // onCreateView.
        unbinder.unbind();
        // A view made anew gets its listeners and data at its next onStart.
        context = null;
    }
}
