/*
 * Immutable event for the event bus: an int code naming the event and an optional payload of any
 * type, null when omitted.
 */
package com.albenix.diandian_android;

/**
 * 事件总线上传递的消息：事件编号 code，附带数据 data（可为空）。
 */
public class EventCenter<T> {
    private int code;
    private T data;

    public EventCenter(int code) {
        this(code, null);
    }

    public EventCenter(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
