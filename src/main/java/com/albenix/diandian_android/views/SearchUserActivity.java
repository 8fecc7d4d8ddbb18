/*
 * Lets the signed-in user search other users by typed text, or share through contacts, WeChat or
 * QQ. Pressing the keyboard's search action builds a paged search URL and hands it to the
 * PullListView. The list's sub-processor parses each JSON response into users for a fresh
 * SearchUserAdapter. The WeChat and QQ buttons require a login and show a centered dialog whose
 * options call ShareUtil and then dismiss the dialog held in the dialog field. The search box gets
 * focus two seconds after creation, and the keyboard is hidden after a search or on back.
 */
package com.albenix.diandian_android.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.model.User;
import com.albenix.diandian_android.component.util.GsonUtil;
import com.albenix.diandian_android.util.KeyboardUtils;
import com.albenix.diandian_android.util.ShareUtil;
import com.albenix.gangwantechlibrary.component.CustomShareDialog;
import com.albenix.gangwantechlibrary.component.activity.toolbar.ToolBarActivity;
import com.albenix.gangwantechlibrary.component.recyclerview.PullListView;
import com.albenix.gangwantechlibrary.util.JsonEntity;
import com.albenix.gangwantechlibrary.util.JsonProcessor;
import com.albenix.gangwantechlibrary.util.T;
import com.google.gson.reflect.TypeToken;
import com.ta.utdid2.android.utils.StringUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.lang.reflect.Type;
import java.util.List;

public class SearchUserActivity extends ToolBarActivity {

    @BindView(R.id.plFriend)
    PullListView plFriend;
    /**
     * Holds whichever share dialog was shown last, so the option listeners dismiss the dialog that
     * is currently open.
     */
    private Dialog dialog;
    private SearchUserAdapter userAdapter;
    @BindView(R.id.etSearch)
    EditText etSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user);
        ButterKnife.bind(this);
        setTitle(R.string.action_add_friend);
        initView();
        // ShareSDK is initialized on each creation of the activity, before any share button can be
        // tapped.
        ShareSDK.initSDK(context);


    }

    private void initView() {
        etSearch.setHint(R.string.input_phone_or_number);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is handled; other editor actions fall through and return
                // false so default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searText = etSearch.getText().toString();
                    // Empty text shows a hint toast and consumes the action without searching, so
                    // the list keeps whatever it showed before.
                    if (StringUtils.isEmpty(searText)) {
                        T.show(R.string.input_content_no_none);
                        return true;
                    }
                    searchFriend(searText);
                    // showOrHideSoft toggles the keyboard; with the soft keyboard up during
                    // typing, this hides it.
                    showOrHideSoft();
                }
                return false;

            }
        });
        showSoftInputFromWindow();
    }

    /**
     * Starts a new search for searText. With user id 42 and text "abc", the URL becomes
     * <server_ip>/user/search/42/abc/10/{page}, and {page} stays literal text because it holds no
     * format specifier. %d requires getUserId to return an integral value. Each call builds a new
     * adapter, so rows from an earlier search are not carried over.
     */
    private void searchFriend(String searText) {
        String url = String.format("%s/user/search/%d/%s/%d/{page}", context.getString(R.string.server_ip)
                , UserManager.getInstance().getUser().getUserId(), searText, 10);
        plFriend.setUrl(url);
        plFriend.setBackgroundColor(Color.WHITE);
        userAdapter = new SearchUserAdapter(context);
        plFriend.setAdapter(userAdapter);
        plFriend.addItemDecoration(new
                HorizontalDividerItemDecoration.Builder(context).color(getResources().getColor(R.color.backgroundColor)).build());
        plFriend.setSubProcessor(new JsonProcessor() {
            @Override
            public void process(JsonEntity entity) {
                // A failed response shows the server message and adds nothing to the adapter.
                if (!entity.isSuccess()) {
                    T.show(entity.getMessage());
                    return;
                }
                // The anonymous TypeToken subclass keeps the generic List<User> type at runtime,
                // so Gson builds User objects rather than maps.
                Type listType = new TypeToken<List<User>>() {
                }.getType();
                List<User> users = GsonUtil.getGson().fromJson(entity.getData().toString(), listType);
                userAdapter.addAll(users);
            }
        });

        // The processor and isMulPage are both set before onRefresh triggers the first request.
        plFriend.isMulPage = true;
        plFriend.onRefresh();
    }

    /**
     * Contacts needs no login. WeChat and QQ check the login first and, when signed out, return
     * after a toast without opening a dialog.
     */
    @OnClick({R.id.textContacts, R.id.textWeChat, R.id.textQQ})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textContacts:
                Intent intent = new Intent(this, ContactsFriendsListActivity.class);
                startActivity(intent);
                break;
            case R.id.textWeChat:

                if (!UserManager.getInstance().isLogin()) {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                final View shareView = LayoutInflater.from(context).inflate(R.layout.share_friends_dialog_layout, null);
                // The dialog is stored in the field before the option listeners are attached; each
                // listener dismisses it after its share call.
                dialog = CustomShareDialog.getDialog().showCenter(context, shareView);
                shareView.findViewById(R.id.textShare_1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShareUtil.getShareUtil().wxChateShare(context);
                        dialog.dismiss();
                    }
                });
                shareView.findViewById(R.id.textShare_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShareUtil.getShareUtil().wxCircleShare(context);
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.textQQ:
                if (!UserManager.getInstance().isLogin()) {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                // QQ reuses the two-option layout: the first option is relabelled for QQ friends
                // and the second is hidden, leaving a single share path.
                final View shareQQView = LayoutInflater.from(context).inflate(R.layout.share_friends_dialog_layout, null);
                dialog = CustomShareDialog.getDialog().showCenter(context, shareQQView);
                TextView qqText = (TextView) shareQQView.findViewById(R.id.textShare_1);
                TextView qqSpaceText = (TextView) shareQQView.findViewById(R.id.textShare_2);
                qqText.setText("QQ好友");
                qqSpaceText.setVisibility(View.GONE);
                qqText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShareUtil.getShareUtil().qqShare(context);
                        dialog.dismiss();
                    }
                });


                break;

        }
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before super.onBackPressed, while this activity's window is still
        // current.
        KeyboardUtils.getInstance().hideKeyboard(this);
        super.onBackPressed();
    }

    /**
     * Waits 2000 ms on the decor view before focusing the search box. Focusing alone does not call
     * the input manager, so whether the keyboard appears depends on the window's soft-input
     * settings.
     */
    public void showSoftInputFromWindow() {
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                etSearch.setFocusable(true);
                etSearch.requestFocus();
            }
        }, 2000);

    }

    private void showOrHideSoft() {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state. If the keyboard is shown it is hidden, unless
        // it was shown with SHOW_FORCED, which HIDE_NOT_ALWAYS leaves alone. If it is hidden, this
        // call shows it instead.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }
}
