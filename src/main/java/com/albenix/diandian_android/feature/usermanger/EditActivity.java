/*
 * Edits one profile field in a single text box. The caller sends the current text and the field
 * kind. initView fills the box and picks the title and input type from the kind. The commit menu
 * item sends the trimmed text and the same kind back, so one caller can handle results for every
 * field through a single path.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.viewimage.BaseActionBarActivity;

/**
 * 修改资料的一项：收到 "value"（当前内容）和 "tag"（EditUserActivity.Type），
 * 提交后以结果码 1 带回 "value" 和 "tag"。
 */
public class EditActivity extends BaseActionBarActivity {

    /**
     * Found in onCreate; initView relies on it being set first.
     */
    EditText editValue;

    /**
     * Field kind read from the "tag" extra and sent back on commit, so the result names the same
     * field.
     */
    EditUserActivity.Type type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        editValue = (EditText) findViewById(R.id.edit_value);
        // Must follow findViewById, because initView writes into editValue.
        initView();
    }

    private void initView() {
        // The "tag" extra must be present, because a switch on a null enum throws
        // NullPointerException.
        type = (EditUserActivity.Type) getIntent().getSerializableExtra("tag");
        String value = getIntent().getStringExtra("value");
        editValue.setText(value);
        // Puts the cursor after the last character. A missing "value" extra leaves the box empty
        // and the selection at 0.
        editValue.setSelection(editValue.getText().length());
        // This default title stays for any kind not matched below.
        String title = "修改资料";
        switch (type) {
            case NAME:
                title = "修改昵称";
                break;
            case AGE:
                title = "修改年龄";
                // Age, height and weight accept digits only, but the result is still returned as a
                // string.
                editValue.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case HEIGHT:
                title = "修改身高";
                editValue.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case WEIGHT:
                title = "修改体重";
                editValue.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case HOBBY:
                title = "修改爱好";
                break;
            case PHONE:
                title = "修改电话";
                // The phone input type allows dialling characters as well as digits.
                editValue.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case SCHOOL:
                title = "修改学校";
                break;
            case PROFESSION:
                title = "修改职业";
                break;
            case CITY:
                title = "修改城市";
                break;
            case REMARKS:
                title = "修改备注";
                break;
        }
        setTitle(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_commit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_commit) {
            Intent intent = new Intent();
            // Trimmed, so surrounding spaces are dropped and an entry of only spaces comes back as
            // an empty string.
            intent.putExtra("value", editValue.getText().toString().trim());
            intent.putExtra("tag", type);
            setResult(1, intent);
            finish();
            return true;
        }
        // Every other item is left to the base class.
        return super.onOptionsItemSelected(item);
    }
}
