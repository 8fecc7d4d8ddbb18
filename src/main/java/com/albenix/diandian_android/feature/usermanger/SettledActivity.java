/*
 * Collects a shop-settlement application and posts it to the server. The five text fields are
 * bound in onCreate. Tapping the commit button runs commitSettled, which validates the fields in a
 * fixed order and stops at the first problem with a toast. Only then does it send the trimmed
 * values as form parameters. The server's message is always shown, and the screen closes only when
 * the response reports success.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albenix.diandian_android.R;
import com.albenix.gangwantechlibrary.component.activity.toolbar.ToolBarActivity;
import com.albenix.gangwantechlibrary.util.HttpUtil;
import com.albenix.gangwantechlibrary.util.JsonEntity;
import com.albenix.gangwantechlibrary.util.JsonProcessor;
import com.albenix.gangwantechlibrary.util.T;
import com.loopj.android.http.RequestParams;

public class SettledActivity extends ToolBarActivity {


    @BindView(R.id.settledPhoneEditText)
    EditText settledPhoneEditText;
    @BindView(R.id.settledCityEditText)
    EditText settledCityEditText;
    @BindView(R.id.settledIndustryEditText)
    EditText settledIndustryEditText;
    @BindView(R.id.settledReasonEditText)
    EditText settledReasonEditText;
    @BindView(R.id.settledNameEditText)
    EditText settledNameEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settled);

        ButterKnife.bind(this);
    }


    /**
     * This method is wired to the commit button through SettledActivity_ViewBinding, which calls
     * it from a debouncing listener.
     */
    @OnClick(R.id.commitSettledButton)
    public void onClick(){

        commitSettled();
    }


    /**
     * The checks run in the order name, city, industry, phone, reason and then phone length. Only
     * the first failing check is reported, so a form missing both name and city shows only the
     * name prompt.
     */
    private void commitSettled(){
        if (TextUtils.isEmpty(settledNameEditText.getText().toString().trim())){
            T.show("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(settledCityEditText.getText().toString().trim())){
            T.show("请输入所在城市");
            return;
        }
        if (TextUtils.isEmpty(settledIndustryEditText.getText().toString().trim())){
            T.show("请输入您的行业");
            return;
        }
        if (TextUtils.isEmpty(settledPhoneEditText.getText().toString().trim())){
            T.show("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(settledReasonEditText.getText().toString().trim())){
            T.show("请输入入驻原因");
            return;
        }
        // The length check only runs after the emptiness checks pass and uses the trimmed text.
        // For example, " 1380013800 " trims to 10 characters and is rejected, while any
        // 11-character string passes, since digits are not checked.
        if (settledPhoneEditText.getText().toString().trim().length() != 11){
            T.show("请输入有效手机号");
            return;
        }

        // The endpoint is built from the server_ip string resource plus the fixed path.
        String url = String.format("%s/shop/addApply", getString(R.string.server_ip));

        RequestParams requestParams = new RequestParams();
        requestParams.put("phone",settledPhoneEditText.getText().toString().trim());
        requestParams.put("city",settledCityEditText.getText().toString().trim());
        requestParams.put("name",settledNameEditText.getText().toString().trim());
        requestParams.put("cause",settledReasonEditText.getText().toString().trim());
        requestParams.put("industry",settledIndustryEditText.getText().toString().trim());

        // On failure the server message is shown and the form stays open, so the user can correct
        // it and resend. On success the message is shown and the activity finishes.
        HttpUtil.post(url, requestParams, this, new JsonProcessor() {
            @Override
            public void process(JsonEntity entity) {
                if (!entity.isSuccess()){
                    T.show(entity.getMessage());
                    return;
                }
                T.show(entity.getMessage());
                finish();
            }
        });
    }
}
