/*
 * Phone-and-password login form built as a layout. After construction, init must be called to
 * inflate and bind the views and set the listeners, and setActivity must be called before a login
 * can succeed. A tap on the login button hides the keyboard, trims and checks both fields, then
 * passes them to UserManager with the shared processor. The processor reads the JSON reply; on
 * success it saves the user with the typed password and signs in to RongIM, then asks the activity
 * to load contacts. The fields number and psw carry the last attempt's values to that callback.
 */
package com.albenix.diandian_android.feature.usermanger.views;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.LoginActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.model.User;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.feature.TextWatcherView;
import com.albenix.diandian_android.feature.usermanger.FindPasswordActivity;
import com.albenix.diandian_android.views.callback.OnSignRongIMCallBack;
import com.albenix.gangwantechlibrary.util.RegularUtil;
import com.albenix.gangwantechlibrary.util.T;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends RelativeLayout implements View.OnClickListener {
    /**
     * Set in init rather than in the constructors, so it is null until init runs.
     */
    protected Context context = null;

    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.toggleButton)
    CheckBox toggleButton;
    @BindView(R.id.login_button)
    Button loginButton;


    protected Handler handler;

    @BindView(R.id.findPassword)
    TextView findPassword;


    public LoginFragment(Context context) {
        super(context);
    }

    public LoginFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Used only after a successful login, and must be set before then.
     */
    private LoginActivity mActivity;

    public void setActivity(LoginActivity activity) {
        this.mActivity = activity;
    }

    private void loginSuccess() {
        // Dereferences mActivity, which is non-null only if setActivity has been called.
        mActivity.requestContacts();
    }

    public void init(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        // Inflates into this view itself, so calling init twice would add the layout a second
        // time.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_login, this);
        ButterKnife.bind(this, view);
        // Only the login button goes through this class's onClick; the other listeners are
        // anonymous classes.
        loginButton.setOnClickListener(this);
        initView();
        // This only makes the name field able to take focus; it does not request focus.
        name.setFocusable(true);

        name.addTextChangedListener(new TextWatcherView(name, 12));
        password.addTextChangedListener(new TextWatcherView(password, 21));

    }


    private void initView() {
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Checked shows the password as plain text, unchecked masks it again.
                if (isChecked) {
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });


        findPassword.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FindPasswordActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {

        // The view id is compared because this listener is registered on the login button only
        // through onClick.
        if (v.getId() == R.id.login_button) {
            login();
        }




    }



    private void login() {

        // Both fields are hidden separately, since either may hold the keyboard.
        if (name.isFocusable()) {
            hideKeyBoard(name);
        }
        if (password.isFocusable()) {
            hideKeyBoard(password);
        }
        // The trimmed values are kept in fields so the processor can read the password when the
        // reply arrives.
        number = name.getText().toString().trim();
        psw = password.getText().toString().trim();


        // Emptiness is checked before the phone format, e.g. a name of only spaces trims to "" and
        // gets the empty-field toast.
        if ("".equals(number) || "".equals(psw)) {
            Toast.makeText(context, "用户名密码不能为空", Toast.LENGTH_SHORT).show();

        } else if (!RegularUtil.isMobile(number)) {
            T.show("手机号格式不正确！");
        } else {

            login(number, psw);
        }

    }


    /**
     * Hold the values of the latest attempt; a new attempt before the reply arrives overwrites
     * them.
     */
    String number;
    String psw;

    public void hideKeyBoard(View v) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }



    private void login(String tel, String pwd) {
        // Every attempt uses the same processor instance, which reads psw from this view.
        UserManager.getInstance().login(tel, pwd, processor);
    }


    private IProcessor processor = new IProcessor() {
        @Override
        public void process(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                boolean result = jsonObject.getBoolean("success");
                // The button is enabled once the success flag is read, before either branch; an
                // exception thrown before this line skips it.
                loginButton.setEnabled(true);
                if(!result){
                    Toast.makeText(context,jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    // A refused login calls logout after showing the server's message.
                    UserManager.getInstance().logout();
                }else{
                    Gson gson = new Gson();
                    User user = gson.fromJson(jsonObject.getString("data"),User.class);
                    // Puts the trimmed password typed in this form on the user object, and marks
                    // the user logged in before saving it.
                    user.setPassword(psw);
                    user.setLogin(true);
                    // The user is saved before the RongIM sign-in, so it stays saved even when
                    // that sign-in fails.
                    UserManager.getInstance().saveAfterLoginSucc(user);
                    Toast.makeText(context,jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    // Only onSuccess moves on to loginSuccess; both failure callbacks show the
                    // same retry message.
                    UserManager.getInstance().signRongIM(user.getToken(), new OnSignRongIMCallBack() {
                        @Override
                        public void onTokenIncorrect() {
                            T.show("登陆失败，请重新登陆");
                        }

                        @Override
                        public void onSuccess() {
                            loginSuccess();
                        }

                        @Override
                        public void onError() {
                            T.show("登陆失败，请重新登陆");
                        }
                    });

                }

            } catch (JSONException e) {
                // Reached on a malformed reply or a missing key, and shows a network error toast.
                e.printStackTrace();
                Log.e("errorLOGIN", "msg-------" + e.getLocalizedMessage());
                Toast.makeText(context, "网络异常，请重试", Toast.LENGTH_SHORT).show();
            }


        }
    };





}
