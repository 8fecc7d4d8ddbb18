/*
 * Last step of password recovery. It reads the User passed under "user", checks that the two
 * password fields match, and posts the new password for that user's id. On success it shows the
 * server's message and opens LoginActivity; on failure it shows the message only.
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
import com.albenix.diandian_android.component.model.User;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.component.viewimage.BaseActionBarActivity;
import com.albenix.diandian_android.util.KeyboardUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPasswordThreeActivity extends BaseActionBarActivity {

    /**
     * Set from the intent in init; resetPassword needs it non-null to build the URL.
     */
    User user;

    @BindView(R.id.user_password1)
    EditText userPassword1;
    @BindView(R.id.user_password2)
    EditText userPassword2;
    @BindView(R.id.next_btn)
    Button nextBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpassword_three);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.getInstance().hideKeyboard(FindPasswordThreeActivity.this);
        super.onBackPressed();
    }

    private void init(){
        setTitle("找回密码");
        user = getIntent().getParcelableExtra("user");

        // The listener is set after the user is read, so a click always sees the value from the
        // intent.
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword();
            }
        });
    }

    private void resetPassword(){
        String pwd1 = userPassword1.getText().toString();
        String pwd2 = userPassword2.getText().toString();

        // Raw text is compared, so whitespace counts: a single space is not empty, and "ab " does
        // not match "ab".
        if(pwd1.isEmpty()||pwd2.isEmpty()){
            Toast.makeText(this,"密码不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if(!pwd1.equals(pwd2)){
            Toast.makeText(this,"两次输入密码不一致",Toast.LENGTH_SHORT).show();
            return;
        }
        // Target is server_ip + "/user/edit/" + userId, with the password sent as a form parameter
        // named "password" rather than as JSON.
        String url = String.format("%s/user/edit/%s",
                context.getString(R.string.server_ip),user.getUserId());
        HttpUtil.post(url, new RequestParams("password", pwd1), new IProcessor() {
            @Override
            public void process(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    boolean success = jsonObject.getBoolean("success");
                    // Both branches show the server's "message"; only success goes on to the login
                    // screen.
                    if(!success){
                        Toast.makeText(FindPasswordThreeActivity.this,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(FindPasswordThreeActivity.this,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(FindPasswordThreeActivity.this,LoginActivity.class);
                    startActivity(intent);
                }
                catch (JSONException e) {
                    // Reached on a non-JSON body or a missing "success" or "message" key.
                    Toast.makeText(FindPasswordThreeActivity.this,"",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
