package com.albenix.gangwantechlibrary.util;

/**
 * 服务器返回结果 {success, message, data}，由 JsonProcessor 填充
 */
public class JsonEntity {
    private boolean success;
    private String message;
    /**
     * data 字段的原文（JSON 文本或普通字符串）
     */
    private Object data;
    /**
     * HTTP 状态码；返回内容不是约定的 JSON 时为 0
     */
    private int statusCode;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
