package com.albenix.diandian_android.component.model;

/**
 * 商品/店铺查询条件，用 Gson 转成 JSON 提交。未设置的对象字段不会写进 JSON。
 * sortType：0 默认，1 评价/热度，2 价格升序，3 价格降序。
 */
public class GoodsCondition {
    private String longitude;
    private String latitude;
    private int page;
    private int limit;
    private int sortType;
    private Integer classifyId;
    private String shopId;
    private String cityName;
    private String keywords;

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}
