/*
 * Middle step of changing the mobile number: it collects the new number and passes it on to the
 * screen that texts and checks a code for it. Only emptiness is checked here; any non-empty text
 * is forwarded as typed.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.viewimage.BaseActionBarActivity;

/**
 * 更换手机号2
 */

public class ChangePhoneTwoActivity extends BaseActionBarActivity {

    @BindView(R.id.new_user_phone)
    EditText newUserPhone;
    @BindView(R.id.next_btn)
    Button nextBtn;

    /**
     * Replaced in init by the "code" extra; getStringExtra returns null when that extra is absent,
     * which overwrites the empty default.
     */
    String code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_two);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ButterKnife.bind(this);
        init();

    }

    private void init() {
        setTitle("绑定手机号");
        code = getIntent().getStringExtra("code");
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String num = newUserPhone.getText().toString();
                // TextUtils.isEmpty treats null and "" alike; text of only spaces passes the
                // check.
                if (TextUtils.isEmpty(num)) {
                    Toast.makeText(ChangePhoneTwoActivity.this, "电话输入为空", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(ChangePhoneTwoActivity.this, ChangePhoneThreeActivity.class);
                    // The key "newPhone" must match the one ChangePhoneThreeActivity reads in its
                    // init.
                    intent.putExtra("newPhone", num);
                    startActivity(intent);
                }
            }
        });
    }
}
