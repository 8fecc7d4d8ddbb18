/*
 * Two notifications, one for each outcome of a group join request.
 */
package com.albenix.diandian_android.component.callback;

/**
 * 入群申请被同意 / 拒绝后通知列表刷新
 */
public interface GroupApplyForStatusCallback {
    void agree();

    void reject();
}
