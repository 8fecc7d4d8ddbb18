/*
 * Holds the signed-in user, stored as Gson JSON under the user key of the user preferences,
 * together with an in-memory login flag and two saved super user ids. getUser re-reads and
 * re-parses the stored JSON on every call and replaces the cached user. isLogin, however, answers
 * from a field set only by init, saveAfterLoginSucc, setIsLogin and logout. Login posts
 * credentials to the server. Logout wipes the stored user, posts an EventCenter event and logs out
 * of RongIM, while signRongIM passes RongIM connection outcomes on to a callback.
 */
package com.albenix.diandian_android.component.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.albenix.diandian_android.EventCenter;
import com.albenix.diandian_android.LoginActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.model.User;
import com.albenix.diandian_android.component.util.AppContextUtil;
import com.albenix.diandian_android.component.util.GsonUtil;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.views.callback.OnSignRongIMCallBack;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户服务类
 */
public class UserManager {
    private static UserManager instance;
    private User user;
    private static final String TAG = "UserManager";
    private String password = "";
    private Context context = AppContextUtil.getContext();
    private boolean isLogin;
    private TextView textView;
    private SharedPreferences sharedPreferences;
    /**
     * Reused by getSuperUserId, so every caller receives the same list object.
     */
    List<String> superUserIdList = new ArrayList<>();
    private String superUserId;

    private UserManager() {
    }

    /**
     * Clears and refills the shared list, so it always holds exactly two entries in the order
     * superUserId_1, superUserId_2, with "" standing for an unset key.
     */
    public List<String> getSuperUserId() {
        if (sharedPreferences == null) {
            sharedPreferences = AppContextUtil.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        }
        String superUserId1 = sharedPreferences.getString("superUserId_1", "");
        String superUserId2 = sharedPreferences.getString("superUserId_2", "");
        superUserIdList.clear();
        superUserIdList.add(superUserId1);
        superUserIdList.add(superUserId2);
        return superUserIdList;
    }

    public void setSuperUserId(String key, String superUserId) {
        if (sharedPreferences == null) {
            sharedPreferences = AppContextUtil.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, superUserId);
        editor.commit();
    }

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * 初始化服务
     */
    public void init(){
        // Loads the saved user and copies its login flag and password into fields; when parsing
        // gives null, a blank User is used and isLogin is left unchanged.
        sharedPreferences = AppContextUtil.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        String json = sharedPreferences.getString("user", "");
        user = GsonUtil.fromJson(json,User.class);
        if (user == null) {
            user = new User();
        }else{
            isLogin = user.isLogin();
            password = user.getPassword();
        }
    }

    public void saveAfterLoginSucc(User user) {
        // Persists the user first and then sets the flag, so isLogin turns true only after the
        // user has been written.
        saveUserInfo(user);
        isLogin = true;
    }

    /**
     * 保存用户信息
     * @param user
     */
    public void saveUserInfo(User user){
        // Preferences are opened lazily here because this can run before init. commit writes
        // synchronously, and the cached user is replaced only after the write.
        if (sharedPreferences == null) {
            sharedPreferences = AppContextUtil.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String json = GsonUtil.toJson(user, User.class);
        editor.putString("user", json);
        editor.commit();
        this.user = user;
    }

    /**
     * 是否已经登录
     * @return  true:已登录  false:未登录|登录失效
     */
    public boolean isLogin(){
        return isLogin;
    }

    /**
     * 登录
     * @param processor 返回数据处理函数
     */
    public void login(IProcessor processor) {
        //判断是否已经登陆
        if (user.isLogin()) {
            // Reached only when the cached user, as left by init or the last getUser, has its
            // login flag set; otherwise no request is made and the processor is never called.
            String url = context.getString(R.string.server_ip) + "user/login";

            User loginUser = new User();
            // getUser re-reads preferences, so the mobile number (used as the user name) and the
            // password sent are the stored ones.
            loginUser.setUserName(getUser().getMobile());
            loginUser.setPassword(getUser().getPassword());

            String userJson = GsonUtil.toJson(loginUser, User.class);
            HttpUtil.post(url, userJson, processor);
        }
    }
    public void login(String tel,String pwd, IProcessor processor){
        // Falls back to the application context when the field is null.
        if(context==null){
            context =  AppContextUtil.getContext();
        }
        String url = context.getString(R.string.server_ip) + "user/login";


        User loginUser = new User();
        loginUser.setUserName(tel);
        loginUser.setPassword(pwd);

        String userJson = GsonUtil.toJson(loginUser, User.class);
        HttpUtil.post(url, userJson, processor);

    }


    /**
     * 获取登录用户信息
     *
     * @return
     */
    public User getUser() {
        // Re-reads and replaces the cached user on every call, which discards unsaved changes such
        // as the one setIsLogin makes to the cached user.
        sharedPreferences = AppContextUtil.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        String json = sharedPreferences.getString("user", "");
        user = GsonUtil.fromJson(json, User.class);
        if (user != null) {
            return user;
        } else {
            return new User();
        }
    }

    /**
     * 获取用户昵称
     *
     * @return 昵称
     */
    public static String getNickName() {
        return getInstance().getUser().getNickName();
    }

    /**
     * 获取用户编号
     *
     * @return 编号
     */
    public static long getUserId() {
        // init runs only when no instance exists yet; the id is then read from preferences, so
        // after logout it is the id of a blank User.
        if (instance == null) {
            getInstance().init();
        }
        return getInstance().getUser().getUserId();
    }

    /**
     * 退出登陆
     */
    public void logout() {
        isLogin = false;
        // Saving a blank User makes later getUser calls return a user that is not logged in. The
        // event 2581 is posted on the default EventBus before RongIM logs out.
        saveUserInfo(new User());
        setSuperUserId("superUserId_1", "");
        setSuperUserId("superUserId_2", "");
        EventCenter eventCenter = new EventCenter(2581);
        EventBus.getDefault().post(eventCenter);
        RongIM.getInstance().logout();
    }

    /**
     * 显示登陆
     */
    public static void showLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 设置是否登录
     *
     * @param isLogin
     */
    public void setIsLogin(boolean isLogin) {
        // Changes memory only; nothing is written to preferences.
        user.setLogin(isLogin);
        this.isLogin = isLogin;
    }

    public void signRongIM(String token, final OnSignRongIMCallBack signRongIMCallBack) {
        // Each connection outcome maps to one callback method; the user id passed to onSuccess is
        // not forwarded.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                signRongIMCallBack.onTokenIncorrect();
            }

            @Override
            public void onSuccess(String userid) {
                signRongIMCallBack.onSuccess();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                signRongIMCallBack.onError();
            }
        });
    }
}
