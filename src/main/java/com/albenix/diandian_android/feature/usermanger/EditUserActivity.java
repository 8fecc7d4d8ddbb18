/*
 * Lets the logged-in user edit their profile. onCreate takes the User from UserManager and shows
 * its fields. Tapping a row either opens EditActivity with the current text and a Type tag, or
 * shows a sex choice dialog. A returned value is written into that User and its label, and then
 * the whole User is posted as JSON to /user/edit; a successful reply is saved through UserManager
 * and redrawn. Choosing an avatar first uploads the file, keeps the server image name in a tag on
 * the avatar view, and then runs the same edit request with that name set as the avatar.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.BaseImageSelectorActivity;
import com.albenix.diandian_android.component.CircleImageView;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.model.User;
import com.albenix.diandian_android.component.util.GsonUtil;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.gangwantechlibrary.util.ImageUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EditUserActivity extends BaseImageSelectorActivity {

    /**
     * Every EditActivity launch uses this same code, and the Type extra returned with the result
     * tells which field was edited.
     */
    public final static int REQUEST_CODE = 0;

    /**
     * Resource ids serve as keys for View.setTag(int, Object) because Android rejects keys that
     * are not resource ids. Under these keys the avatar view holds the uploaded image name (NAME)
     * and the local file path (BITMAP).
     */
    private final static int NAME=R.id.image_name;
    private final static int BITMAP=R.id.bitMap;

    /**
     * Taken from UserManager in onCreate. Every edit is written into this object and then the
     * whole object is sent.
     */
    User personInfo;

    ProgressDialog progressDialog;
    /**
     * Set by uploadImage and reset to null by updateCommitStatus after each request outcome.
     */
    String imageName;

    @BindView(R.id.viewAvatar)
    CircleImageView viewAvatar;
    @BindView(R.id.user_sex)
    TextView userSex;
    @BindView(R.id.userAgeTextView)
    TextView userAgeTextView;
    @BindView(R.id.userHeightTextView)
    TextView userHeightTextView;
    @BindView(R.id.userWeightTextView)
    TextView userWeightTextView;
    @BindView(R.id.useHobbyTextView)
    TextView useHobbyTextView;
    @BindView(R.id.userPhone)
    TextView userPhone;
    @BindView(R.id.userSchoolTextView)
    TextView userSchoolTextView;
    @BindView(R.id.userProfessionTextView)
    TextView userProfessionTextView;
    @BindView(R.id.user_city)
    TextView userCity;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.userRemarksTextView)
    TextView userRemarksTextView;

    @BindView(R.id.user_name_lay)
    RelativeLayout userNameLay;
    @BindView(R.id.user_sex_lay)
    RelativeLayout userSexLay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user);
        // A translucent status bar is requested only from API 19 (KITKAT), where the flag exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Binding must come after setContentView, and init runs after it because it reads the
        // bound views.
        ButterKnife.bind(this);
        personInfo = UserManager.getInstance().getUser();
        init();
    }

    private void init(){
        setTitle("修改资料");
        updateView(personInfo);

        userNameLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(EditUserActivity.this,EditActivity.class);
                // The current label text prefills the editor, and the Type extra comes back in the
                // result to route the value.
                intent.putExtra("value",userName.getText().toString());
                intent.putExtra("tag",Type.NAME);
                startActivityForResult(intent,REQUEST_CODE);
            }
        });
        userSexLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSex();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 with data applies a change. Any other result, such as a cancel,
        // leaves the user and the labels untouched.
        if(requestCode==REQUEST_CODE&&resultCode==1&&data!=null){
            String value=data.getStringExtra("value");
            Type type=(Type) data.getSerializableExtra("tag");
            // Each Type maps to one User setter and one label. A null or unmatched type sets
            // nothing, but the User is still posted below.
            if(type==Type.NAME){
                personInfo.setNickName(value);
                userName.setText(value);
            }else if(type==Type.AGE){
                personInfo.setAge(value);
                userAgeTextView.setText(value);
            }else if(type==Type.HEIGHT){
                personInfo.setHeight(value);
                userHeightTextView.setText(value);
            }else if(type==Type.WEIGHT){
                personInfo.setWeight(value);
                userWeightTextView.setText(value);
            }else if(type==Type.HOBBY){
                personInfo.setHobby(value);
                useHobbyTextView.setText(value);
            }else if(type==Type.PHONE){
                personInfo.setPhone(value);
                userPhone.setText(value);
            }else if(type==Type.SCHOOL){
                personInfo.setSchool(value);
                userSchoolTextView.setText(value);
            }else if(type==Type.PROFESSION){
                personInfo.setCareer(value);
                userProfessionTextView.setText(value);
            }else if(type==Type.CITY){
                personInfo.setCity(value);
                userCity.setText(value);
            }else if(type==Type.REMARKS){
                personInfo.setBz(value);
                userRemarksTextView.setText(value);
            }
            // The full User is resent, not just the changed field.
            updateUserInfo();
        }

    }

     /**
      * Redraws the screen from a User, either the local one at start or the server's copy after a
      * successful edit. The nickname goes through checkData so that an empty name shows a hint. A
      * sex of 0 shows male and any other value shows female, which matches the order in selectSex.
      * The remaining fields are set as they are.
      */
     private void updateView(User user) {
        if (user != null) {
            // The check reads the avatar stored in UserManager, but the image loaded is the passed
            // user's avatar, with a default icon if loading fails.
            if (!TextUtils.isEmpty(UserManager.getInstance().getUser().getAvatar())) {
                Glide.with(this).load(user.getAvatar()).error(R.mipmap.icon_default_user_avatar).into(viewAvatar);
                UserManager.getInstance().getUser().setAvatar(user.getAvatar());
            }
            checkData(userName, user.getNickName());
            String sex="";
            if(user.getSex()==0){
                sex="男";
            }else{
                sex="女";
            }
            userSex.setText(sex);
        }
        userAgeTextView.setText(user.getAge());
        userHeightTextView.setText(user.getHeight());
        userWeightTextView.setText(user.getWeight());
        useHobbyTextView.setText(user.getHobby());
        userPhone.setText(user.getPhone());
        userSchoolTextView.setText(user.getSchool());
        userCity.setText(user.getCity());
        userRemarksTextView.setText(user.getBz());
        userProfessionTextView.setText(user.getCareer());

    }

    /**
     * A null or empty value sets only the "not filled" hint and leaves the existing text in place.
     * Any other value becomes the text.
     */
    private void checkData(TextView control, String data) {
        if (data == null || data.equals("")) {
            control.setHint("(未填写)");
        } else {
            control.setText(data);
        }
    }

    /**
     * Holds the dialog's pending choice. Index 0 is male and 1 is female, the same order as
     * sexChoices and updateView.
     */
    private int selectedSexIndex = 0;

    private void selectSex() {
        final String[] sexChoices = new String[]{"男", "女"};
        // Start from the current sex so confirming without a tap keeps it unchanged
        selectedSexIndex = personInfo.getSex();

        Dialog alertDialog = new AlertDialog.Builder(this).
                setTitle("请选择性别？").
                setSingleChoiceItems(sexChoices, personInfo.getSex(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedSexIndex=which;
                    }
                }).
                setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The choice is applied only on confirm. updateInfo also applies any
                        // uploaded avatar name still tagged on the view before posting.
                        personInfo.setSex(selectedSexIndex);
                       updateInfo();
                        dialog.dismiss();
                    }
                }).
                setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).

                create();
        alertDialog.show();
    }


    /**
     * Needs at least one path, and only the first is used. It is stored under the BITMAP tag,
     * where uploadImage reads it.
     */
    @Override
    protected void afterSelect(ArrayList<String> selectPath) {
        viewAvatar.setTag(BITMAP, selectPath.get(0));
        Log.d("selectPhoto", "path   " + selectPath.get(0));
        uploadImage();
    }

    private void uploadImage() {
       progressDialog= ProgressDialog.show(this,null,"正在上传");
        String file = (String) viewAvatar.getTag(BITMAP);
        if (file == null) return;

        // The upload name is built from the file path and the current user id. It is kept in
        // imageName so the success branch can tag it.
        imageName = ImageUtil.createImageName(file, UserManager.getUserId() + "");
        progressDialog.setMessage("正在上传群组图片");
        // The endpoint is the server_ip string resource followed by /user/uploadImage.
        String url = String.format("%s/user/uploadImage", getString(R.string.server_ip));
        HttpUtil.uploadFile(url, file, imageName, new IProcessor() {
            @Override
            public void process(String response) {
                try {
                    // The reply must be JSON with a boolean "success" and a string "message". A
                    // missing key or bad JSON goes to the catch below.
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    String message=jsonObject.getString("message");
                    // On failure the NAME tag keeps its earlier value, so the avatar sent with
                    // later edits does not change.
                    if (!success) {
                        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                        updateCommitStatus();
                        return;
                    }
                    Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                    // The progress dialog stays up here. It is closed by updateUserInfo's handler
                    // once the follow-up edit request finishes.
                    viewAvatar.setTag(NAME, imageName);
                    updateInfo();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                    updateCommitStatus();
                }
            }
        });
    }

    /**
     * Copies the tagged image name into the User only when the tag is non-null and its string form
     * is not empty, and then posts the User.
     */
    private void updateInfo() {
        if(viewAvatar.getTag(NAME)!=null&&!String.valueOf(viewAvatar.getTag(NAME)).equals("")){
            personInfo.setAvatar((String)viewAvatar.getTag(NAME));
        }
        updateUserInfo();
    }

    private void updateUserInfo() {
        String url=String.format("%s/user/edit", getString(R.string.server_ip));
        // GsonUtil serializes the whole in-memory User as the request body.
        String data= GsonUtil.toJson(personInfo,User.class);
        HttpUtil.post(url, data, new IProcessor() {
            @Override
            public void process(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    String message=jsonObject.getString("message");
                    if (!success) {
                        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                        updateCommitStatus();
                        return;
                    }
                    Gson gson=new Gson();
                   // On success the server's "data" object becomes the new saved user and redraws
                   // the screen. personInfo itself is not reassigned.
                   User user=gson.fromJson(jsonObject.getString("data"),User.class);
                    UserManager.getInstance().saveAfterLoginSucc(user);
                    updateView(user);
                    // Each path of this handler ends in updateCommitStatus, which closes any
                    // upload dialog and clears imageName.
                    updateCommitStatus();
                    Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply is only logged and closes the dialog; no message is shown.
                    updateCommitStatus();
                }
            }
        });

    }

    /**
     * Shared cleanup after any request. progressDialog is created only by uploadImage, so it is
     * null until the first avatar upload.
     */
    protected void updateCommitStatus() {
        imageName = null;
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * These nine rows share one handler. The name and sex rows get their listeners in init
     * instead.
     */
    @OnClick({R.id.userHobbyRelativeLayout, R.id.userPhoneRelativeLayout, R.id.userSchoolRelativeLayout, R.id.userWeightRelativeLayout, R.id.userAgeRelativeLayout, R.id.userRemarksRelativeLayout, R.id.userCityRelativeLayout, R.id.userProfessionRelativeLayout, R.id.userHeightRelativeLayout})
    public void onViewClicked(View view) {
        Intent intent=null;
        // Each case opens EditActivity with the row's current text and its Type, and
        // onActivityResult uses that Type to pick the field.
        switch (view.getId()) {
            case R.id.userHobbyRelativeLayout:
               intent=new Intent(this,EditActivity.class);
                intent.putExtra("value",useHobbyTextView.getText().toString());
                intent.putExtra("tag",Type.HOBBY);
                startActivityForResult(intent,REQUEST_CODE);
                break;
            case R.id.userPhoneRelativeLayout:
                intent=new Intent(this,EditActivity.class);
                intent.putExtra("value",userPhone.getText().toString());
                intent.putExtra("tag",Type.PHONE);
                startActivityForResult(intent,REQUEST_CODE);
                break;
            case R.id.userSchoolRelativeLayout:
                intent=new Intent(this,EditActivity.class);
                intent.putExtra("value",userSchoolTextView.getText().toString());
                intent.putExtra("tag",Type.SCHOOL);
                startActivityForResult(intent,REQUEST_CODE);
                break;
            case R.id.userWeightRelativeLayout:
                intent=new Intent(this,EditActivity.class);
                intent.putExtra("value",userWeightTextView.getText().toString());
                intent.putExtra("tag",Type.WEIGHT);
                startActivityForResult(intent,REQUEST_CODE);
                break;
            case R.id.userAgeRelativeLayout:
                intent=new Intent(this,EditActivity.class);
                intent.putExtra("value",userAgeTextView.getText().toString());
                intent.putExtra("tag",Type.AGE);
                startActivityForResult(intent,REQUEST_CODE);
                break;
            case R.id.userRemarksRelativeLayout:
                intent=new Intent(this,EditActivity.class);
                intent.putExtra("value",userRemarksTextView.getText().toString());
                intent.putExtra("tag",Type.REMARKS);
                startActivityForResult(intent,REQUEST_CODE);
                break;
            case R.id.userCityRelativeLayout:
                intent=new Intent(this,EditActivity.class);
                intent.putExtra("value",userCity.getText().toString());
                intent.putExtra("tag",Type.CITY);
                startActivityForResult(intent,REQUEST_CODE);
                break;
            case R.id.userProfessionRelativeLayout:
                intent=new Intent(this,EditActivity.class);
                intent.putExtra("value",userProfessionTextView.getText().toString());
                intent.putExtra("tag",Type.PROFESSION);
                startActivityForResult(intent,REQUEST_CODE);
                break;
            case R.id.userHeightRelativeLayout:
                intent=new Intent(this,EditActivity.class);
                intent.putExtra("value",userHeightTextView.getText().toString());
                intent.putExtra("tag",Type.HEIGHT);
                startActivityForResult(intent,REQUEST_CODE);
                break;
        }
    }

    /**
     * Passed as the Serializable "tag" extra. Enum deserialization yields the same constants, so
     * the == checks in onActivityResult hold. Inside EditUserActivity an unqualified NAME refers
     * to the int tag key, so this constant is always written as Type.NAME.
     */
    public enum Type{
        NAME,
        AGE,
        HEIGHT,
        WEIGHT,
        HOBBY,
        PHONE,
        SCHOOL,
        PROFESSION,
        CITY,
        REMARKS
    };
}
