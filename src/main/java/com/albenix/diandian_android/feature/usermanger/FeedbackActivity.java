/*
 * Collects free-text feedback and posts it to the server as JSON. The commit item in the options
 * menu calls sendFeedback. sendFeedback serializes a Suggest holding the trimmed text and the
 * current user id, then closes the screen when the server reports success. The edit box gets its
 * text watcher only in onCreateOptionsMenu. From then on, each edit is passed through
 * StringFilter, and a notice appears once the text reaches 8 characters.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CommonTop;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.model.Suggest;
import com.albenix.diandian_android.component.util.GsonUtil;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.component.util.StringFilter;
import com.albenix.diandian_android.component.viewimage.BaseActionBarActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */

public class FeedbackActivity extends BaseActionBarActivity implements CommonTop.IProcessorActivity {
    @BindView(R.id.commonTop)
    CommonTop commonTop;

    /**
     * Attached to feedbackEdit only in onCreateOptionsMenu, not in onCreate, so it filters only
     * edits made after the menu is built.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the whole current text rather than the changed span. When setText below
            // replaces the text, this method runs again, and that nested pass stops changing
            // anything once StringFilter returns the text unchanged.
            String editable = feedbackEdit.getText().toString();
            String str = StringFilter.stringFilter(editable);
            if (!editable.equals(str)) {
                feedbackEdit.setText(str);
                //设置新的光标所在位置
                feedbackEdit.setSelection(str.length());
            }
            // Measured on the unfiltered text. For example, typing the eighth character (length 8)
            // shows the notice, and every later edit at 8 or more shows it again. Nothing here
            // truncates the text.
            if (editable.length() >= 8) {
                Toast.makeText(FeedbackActivity.this, "达到最大输入长度", Toast.LENGTH_SHORT).show();
            }
        }
    };
    @BindView(R.id.feedback_edit)
    EditText feedbackEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Must come after setContentView so the annotated views exist, and before initView, which
        // uses commonTop.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Passes this both as the host and as the CommonTop.IProcessorActivity callback, whose two
        // methods are left empty here.
        commonTop.init(this, "反馈意见", "提交",  false,this);
    }

    @Override
    public void editActivity() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //插入menu
        getMenuInflater().inflate(R.menu.menu_commit, menu);
        //对编辑框设置文字改变监听
        feedbackEdit.addTextChangedListener(textWatcher);
        //返回true才会显示
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //判断是否是提交按钮被点击
        if (item.getItemId() == R.id.action_commit) {
            // Blank or whitespace-only input is rejected, and the trimmed text is what gets sent.
            if (!"".equals(feedbackEdit.getText().toString().trim())) {
                String backText = feedbackEdit.getText().toString().trim();
                sendFeedback(backText);
            } else {
                Toast.makeText(this, "请输入反馈意见( ^_^ )", Toast.LENGTH_SHORT).show();
                // Returning true marks the click as handled, so the base class never sees an empty
                // submit.
                return true;
            }

        }
        // Reached after a send has been started and for every other menu item.
        return super.onOptionsItemSelected(item);
    }

    private void sendFeedback(String msg) {
        final Suggest suggest = new Suggest();
        suggest.setSuggestContext(msg);
        suggest.setUserId(UserManager.getUserId());
        String json = GsonUtil.toJson(suggest, Suggest.class);
        // server_ip is followed directly by "user/suggest" with no separator added, so the
        // resource must end with the slash.
        String url = String.format("%suser/suggest", getString(R.string.server_ip));
        HttpUtil.post(url, json, new IProcessor() {
            @Override
            public void process(String json) {
                try {
                    // Expects a JSON object with a boolean "success" and a string "message". A
                    // non-JSON body or a missing key lands in the catch. Success shows the message
                    // and finishes the activity; failure shows it and keeps the text for another
                    // try.
                    JSONObject jsonObject = new JSONObject(json);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (success) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "意见提交失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void titleToActivity() {

    }
}
