/*
 * Builds the group feature's server requests and sends them through the get and post helpers
 * inherited from BaseManager, which deliver each reply to the callback passed in. Every URL starts
 * with the server_ip string read from mContext, which getInstance sets, so getInstance must run
 * before any request. Calls that only need identifiers put them straight into the URL path. Calls
 * that carry several values send them as form fields through RequestParams.
 */
package com.albenix.diandian_android.component.manager;

import android.content.Context;
import android.util.Log;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.entity.request.GroupRequestEntity;
import com.albenix.diandian_android.component.httpcallback.OnHttpCallBack;
import com.albenix.diandian_android.component.httpcallback.OnJsonCallBack;
import com.albenix.gangwantechlibrary.util.GsonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.List;
import java.util.Map;

/**
 * Function:  群组服务
 */
public class GroupManager extends BaseManager {

    private static GroupManager instance = null;

    private GroupManager() {
    }

    /**
     * Synchronized lazy singleton. The context argument overwrites the shared mContext on every
     * call, even when the instance already exists, so the latest caller's context is used for all
     * later URLs.
     */
    public static synchronized GroupManager getInstance(Context context) {
        if (instance == null) {
            instance = new GroupManager();
        }
        mContext = context;
        return instance;
    }

    /**
     * 创建群聊
     *
     * @param groupName
     * @param groupPhoto
     * @param cityName
     * @param groupSummary
     * @param onHttpCallBack
     */
    public void createGroup(String groupName, String groupPhoto, String cityName, String groupSummary, OnHttpCallBack onHttpCallBack) {
        // The entity is turned into JSON and read back as a string map so that its field names
        // become form field names. Status is always sent as 0, and the owner is the current user.
        String url = String.format("%s/group/createGroup", mContext.getString(R.string.server_ip));
        GroupRequestEntity groupRequestEntity = new GroupRequestEntity();
        groupRequestEntity.setGroupImage(groupPhoto);
        groupRequestEntity.setGroupName(groupName);
        groupRequestEntity.setCityName(cityName);
        groupRequestEntity.setGroupSummary(groupSummary);
        groupRequestEntity.setOwnerId(UserManager.getUserId());
        groupRequestEntity.setStatus(0L);

        String groupRequestEntityJson = GsonUtil.toJson(groupRequestEntity, GroupRequestEntity.class);
        // Gson's string reader accepts numeric JSON values, so a numeric owner id of 42 becomes
        // the entry ownerId=42.
        Map<String, String> groupMap = new Gson().fromJson(groupRequestEntityJson, new TypeToken<Map<String, String>>() {
        }.getType());

        RequestParams params = new RequestParams(groupMap);
        post(url, params, onHttpCallBack);
    }

    public void getGroupDetailInfo(String groupId, OnHttpCallBack onHttpCallBack) {
        String url = String.format("%s/group/groupdetails/%s", mContext.getString(R.string.server_ip), groupId);
        Log.e("test", "url-------" + url);
        get(url, onHttpCallBack);
    }

    public void getGroupMembers(String groupId, OnHttpCallBack onHttpCallBack) {
        String url = String.format("%s/group/memberlist/%s", mContext.getString(R.string.server_ip), groupId);
        Log.e("test", "url-------" + url);
        get(url, onHttpCallBack);
    }

    public void checkUserIsJoinGroup(String groupId, OnJsonCallBack onJsonHttpCallBack) {
        // The user id is a long, hence %d, while groupId is inserted as text.
        String url = String.format("%s/group/userInGroup/%d/%s", mContext.getString(R.string.server_ip), UserManager.getUserId(), groupId);
        get(url, onJsonHttpCallBack);
    }

