/*
 * Lets the logged-in user change the password. updatePassword validates the three input fields
 * locally in a fixed order and only then calls commitPassword. commitPassword posts the old and
 * new password to the server's user edit URL. On success it logs the user out and opens the login
 * screen.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.LoginActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CommonTop;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.component.viewimage.BaseActionBarActivity;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends BaseActionBarActivity {

    @BindView(R.id.commonTop)
    CommonTop commonTop;
    @BindView(R.id.passwordOld1)
    EditText passwordOld1;
    @BindView(R.id.passwordNew1)
    EditText passwordNew1;
    @BindView(R.id.passwordNew2)
    EditText passwordNew2;
    @BindView(R.id.login_button)
    Button loginButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepwd);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ButterKnife.bind(this);

        commonTop.init(this, "修改密码", null, false, null);

        loginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                updatePassword();
            }
        });
    }

    private void updatePassword() {
        String oldPwt = passwordOld1.getText().toString();
        String newPwt = passwordNew1.getText().toString();
        String newPwtTwo = passwordNew2.getText().toString();
        // Checks run in order: empty input, mismatch between the trimmed new and repeated
        // passwords, equality with the stored password, then length. For example, new "abc12" with
        // repeat " abc12" passes the trimmed comparison but fails because its length, 5, is below
        // 6.
        boolean anyEmpty = (oldPwt.equals("") || newPwt.equals("")
                || newPwt.equals(""));
        if (anyEmpty) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!newPwt.trim().equals(newPwtTwo.trim())) {
            Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT)
                    .show();
        } else if (UserManager.getInstance().getUser().getPassword().trim().equals(newPwt.trim())) {
            Toast.makeText(this, "新密码和旧密码不能相同！", Toast.LENGTH_SHORT)
                    .show();
        } else if (newPwt.length() < 6) {
            Toast.makeText(this, "密码长度不能小于6位", Toast.LENGTH_SHORT).show();
        } else {
            commitPassword(oldPwt, newPwt);
        }

    }

    private void commitPassword(String oldPwt, String newPwt) {
        // Builds the URL from the server_ip resource and the static UserManager.getUserId().
        String url = String.format("%s/user/edit/%s", getString(R.string.server_ip), UserManager.getUserId());
        RequestParams params = new RequestParams();
        params.put("oldPassword", oldPwt);
        params.put("password", newPwt);

        // The server's message is shown on both success and failure; only success changes any
        // state.
        HttpUtil.post(url, params, new IProcessor() {
            @Override
            public void process(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    boolean isSuccess = json.getBoolean("success");
                    String msg = json.getString("message");
                    if (isSuccess) {
                        Toast.makeText(context, msg,
                                Toast.LENGTH_SHORT).show();
                        // Logging out before opening LoginActivity forces a fresh sign-in with the
                        // new password, and finish() removes this screen from the back stack.
                        UserManager.getInstance().logout();
                        Intent intent = new Intent(ChangePasswordActivity.this, LoginActivity.class);
                        startActivity(intent);
                        ChangePasswordActivity.this.finish();
                    } else {
                        Toast.makeText(context, msg,
                                Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // A reply that is not the expected JSON is logged and only shows a toast, so
                    // the user stays on this screen.
                    e.printStackTrace();
                    Toast.makeText(context, "",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
