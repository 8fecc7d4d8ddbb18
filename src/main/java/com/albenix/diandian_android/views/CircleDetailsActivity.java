/*
 * Shows one circle post with its comments and lets the user comment on it, praise it through the
 * header, or delete it if they wrote it. onCreate reads the post id and author id from the intent,
 * builds the header view and calls getData. getData loads the header through headerRequest and
 * sets up the paged comment list. Header loads, new comments and deletion each post an EventCenter
 * on the EventBus, under codes 2576, 2577 and 2578. The header view reports a successful praise by
 * sending message 0 to handler, which reloads the header.
 */
package com.albenix.diandian_android.views;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.albenix.gangwantechlibrary.component.activity.toolbar.ToolBarActivity;
import com.albenix.gangwantechlibrary.component.recyclerview.PullListView;
import com.albenix.gangwantechlibrary.util.HttpUtil;
import com.albenix.gangwantechlibrary.util.JsonEntity;
import com.albenix.gangwantechlibrary.util.JsonProcessor;
import com.albenix.gangwantechlibrary.util.T;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.rong.eventbus.EventBus;

import java.util.List;

/**
 * @description: 圈子详情
 */
public class CircleDetailsActivity extends ToolBarActivity {
    @BindView(R.id.viewPullList)
    PullListView viewPullList;
    @BindView(R.id.inputComments)
    EditText inputComments;
    @BindView(R.id.comment)
    Button comment;
    @BindView(R.id.linearLayoutComment)
    LinearLayout linearLayoutComment;
    private Toolbar toolbar;
    private TextView titleView;

    /**
     * 删除评论
     */
    public void deleteComment(Comment comment) {
        // indexOf matches by equals against the adapter's own list; reloading the header
        // afterwards refreshes the counts shown above the comments.
        int index = adapter.getList().indexOf(comment);
        adapter.removeItem(index);
        headerRequest();
    }

    /**
     * 删除使用的参数
     */
    private String dynamicId, userId;
    /**
     * 顶部的headView
     */
    private CircleDetailsHeaderView detailsHeaderView;
    /**
     * 使用adapter进行相应的数据设置
     */
    private CircleDetailsHeaderAdapter adapter;

