/*
 * Shows the current account name with an image verification code and moves to
 * ChangePhoneOneActivity once a code is entered. imageCodeRequest fetches the image from the
 * server's user code URL on every resume and on each tap of the image, Base64-decodes it and shows
 * it as a bitmap. The continue button rejects a blank code and passes the trimmed text to the next
 * screen as the "data" extra. ButterKnife.bind in onCreate wires both the view fields and the
 * image's click handler.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.alipay.Base64;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.viewimage.BaseActionBarActivity;
import com.albenix.gangwantechlibrary.util.HttpUtil;
import com.albenix.gangwantechlibrary.util.JsonEntity;
import com.albenix.gangwantechlibrary.util.JsonProcessor;
import com.albenix.gangwantechlibrary.util.T;

public class ChangePhoneActivity extends BaseActionBarActivity {

    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.imageCodeEditText)
    EditText imageCodeEditText;
    @BindView(R.id.imageCode)
    ImageView imageCode;
    @BindView(R.id.change_phone_btn)
    Button changePhoneBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        setTitle("绑定手机号");
        // The account's user name is shown in the phone field.
        userPhone.setText(UserManager.getInstance().getUser().getUserName());

        changePhoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input that is only whitespace counts as empty, because it is trimmed before the
                // check.
                if (TextUtils.isEmpty(imageCodeEditText.getText().toString().trim())) {
                    T.show("请输入图片验证码");
                    return;
                }

                Intent intent = new Intent(ChangePhoneActivity.this, ChangePhoneOneActivity.class);
                intent.putExtra("data", imageCodeEditText.getText().toString().trim());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new code is fetched on every resume, so returning from the next step shows a fresh
        // image.
        imageCodeRequest();
    }

    @OnClick(R.id.imageCode)
    public void onViewClicked() {
        imageCodeRequest();
    }

    private void imageCodeRequest() {
        String url = String.format("%s/user/code", context.getString(R.string.server_ip));//获取验证码
        HttpUtil.getWeb(url, context, new JsonProcessor() {
            @Override
            public void process(JsonEntity entity) {
                if (!entity.isSuccess()) {
                    T.show(entity.getMessage());
                    return;
                }
                // The response data is turned into text with String.valueOf before decoding; if
                // the bytes are not an image, decodeByteArray returns null and the ImageView is
                // cleared.
                byte[] imageByte = Base64.decode(String.valueOf(entity.getData()));
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
                imageCode.setImageBitmap(bitmap);

            }
        });
    }
}
