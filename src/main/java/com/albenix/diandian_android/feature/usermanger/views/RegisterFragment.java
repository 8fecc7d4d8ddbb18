/*
 * A registration form view, built in code as a RelativeLayout, that leads the user through an
 * image captcha, an SMS code and then sign-up. Nothing is inflated until init runs: it stores the
 * context and handler, binds the child views, wires the click listeners and loads the first
 * captcha image. A successful SMS-code request starts a background countdown thread, which posts
 * messages to timehandler so the button text changes on the handler's thread. Registration reads
 * the trimmed inputs into a User, validates them with check, and only then passes the User and the
 * shared handler to RegisterManager.
 */
package com.albenix.diandian_android.feature.usermanger.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.alipay.Base64;
import com.albenix.diandian_android.component.manager.RegisterManager;
import com.albenix.diandian_android.component.model.User;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.component.util.ThreadUtil;
import com.albenix.diandian_android.feature.TextWatcherView;
import com.albenix.gangwantechlibrary.util.HttpUtil;
import com.albenix.gangwantechlibrary.util.JsonEntity;
import com.albenix.gangwantechlibrary.util.JsonProcessor;
import com.albenix.gangwantechlibrary.util.RegularUtil;
import com.albenix.gangwantechlibrary.util.T;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFragment extends RelativeLayout implements View.OnClickListener {
    @BindView(R.id.user_number)
    AutoCompleteTextView userNumber;
    @BindView(R.id.user_password)
    EditText userPassword;
    @BindView(R.id.ver_code)
    EditText verCode;
    @BindView(R.id.ver_code_btn)
    Button verCodeBtn;
    @BindView(R.id.register_button)
    Button registerButton;
    @BindView(R.id.imageCode)
    ImageButton imageCode;
    @BindView(R.id.imageCodeEditText)
    EditText imageCodeEditText;
    @BindView(R.id.sendCodeTextView)
    TextView sendCodeTextView;
    /**
     * Stays null until init runs, so init must come before any click, toast or captcha request.
     */
    protected Context context = null;

    /**
     * Supplied by the host through init and passed unchanged to RegisterManager for both the
     * SMS-code request and registration; this view never posts to it itself.
     */
    protected Handler handler;

    /**
     * A new thread is made on each successful SMS-code request; the reference is kept only as the
     * last one started.
     */
    Thread startTimeThread;
    /**
     * Message codes for timehandler: START_NUM carries the remaining seconds in msg.obj, and
     * STOP_NUM restores the button to its idle state.
     */
    private static final int START_NUM = 0;
    private static final int STOP_NUM = 1;
    @SuppressLint("HandlerLeak")
    private Handler timehandler = new Handler() {
        @Override
        @SuppressWarnings("deprecation")
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case START_NUM:
                    // msg.obj holds the boxed Integer loop counter set in countNum.
                    int timeNum = (int) msg.obj;
                    verCodeBtn.setText(timeNum + "后重发");

                    verCodeBtn.setTextColor(getResources().getColor(R.color.holo_red_light));
                    // Blocks further code requests while the countdown runs; STOP_NUM makes the
                    // button clickable again.
                    verCodeBtn.setClickable(false);
                    break;
                case STOP_NUM:
                    verCodeBtn.setText("获取验证码");
                    verCodeBtn.setTextColor(getResources().getColor(R.color.top_backgroundColor));
                    verCodeBtn.setClickable(true);

                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Handles the SMS-code response. It expects JSON with a boolean "success", and when that is
     * false it also needs a "message" string. Malformed JSON or a missing key throws
     * JSONException, which shows the generic network toast and starts no countdown.
     */
    private IProcessor varCodeProcessor = new IProcessor() {
        @Override
        public void process(String result) {
            try {
                JSONObject object = new JSONObject(result);
                boolean state = object.getBoolean("success");
                if (state) {
                    countNum();
                } else {
                    T.show(object.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context, "网络异常，请重试", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * None of the constructors inflate or bind anything; the owner has to call init afterwards.
     */
    public RegisterFragment(Context context) {
        super(context);
    }

    public RegisterFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegisterFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        // Passing this as the root attaches the layout's children directly to this RelativeLayout,
        // so the view passed to bind holds every bound id.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_register, this);
        ButterKnife.bind(this, view);
        verCodeBtn.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        userNumber.addTextChangedListener(new TextWatcherView(userNumber, 12));
        userPassword.addTextChangedListener(new TextWatcherView(userPassword, 21));
        verCode.addTextChangedListener(new TextWatcherView(verCode, 7));
        sendCodeTextView.setOnClickListener(this);
        // The captcha is fetched straight away because getVerCode refuses to run while the
        // image-code field is empty.
        imageCodeRequest();
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view id are ignored.
        switch (v.getId()) {
            case R.id.ver_code_btn:
                getVerCode();
                break;
            case R.id.register_button:
                register();
                break;
            case R.id.sendCodeTextView:
                imageCodeRequest();
                break;
        }
    }

    /**
     * Builds the URL from the server_ip string resource plus "/user/code". A successful response's
     * data is Base64 text, which is decoded to bytes and then to a Bitmap for the image button.
     * When the response is not successful, its message is shown and the current image stays in
     * place.
     */
    private void imageCodeRequest() {
        String url = String.format("%s/user/code", context.getString(R.string.server_ip));
        HttpUtil.getWeb(url, context, new JsonProcessor() {
            @Override
            public void process(JsonEntity jsonEntity) {
                if (!jsonEntity.isSuccess()) {
                    T.show(jsonEntity.getMessage());
                    return;
                }
                byte[] image = Base64.decode(String.valueOf(jsonEntity.getData()));
                Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
                imageCode.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * Clears only the number, password and SMS-code fields; the image-code field and any running
     * countdown are left as they are.
     */
    public void clearData() {
        userNumber.setText("");
        userPassword.setText("");
        verCode.setText("");
    }

    /**
     * startTime is the countdown length in seconds. time is overwritten with the current loop
     * value on each tick.
     */
    int startTime = 70;
    int time = 0;

    /**
     * With startTime 70, the thread posts 70 with a one-second delay and then sleeps for one
     * second, then posts 69, and so on. At i == 0 it posts STOP_NUM instead and exits, so the
     * button returns to its idle state about 71 seconds after the request succeeds.
     */
    private void countNum() {

        startTimeThread = new Thread() {
            @Override
            public void run() {
                for (int i = startTime; i >= 0; i--) {
                    android.os.Message msg = new android.os.Message();
                    msg.what = START_NUM;
                    msg.obj = i;
                    time = i;
                    if (i == 0) {
                        msg.what = STOP_NUM;
                        timehandler.sendMessageDelayed(msg, 1000);
                        return;
                    }
                    timehandler.sendMessageDelayed(msg, 1000);
                    ThreadUtil.sleep(this, 1000);
                }
            }
        };
        startTimeThread.start();

    }

    private void getVerCode() {

        String number = userNumber.getText().toString();
        // Only the length is checked here, on the untrimmed text; the mobile-format check runs
        // later, in check, at registration.
        if (number.length() != 11) {
            Toast.makeText(context, "请输入正确手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(imageCodeEditText.getText().toString().trim())) {
            T.show("请输入图片验证码");
            return;
        }

        // The trimmed image code is sent together with the number, and the response goes to
        // varCodeProcessor.
        RegisterManager.getInstance().requestVerCode(handler, number, imageCodeEditText.getText().toString().trim(), varCodeProcessor);

    }

    private void register() {
        final String number = userNumber.getText().toString().trim();
        String code = verCode.getText().toString().trim();
        String password = userPassword.getText().toString().trim();
        User user = new User();
        user.setUserName(number);
        user.setPassword(password);
        user.setSmsCode(code);
        // Nothing is sent when validation fails; check has already shown the reason.
        if (check(user)) {
            RegisterManager.getInstance().registerUser(handler, user);
        }
    }

    /**
     * Checks run in a fixed order: the user name must be non-empty, then exactly 11 characters,
     * then pass RegularUtil.isMobile; after that the password and the SMS code must each be
     * non-empty. The first failure shows its own toast and returns false. For example, a
     * 10-character number stops at the length check before the format is tested.
     */
    private boolean check(User user) {

        if (user.getUserName() != null && !"".equals(user.getUserName())) {
            if (user.getUserName().length() != 11) {
                Toast.makeText(context, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (!RegularUtil.isMobile(user.getUserName())) {
                T.show("手机号格式不正确！");
                return false;
            }
            if (user.getPassword() != null && !"".equals(user.getPassword())) {
                if (user.getSmsCode() != null && !"".equals(user.getSmsCode())) {
                } else {
                    Toast.makeText(context, "请检查验证码", Toast.LENGTH_SHORT).show();
                    return false;
                }

            } else {
                Toast.makeText(context, "请检查密码", Toast.LENGTH_SHORT).show();
                return false;
            }

        } else {
            Toast.makeText(context, "请检查用户名", Toast.LENGTH_SHORT).show();
            return false;
        }


        return true;
    }
}
