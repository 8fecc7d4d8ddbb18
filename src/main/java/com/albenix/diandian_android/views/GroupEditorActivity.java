/*
 * Lets a signed-in user edit an existing group's name, summary, city and photo, starting from a
 * GroupDetail passed in the launching Intent under "info". initData fills the form from that
 * detail and seeds mCityEntity with its city name. The city picker and the image picker later
 * replace mCityEntity and groupPhoto as their results arrive. On the affirm menu item the form is
 * checked; then either the new photo is uploaded first and updateGroupInfo runs from the upload
 * callback, or updateGroupInfo runs at once with the name cut from the current image URL. A
 * successful update posts an event carrying the new name on the EventBus and closes the screen.
 */
package com.albenix.diandian_android.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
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

import io.rong.eventbus.EventBus;

import java.util.ArrayList;

import org.json.JSONObject;

public class GroupEditorActivity extends BaseImageSelectorActivity {
    @BindView(R.id.etGroupName)
    EditText etGroupName;
    @BindView(R.id.cvGroupPhoto)
    CircleImageView cvGroupPhoto;
    @BindView(R.id.etGroupSummary)
    EditText etGroupSummary;
    @BindView(R.id.etCityName)
    TextView etCityName;
    @BindView(R.id.layoutSelectCity)
    LinearLayout layoutSelectCity;

    /**
     * Empty means no new photo was picked. afterSelect sets a local file path here; the save
     * hands the bare image name to updateGroupInfo and keeps this path for a later save.
     */
    private String groupPhoto = "";
    /**
     * Sent with the city picker's Intent and matched in onActivityResult, so results from other
     * requests, such as the image selector's, are ignored there.
     */
    private final int REQUEST_CODE_SELECT_CITY = 1;
    /**
     * Set in initData before any save can happen; after that only a successful city pick replaces
     * it.
     */
    private CityEntity mCityEntity;
    /**
     * Read once from the Intent; it supplies the group id, the owner id and the fallback image URL
     * for every save.
     */
    private GroupDetail groupDetail;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.creategroup);
        ButterKnife.bind(this);
        setTitle(R.string.editor_group);

        // Must run after ButterKnife.bind, because it writes straight into the bound views.
        initData();

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the affirm item is consumed here; returning false for any other item leaves
                // it to default menu handling.
                if (item.getItemId() == R.id.action_affirm) {
                    // Login is checked before the form, so a signed-out user sees only the login
                    // prompt and nothing is sent.
                    if (!UserManager.getInstance().isLogin()) {
                        T.show("请先登录");
                        return true;
                    }

                    String groupName = etGroupName.getText().toString();
                    String grouSummary = etGroupSummary.getText().toString();

                    // TextUtils.isEmpty only tests for null or zero length, so a name or summary
                    // made only of spaces still passes.
                    if (TextUtils.isEmpty(groupName) || TextUtils.isEmpty(grouSummary) || mCityEntity == null) {
                        T.show(R.string.please_group_info_no_none);
                        return true;
                    }

                    //有新的群组图片
                    if (!TextUtils.isEmpty(groupPhoto)) {
                        uploadImage(groupName, grouSummary);
                    } else {//没有新的群组图片，沿用原图片名
                        // The image name is whatever follows the last slash: for "a/b/c.jpg" index
                        // is 3 and the substring is "c.jpg"; with no slash index is -1 and the
                        // whole string is kept.
                        int index = groupDetail.getGroupImage().lastIndexOf("/");
                        String imageName = groupDetail.getGroupImage().substring(index + 1, groupDetail.getGroupImage().length());

                        updateGroupInfo(groupName, grouSummary, imageName);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void uploadImage(final String groupName, final String grouSummary) {
        // The upload endpoint is built from the server address string resource.
        String url = String.format("%s/group/uploadGroupImage", getString(R.string.server_ip));
        // The server-side name is built from the local path and the user id. It is sent only after
        // a successful upload.
        final String imageName = ImageUtil.createImageName(groupPhoto, UserManager.getUserId() + "");

        // The callback expects JSON with "success" and "message"; on failure the server message is
        // toasted and no update is sent. Any parse error is only printed, so no dialog appears and
        // the screen stays open.
        HttpUtil.uploadFile(url, groupPhoto, imageName, new IProcessor() {
            @Override
            public void process(String json) {
                try {
                    JSONObject object = new JSONObject(json);

                    boolean isSuccess = object.getBoolean("success");
                    String msg = object.getString("message");

                    if (!isSuccess) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    updateGroupInfo(groupName, grouSummary, imageName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void updateGroupInfo(final String groupName, String groupSummary, String imageName) {
        // The dialog shown here is dismissed first in both onResponse and onError.
        createProcessDialog("请稍后...");

        // Group id and owner id are passed through unchanged from groupDetail; only name, image,
        // summary and city come from the form.
        GroupManager.getInstance(this).updateGroupInfo(groupDetail.getGroupId(), groupName,
                imageName, groupSummary, mCityEntity.getCityName(), groupDetail.getOwnerId(), new OnJsonCallBack() {

                    @Override
                    public void onResponse(Object data) {
                        progressDialogDismiss();

                        T.show("修改成功");
                        // Subscribers receive event code 2569 together with the name just saved.
                        EventCenter<String> center = new EventCenter<String>(2569, groupName);
                        EventBus.getDefault().post(center);
                        GroupEditorActivity.this.finish();
                    }

                    @Override
                    public void onError(String msg) {
                        progressDialogDismiss();
                        // After the dialog is closed, the base callback still handles the error
                        // message.
                        super.onError(msg);
                    }
                });
    }

    private void initData() {
        // The launching Intent must carry a GroupDetail under "info"; every later line here and
        // every save dereferences it.
        groupDetail = getIntent().getParcelableExtra("info");

        etGroupName.setText(groupDetail.getGroupName());
        Glide
                .with(this)
                .load(groupDetail.getGroupImage())
                .error(R.mipmap.icon_default_group_avatar)
                .into(cvGroupPhoto);
        etGroupSummary.setText(groupDetail.getGroupSummary());
        etCityName.setText(groupDetail.getCityName());

        // Only the city name is filled in. This partial entity is both what the save sends and
        // what the city picker receives as its starting value.
        mCityEntity = new CityEntity();
        mCityEntity.setCityName(groupDetail.getCityName());

        // Puts the cursor after the last character of the prefilled name.
        etGroupName.setSelection(groupDetail.getGroupName().length());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This menu supplies the action_affirm item handled by the toolbar listener.
        getMenuInflater().inflate(R.menu.menu_affirm, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void afterSelect(ArrayList<String> selectPath) {
        // Only the first selected path is kept, so the list must not be empty.
        groupPhoto = selectPath.get(0);
        ImageUtil.displayImage(groupPhoto, cvGroupPhoto);
    }

    @OnClick(R.id.layoutSelectCity)
    public void onClick() {
        Intent intent = new Intent(this, OpenCityListActivity.class);
        intent.putExtra("city", mCityEntity);
        startActivityForResult(intent, REQUEST_CODE_SELECT_CITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the previous city and label untouched.
        if (requestCode == REQUEST_CODE_SELECT_CITY && resultCode == RESULT_OK) {
            mCityEntity = (CityEntity) data.getSerializableExtra("city");
            etCityName.setText(mCityEntity.getCityName());
        }
    }
}
