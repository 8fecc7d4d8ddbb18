/*
 * Read-only city entry mapped from JSON; it is Serializable, so it can be passed in a Bundle.
 */
package com.albenix.diandian_android.component.model;

import java.io.Serializable;

/**
 * 开通服务的城市
 */
public class ServiceCity implements Serializable {
    private long cityId;
    private String cityName;

    public long getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }
}
