package com.albenix.diandian_android.component.manager;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.httpcallback.OnHttpCallBack;
import com.albenix.diandian_android.component.util.AppContextUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:  通讯录服务：读出手机通讯录的号码并上传，返回其中已注册的用户
 */
public class ContactsManager extends BaseManager {

    private static ContactsManager instance = null;

    private ContactsManager() {
    }

    public static synchronized ContactsManager getInstance() {
        if (instance == null) {
            instance = new ContactsManager();
        }
        mContext = AppContextUtil.getContext();
        return instance;
    }

    /**
     * 上传通讯录，data 为已注册用户列表的 json（由调用方缓存）
     */
    public void readContactsAndUpload(OnHttpCallBack onHttpCallBack) {
        String url = String.format("%s/user/contacts", mContext.getString(R.string.server_ip));
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", UserManager.getUserId());
        requestParams.put("phones", TextUtils.join(",", readPhones()));
        post(url, requestParams, onHttpCallBack);
    }

    /**
     * 通讯录中的手机号，去掉空格、横线和 +86
     */
    private List<String> readPhones() {
        List<String> phones = new ArrayList<>();
        Cursor cursor = mContext.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor == null) {
            return phones;
        }
        try {
            while (cursor.moveToNext()) {
                String number = cursor.getString(0);
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                number = number.replaceAll("[\\s-]", "");
                if (number.startsWith("+86")) {
                    number = number.substring(3);
                }
                if (!phones.contains(number)) {
                    phones.add(number);
                }
            }
        } finally {
            cursor.close();
        }
        return phones;
    }
}