    public void showInputMethod() {
        // showSoftInput acts on the focused view, so the field is made focusable and focused
        // inside the delayed task before the keyboard is requested.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                inputComments.setFocusable(true);
                inputComments.setFocusableInTouchMode(true);
                inputComments.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) inputComments.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(inputComments, 0);

            }
        }, 500);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_details);
        ButterKnife.bind(this);
        setTitle(R.string.circle_detail);

        // Both extras are read once: dynamicId goes into every request, and userId decides in
        // onCreateOptionsMenu whether the delete menu appears.
        dynamicId = getIntent().getStringExtra("dynamicId");
        userId = getIntent().getStringExtra("userId");
        Log.d("info", "user-----" + UserManager.getUserId());
        // The header view must exist before getData, which passes it to the adapter and fills it
        // through headerRequest.
        detailsHeaderView = new CircleDetailsHeaderView(this);
        getData();
    }

    /**
     * 设置viewPullList 相关信息
     */
    private void getData() {
        headerRequest();
        // Example: dynamicId "42" gives server_ip followed by /dynamic/listcomment/42/10/{page},
        // so pages of 10 comments; {page} stays literal in the URL handed to the list view.
        String url = String.format("%s/dynamic/listcomment/%s/%d/{page}", getString(R.string.server_ip), dynamicId, 10);
        viewPullList.setUrl(url);
        viewPullList.setBackgroundColor(Color.WHITE);

        // Each call builds a new adapter around the same header view, so calling getData again
        // after a comment is posted drops the comments the old adapter held.
        adapter = new CircleDetailsHeaderAdapter(this, detailsHeaderView, this);
        viewPullList.setAdapter(adapter);
        viewPullList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.backgroundColor)).build());
        adapter.clear();
        // On an unsuccessful response the message is shown and nothing is added; otherwise the
        // JSON array is parsed into Comment objects and appended after those already loaded.
        viewPullList.setSubProcessor(new JsonProcessor() {
            @Override
            public void process(JsonEntity entity) {
                if (!entity.isSuccess()) {
                    T.show(entity.getMessage());
                    return;
                }
                List<Comment> comments = GsonUtil.getGson().fromJson(entity.getData().toString(), new TypeToken<List<Comment>>() {
                }.getType());
                adapter.addAll(comments);

            }
        });
        viewPullList.isMulPage = true;
        viewPullList.onRefresh();
    }

    /**
     * 获取HeaderView 相应的值
     */
    private void headerRequest() {
        // Example: dynamicId "42" and user 7 give server_ip followed by /dynamic/detail/42/7; %d
        // needs getUserId to return an integral number.
        String url = String.format("%s/dynamic/detail/%s/%d", getString(R.string.server_ip), dynamicId, UserManager.getUserId());
        HttpUtil.getWeb(url, this, new JsonProcessor() {
            @Override
            public void process(JsonEntity entity) {
                if (!entity.isSuccess()) {
                    T.show(entity.getMessage());
                    return;
                }
                // On every successful load, including reloads after a praise or a comment
                // deletion, the header is filled and code 2576 is posted with the post id and its
                // praise count.
                DynamicDetailEntity detailEntity = GsonUtil.getGson().fromJson(entity.getData().toString(), DynamicDetailEntity.class);
                detailsHeaderView.setData(detailEntity);
                CircleChangedEntity changedEntity = new CircleChangedEntity(detailEntity.getDynamicId(), detailEntity.getPraiseNum());
                EventCenter<CircleChangedEntity> eventCenter = new EventCenter<CircleChangedEntity>(2576, changedEntity);
                EventBus.getDefault().post(eventCenter);
                detailsHeaderView.setHandler(handler);
            }
        });
    }

    /**
     * Created with the activity, on the main thread; message 0 is the only one acted on, and it
     * reloads the header.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                headerRequest();
            }
        }
    };

    /**
     * 评论
     */
    @OnClick(R.id.comment)
    public void commentRequest() {
        if (TextUtils.isEmpty(inputComments.getText().toString())) {
            T.show(R.string.details_comment_hint);
            return;
        }
        // The params carry dynamicId, the logged-in user's id (not the author id from the intent)
        // and the trimmed text.
        RequestParams params = requestParameter();
        String url = String.format("%s/dynamic/DynamicComment", getString(R.string.server_ip));
        HttpUtil.post(url, params, this, new JsonProcessor() {
            @Override
            public void process(JsonEntity entity) {
                if (!entity.isSuccess()) {
                    T.show(entity.getMessage());
                    return;
                }
                T.show(entity.getMessage());
                // The posted count is the header's comment count plus the new one, e.g. 11
                // comments gives "12", under code 2577.
                CircleChangedEntity changedEntity = new CircleChangedEntity(dynamicId, String.valueOf(Integer.parseInt(detailsHeaderView.getData().getCommentNum()) + 1));
                EventCenter<CircleChangedEntity> eventCenter = new EventCenter<CircleChangedEntity>(2577, changedEntity);
                EventBus.getDefault().post(eventCenter);
                // After success the input is cleared, the keyboard hidden and getData run again,
                // reloading both the header and the comment list so the new comment appears.
                inputComments.setText("");
                hideInputMethod();
                getData();
            }
        });
    }

    /**
     * 控制输入法的隐藏
     */
    private void hideInputMethod() {
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (inputComments.isFocusable()) {
                    InputMethodManager methodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    methodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }, 200);
    }

    /**
     * 设置请求参数
     */
    private RequestParams requestParameter() {
        RequestParams params = new RequestParams();
        params.put("dynamicId", dynamicId);
        params.put("userId", UserManager.getInstance().getUser().getUserId());
        params.put("content", inputComments.getText().toString().trim());
        return params;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is consumed here; the delete item opens the confirm dialog and then still falls
        // through to super, whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.actionDelete) {
            showHnitDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Prefixing "" turns the current numeric id into text, so an author extra of "7" matches
        // user 7; userId must be non-null here. Only the author gets the delete menu.
        if (userId.equals("" + UserManager.getUserId())) {
            getMenuInflater().inflate(R.menu.menu_del, menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 删除该动态
     */
    private void showHnitDialog() {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("确定删除?").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                delDynamic();
            }
        }).show();
    }

    /**
     * 删除动态
     */
    private void delDynamic() {
        // onResponse posts code 2578 with the post id and closes the screen without reading the
        // response.
        DynamicManager.getInstance(this).deleteDynamic(dynamicId, new OnJsonCallBack() {
            @Override
            public void onResponse(Object response) {
                EventCenter<String> center = new EventCenter<>(2578, dynamicId);
                EventBus.getDefault().post(center);
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before super so it does not stay open once the activity closes.
        KeyboardUtils.getInstance().hideKeyboard(this);
        super.onBackPressed();
    }
}
