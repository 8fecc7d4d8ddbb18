/*
 * Second step of password recovery. The user enters the SMS code, checkCode sends it with the
 * User's mobile number, and on success passes the same User on to FindPasswordThreeActivity. On
 * open, a background thread counts down from startTime and posts one Message per step to handler.
 * handler runs on the main thread and is the only code that changes codeBtn's text and colour. The
 * countdown ends with a STOP_NUM message that restores the button's label.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.model.User;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.component.util.ThreadUtil;
import com.albenix.diandian_android.component.viewimage.BaseActionBarActivity;
import com.albenix.diandian_android.util.KeyboardUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPasswordTwoActivity extends BaseActionBarActivity {

    /**
     * Message codes: START_NUM carries the seconds left in obj, and STOP_NUM ends the countdown.
     */
    private static final int START_NUM = 0;
    private static final int STOP_NUM = 1;
    @BindView(R.id.code_btn)
    TextView codeBtn;
    @BindView(R.id.msm_code)
    EditText msmCode;
    @BindView(R.id.next_btn)
    Button nextBtn;

    User user;

    Thread startTimeThread;
    /**
     * Countdown start. With 70 the thread posts 71 messages: 70 START_NUM counts, then STOP_NUM at
     * 0.
     */
    int startTime = 70;
    /**
     * Mirrors the loop counter and is written from the countdown thread; nothing in this class
     * reads it.
     */
    int time = 0;

    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there and
     * may update views that the counting thread must not touch.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STOP_NUM:
                    codeBtn.setText("获取验证码");
                    codeBtn.setTextColor(getResources().getColor(R.color.top_backgroundColor));
                    break;
                case START_NUM:
                    // obj is the boxed Integer set in countNum; for example, 42 shows "42后重发" in
                    // the red colour.
                    int num = (int) msg.obj;
                    codeBtn.setText(num + "后重发");
                    codeBtn.setTextColor(getResources().getColor(R.color.holo_red_light));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpassword_two);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.getInstance().hideKeyboard(FindPasswordTwoActivity.this);
        super.onBackPressed();
    }

    private void init() {
        setTitle("找回密码");

        user = getIntent().getParcelableExtra("user");
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = msmCode.getText().toString();
                if (code.isEmpty()) {
                    Toast.makeText(FindPasswordTwoActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                checkCode(code);
            }
        });
        // The countdown starts on open with no click needed; no code in this class sets a listener
        // on codeBtn.
        countNum();
    }

    private void countNum() {

        startTimeThread = new Thread() {
            @Override
            public void run() {
                // Each step posts its message with a 1000 ms delay, then calls ThreadUtil.sleep
                // with 1000 before the next step.
                for (int i = startTime; i >= 0; i--) {
                    Message msg = new Message();
                    msg.what = START_NUM;
                    msg.obj = i;
                    time = i;
                    // At 0 the code is switched to STOP_NUM and the loop breaks, so the label goes
                    // back to its default text instead of showing 0.
                    if (i == 0) {
                        msg.what = STOP_NUM;
                        handler.sendMessageDelayed(msg, 1000);
                        break;
                    } else {
                        handler.sendMessageDelayed(msg, 1000);
                    }
                    ThreadUtil.sleep(this, 1000);
                }
            }
        };
        startTimeThread.start();
    }

    private void checkCode(String code) {
        // Target is server_ip + "/user/" + mobile + "/" + code, using the mobile from the User.
        String url = String.format("%s/user/%s/%s",
                context.getString(R.string.server_ip), user.getMobile(), code);
        HttpUtil.getWeb(url, new IProcessor() {
            @Override
            public void process(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    boolean success = jsonObject.getBoolean("success");
                    // The server's message is not shown: a failure and an unparseable response
                    // give the same fixed toast.
                    if (!success) {
                        Toast.makeText(FindPasswordTwoActivity.this, "验证码校验失败", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Toast.makeText(FindPasswordTwoActivity.this, "验证码校验成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(FindPasswordTwoActivity.this, FindPasswordThreeActivity.class);
                        intent.putExtra("user", user);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    Toast.makeText(FindPasswordTwoActivity.this, "验证码校验失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
