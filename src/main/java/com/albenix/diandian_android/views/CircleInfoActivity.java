/*
 * Shows one dynamic with its comments. A CircleDetailsHeaderView at the top of a ListView holds
 * the dynamic, and a DynamicInfoAdapter holds pages of comments below it. onCreate reads dynamicId
 * and userId from the intent, requests the header, and one second later starts a refresh that
 * loads page 1. mPageNum is shared by onRefresh, onLoadMore and loadData, and loadData uses it to
 * choose between replacing and appending. Posting a comment or deleting the dynamic goes to the
 * server, and on success posts an EventBus event carrying the dynamic's id.
 */
package com.albenix.diandian_android.views;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albenix.diandian_android.EventCenter;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.entity.request.CircleChangedEntity;
import com.albenix.diandian_android.component.entity.response.DynamicDetailEntity;
import com.albenix.diandian_android.component.httpcallback.OnJsonCallBack;
import com.albenix.diandian_android.component.manager.DynamicManager;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.model.Comment;
import com.albenix.diandian_android.component.util.GsonUtil;
import com.albenix.diandian_android.util.KeyboardUtils;
import com.albenix.diandian_android.views.adapter.DynamicInfoAdapter;
import com.albenix.diandian_android.widget.SwipeRefreshAndLoadLayout;
import com.albenix.diandian_android.widget.listener.OnLoadMoreListener;
import com.albenix.gangwantechlibrary.component.activity.toolbar.ToolBarActivity;
import com.albenix.gangwantechlibrary.util.HttpUtil;
import com.albenix.gangwantechlibrary.util.JsonEntity;
import com.albenix.gangwantechlibrary.util.JsonProcessor;
import com.albenix.gangwantechlibrary.util.T;
import com.loopj.android.http.RequestParams;

import io.rong.eventbus.EventBus;

import java.util.List;

/**
 * 动态评论详情
 */
