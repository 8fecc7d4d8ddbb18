/*
 * Shows the user settings screen. onCreate loads the layout, binds the views and then calls
 * initView, which wires up every row and the logout button and fills in the version label.
 * Feedback and change-password rows open their own activities. The service row first checks
 * whether a package is installed and only then opens a chat link. Logout goes through a
 * confirmation dialog before it clears the session through UserManager and closes the screen.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.App;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CommonTop;
import com.albenix.diandian_android.component.CustomDialog;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.viewimage.BaseActionBarActivity;
import com.albenix.gangwantechlibrary.util.T;

public class SetActivity extends BaseActionBarActivity {

    @BindView(R.id.commonTop)
    CommonTop commonTop;

    @BindView(R.id.app_version)
    TextView appVersion;

    @BindView(R.id.set_about)
    RelativeLayout setAbout;

    @BindView(R.id.set_service)
    RelativeLayout setService;

    @BindView(R.id.set_feedback)
    RelativeLayout setFeedback;

    @BindView(R.id.set_update_password)
    RelativeLayout setUpdatePassword;


    @BindView(R.id.login_out_button)
    Button loginOutButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, because binding looks up the @BindView
        // ids in this content view. initView runs after binding because it uses those bound
        // fields.
        setContentView(R.layout.user_set);

        // The translucent status-bar flag is only requested on KitKat (API 19) and later. Older
        // devices keep their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        ButterKnife.bind(this);

        initView();
    }

    private void initView(){
        // The top bar gets only a title here. Its other arguments are null or false.
        commonTop.init(this, "用户设置", null, false, null);

        //未登录时不显示退出登录按钮
        if (!UserManager.getInstance().isLogin()){
            loginOutButton.setVisibility(View.GONE);
        }

        // The listener is attached even when the button is hidden, so in practice it only fires
        // for logged-in users.
        loginOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginOut();
            }
        });

        setFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFeedbackActivity();
            }
        });

        setUpdatePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(SetActivity.this,ChangePasswordActivity.class);
                SetActivity.this.startActivity(intent);

            }
        });


        setService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The chat link is opened only when the named package is present. Otherwise a
                // toast asks the user to install the client instead of launching a URL scheme that
                // may have no handler.
                if (isAppInstalled("com.tencent.mobileqq")){

                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" +"123456789";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);

                }else {
                    T.show("请先安装QQ客户端");
                }

            }
        });


        // The version name comes from App's helper and is shown in the settings list exactly as
        // returned.
        String version = App. getAppVersionName(this);
        appVersion.setText(version);

    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed. The catch
     * leaves packageInfo null, so the method returns false instead of failing.
     */
    private boolean isAppInstalled(String pckName){
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(pckName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return packageInfo == null ? false:true;
    }

    private void startFeedbackActivity(){
        Intent intent = new Intent(this, FeedbackActivity.class);
        startActivity(intent);
    }


    /**
     * Logout asks for confirmation first. The positive button dismisses the dialog, clears the
     * session through UserManager and finishes this screen. The negative button only dismisses, so
     * the user stays logged in.
     */
    public void loginOut() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("就这么离开了吗？");
        builder.setTitle("客官");
        builder.setPositiveButton("是的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                UserManager.getInstance().logout();
                finish();
            }
        });
        builder.setNegativeButton("再玩会",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
