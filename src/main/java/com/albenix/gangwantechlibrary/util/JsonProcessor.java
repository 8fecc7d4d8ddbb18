/*
 * Turns the raw callbacks of the cz.msebera async HTTP client (status code, headers, body bytes)
 * into one JsonEntity and hands it to the subclass's process method. onSuccess reads the body as a
 * JSON object with data, message and success keys. onFailure reads an error body for a readable
 * message. Every failure and fallback path sets success to false, and the headers are never read.
 */
package com.albenix.gangwantechlibrary.util;

import android.util.Log;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定义返回结果的external接口规则
 */
 public abstract class JsonProcessor {
    /**
     * Receives each built result; subclasses put their caller-specific handling here.
     */
    public abstract void process(JsonEntity jsonEntity);
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody){
        JsonEntity jsonEntity=new JsonEntity();
        // Decodes the body bytes with the platform default charset.
        String returnData = new String(responseBody);
        try {
            JSONObject jsonObject = new JSONObject(returnData);
            // getString and getBoolean throw JSONException when a key is missing or success is not
            // a boolean, which sends control to the fallback below.
            String data = jsonObject.getString("data");
            String message = jsonObject.getString("message");
            boolean result = jsonObject.getBoolean("success");
            jsonEntity.setStatusCode(statusCode);
            // Only 200 and 201 copy the body fields; any other code sets just the status code and
            // leaves message, data and success unset.
            if(statusCode==200){
                jsonEntity.setMessage(message);
                jsonEntity.setSuccess(result);
                jsonEntity.setData(data);
            }else if (statusCode==201){
                jsonEntity.setMessage(message);
                jsonEntity.setData(data);
                jsonEntity.setSuccess(result);
            }
            process(jsonEntity);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonEntity.setSuccess(false);
            jsonEntity.setMessage("服务不可用");
            // Status 0 marks a body that was not the expected JSON, and the raw text is kept as
            // data.
            jsonEntity.setStatusCode(0);
            jsonEntity.setData(returnData);
            process(jsonEntity);
        }
    }

    /**
     * Field names match the keys read from an error body: Message is preferred, then
     * error_description.
     */
    class Message{
        public String Message;
        public String error;
        public String error_description;
    }
    public  void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        try {
            Log.e("test","错误信息:"+error.toString());
            String message = "";

            if (responseBody != null) {
                message = new String(responseBody);
            }
            JsonEntity jsonEntity=new JsonEntity();
            jsonEntity.setSuccess(false);
            Message msg = GsonUtil.fromJson(message,Message.class);
            String messageError;
            // Uses the fixed fallback message when the error body yields no object.
            if (msg==null){
                messageError="服务不可用";
            }
            else if (msg.Message==null)
            {
                messageError=msg.error_description;
            }else {
                messageError = msg.Message;
            }
            jsonEntity.setMessage(messageError);
            jsonEntity.setData(message);
            jsonEntity.setStatusCode(statusCode);
            process(jsonEntity);
        } catch (Exception e) {
            String message = "";
            if (responseBody != null) {
                message = new String(responseBody);
            }
            JsonEntity jsonEntity=new JsonEntity();
            jsonEntity.setSuccess(false);
            jsonEntity.setMessage("服务不可用");
            jsonEntity.setData(message);
            jsonEntity.setStatusCode(statusCode);
            process(jsonEntity);
            e.printStackTrace();
            Log.e("meikeErroMessage:", message);
            Log.e("meikeErro:", error.toString());
            Log.e("meikeErroCode:", "错误码= " + statusCode);
        }
    }

}
