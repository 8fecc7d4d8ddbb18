/*
 * Asks the user for a user code and opens DistribUserActivity on a URL built from it. The top
 * bar's action button, wired through CommonTop.IProcessorActivity, triggers editActivity. Once it
 * succeeds this screen finishes, so going back skips it.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CommonTop;
import com.albenix.diandian_android.component.viewimage.BaseActionBarActivity;

public class AddDistribUserActivity extends BaseActionBarActivity implements CommonTop.IProcessorActivity {

    @BindView(R.id.commonTop)
    CommonTop commonTop;

    @BindView(R.id.name_tip)
    TextView nameTip;
    @BindView(R.id.user_code)
    EditText userCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution_add);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ButterKnife.bind(this);
        // Passing this as the listener routes the top bar callbacks to titleToActivity and
        // editActivity.
        commonTop.init(this, "添加用户号", "确定", false, this);
    }

    @Override
    public void titleToActivity() {
    }

    @Override
    public void editActivity() {
        // An empty code stops with a toast. Whitespace-only input passes, since TextUtils.isEmpty
        // checks only length.
        if (TextUtils.isEmpty(userCode.getText().toString())) {
            Toast.makeText(this, "用户号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(this, DistribUserActivity.class);

        // Joins the server_ip string resource and the raw code. For example, code "42" gives
        // "<server_ip>/distrib/user/42", and the code is not encoded.
        String distribUrl = String.format("%s/distrib/user/%s", context.getString(R.string.server_ip), userCode.getText().toString());
        intent.putExtra("url", distribUrl);

        startActivity(intent);
        finish();
    }
}
