/*
 * Screen where the logged-in user asks to withdraw balance. onCreate binds the views and asks the
 * server whether a withdrawal is allowed, and updateView shows the balance and turns the withdraw
 * button on or off from that answer. A button tap runs getCommInfo, which checks the form and
 * opens a progress dialog, then updateInfo posts the request as JSON. The isCommit flag and
 * progressDialog are shared by these steps, and updateCommitStatus resets both on every end of a
 * submission. editActivity opens the withdrawal history screen.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CommonTop;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.model.DrawalApply;
import com.albenix.diandian_android.component.model.ReqDrawal;
import com.albenix.diandian_android.component.util.GsonUtil;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.gangwantechlibrary.component.activity.BaseGPSActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawalsActivity extends BaseGPSActivity implements CommonTop.IProcessorActivity {


    @BindView(R.id.commonTop)
    CommonTop commonTop;
    @BindView(R.id.drawal_balance)
    TextView drawalBalance;
    @BindView(R.id.drawal_name)
    EditText drawalName;
    @BindView(R.id.drawal_account)
    EditText drawalAccount;
    @BindView(R.id.drawal_price)
    EditText drawalPrice;
    @BindView(R.id.tixian_text)
    TextView tixianText;
    @BindView(R.id.tixian_minQuota)
    TextView tixianMinQuota;
    @BindView(R.id.tixian)
    LinearLayout tixian;

    /**
     * Created in getCommInfo at the start of each submission and dismissed by updateCommitStatus;
     * stays null until the first submission.
     */
    ProgressDialog progressDialog;
    /**
     * True from the moment a submission passes validation until updateCommitStatus runs, so
     * repeated taps while a request is pending are refused.
     */
    boolean isCommit = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals);

        // The translucent status-bar flag exists only from API 19, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Binding must follow setContentView so the ids resolve, and must come before initView and
        // initData, which use the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    private void initView() {
        commonTop.init(this, "", "提现明细", false, this);
    }

    private void initData() {

        // Builds the check address from the server base string and the current user id, e.g. base
        // B and id 7 give B/drawal/check/7.
        String url = String.format("%s/drawal/check/%s", getResources().getString(R.string.server_ip), UserManager.getUserId());


        HttpUtil.getWeb(url, new IProcessor() {
            @Override
            public void process(String response) {


                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean result = jsonObject.getBoolean("success");
                    // When the server refuses, only its message is shown and the views keep their
                    // layout defaults.
                    if (!result) {
                        Toast.makeText(WithdrawalsActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The data member is read as a string and parsed by Gson; if it is missing,
                    // getString throws and the catch below handles it.
                    DrawalApply drawalApply =  GsonUtil.getGson().fromJson(jsonObject.getString("data"),DrawalApply.class);

                    updateView(drawalApply);

                } catch (JSONException e) {
                    // Any parse failure only shows a toast with empty text.
                    Toast.makeText(WithdrawalsActivity.this, "", Toast.LENGTH_SHORT).show();
                }
            }
        });





    }


    private void updateView(DrawalApply drawalApply){

        // When state is true, the balance and minimum amount are shown and the button gets its
        // click handler; the minimum is displayed only and not checked on this side.
        if (drawalApply.isState()){
            drawalBalance.setText(drawalApply.getBalance() + "元");
            tixianMinQuota.setVisibility(View.VISIBLE);
            tixianMinQuota.setText("(最低提现金额" +drawalApply.getMinQuota()+ "元）");
            tixian.setEnabled(true);
            tixian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getCommInfo();
                }
            });
        }else{
            // When state is false, the server's reason replaces the button text, the minimum line
            // is hidden and the button is disabled.
            drawalBalance.setText(drawalApply.getBalance() + "元");
            tixianText.setText(drawalApply.getMsg());
            tixianMinQuota.setVisibility(View.GONE);
            tixian.setEnabled(false);
        }


    }



    private void getCommInfo() {

        // Checks run in order and the first empty field stops with its own toast; text is not
        // trimmed, so spaces alone count as filled.
        if (TextUtils.isEmpty(drawalName.getText().toString())) {
            Toast.makeText(this,"户名不能为空",Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(drawalAccount.getText().toString())) {
            Toast.makeText(this,"账户不能为空",Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(drawalPrice.getText().toString())) {
            Toast.makeText(this,"提现金额不能为空",Toast.LENGTH_SHORT).show();
            return;
        }

        // The busy check comes after the field checks, so missing-field toasts still appear during
        // a pending submission.
        if (isCommit) {  //判断是否正在提交
            Toast.makeText(this,"提交中，请稍后",Toast.LENGTH_SHORT).show();
            return;
        }

        // Set before the request starts; each exit path of updateInfo calls updateCommitStatus to
        // clear it again.
        isCommit = true;
        progressDialog = ProgressDialog.show(this, null, "请稍后……");

        updateInfo();
    }


    private void updateInfo() {

        String url = String.format("%s/drawal/add", getString(R.string.server_ip));

        ReqDrawal reqDrawal = new ReqDrawal();
        reqDrawal.setName(drawalName.getText().toString());
        reqDrawal.setAccount(drawalAccount.getText().toString());
        // The payout mode is always sent as 0.
        reqDrawal.setMode(0);
        try {
            // Double.valueOf accepts text such as "12.5" but throws on text such as "12元"; the
            // flag and dialog are reset before returning, otherwise later taps would be refused as
            // still busy.
            reqDrawal.setMoney(Double.valueOf(drawalPrice.getText().toString()));
        } catch (NumberFormatException e) {
            updateCommitStatus();
            Toast.makeText(this, "提现金额格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        reqDrawal.setUserId(UserManager.getUserId());

        String json = GsonUtil.toJson(reqDrawal,ReqDrawal.class);

        HttpUtil.post(url,json,new IProcessor() {
            @Override
            public void process(String response) {
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    boolean isSuccess = jsonObject.getBoolean("success");
                    // The message is read before success is checked, so a response without it
                    // throws even when successful and ends in the catch path.
                    String msg = jsonObject.getString("message");
                    if (!isSuccess) {
                        Toast.makeText(WithdrawalsActivity.this, msg, Toast.LENGTH_SHORT).show();
                        updateCommitStatus();
                        return;
                    }
                    // Resetting before finish dismisses the dialog while the activity still
                    // exists.
                    updateCommitStatus();
                    Toast.makeText(WithdrawalsActivity.this, msg, Toast.LENGTH_SHORT).show();
                    finish();

                } catch (JSONException e) {
                    e.printStackTrace();
                    updateCommitStatus();
                    Toast.makeText(WithdrawalsActivity.this, "更改资料失败", Toast.LENGTH_SHORT).show();
                }

            }
        });


    }


    protected void updateCommitStatus() {
        isCommit = false;

        // The dialog is dismissed only if one has been shown.
        if (progressDialog != null)
            progressDialog.dismiss();
    }


    @Override
    public void titleToActivity() {

    }

    @Override
    public void editActivity() {
        // Called back by CommonTop through IProcessorActivity; it opens the withdrawal history
        // screen.
        Intent intent = new Intent(this,DrawalHistoryActivity.class);
        startActivity(intent);
    }
}
