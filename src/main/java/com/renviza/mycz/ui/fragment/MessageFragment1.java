/*
 * Shows locally stored system notices in a pull-to-refresh list, 20 per page, and lets the user
 * open a notice in the in-app browser or delete it. Loading starts in onStart through loadData,
 * which only proceeds when the fragment is visible and a load is still pending. initData then
 * builds the store and adapter, and refreshFromServer syncs on a background thread. Worker threads
 * post messages to MessageHandler, which forwards them to handleMessage; there the list, the
 * adapter's data and lastRefreshTime are updated. Paging, refresh and delete share pageIndex,
 * totalCount and notices, so each reload reads every page shown so far.
 */
package com.renviza.mycz.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renviza.base.AppConfig;
import com.renviza.base.MyBaseFragment;
import com.renviza.greendao.SystemNotice;
import com.renviza.kdmsp.tool.LogHelper;
import com.renviza.kdmsp.tool.ToastUtil;
import com.renviza.mycz.R;
import com.renviza.mycz.adapter.NoticeAdapter;
import com.renviza.mycz.api.NoticeService;
import com.renviza.mycz.callback.SelectionCallback;
import com.renviza.mycz.dialog.ChoiceDialog;
import com.renviza.mycz.model.BrowserOption;
import com.renviza.mycz.ui.BrowserActivity;
import com.renviza.mycz.util.NetworkUtil;
import com.renviza.mycz.util.UrlBuilder;
import com.renviza.mycz.view.MyListView;
import com.renviza.mycz.view.MyListView.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MessageFragment1 extends MyBaseFragment {
	private Context context = null;
	private MessageHandler messageHandler = new MessageHandler(this);
	private NoticeService noticeDao;
	private List<SystemNotice> notices;
	private NoticeAdapter noticeAdapter;
	private LinearLayout loadingView;

	private boolean needsLoad;// 是否需要加载数据
	/**
	 * Epoch milliseconds of the last finished refresh or page load, passed to the list so it can
	 * show when it was last updated.
	 */
	private long lastRefreshTime;
	/**
	 * Distinct arg1 values seen since the current refresh began; refreshFromServer empties it, so
	 * each refresh needs its own load-done message.
	 */
	private List<Integer> pendingLoadTypes = null;// 待加载的消息类型
	/**
	 * Count of distinct non-zero arg1 values isRequiredTypesReceived must collect before a load-done
	 * message is acted on.
	 */
	private final int requiredTaskCount = 1;// 需要执行的任务数

	// 定义消息常量
	private final int msgWhatLoadDone = 1;// 加载完毕
	private final int msgWhatTimeTick = 2;// 通知时间更新
	private final int msgWhatAppendDone = 3;// 加载下一页完毕
	private final int msgWhatNoMoreData = 4;// 没有更多数据

	private final int pageSize = 20;
	/**
	 * pageIndex is the last page loaded, counted from 0, so (pageIndex + 1) * pageSize rows are on
	 * screen; totalCount is the non-deleted count read in loadNextPage.
	 */
	private int pageIndex = 0;
	private int totalCount = 0;
	private int deletedCount = 0;

	private int memberId = 0;// 用户ID
	private int messageType = 0;// 消息类型

	/**
	 * Set by the sync thread and read when the load-done message arrives, to choose between
	 * reloading the list and only closing the pull indicator.
	 */
	boolean hasNewNotices = false;// 是否读取到新的消息

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Member id and type survive recreation; onCreateView reads them back, though initData
		// later prefers a member_id argument.
		outState.putInt("mMemberId", memberId);
		outState.putInt("mType", messageType);
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 获取参数
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("mMemberId")) {
				memberId = savedInstanceState.getInt("mMemberId");
			}
			if (savedInstanceState.containsKey("mType")) {
				messageType = savedInstanceState.getInt("mType");
			}
		}
		View view = inflater.inflate(R.layout.fg_general_layout, container,
				false);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// 第一次运行时初始化（视图重建后也是）
		if (context == null) {
			// context doubles as the first-run flag: it is set here and reset in onDestroyView.
			context = getActivity();
			/*-设置监听器-*/
			setupListeners();

			/*-初始化数据-*/
			needsLoad = true;// 第一次进入需要加载数据

			// 加载数据
			loadData();
		}
	}

	// 加载数据
	@Override
	protected void loadData() {
		super.loadData();
		// 是否需要加载数据
		if (needsLoad && userVisible) {
			// While the fragment is hidden, needsLoad stays true so a later loadData call can do
			// the first load; clearing it afterwards stops repeat loads.
			initData();
			this.refreshFromServer();
			needsLoad = false;
		}

	}

	// 初始化数据
	private void initData() {
		// 获取参数
		Bundle arguments = getArguments();
		// A member_id argument overrides the value restored from saved state.
		if (arguments != null) {
			if (arguments.containsKey("member_id")) {
				memberId = arguments.getInt("member_id");
			}
		}

		fgGeneralLayoutList.init(context);
		// 初始化变量
		noticeDao = new NoticeService(context);
		// The footer added under the list once at least a full page has loaded.
		loadingView = (LinearLayout) this.getLayoutInflater().inflate(
				R.layout.layout_waiting, null);

		if (notices == null) {
			notices = new ArrayList<SystemNotice>();
		}
		// Resetting the counters restarts the list at the first page each time initData runs.
		pageIndex = 0;
		deletedCount = 0;

		bindAdapter();
	}

	@BindView(R.id.fg_general_layout_list)
	MyListView fgGeneralLayoutList;

	/**
	 * 绑定数据适配器
	 */
	private void bindAdapter() {
		// 绑定数据适配器
		notices.clear();
		// notices is replaced by the first page from the store, and the adapter is built on this
		// new list, so later changes to notices reach it.
		notices = noticeDao.listNotices(pageIndex, pageSize);
		noticeAdapter = new NoticeAdapter(context, notices, itemClickListener);

		fgGeneralLayoutList.setAdapter(noticeAdapter);
	}

	/**
	 * 刷新列表
	 */
	private void refreshList() {
		if (notices != null) {
			notices.clear();

			// Reloads every page shown so far from offset 0; for example, pageIndex 2 reads 60
			// rows, so a deleted notice disappears while as many pages stay loaded.
			notices.addAll(noticeDao.listNotices(0, (pageIndex + 1) * pageSize));

			noticeAdapter.setNotices(notices);
		}
	}

	/**
	 * 加载下一页
	 */
	private void loadNextPage() {
		// LIMIT 0,-1 reads every notice that is not deleted.
		totalCount = noticeDao.listNotices(0, -1).size();
		// Once the shown rows reach the stored total, it stops without requesting an empty page.
		if (notices.size() >= totalCount) {
			fgGeneralLayoutList.showNoMoreData();
			return;
		}
		// Advanced before the thread starts; the thread reads from offset pageIndex * pageSize, so
		// page 1 starts at row 20 and takes up to 20 rows.
		pageIndex++;
		if (NetworkUtil.isNetworkAvailable(context, false)) {
			fgGeneralLayoutList.showLoadingMore(this.lastRefreshTime);

			// 加载线程
			new Thread() {

				@Override
				public void run() {
					List<SystemNotice> noticeTemp = noticeDao.listNotices(
							pageIndex * pageSize, pageSize);
					// An empty page only ends the loading indicator; the append path is skipped.
					if (noticeTemp == null || noticeTemp.size() == 0) {
						messageHandler
								.sendMessage(messageHandler
										.obtainMessage(msgWhatNoMoreData));
						return;
					}

					// The page is added to the list on the UI thread, where the adapter may share it.
					messageHandler.sendMessage(messageHandler
							.obtainMessage(msgWhatAppendDone, noticeTemp));
				}

			}.start();
		}
	}

	// 设置监听器
	private void setupListeners() {
		// 设置滚动事件
		fgGeneralLayoutList.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// The next page loads only when scrolling stops with the last row visible and the
				// list's pullState equal to 3, so merely reaching the end does not page.
				case OnScrollListener.SCROLL_STATE_IDLE:
					// 滚动到底部且处于上拉状态时加载下一页
					if (view.getLastVisiblePosition() == (view.getCount() - 1)
							&& fgGeneralLayoutList.pullState == 3) {

						// 加载下一页数据
						loadNextPage();
					}
					break;
				default:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				fgGeneralLayoutList.setFirstVisibleItem(firstVisibleItem);
			}
		});

		fgGeneralLayoutList.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Pulling down runs the same sync as the first load.
				refreshFromServer();
			}
		});

		fgGeneralLayoutList
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int listPosition, long id) {
						// listview刷新第一项 加上了一个RefreshableView
						int position = listPosition;
						// The refresh header sits at list position 0, so item rows shift down by
						// one; position 0 itself stays 0.
						if (position > 0) {
							position = position - 1;
						}
						if (position < 0) {
							return;
						}
						// Ignores clicks on rows past the data, such as the loading footer.
						if (notices == null || notices.size() <= position) {
							return;
						}

						openNoticeDetail(notices.get(position));

						notices.get(position).setIsRead(true);
						// The list is handed to the adapter again so the row redraws as read.
						noticeAdapter.setNotices(notices);
					}

				});
	}

	private OnClickListener itemClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The adapter stores each row's notice as the view's tag.
			final SystemNotice notice = (SystemNotice) v.getTag();
			if (notice != null) {
				// 如果是系统公告则打开
				if (notice.getType() == -1) {
					// 打开通知详情
					openNoticeDetail(notice);
				} else {
					// Any other type asks for confirmation, and only the dialog's selection
					// callback deletes the notice.
					ChoiceDialog choiceDialog = new ChoiceDialog(context,
							"确定删除这条通知？");
					choiceDialog.show();

					choiceDialog.setListener(new SelectionCallback() {

						@Override
						public void onSelected(Object obj) {
							// Deletion is a flag saved to the store, not a row removal;
							// refreshList then re-reads, and listNotices leaves flagged notices
							// out.
							notice.setIsDeleted(true);
							noticeDao.saveNotice(notice);

							refreshList();

							deletedCount++;
						}
					});
				}
			}
		}
	};

	/**
	 * 打开通知详情
	 */
	private void openNoticeDetail(SystemNotice notice) {
		if (notice == null) {
			return;
		}

		// For example, notice id 42 with user 7 gives ?Id=42&p=7; without a positive user id only
		// ?Id=42 is sent.
		String pars = "?Id=" + notice.getId();
		if (AppConfig.getUserId() > 0) {
			pars += "&p=" + AppConfig.getUserId();
		}

		// The detail URL joins the server address, virtual directory and notice path from string
		// resources, then appends the query.
		BrowserOption option = new BrowserOption.Builder()
				.Url(UrlBuilder.build(getString(R.string.server_address),
						getString(R.string.server_interface_virtualdir),
						getString(R.string.url_notice_detail)) + pars)
				.Title("通知详情").build();
		BrowserActivity.launch(this.activity, option);

		// The notice is marked read only after the browser is launched, and is saved through the
		// notice store directly.
		notice.setIsRead(true);
		noticeDao.getNoticeStore().save(notice);
	}

	/**
	 * 从服务器刷新数据
	 */
	private void refreshFromServer() {
		// Offline, the pull indicator closes at once; the no-network toast appears only while
		// totalCount is 0, which holds until loadNextPage has counted the stored notices.
		if (!NetworkUtil.isNetworkAvailable(context, false)) {// 检测网络状态
			lastRefreshTime = Calendar.getInstance().getTimeInMillis();

			fgGeneralLayoutList.onRefreshComplete(lastRefreshTime);
			if (totalCount == 0) {
				ToastUtil.show(context, R.string.nonet_tip, Toast.LENGTH_SHORT);
			}
			return;
		}

		if (pendingLoadTypes == null) {
			pendingLoadTypes = new ArrayList<Integer>();
		}
		// Clearing the received types and the new-notice flag before the thread starts makes this
		// refresh's load-done message the one that decides the outcome.
		pendingLoadTypes.clear();
		hasNewNotices = false;

		// 同步通知
		new Thread() {
			@Override
			public void run() {
				// syncNotices is handed the handler; a positive return marks that new notices
				// arrived.
				int count = noticeDao.syncNotices(messageHandler);
				if (count > 0) {
					hasNewNotices = true;
				}

				// 需要通知滚动条更新时间
				Message msg = new Message();
				// arg1 carries the task type counted by isRequiredTypesReceived and what routes the
				// message to the load-done case.
				msg.arg1 = msgWhatTimeTick;
				msg.what = msgWhatLoadDone;
				messageHandler.sendMessage(msg);
			}

		}.start();
	}

	/**
	 * 判断是否已经收到指定的一种类型的消息
	 */
	private boolean isRequiredTypesReceived(Message message) {
		if (message != null && message.arg1 != 0) {
			// Each type is added only once, so repeats of the same arg1 never push the size past
			// requiredTaskCount. With a count of 1, the first message after a refresh with arg1 2
			// makes the size 1 and returns true, and a repeat of it returns true again.
			if (pendingLoadTypes != null
					&& !pendingLoadTypes.contains(message.arg1)) {
				pendingLoadTypes.add(message.arg1);
			}

			// Returns true only once the distinct types reach requiredTaskCount.
			if (pendingLoadTypes.size() == requiredTaskCount) {
				return true;// 收到需要的一种消息类型便是真
			} else {
				return false;
			}
		}

		return false;
	}

	private static class MessageHandler extends Handler {
		MessageFragment1 fragment = null;
		private WeakReference<Object> fragmentRef;

		public MessageHandler(MessageFragment1 fragment) {
			fragmentRef = new WeakReference<Object>(fragment);
			this.fragment = (MessageFragment1) fragmentRef.get();
		}

		@Override
		public void handleMessage(Message msg) {
			// Each message is forwarded to the fragment's handleMessage before the default Handler
			// handling.
			if (msg != null && fragment != null) {
				fragment.handleMessage(msg);
				super.handleMessage(msg);
			}
		}
	}

	Unbinder unbinder;

	@Override
	public void handleMessage(Message msg) {
		// 界面已停止时不处理消息
		if (stopped) {
			// stopped comes from MyBaseFragment; messages arriving while it is set are dropped,
			// not queued.
			return;
		}

		switch (msg.what) {
		case msgWhatLoadDone:// 加载完成
			if (isRequiredTypesReceived(msg)) {// 收到一种类型的消息后再显示
				// Without new notices the list is left as it is, and a time-tick message only
				// closes the pull indicator.
				if (hasNewNotices) {
					// Reloads every page shown so far, newest first.
					notices = noticeDao.listNotices(0, (pageIndex + 1) * pageSize);

					lastRefreshTime = Calendar.getInstance().getTimeInMillis();

					fgGeneralLayoutList.onRefreshComplete(lastRefreshTime);

					// The adapter's own list is refilled rather than replaced, so the adapter
					// keeps using the same list object.
					noticeAdapter.notices.clear();
					noticeAdapter.notices.addAll(notices);
					noticeAdapter.notifyDataSetChanged();

					// The footer is added only when at least a full page comes back: 25 rows get
					// it, 12 do not.
					if (notices.size() >= pageSize) {
						fgGeneralLayoutList.addFooter(loadingView);
					}
				} else {
					messageHandler.sendEmptyMessage(msgWhatTimeTick);
				}
			}
			break;
		// Code 5371 switches the list to its loading-more state.
		case 5371:
			LogHelper.debug("MSG_WHAT_TIP_NEED_DOWN");

			fgGeneralLayoutList.showLoadingMore(lastRefreshTime);
			break;
		case 5370:
			// Code 5370 carries tip text in its data bundle under AppConfig's tip-text key.
			fgGeneralLayoutList.tipTextView.setText(msg.getData().getString(
					AppConfig.getTipTextKey()));
			break;
		case msgWhatTimeTick:// 通知滚动条更新时间
			// 保存最后更新时间
			lastRefreshTime = Calendar.getInstance().getTimeInMillis();

			fgGeneralLayoutList.onRefreshComplete(lastRefreshTime);
			break;
		case msgWhatAppendDone:// 加载时更新时间
			// 保存最后更新时间
			lastRefreshTime = Calendar.getInstance().getTimeInMillis();

			fgGeneralLayoutList.onRefreshComplete(lastRefreshTime);

			// msg.obj is the page list from loadNextPage's thread; once the shown rows reach
			// totalCount after appending, the end-of-data state is shown.
			notices.addAll((List<SystemNotice>) msg.obj);
			noticeAdapter.setNotices(notices);

			if (notices.size() >= totalCount) {
				fgGeneralLayoutList.showNoMoreData();
			}
			break;
		case msgWhatNoMoreData:// 通知滚动条更新时间
			// 保存最后更新时间
			lastRefreshTime = Calendar.getInstance().getTimeInMillis();

			fgGeneralLayoutList.onRefreshComplete(lastRefreshTime);
			break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the field bindings, so fgGeneralLayoutList is null until the next bind.
		unbinder.unbind();
		// A view made anew gets its listeners and data at its next onStart.
		context = null;
	}
}
