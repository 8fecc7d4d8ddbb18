/*
 * Looks up one user from a URL passed in the "url" extra and shows that user's avatar, name and
 * code. A button tap asks the server to add that user under the signed-in user's code. The lookup
 * reply is parsed into the field user, which addUser relies on: until a lookup returns data, the
 * add is refused locally. A successful add closes the screen.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CommonTop;
import com.albenix.diandian_android.component.RoundImageView;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.model.User;
import com.albenix.diandian_android.component.util.GsonUtil;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.component.viewimage.BaseActionBarActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class DistribUserActivity extends BaseActionBarActivity {
  @BindView(R.id.commonTop)
  CommonTop commonTop;
  @BindView(R.id.user_img)
  RoundImageView userImg;
  @BindView(R.id.user_name)
  TextView userName;
  @BindView(R.id.user_code)
  TextView userCode;
  @BindView(R.id.login_button)
  Button loginButton;
  /**
   * Set only by updateView, and null until a lookup returns user data.
   */
  User user;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_distribution_user);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
    ButterKnife.bind(this);

    initView();
    
  }

  private void initView() {
    commonTop.init(this, "添加", null, false, null);
    // The caller supplies the complete lookup URL; nothing is appended to it.
    String url = getIntent().getStringExtra("url");
    initUrl(url);
    loginButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      
        addUser();
        
      }
    });
  }

  private void initUrl(String url) {
    HttpUtil.getWeb(url, new IProcessor() {
      @Override
      public void process(String response) {
        try {
          JSONObject jsonObject = new JSONObject(response);
          boolean result = jsonObject.getBoolean("success");
          if (!result) {
            Toast.makeText(DistribUserActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            return;
          }
          // A missing "data" key makes getString throw, so the catch shows the not-found toast
          // instead of updating the view.
          User user = GsonUtil.fromJson(jsonObject.getString("data"), User.class);
          updateView(user);
          
        } catch (JSONException e) {
          Toast.makeText(DistribUserActivity.this, "未查到此用户", Toast.LENGTH_SHORT).show();
        }
      }
    });
  }

  private void updateView(User user) {
    // A null result is stored too, which keeps addUser refusing; the views are left unchanged in
    // that case.
    this.user = user ;
    if (user != null) {
      // If the avatar fails to load, the default avatar icon is shown.
      Glide.with(this).load(user.getAvatar()).error(R.mipmap.icon_default_user_avatar).into(userImg);
      // The nickname is shown when it is non-empty; otherwise the user name is shown.
      if (!TextUtils.isEmpty(user.getNickName())) {
        userName.setText(user.getNickName());
      } else {
        userName.setText(user.getUserName());
      }
      userCode.setText(user.getUserCode());
    }
  }

  private void addUser() {
    // Guards against tapping before a successful lookup, and against a lookup that returned null
    // data.
    if (user == null) {
      Toast.makeText(context, "未查到该用户", Toast.LENGTH_SHORT).show();
      return;
    }
    // Path is server_ip/distrib/add/<signed-in user's code>/<looked-up user's code>.
    String url = String.format("%s/distrib/add/%s/%s", getString(R.string.server_ip), UserManager.getInstance().getUser().getUserCode(),user.getUserCode());

    HttpUtil.getWeb(url, new IProcessor() {

      @Override
      public void process(String response) {
        try {
          JSONObject jsonObject = new JSONObject(response);
          boolean isSuccess = jsonObject.getBoolean("success");
          // message is read before success is tested, so a reply without "message" falls into the
          // catch and shows the failure toast even when success is true.
          String msg = jsonObject.getString("message");
          if (!isSuccess) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            return;
          }
          Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
          // The screen closes only after a successful add, once the server's message is shown.
          finish();
        } catch (JSONException e) {
          Toast.makeText(context, "添加失败", Toast.LENGTH_SHORT).show();
        }
      }
    });
  }

  class UserCode {
    public String userCode1;
    public String userCode2;
  }

}
