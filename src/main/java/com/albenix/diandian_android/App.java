/*
 * Application class that starts app-wide services once per process. It records itself as the
 * shared instance, initializes the context and environment helpers, creates the tmp cache folder
 * and starts the user manager, then initializes RongIM, registers the red-packet message type with
 * its template, and initializes RongIMAppContext. It also holds static lists that other screens
 * fill and read.
 */
package com.albenix.diandian_android;

import com.albenix.diandian_android.component.entity.response.GroupEntity;
import com.albenix.diandian_android.component.entity.response.MemberEntity;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.model.User;
import com.albenix.diandian_android.component.util.AppContextUtil;
import com.albenix.diandian_android.message.RedPacketMessage;
import com.albenix.diandian_android.message.RedPacketMessageProvider;
import com.albenix.gangwantechlibrary.component.FolderManager;
import com.albenix.gangwantechlibrary.util.EnvironmentInfo;

import java.util.ArrayList;

import io.rong.imkit.RongIM;

public class App extends com.albenix.gangwantechlibrary.App {
    private static App instance;

    /**
     * 搜索页使用的好友、群组列表，由各列表页面在点击搜索时写入
     */
    public static ArrayList<User> users = new ArrayList<>();
    public static ArrayList<GroupEntity> entities = new ArrayList<>();
    /**
     * clearUsers replaces users and entities but leaves this list as it is.
     */
    public static ArrayList<MemberEntity> memberEntities = new ArrayList<>();

    public static App getInstance() {
        return instance;
    }

    /**
     * Fresh lists are assigned rather than the old ones cleared, so code still holding a previous
     * list keeps its contents.
     */
    public static void clearUsers() {
        users = new ArrayList<>();
        entities = new ArrayList<>();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any helper runs, so getInstance returns null only before onCreate has begun.
        instance = this;
        AppContextUtil.init(this);
        EnvironmentInfo.init(this);
        FolderManager.getInstance().createCacheFolder(this, "tmp", "/tmp/");
        UserManager.getInstance().init();

        RongIM.init(this);
        // The custom message type and its provider are registered only after RongIM.init, in this
        // order.
        RongIM.registerMessageType(RedPacketMessage.class);
        RongIM.registerMessageTemplate(new RedPacketMessageProvider());
        RongIMAppContext.init(this);
    }
}
