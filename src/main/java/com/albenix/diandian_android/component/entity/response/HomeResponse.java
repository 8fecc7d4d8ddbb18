package com.albenix.diandian_android.component.entity.response;

import com.albenix.diandian_android.component.model.Module;

import java.util.List;

/**
 * 首页数据：轮播图、入口模块、附近群组、推荐店铺和附近的人。
 */
public class HomeResponse {
    private List<LbannerBean> lbanner;
    private List<Module> lentrance;
    private List<HomeGroupEntity> groups;
    private List<HomeRecommendStore> recommendShop;
    private List<NearByPeople> users;

    public List<LbannerBean> getLbanner() {
        return lbanner;
    }

    public List<Module> getLentrance() {
        return lentrance;
    }

    public List<HomeGroupEntity> getGroups() {
        return groups;
    }

    public List<HomeRecommendStore> getRecommendShop() {
        return recommendShop;
    }

    public List<NearByPeople> getUsers() {
        return users;
    }

    public static class LbannerBean {
        private String image;

        public String getImage() {
            return image;
        }
    }
}
