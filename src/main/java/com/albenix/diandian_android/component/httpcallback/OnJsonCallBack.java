package com.albenix.diandian_android.component.httpcallback;

import android.text.TextUtils;
import android.widget.Toast;

import com.albenix.diandian_android.component.util.AppContextUtil;
import com.albenix.diandian_android.component.util.GsonUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 解析服务器的统一返回 {success, message, data}：成功时把 data 按泛型 T 解析后交给 onResponse，
 * 失败时（包括请求失败、返回的不是 JSON）把提示文字交给 onError（默认弹出提示）。
 * T 为 String 或未指定时，data 以文本形式交出。
 */
public abstract class OnJsonCallBack<T> implements OnHttpCallBack {

    public abstract void onResponse(T data);

    public void onError(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(AppContextUtil.getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void process(String response) {
        T data;
        try {
            JsonObject result = JsonParser.parseString(response).getAsJsonObject();
            if (!result.get("success").getAsBoolean()) {
                JsonElement message = result.get("message");
                onError(message == null || message.isJsonNull() ? "操作失败" : message.getAsString());
                return;
            }
            data = parseData(result.get("data"));
        } catch (JsonParseException | IllegalStateException | NullPointerException
                | UnsupportedOperationException e) {
            e.printStackTrace();
            onError("网络异常，请重试");
            return;
        }
        onResponse(data);
    }

    @SuppressWarnings("unchecked")
    private T parseData(JsonElement data) {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        Type type = getDataType();
        if (type == String.class || type == Object.class) {
            return (T) (data.isJsonPrimitive() ? data.getAsString() : data.toString());
        }
        return GsonUtil.getGson().fromJson(data, type);
    }

    /**
     * 子类声明的泛型参数，未声明时按 String 处理
     */
    private Type getDataType() {
        Class<?> clazz = getClass();
        while (clazz.getSuperclass() != OnJsonCallBack.class) {
            clazz = clazz.getSuperclass();
        }
        Type superType = clazz.getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            Type type = ((ParameterizedType) superType).getActualTypeArguments()[0];
            if (type instanceof Class || type instanceof ParameterizedType) {
                return type;
            }
        }
        return String.class;
    }
}
