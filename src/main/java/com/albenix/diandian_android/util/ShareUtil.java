/*
 * Shares a referral web page to QQ, a WeChat chat or WeChat Moments through ShareSDK, using one
 * shared instance that also listens for every share it starts. Each share method builds the same
 * parameters and hands them to its platform: the app name as title, a link made from the server
 * address and the current user's code, and text naming the user and that code. Results come back
 * to the listener callbacks. These pass a message to T.show on success or cancel, and print the
 * stack trace on error.
 */
package com.albenix.diandian_android.util;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.gangwantechlibrary.util.T;

import java.util.HashMap;

public class ShareUtil implements PlatformActionListener {

    /**
     * Created lazily by getShareUtil and then reused. Each share method registers it as the
     * platform's action listener.
     */
    private static ShareUtil shareUtilInstance;

    /**
     * Holding the class lock across the null check and the creation means concurrent first calls
     * get the same instance. Every later call still takes the lock, because the check sits inside
     * it.
     */
    public static ShareUtil getShareUtil() {
        synchronized (ShareUtil.class) {

            if (shareUtilInstance == null) {
                shareUtilInstance = new ShareUtil();
            }
        }
        return shareUtilInstance;
    }

    /**
     * Calls getUser() on UserManager for both the code and the name, so it relies on a current
     * user being available.
     */
    public void qqShare(Context context) {
        QQ.ShareParams qqShareParams = new QQ.ShareParams();
        qqShareParams.setShareType(Platform.SHARE_WEBPAGE);
        qqShareParams.setTitle(context.getString(R.string.app_name));
        //titleUrl QQ和QQ空间跳转链接
        String titleUrl =
                String.format("%sdistrib/recommend/%s", context.getString(R.string.server_ip), UserManager.getInstance().getUser().getUserCode());
        // Example: with server_ip S and user code 42, the link is S followed by
        // distrib/recommend/42. The format adds no slash, so server_ip is expected to end with
        // one.
        qqShareParams.setTitleUrl(titleUrl);
        qqShareParams.setText(String.format("%s：%s", context.getString(R.string.app_name),
                "欢迎使用点点优选,我是:" + UserManager.getInstance().getUser().getUserName() +
                        "，推荐码:" + UserManager.getInstance().getUser().getUserCode()));
        qqShareParams.setImageUrl(
                "http://img.example/share/logo.png");
        // The same link serves as the title link, the page URL and the site URL, so all three lead
        // to the user's referral page.
        qqShareParams.setUrl(titleUrl);
        qqShareParams.setComment("我发现了一个好东西哦，快来看看吧");
        qqShareParams.setSite("");
        qqShareParams.setSiteUrl(titleUrl);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        // Because this shared instance is the listener, the outcome of every share lands in the
        // callbacks below, whichever screen started it.
        qq.setPlatformActionListener(this);
        qq.share(qqShareParams);
    }


    /**
     * Builds the same parameters as qqShare and sends them to WeChat Moments instead.
     */
    public void wxCircleShare(Context context) {
        WechatMoments.ShareParams wechatCircleShareParams = new WechatMoments.ShareParams();
        wechatCircleShareParams.setShareType(Platform.SHARE_WEBPAGE);
        wechatCircleShareParams.setTitle(context.getString(R.string.app_name));
        String titleUrl = String.format("%sdistrib/recommend/%s",
                context.getString(R.string.server_ip), UserManager.getInstance().getUser().getUserCode());
        wechatCircleShareParams.setTitleUrl(titleUrl);
        wechatCircleShareParams.setText(String.format("%s：%s", context.getString(R.string.app_name),
                "欢迎使用点点优选,我是:" + UserManager.getInstance().getUser().getUserName() +
                        "，推荐码:" + UserManager.getInstance().getUser().getUserCode()));
        wechatCircleShareParams.setImageUrl(
                "http://img.example/share/logo.png");
        wechatCircleShareParams.setUrl(titleUrl);
        wechatCircleShareParams.setComment("我发现了一个好东西哦，快来看看吧");
        wechatCircleShareParams.setSite("");
        wechatCircleShareParams.setSiteUrl(titleUrl);
        Platform wxCircle = ShareSDK.getPlatform(WechatMoments.NAME);
        wxCircle.setPlatformActionListener(this);
        wxCircle.share(wechatCircleShareParams);
    }

    /**
     * Builds the same parameters again and sends them to a WeChat chat.
     */
    public void wxChateShare(Context context) {
        Wechat.ShareParams wechatShareParams = new Wechat.ShareParams();
        wechatShareParams.setShareType(Platform.SHARE_WEBPAGE);
        wechatShareParams.setTitle(context.getString(R.string.app_name));
        String titleUrl = String.format("%sdistrib/recommend/%s",
                context.getString(R.string.server_ip), UserManager.getInstance().getUser().getUserCode());
        wechatShareParams.setTitleUrl(titleUrl);
        wechatShareParams.setText(String.format("%s：%s", context.getString(R.string.app_name),
                "欢迎使用点点优选,我是:" + UserManager.getInstance().getUser().getUserName() +
                        "，推荐码:" + UserManager.getInstance().getUser().getUserCode()));
        wechatShareParams.setImageUrl(
                "http://img.example/share/logo.png");
        wechatShareParams.setUrl(titleUrl);
        wechatShareParams.setComment("我发现了一个好东西哦，快来看看吧");
        wechatShareParams.setSite("");
        wechatShareParams.setSiteUrl(titleUrl);
        Platform wxShare = ShareSDK.getPlatform(Wechat.NAME);
        wxShare.setPlatformActionListener(this);
        wxShare.share(wechatShareParams);
    }


    /**
     * Passes a success message to T.show. The platform, the action code and the result map are not
     * used.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        T.show("分享成功");
    }

    /**
     * Errors only print the stack trace, and no message is passed to T.show.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Passes a cancel message to T.show.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        T.show("分享取消");
    }
}
