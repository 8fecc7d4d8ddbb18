/*
 * First step of changing the bound mobile number. It asks the server to text a verification code
 * to the signed-in user's current number, then checks the code the user types before moving on.
 * Opening the screen sends the code at once and starts a background countdown thread. Once a
 * second that thread posts a message to the handler, which shows the seconds left on the code
 * button and turns it back into a resend button when the count reaches zero. The shared field time
 * follows the countdown, so leaving the screen asks for confirmation while it runs. A successful
 * check opens the screen for entering the new number.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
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
import com.albenix.diandian_android.component.CustomDialog;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.component.util.ThreadUtil;
import com.albenix.diandian_android.component.viewimage.BaseActionBarActivity;
import com.albenix.diandian_android.util.KeyboardUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换手机号1
 */

public class ChangePhoneOneActivity extends BaseActionBarActivity {

    /**
     * Message codes sent by the countdown thread to handler: START_NUM carries the seconds left in
     * msg.obj, and STOP_NUM ends the countdown.
     */
    private static final int START_NUM = 0;// 获取（计数）
    private static final int STOP_NUM = 1;// 停止（计数）

    @BindView(R.id.msm_code)
    EditText msmCode;
    @BindView(R.id.next_btn)
    Button nextBtn;
    @BindView(R.id.code_btn)
    TextView codeBtn;
    @BindView(R.id.change_tip)
    TextView changeTip;

    /**
     * Length of the countdown in one-second steps: 70 gives count messages 70, 69 … 1 and then the
     * stop message.
     */
    int startTime = 70;
    Thread startTimeThread;
    /**
     * Seconds left, written by the countdown thread and read on the UI thread by confirmLeave; it
     * is 0 before any countdown starts and after one ends.
     */
    int time = 0;

    /**
     * Runs on the main thread, so the countdown thread changes the code button only by posting
     * messages here.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case START_NUM:
                    // The count arrives as a boxed Integer from the countdown loop and is unboxed
                    // here.
                    int num = (int) msg.obj;
                    codeBtn.setText(num + "后重发");
                    codeBtn.setTextColor(getResources().getColor(R.color.holo_red_light));
                    codeBtn.setClickable(false);
                    break;
                // At zero the button becomes tappable again, and a tap calls requestCode, which
                // sends a new code and starts a new countdown.
                case STOP_NUM:
                    codeBtn.setText("获取验证码");
                    codeBtn.setTextColor(getResources().getColor(R.color.top_backgroundColor));
                    codeBtn.setClickable(true);
                    codeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestCode();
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
        setContentView(R.layout.activity_change_phone_one);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ButterKnife.bind(this);
        // init needs the views bound just above, and requestCode then sends the first code and
        // starts the countdown.
        init();
        requestCode();
        // Focus on the code field is requested 1.5 s after creation, not immediately.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                msmCode.setFocusable(true);
                msmCode.requestFocus();
            }
        },1500L);
    }

    /**
     * 发送验证码
     */
    private void requestCode() {
        // The "data" extra becomes the last path segment, giving server_ip/user/sms/<current
        // mobile>/codes/<data>.
        String code = getIntent().getStringExtra("data");
        String url = String.format("%s/user/sms/%s/codes/%s", context.getString(R.string.server_ip),UserManager.getInstance().getUser().getMobile(), code);
        // Only a failed or unparseable reply has a visible effect, a toast; a successful reply
        // does nothing further here.
        HttpUtil.getWeb(url, new IProcessor() {
            @Override
            public void process(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean result = jsonObject.getBoolean("success");
                    if (!result) {
                        Toast.makeText(ChangePhoneOneActivity.this, "验证码获取失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (JSONException e) {
                    Toast.makeText(ChangePhoneOneActivity.this, "验证码获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The countdown starts as soon as the request is sent, without waiting for the reply, so
        // it runs even if sending fails.
        countNum();
    }

    /**
     * 验证验证码
     */
    private void checkCode(String code) {
        // Path is server_ip/user/changemobile/<userId>/<current mobile>/<code>/1;
        // ChangePhoneThreeActivity calls the same endpoint with the new number and "2".
        String url = String.format("%s/user/changemobile/%s/%s/%s/%s", context.getString(R.string.server_ip), UserManager.getUserId(), UserManager.getInstance().getUser().getMobile(), code, "1");
        HttpUtil.getWeb(url, new IProcessor() {
            @Override
            public void process(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean result = jsonObject.getBoolean("success");
                    if (!result) {
                        Toast.makeText(ChangePhoneOneActivity.this, "验证码校验失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(ChangePhoneOneActivity.this, "验证码校验成功", Toast.LENGTH_SHORT).show();
                    // The next screen opens only when success is true; this activity stays on the
                    // back stack.
                    Intent intent = new Intent(ChangePhoneOneActivity.this, ChangePhoneTwoActivity.class);
                    startActivity(intent);
                } catch (JSONException e) {
                    Toast.makeText(ChangePhoneOneActivity.this, "验证码校验失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void init() {
        setTitle("绑定手机号");
        // The tip text is the change_num_tip_one string resource, formatted with the signed-in
        // user's user name.
        changeTip.setText(getString(R.string.change_num_tip_one, UserManager.getInstance().getUser().getUserName()));
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = msmCode.getText().toString();
                // Only an empty field is rejected here; any other text is sent to the server as
                // typed.
                if (code.isEmpty()) {
                    Toast.makeText(ChangePhoneOneActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                checkCode(code);
            }
        });
    }

    /**
     * 获取验证码倒计时
     */
    private void countNum() {
        // Each pass posts a message due one second later, then sleeps one second. With startTime
        // 70 the button shows 70, 69 … 1, and the pass where i is 0 posts the stop message.
        startTimeThread = new Thread() {
            @Override
            public void run() {
                for (int i = startTime; i >= 0; i--) {
                    Message msg = new Message();
                    msg.what = START_NUM;
                    msg.obj = i;
                    // time reaches 0 only on the final pass, so confirmLeave asks for confirmation
                    // during the whole countdown.
                    time = i;
                    if (i == 0) {
                        msg.what = STOP_NUM;
                        // On the zero pass the message becomes STOP_NUM, and the loop ends without
                        // sleeping.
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

    /**
     * With no countdown running (time 0) the screen closes at once; otherwise a dialog lets the
     * user leave anyway or stay.
     */
    public void confirmLeave() {
        if(time == 0){
            finish();
        }else{
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setMessage("验证码冷却中，确认不绑了？");
            builder.setTitle("提示");
            builder.setPositiveButton("是的", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            builder.setNegativeButton("再等会", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before the leave check, whichever way that check goes.
        KeyboardUtils.getInstance().hideKeyboard(this);
        confirmLeave();
    }
}
