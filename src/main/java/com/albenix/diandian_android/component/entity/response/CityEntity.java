/*
 * Serializable city holding a name and a transient sort key. sort must be called before
 * getFirstLetter, which otherwise throws NullPointerException; the key is also lost when the
 * object is deserialized.
 */
package com.albenix.diandian_android.component.entity.response;

import com.albenix.diandian_android.component.model.User;

import java.io.Serializable;

/**
 * 开通服务的城市，按城市名拼音分组
 */
public class CityEntity implements Serializable {
    private String cityName;
    /** 排序用：以城市名为用户名的 User，拼音规则与好友列表相同 */
    private transient User sortKey;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * 按 name 计算分组字母
     */
    public void sort(String name) {
        sortKey = new User(name);
    }

    public String getFirstLetter() {
        return sortKey.getFirstLetter();
    }
}
