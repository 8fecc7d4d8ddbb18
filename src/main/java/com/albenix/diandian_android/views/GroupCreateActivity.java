/*
 * Collects a new group's name, summary, city and optional photo, creates the group on the server,
 * and then hands off to adding members. The confirm menu item calls create(), which checks login
 * and the required fields and opens a progress dialog. If a photo was picked, create() uploads it
 * and calls createGroup() only after a successful upload; with no photo it calls createGroup()
 * directly with an empty image name. The city arrives through onActivityResult and the photo
 * through afterSelect; both are kept in fields that create() reads later. Each failure path after
 * the dialog opens dismisses it.
 */
package com.albenix.diandian_android.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.albenix.diandian_android.EventCenter;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.BaseImageSelectorActivity;
import com.albenix.diandian_android.component.CircleImageView;
import com.albenix.diandian_android.component.entity.response.CityEntity;
import com.albenix.diandian_android.component.entity.response.GroupDetail;
import com.albenix.diandian_android.component.httpcallback.OnJsonCallBack;
import com.albenix.diandian_android.component.manager.GroupManager;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.gangwantechlibrary.util.ImageUtil;
import com.albenix.gangwantechlibrary.util.T;

import org.json.JSONObject;

import java.util.ArrayList;

import io.rong.eventbus.EventBus;

/**
 * 创建群组：群名、群图片、简介、城市，创建成功后进入添加群成员页面
 */
public class GroupCreateActivity extends BaseImageSelectorActivity {
    /**
     * Request code that onActivityResult matches to recognise the city list's reply.
     */
    private final int REQUEST_CODE_SELECT_CITY = 1;

    private EditText etGroupName;
    private CircleImageView cvGroupPhoto;
    private EditText etGroupSummary;
    private TextView etCityName;

    /**
     * 选择的群图片本地路径，空表示没有选图片
     */
    private String groupPhoto = "";
    /**
     * Null until a city is chosen; create() refuses to continue while it is null.
     */
    private CityEntity mCityEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creategroup);
        setTitle(R.string.create_group);
        etGroupName = (EditText) findViewById(R.id.etGroupName);
        cvGroupPhoto = (CircleImageView) findViewById(R.id.cvGroupPhoto);
        etGroupSummary = (EditText) findViewById(R.id.etGroupSummary);
        etCityName = (TextView) findViewById(R.id.etCityName);

        findViewById(R.id.layoutSelectCity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupCreateActivity.this, OpenCityListActivity.class);
                // Passes the current choice so the city list can start from it; this is null on
                // the first open.
                intent.putExtra("city", mCityEntity);
                startActivityForResult(intent, REQUEST_CODE_SELECT_CITY);
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the confirm item inflated in onCreateOptionsMenu is handled; returning
                // false leaves other items to default handling.
                if (item.getItemId() == R.id.action_affirm) {
                    create();
                    return true;
                }
                return false;
            }
        });
    }

    private void create() {
        if (!UserManager.getInstance().isLogin()) {
            T.show("请先登录");
            return;
        }
        final String groupName = etGroupName.getText().toString().trim();
        final String groupSummary = etGroupSummary.getText().toString().trim();
        // The photo is optional, but name, summary and city are all required. Because of the trim,
        // text made only of spaces counts as empty.
        if (TextUtils.isEmpty(groupName) || TextUtils.isEmpty(groupSummary) || mCityEntity == null) {
            T.show(R.string.please_group_info_no_none);
            return;
        }
        // The dialog opens before the branch, so both the direct path and the upload path close it
        // in their callbacks.
        createProcessDialog("请稍后...");
        if (TextUtils.isEmpty(groupPhoto)) {
            createGroup(groupName, "", groupSummary);
            return;
        }
        String url = String.format("%s/group/uploadGroupImage", getString(R.string.server_ip));
        // The name is built from the local path and the user id, and the same name goes both to
        // the upload and to createGroup.
        final String imageName = ImageUtil.createImageName(groupPhoto, UserManager.getUserId() + "");
        HttpUtil.uploadFile(url, groupPhoto, imageName, new IProcessor() {
            @Override
            public void process(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    // A reply whose success flag is false stops here with the server's message. A
                    // reply that is not JSON, or lacks the key, throws and reaches the catch
                    // below.
                    if (!object.getBoolean("success")) {
                        progressDialogDismiss();
                        Toast.makeText(context, object.getString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    createGroup(groupName, imageName, groupSummary);
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialogDismiss();
                    Toast.makeText(context, "上传图片出错", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void createGroup(final String groupName, String imageName, String groupSummary) {
        // Reads mCityEntity, which create() has already checked is non-null.
        GroupManager.getInstance(this).createGroup(groupName, imageName, mCityEntity.getCityName(), groupSummary, new OnJsonCallBack<GroupDetail>() {
            @Override
            public void onResponse(GroupDetail data) {
                progressDialogDismiss();
                T.show("创建成功");
                // 群组列表收到 2569 后重新加载
                EventBus.getDefault().post(new EventCenter<String>(2569, groupName));
                // The group id and name passed on come from the server reply, not the typed text.
                // The activity then finishes, so pressing back skips the filled-in form.
                Intent intent = new Intent(GroupCreateActivity.this, GroupAddMembersActivity.class);
                intent.putExtra("groupId", data.getGroupId());
                intent.putExtra("groupName", data.getGroupName());
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(String msg) {
                progressDialogDismiss();
                // The dialog is dismissed first, then the base callback handles the error message.
                super.onError(msg);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_affirm, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void afterSelect(ArrayList<String> selectPath) {
        // Only the first selected path is kept; a later pick replaces it.
        groupPhoto = selectPath.get(0);
        ImageUtil.displayImage(groupPhoto, cvGroupPhoto);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled city pick leaves the previous city and label in place.
        if (requestCode == REQUEST_CODE_SELECT_CITY && resultCode == RESULT_OK) {
            mCityEntity = (CityEntity) data.getSerializableExtra("city");
            etCityName.setText(mCityEntity.getCityName());
        }
    }
}
