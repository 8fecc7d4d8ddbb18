package com.albenix.diandian_android.component.manager;

import android.content.Context;
import android.text.TextUtils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.httpcallback.OnHttpCallBack;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * Function:  圈子动态服务
 */
public class DynamicManager extends BaseManager {

    /**
     * 每页动态 / 评论数量
     */
    private static final int ROWS = 10;

    private static DynamicManager instance = null;

    private DynamicManager() {
    }

    public static synchronized DynamicManager getInstance(Context context) {
        if (instance == null) {
            instance = new DynamicManager();
        }
        mContext = context;
        return instance;
    }

    /**
     * 全部动态，新的在前
     */
    public void getCircleList(int page, OnHttpCallBack onHttpCallBack) {
        String url = String.format("%s/dynamic/list/%d/%d", mContext.getString(R.string.server_ip), ROWS, page);
        get(url, onHttpCallBack);
    }

    /**
     * 某个用户的动态
     */
    public void getDynamicListByTargetId(String targetId, int page, OnHttpCallBack onHttpCallBack) {
        String url = String.format("%s/dynamic/list/%s/%d/%d", mContext.getString(R.string.server_ip), targetId, ROWS, page);
        get(url, onHttpCallBack);
    }

    public void getDynamicCommentList(String dynamicId, int page, OnHttpCallBack onHttpCallBack) {
        String url = String.format("%s/dynamic/listcomment/%s/%d/%d", mContext.getString(R.string.server_ip), dynamicId, ROWS, page);
        get(url, onHttpCallBack);
    }

    public void deleteDynamic(String dynamicId, OnHttpCallBack onHttpCallBack) {
        String url = String.format("%s/dynamic/delete/%s/%d", mContext.getString(R.string.server_ip), dynamicId, UserManager.getUserId());
        get(url, onHttpCallBack);
    }

    public void deleteComment(String commentId, OnHttpCallBack onHttpCallBack) {
        String url = String.format("%s/dynamic/deletecomment/%s/%d", mContext.getString(R.string.server_ip), commentId, UserManager.getUserId());
        get(url, onHttpCallBack);
    }

    /**
     * 发布动态
     *
     * @param content    内容
     * @param imageNames 已上传图片的文件名
     */
    public void publicDynamic(String content, List<String> imageNames, OnHttpCallBack onHttpCallBack) {
        String url = String.format("%s/dynamic/publicDynamic", mContext.getString(R.string.server_ip));
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", UserManager.getUserId());
        requestParams.put("content", content);
        requestParams.put("dynamicImages", imageNames == null ? "" : TextUtils.join(",", imageNames));
        post(url, requestParams, onHttpCallBack);
    }
}
