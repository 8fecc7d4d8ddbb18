/*
 * Sends verification-code and registration requests. A registration reply passes through
 * registerProcessor, which shows the server message as a toast and, on success, posts the decoded
 * User as a CODE_SUCCESS message. That message goes to the handler stored by the latest call.
 * Verification-code replies go straight to the processor the caller supplies.
 */
package com.albenix.diandian_android.component.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.albenix.diandian_android.component.manager.resource.HttpResource;
import com.albenix.diandian_android.component.model.User;
import com.albenix.diandian_android.component.util.AppContextUtil;
import com.albenix.diandian_android.component.util.GsonUtil;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *   用户服务类
 */
public class RegisterManager {

    private static RegisterManager instance;
    public static final int CODE_SUCCESS = 1;
    public static final int CODE_FAIL = 0;
    public Handler updateHandler;
    /**
     * Taken from AppContextUtil when the singleton is built; no method here replaces it.
     */
    private Context context = AppContextUtil.getContext();

    private RegisterManager() {}

    /**
     * The server message is shown whether or not success is true, but only a successful reply has
     * its data field decoded into a User. A missing key or a malformed body ends in the
     * JSONException branch with a generic network toast.
     */
    private IProcessor registerProcessor = new IProcessor() {

        @Override
        public void process(String resp) {

            try {
                JSONObject jsonObject = new JSONObject(resp);
                boolean success = jsonObject.getBoolean("success");

                if(!success){
                    Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    return ;
                }
                Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

                Gson gson = new Gson();
                User user =  gson.fromJson(jsonObject.getString("data"),User.class);

                Message message = new Message();
                message.obj = user;
                message.what = CODE_SUCCESS;
                updateHandler.sendMessage(message);
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context, "网络异常，请重试", Toast.LENGTH_SHORT).show();
            }
        }
    };

    public static RegisterManager getInstance(){
        if (instance == null) {
            instance = new RegisterManager();
        }

        return instance;
    }

    /**
     * 获取验证码
     * @param updateHandler
     * @param phoneNum
     * @param verCode
     */
    public void requestVerCode(Handler updateHandler, String phoneNum, String verCode, IProcessor iProcessor){
        // The handler is stored even though this reply is handled by iProcessor.
        this.updateHandler = updateHandler;
        HttpUtil.getWeb(HttpResource.getRegisterCodeURL(phoneNum,verCode), iProcessor);
    }


    /**
     * 保存注册数据
     * @param updateHandler
     * @param user
     */
    public void registerUser(Handler updateHandler, User user){
        this.updateHandler = updateHandler;

        String userJson = GsonUtil.toJson(user, User.class);
        HttpUtil.post(HttpResource.getRegisterURL(), userJson, registerProcessor );
    }
}
