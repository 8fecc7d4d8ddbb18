/*
 * Last step of changing the mobile number. It texts a verification code to the new number handed
 * over by the previous screen and checks the code the user enters against it. Opening the screen
 * sends the code and starts a background countdown. Once a second the countdown posts a message
 * that the main-thread handler turns into the seconds left on the code button, and at zero into a
 * resend button. A successful check signs the user out and opens the login screen.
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

import com.albenix.diandian_android.LoginActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.component.util.ThreadUtil;
import com.albenix.diandian_android.component.viewimage.BaseActionBarActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换手机号3，输入验证码
 */

public class ChangePhoneThreeActivity extends BaseActionBarActivity {
    /**
     * Message codes from the countdown thread: START_NUM carries the seconds left in msg.obj, and
     * STOP_NUM ends the countdown.
     */
    private static final int START_NUM = 0;// 获取（计数）
    private static final int STOP_NUM = 1;// 停止（计数）

    /**
     * New number read from the "newPhone" extra in init; it is used both for sending codes and for
     * the final check.
     */
    String newPhone;

    /**
     * Countdown length in one-second steps, giving counts 70 down to 1 and then the stop message.
     */
    int startTime = 70;
    Thread startTimeThread;

    @BindView(R.id.new_user_phone_code)
    EditText newUserPhoneCode;
    @BindView(R.id.next_btn)
    Button nextBtn;
    @BindView(R.id.code_btn)
    TextView codeBtn;

    /**
     * Main-thread handler, so the countdown thread reaches codeBtn only through messages posted
     * here.
     */
    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {

                case START_NUM:
                    int num = (int) msg.obj;
                    codeBtn.setText(num + "后重发");
                    codeBtn.setTextColor(getResources().getColor(R.color.holo_red_light));
                    codeBtn.setClickable(false);
                    break;
                // At zero the button becomes tappable again and resends to newPhone; requestCode
                // does not call countNum, so a resend does not start a new countdown.
                case STOP_NUM:
                    codeBtn.setText("获取验证码");
                    codeBtn.setTextColor(getResources().getColor(R.color.top_backgroundColor));
                    codeBtn.setClickable(true);
                    codeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestCode(newPhone);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_three);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ButterKnife.bind(this);
        // init reads the intent extra and uses the bound views, so it runs after bind.
        init();

    }

    private void init() {
        setTitle("绑定手机号");
        // newPhone must be set before requestCode below builds its URL from it.
        newPhone = getIntent().getStringExtra("newPhone");
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = newUserPhoneCode.getText().toString();
                if (code.isEmpty()) {
                    Toast.makeText(ChangePhoneThreeActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                checkCode(code);
            }
        });
        // The code for the new number is sent when this screen opens; a resend is available once
        // the 70 s countdown ends.
        requestCode(newPhone);
        // The countdown starts as soon as the request is sent, whatever the reply turns out to be.
        countNum();
    }

    /**
     * 重新发送验证码
     */
    private void requestCode(String data) {
        // Path is server_ip/user/sms/<number>, without the codes segment the first screen adds.
        String url = String.format("%s/user/sms/%s", context.getString(R.string.server_ip), data);
        HttpUtil.getWeb(url, new IProcessor() {
            @Override
            public void process(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean result = jsonObject.getBoolean("success");
                    if (!result) {
                        // On failure the server's own message is shown; a reply lacking "success"
                        // or "message" goes to the catch and shows a generic network-error toast.
                        Toast.makeText(ChangePhoneThreeActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (JSONException e) {
                    Toast.makeText(ChangePhoneThreeActivity.this, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 验证验证码
     */
    private void checkCode(String code) {
        // Path is server_ip/user/changemobile/<userId>/<new number>/<code>/2, the same endpoint
        // the first screen calls with the current number and "1".
        String url = String.format("%s/user/changemobile/%s/%s/%s/%s", context.getString(R.string.server_ip), UserManager.getUserId(), newPhone, code, "2");
        HttpUtil.getWeb(url, new IProcessor() {
            @Override
            public void process(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean result = jsonObject.getBoolean("success");
                    if (!result) {
                        Toast.makeText(ChangePhoneThreeActivity.this, "验证码校验失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The session is cleared before the login screen opens, so the user must sign
                    // in again.
                    UserManager.getInstance().logout();
                    Intent intent = new Intent(ChangePhoneThreeActivity.this, LoginActivity.class);
                    startActivity(intent);
                } catch (JSONException e) {
                    Toast.makeText(ChangePhoneThreeActivity.this, "验证码校验失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 获取验证码倒计时
     */
    private void countNum() {
        startTimeThread = new Thread() {
            @Override
            public void run() {
                // Each pass posts a message due one second later, then sleeps one second; the pass
                // where i is 0 posts STOP_NUM and ends the loop.
                for (int i = startTime; i >= 0; i--) {
                    Message msg = new Message();
                    msg.what = START_NUM;
                    msg.obj = i;
                    if (i == 0) {
                        msg.what = STOP_NUM;
                        handler.sendMessageDelayed(msg, 1000);
                        break;
                    }
                    handler.sendMessageDelayed(msg, 1000);
                    ThreadUtil.sleep(this, 1000);
                }
            }
        };
        startTimeThread.start();
    }
}