public class CircleInfoActivity extends ToolBarActivity implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

	@BindView(R.id.listView)
	ListView listView;
	@BindView(R.id.inputComments)
	EditText inputComments;
	@BindView(R.id.comment)
	Button comment;
	@BindView(R.id.linearLayoutComment)
	LinearLayout linearLayoutComment;
	@BindView(R.id.refreshLayout)
	SwipeRefreshAndLoadLayout refreshLayout;

	/**
	 * The next comment page to request; 1 means a fresh load that replaces the list, and anything
	 * higher appends.
	 */
	private int mPageNum = 1;
	//详情页动态id
	private String dynamicId;

	private CircleDetailsHeaderView detailsHeaderView;

	private DynamicInfoAdapter dynamicInfoAdapter;
	/**
	 * The owner of the dynamic, as passed in the intent. When it equals the logged-in id, the
	 * adapter is told so and the delete menu appears. If it is absent it is null and never
	 * matches.
	 */
	private String userId;

	/**
	 * After a one-second delay, shows the refresh spinner and calls onRefresh itself to load the
	 * first comment page.
	 */
	private void autoRefresh() {
		refreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshLayout.setRefreshing(true);
				onRefresh();
			}
		}, 1000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circleinfo);
		ButterKnife.bind(this);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setLoadingListener(this);
		dynamicId = getIntent().getStringExtra("dynamicId");
		userId = getIntent().getStringExtra("userId");

		detailsHeaderView = new CircleDetailsHeaderView(this);
		listView.addHeaderView(detailsHeaderView);
		// The adapter starts with no data, and its third argument is true only when the logged-in
		// user owns this dynamic.
		dynamicInfoAdapter = new DynamicInfoAdapter(this, null ,String.valueOf(UserManager.getUserId()).equals(userId));
		listView.setAdapter(dynamicInfoAdapter);

		// The header and comment requests run independently; the list refresh does not wait for
		// the header.
		headerRequest();
		autoRefresh();
	}

	//设置headerView内容
	private void headerRequest() {
		// Builds server/dynamic/detail/{dynamicId}/{viewer id}; %d requires getUserId to return an
		// integer type.
		String url = String.format("%s/dynamic/detail/%s/%d", getString(R.string.server_ip),dynamicId,UserManager.getUserId());
		HttpUtil.getWeb(url, this, new JsonProcessor() {
			@Override
			public void process(JsonEntity entity) {
				if (!entity.isSuccess()) {
					T.show(entity.getMessage());
					return;
				}
				// The data field is turned back into JSON text with toString and parsed by Gson
				// into the header's entity.
				DynamicDetailEntity detailEntity = GsonUtil.getGson().fromJson(entity.getData().toString(),DynamicDetailEntity.class);
				detailsHeaderView.setData(detailEntity);
				//发送该动态点赞事件
				CircleChangedEntity changedEntity = new CircleChangedEntity(detailEntity.getDynamicId(),detailEntity.getPraiseNum());
				// Posted under code 2576 with the dynamic id and its praise count on every
				// successful header load, including reloads started through handler.
				EventCenter<CircleChangedEntity> center = new EventCenter<>(2576,changedEntity);
				EventBus.getDefault().post(center);
				// The header gets the handler only after its data is set; a message with what 0
				// sent to it reruns this request.
				detailsHeaderView.setHandler(handler);
			}
		});
	}

	/**
	 * Built without an explicit looper, so it runs on the thread that creates the activity; only
	 * what == 0 is acted on.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0)headerRequest();
		}
	};

	private void loadData() {
		// Asks for page mPageNum of this dynamic's comments; both callbacks stop the refresh and
		// load-more indicators.
		DynamicManager.getInstance(this).getDynamicCommentList(dynamicId, mPageNum, new OnJsonCallBack<List<Comment>>() {
			@Override
			public void onError(String message) {
				super.onError(message);
				refreshLayout.setRefreshing(false);
				refreshLayout.setLoading(false);
				// The failed page is asked for again by the next load-more.
				if (mPageNum > 1) --mPageNum;
			}

			@Override
			public void onResponse(List<Comment> response) {
				refreshLayout.setRefreshing(false);
				refreshLayout.setLoading(false);
				// A page with fewer than 10 comments, or no page at all, is taken as the last, so
				// load-more stays off until onRefresh turns it back on. For example, 7 comments on
				// page 1 disable it at once.
				if (response==null||response.size()<10){
					refreshLayout.setCanLoad(false);
				}
				// Page 1 replaces the list, so refreshing after a new comment does not duplicate
				// entries; later pages append.
				if (mPageNum == 1) {
					dynamicInfoAdapter.clearAddData(response);
				} else {
					dynamicInfoAdapter.addMoreDatas(response);
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		// Resetting the page and re-enabling loading clears any end-of-list state left by an
		// earlier short page.
		mPageNum = 1;
		refreshLayout.setCanLoad(true);
		loadData();
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request so loadData asks for the following page.
		++mPageNum;
		loadData();
	}

	@OnClick(R.id.comment)
	public void onClick() {
		// Only an empty field is rejected here; the text is trimmed later in requestParameter.
		if (TextUtils.isEmpty(inputComments.getText().toString())) {
			T.show(R.string.details_comment_hint);
			return;
		}
		RequestParams requestParams = requestParameter();
		String url = String.format("%s/dynamic/DynamicComment", getString(R.string.server_ip));
		HttpUtil.post(url, requestParams, this, new JsonProcessor() {
			@Override
			public void process(JsonEntity entity) {
				if (!entity.isSuccess()) {
					T.show(entity.getMessage());
					return;
				}
				T.show(entity.getMessage());
				//发送评论数修改事件
				CircleChangedEntity changedEntity = new CircleChangedEntity(dynamicId,String.valueOf(Integer.parseInt(detailsHeaderView.getData().getCommentNum())+1));
				EventCenter<CircleChangedEntity> center = new EventCenter<>(2577, changedEntity);
				EventBus.getDefault().post(center);
				inputComments.setText("");
				//隐藏软键盘
				hideInputMethod();
				// Reloads both the header and page 1 of the comments so the new comment and the
				// updated counts come from the server.
				headerRequest();
				onRefresh();
			}
		});
	}

	private void hideInputMethod() {
		// Runs 200 ms later; toggleSoftInput switches the keyboard's current state rather than
		// only hiding it.
		getWindow().getDecorView().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (inputComments.isFocusable()) {
					InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}, 200);
	}

	private RequestParams requestParameter() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("dynamicId", dynamicId);
		// The poster's id comes from the stored user object, not from the intent's userId, which
		// names the dynamic's owner.
		requestParams.put("userId", UserManager.getInstance().getUser().getUserId());
		requestParams.put("content", inputComments.getText().toString().trim());
		return requestParams;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		// After the dialog is shown, control falls through to super, so this item is not reported
		// as handled here.
		if (item.getItemId() == R.id.actionDelete) {
			showHnitDialog();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Only the owner gets the delete menu; any other viewer gets the default menu.
		if (("" + UserManager.getUserId()).equals(userId)) {
			getMenuInflater().inflate(R.menu.menu_del, menu);
			return true;
		} else return super.onCreateOptionsMenu(menu);
	}

	private void showHnitDialog() {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("确定删除?")
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
						delDynamic();
					}
				}).show();
	}

	private void delDynamic() {
		// On success, posts code 2578 with the removed dynamic's id and closes this screen.
		DynamicManager.getInstance(this).deleteDynamic(dynamicId, new OnJsonCallBack() {
			@Override
			public void onResponse(Object response) {
				EventCenter<String> center = new EventCenter<>(2578,dynamicId);
				EventBus.getDefault().post(center);
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Hides the keyboard before leaving so it does not stay open over the previous screen.
		KeyboardUtils.getInstance().hideKeyboard(this);
		super.onBackPressed();
	}
}