    public void addMembersToGroup(String groupId, String groupName, List<String> users, OnHttpCallBack onHttpCallBack) {
        String url = String.format("%s/group/addGroupMembers", mContext.getString(R.string.server_ip));
        RequestParams requestParams = new RequestParams();
        requestParams.put("groupId", groupId);
        requestParams.put("groupName", groupName);
        // Joins the ids with commas, then drops the last character to remove the trailing comma,
        // so ["7","9"] is sent as users=7,9; the list needs at least one id.
        StringBuilder stringBuilder = new StringBuilder();
        for (String userId : users) {
            stringBuilder.append(userId).append(",");
        }
        requestParams.put("users", stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1));
        post(url, requestParams, onHttpCallBack);
    }

    public void removeMembersFromGroup(String groupId, List<String> users, OnHttpCallBack onHttpCallBack) {
        String url = String.format("%s/group/removeGroupMember", mContext.getString(R.string.server_ip));
        RequestParams requestParams = new RequestParams();
        requestParams.put("groupId", groupId);
        // Uses the same comma join as addMembersToGroup, with the same need for a non-empty list.
        StringBuilder stringBuilder = new StringBuilder();
        for (String userId : users) {
            stringBuilder.append(userId).append(",");
        }
        requestParams.put("users", stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1));
        post(url, requestParams, onHttpCallBack);
    }

    public void signoutGroup(String groupId, OnHttpCallBack onHttpCallBack) {
        // Here the group id comes before the user id in the path, the reverse of
        // checkUserIsJoinGroup.
        String url = String.format("%s/group/quitGroup/%s/%d", mContext.getString(R.string.server_ip), groupId, UserManager.getUserId());
        get(url, onHttpCallBack);
    }

    public void dissolutionGroup(String groupId, OnHttpCallBack onHttpCallBack) {
        String url = String.format("%s/group/dismissGroup/%s", mContext.getString(R.string.server_ip), groupId);
        get(url, onHttpCallBack);
    }

    public void searchGroup(String keywords, OnHttpCallBack onHttpCallBack) {
        // Asks for page 1 with up to 10000 rows, so results are not fetched page by page.
        int row = 10000;
        int page = 1;
        String url = String.format("%s/group/search/%d/%d/%s/%d", mContext.getString(R.string.server_ip), UserManager.getUserId(), row, keywords, page);
        get(url, onHttpCallBack);
    }


    /**
     * Every field, ownerId included, is posted exactly as passed in, and the reply goes to a JSON
     * callback rather than an OnHttpCallBack.
     */
    public void updateGroupInfo(String groupId, String groupName, String groupImage, String groupSummary, String cityName, String ownerId, OnJsonCallBack onJsonCallBack) {
        String url = String.format("%s/group/update", mContext.getString(R.string.server_ip));
        RequestParams requestParams = new RequestParams();
        requestParams.put("groupId", groupId);
        requestParams.put("groupName", groupName);
        requestParams.put("groupImage", groupImage);
        requestParams.put("groupSummary", groupSummary);
        requestParams.put("cityName", cityName);
        requestParams.put("ownerId", ownerId);
        post(url, requestParams, onJsonCallBack);
    }

    public void getOpenCityList(OnHttpCallBack onHttpCallBack) {
        String url = String.format("%s/address/city", mContext.getString(R.string.server_ip));
        get(url, onHttpCallBack);
    }


    /**
     * 加入群
     *
     * @param groupId
     * @param onHttpCallBack
     */
    public void joinGroup(String groupId, final OnJsonCallBack<String> onHttpCallBack) {
        // The joining user is read fresh from preferences; addGroupMember and rejectGroupApply
        // instead take the user id from the caller.
        String url = String.format("%s/group/joinGroup/%s/%s", mContext.getString(R.string.server_ip), groupId, UserManager.getInstance().getUser().getUserId());
        get(url, onHttpCallBack);
    }

    /**
     * 添加群成员
     *
     * @param groupId
     * @param onHttpCallBack
     */
    public void addGroupMember(String groupId, String currentUserId, final OnJsonCallBack<String> onHttpCallBack) {
        String url = String.format("%s/group/addGroupMember/%s/%s", mContext.getString(R.string.server_ip), groupId, currentUserId);
        get(url, onHttpCallBack);
    }

    /**
     * 拒绝加入群组
     *
     * @param groupId
     * @param onHttpCallBack
     */
    public void rejectGroupApply(String groupId, String currentUserId, final OnJsonCallBack<String> onHttpCallBack) {
        String url = String.format("%s/group/rejectGroupApply/%s/%s", mContext.getString(R.string.server_ip), groupId, currentUserId);
        get(url, onHttpCallBack);
    }

    /**
     * 查询加入组的申请数量
     *
     * @param onHttpCallBack
     */
    public void badge(final OnJsonCallBack onHttpCallBack) {
        // The id comes from the stored user and is formatted as text with %s.
        String url = String.format("%s/group/badge/%s", mContext.getString(R.string.server_ip), UserManager.getInstance().getUser().getUserId());
        get(url, onHttpCallBack);
    }
}
