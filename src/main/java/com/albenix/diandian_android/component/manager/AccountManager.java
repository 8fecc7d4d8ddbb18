package com.albenix.diandian_android.component.manager;

import android.content.Context;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.entity.response.PersonalEntity;
import com.albenix.diandian_android.component.httpcallback.OnJsonCallBack;
import com.albenix.diandian_android.component.model.Rebate;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 账户服务：用户资料、关注、上级分销人、返利
 */
public class AccountManager extends BaseManager {

    private static AccountManager instance = null;

    private AccountManager() {
    }

    public static synchronized AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager();
        }
        mContext = context;
        return instance;
    }

    /**
     * 获取用户资料，isfrend 表示当前用户是否已关注对方
     */
    public void getUserInfo(String targetId, OnJsonCallBack<PersonalEntity> onJsonCallBack) {
        String url = String.format("%s/user/info/%s/%d", mContext.getString(R.string.server_ip), targetId, UserManager.getUserId());
        get(url, onJsonCallBack);
    }

    /**
     * 关注 / 取消关注
     */
    public void attention(String userId, OnJsonCallBack onJsonCallBack) {
        String url = String.format("%s/user/attention/%d/%s", mContext.getString(R.string.server_ip), UserManager.getUserId(), userId);
        get(url, onJsonCallBack);
    }

    /**
     * 获取推荐人及推荐人的推荐人
     */
    public void getSuperUserInfo(OnJsonCallBack onJsonCallBack) {
        String url = String.format("%s/distrib/super/%s", mContext.getString(R.string.server_ip), UserManager.getInstance().getUser().getUserCode());
        get(url, onJsonCallBack);
    }

    /**
     * 提交返利，发放到上级的余额
     */
    public void refreshAmount(List<Rebate> rebates, OnJsonCallBack<String> onJsonCallBack) {
        String url = String.format("%s/distrib/rebate", mContext.getString(R.string.server_ip));
        RequestParams params = new RequestParams("data", new Gson().toJson(rebates));
        post(url, params, onJsonCallBack);
    }
}
