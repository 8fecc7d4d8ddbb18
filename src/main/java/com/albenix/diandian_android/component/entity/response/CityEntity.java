package com.albenix.diandian_android.component.entity.response;

import com.albenix.diandian_android.component.model.User;

import java.io.Serializable;

/**
 * 开通服务的城市，按城市名拼音分组
 */
public class CityEntity implements Serializable {
    private String cityName;
    private transient String firstLetter;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * 按 name 计算拼音与分组字母（与好友列表同一规则）
     */
    public void sort(String name) {
        User user = new User();
        user.setNickName(name);
        firstLetter = user.getFirstLetter();
    }

    public String getFirstLetter() {
        if (firstLetter == null) {
            sort(cityName);
        }
        return firstLetter;
    }
}
