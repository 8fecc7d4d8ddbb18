/*
 * First step of password recovery. It looks up an account by phone number, asks the server to send
 * an SMS code, then opens FindPasswordTwoActivity with the resulting User. A picture code is
 * loaded into the image button on open and again on each tap; the text the user types for it is
 * sent with the SMS request. Control runs from the next button to checkPhone to requestCode. Each
 * step is a GET whose JSON "success" flag decides whether to stop with a toast or go on.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.alipay.Base64;
import com.albenix.diandian_android.component.model.User;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.component.viewimage.BaseActionBarActivity;
import com.albenix.diandian_android.util.KeyboardUtils;
import com.albenix.gangwantechlibrary.util.JsonEntity;
import com.albenix.gangwantechlibrary.util.JsonProcessor;
import com.albenix.gangwantechlibrary.util.T;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPasswordActivity extends BaseActionBarActivity {

    @BindView(R.id.user_phone)
    EditText userPhone;
    @BindView(R.id.imageCodeEditText)
    EditText imageCodeEditText;
    @BindView(R.id.imageCode)
    ImageButton imageCode;
    @BindView(R.id.next_btn)
    Button nextBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpassword);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ButterKnife.bind(this);
        setTitle("找回密码");
        init();
    }

    private void init() {
        // The next button gets its listener here in code, while the image button uses the @OnClick
        // binding below.
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPhone();
            }
        });
        // Loaded on open so a code is visible before the user submits.
        imageCodeRequest();
    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard before the default back handling closes the screen.
        KeyboardUtils.getInstance().hideKeyboard(FindPasswordActivity.this);
        super.onBackPressed();
    }

    //校验手机号,获取信息
    private void checkPhone(){
        // Only emptiness is checked; the number is neither trimmed nor validated before it becomes
        // a path segment: server_ip + "/user/" + phone.
        String phone = userPhone.getText().toString();

        if(phone.isEmpty()){
            Toast.makeText(this,"输入的手机号不能为空",Toast.LENGTH_SHORT).show();
            return;
        }

        String url = String.format("%s/user/%s",
                context.getString(R.string.server_ip),phone);
        HttpUtil.getWeb(url, new IProcessor() {
            @Override
            public void process(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    boolean success = jsonObject.getBoolean("success");
                    String msg = jsonObject.getString("message");
                    // On failure the server's message is shown and the flow stops. On success the
                    // "data" field is parsed by Gson into a User.
                    if(!success){
                        Toast.makeText(FindPasswordActivity.this,msg,Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Gson gson = new Gson();
                    User user = gson.fromJson(jsonObject.getString("data"), User.class);
                     // The picture code is checked only inside requestCode, after the phone lookup
                     // succeeds, so an empty picture code still costs one lookup request.
                     requestCode(user);
                }
                catch (JSONException e) {
                    // Covers a non-JSON body and missing "success", "message" or "data" keys.
                    Toast.makeText(FindPasswordActivity.this,"网络异常，请重试",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    //根据手机号获取验证码
    private void requestCode(final User user){
        // Checked untrimmed here, while the trimmed text is what goes into the URL.
        if (TextUtils.isEmpty(imageCodeEditText.getText().toString())){
            Toast.makeText(FindPasswordActivity.this,"请输入图片验证码",Toast.LENGTH_SHORT).show();
            return;
        }
        // Uses the mobile number from the looked-up User rather than the typed text: server_ip +
        // "/user/sms/" + mobile + "/codes/" + picture code.
        String url = String.format("%s/user/sms/%s/codes/%s",
                context.getString(R.string.server_ip),user.getMobile(),imageCodeEditText.getText().toString().trim());
        HttpUtil.getWeb(url, new IProcessor() {
            @Override
            public void process(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    boolean success = jsonObject.getBoolean("success");
                    if(!success){
                        Toast.makeText(FindPasswordActivity.this,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The User travels under the key "user" as a Parcelable, which is how
                    // FindPasswordTwoActivity reads it back.
                    Intent intent = new Intent(FindPasswordActivity.this,FindPasswordTwoActivity.class);
                    intent.putExtra("user",user);
                    startActivity(intent);
                }
                catch (JSONException e) {
                    Toast.makeText(FindPasswordActivity.this,"",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void imageCodeRequest() {
        String url = String.format("%s/user/code",
                context.getString(R.string.server_ip));
        // Uses the library HttpUtil with a JsonEntity, so success, message and data come from
        // accessors instead of manual JSON parsing.
        com.albenix.gangwantechlibrary.util.HttpUtil.getWeb(url, context, new JsonProcessor() {
            @Override
            public void process(JsonEntity entity) {
                if(!entity.isSuccess()){
                    T.show(entity.getMessage());
                    return;
                }

                // data is expected to be Base64 text of encoded image bytes. BitmapFactory returns
                // null for bytes it cannot decode, which leaves the button without an image.
                byte[] bytes = Base64.decode(String.valueOf(entity.getData()));
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                imageCode.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * Each tap fetches a new code and replaces the previous bitmap.
     */
    @OnClick(R.id.imageCode)
    public void onViewClicked() {
        imageCodeRequest();
    }
}
