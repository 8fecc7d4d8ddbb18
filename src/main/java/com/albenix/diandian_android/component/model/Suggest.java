/*
 * Pairs suggestContext text with a long userId, each exposed through a plain getter and setter.
 */
package com.albenix.diandian_android.component.model;

public class Suggest {
    private String suggestContext;
    private long userId;

    public String getSuggestContext() {
        return suggestContext;
    }

    public void setSuggestContext(String suggestContext) {
        this.suggestContext = suggestContext;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
