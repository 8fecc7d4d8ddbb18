/*
 * Builds the endpoint strings the app requests, with one static method per server action:
 * registration and login, cart, orders, addresses, goods, shops, home modules and search. Each
 * method takes the same path. It reads the server_ip string resource through AppContextUtil's
 * context, appends fixed path words, then appends the caller's arguments in parameter order
 * separated by "/", and returns the result. The class keeps no field or cache, so the resource is
 * read again on every call and the methods can be called in any order. Arguments go in as given,
 * with no trimming or URL encoding.
 */
package com.albenix.diandian_android.component.manager.resource;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.util.AppContextUtil;

/**
 * <pre>
 *
 * 维护接口资源类
 *
 * </pre>
 */
public class HttpResource {

    /**
     * 获取注册验证码
     */
    public static String getRegisterCodeURL(String telephone, String code) {
        if (null == telephone || "".equals(telephone)) {

        }
        // Produces base + "user/sms/{telephone}/codes/{code}". For telephone "t1" and code "c1",
        // the result ends in "user/sms/t1/codes/c1".
        StringBuffer codeIp = new StringBuffer();
        // Nothing is appended between the base and "user/", so any slash separating them has to
        // come from the server_ip resource value itself.
        codeIp.append(AppContextUtil.getContext().getResources().getString(R.string.server_ip));
        codeIp.append("user/");
        codeIp.append("sms/");
        // StringBuffer.append writes a null argument as the four characters "null", so a null
        // telephone or code still yields a URL here rather than an exception.
        codeIp.append(telephone);
        codeIp.append("/");
        codeIp.append("codes/");
        codeIp.append(code);
        return codeIp.toString();
    }

    /**
     * 提交注册
     */
    public static String getRegisterURL() {
        // Fixed endpoint base + "user/new", with no path parameters.
        StringBuffer codeIp = new StringBuffer();
        codeIp.append(AppContextUtil.getContext().getResources().getString(R.string.server_ip));
        codeIp.append("user/");
        codeIp.append("new");
        return codeIp.toString();
    }

    /**
     * 用户登录
     */
    public static String getLoginURL() {
        // Fixed endpoint base + "user/login".
        StringBuffer codeIp = new StringBuffer();
        codeIp.append(AppContextUtil.getContext().getResources().getString(R.string.server_ip));
        codeIp.append("user/");
        codeIp.append("login");
        return codeIp.toString();
    }

    /**
     * 获取购物车列表URL
     */
    public static String getShopBusURL(String userId) {
        // Produces base + "cart/{userId}". The other cart endpoints below share the "cart/" prefix
        // but always put a fixed word, such as new, modify, delete, subtotal, deal or paydistrib,
        // before any id.
        StringBuffer codeIp = new StringBuffer();
        codeIp.append(AppContextUtil.getContext().getResources().getString(R.string.server_ip));
        codeIp.append("cart/");
        codeIp.append(userId);
        return codeIp.toString();
    }

    /**
     * 获取订单列表URL
     */
    public static String getOrderURL(String userId) {
        // Produces base + "order/{userId}". The status and detail variants below insert one extra
        // word before the same argument.
        StringBuffer codeIp = new StringBuffer();
        codeIp.append(AppContextUtil.getContext().getResources().getString(R.string.server_ip));
        codeIp.append("order/");
        codeIp.append(userId);
        return codeIp.toString();
    }

    /**
     * 获取订单状态列表URL
     */
    public static String getOrderStatusURL(String userId) {
        StringBuffer codeIp = new StringBuffer();
        codeIp.append(AppContextUtil.getContext().getResources().getString(R.string.server_ip));
        codeIp.append("order/");
        codeIp.append("status/");
        codeIp.append(userId);
        return codeIp.toString();
    }

    /**
     * 获取订单明细URL
     */
    public static String getOrderDetailURL(String userId) {
        // Produces base + "order/detail/" followed by the userId argument.
        StringBuffer codeIp = new StringBuffer();
        codeIp.append(AppContextUtil.getContext().getResources().getString(R.string.server_ip));
        codeIp.append("order/");
        codeIp.append("detail/");
        codeIp.append(userId);
        return codeIp.toString();
    }

    /**
     * 添加地址URL
     */
    public static String getAddAddressURL() {
        // Produces base + "address/new", with no id in the path.
        StringBuffer codeIp = new StringBuffer();
        codeIp.append(AppContextUtil.getContext().getResources().getString(R.string.server_ip));
        codeIp.append("address/");
        codeIp.append("new");
        return codeIp.toString();
    }

    /**
     * 修改地址URL
     */
    public static String getEditAddAddressURL() {
        // Produces base + "address/edit" with no id. setDefaultAddressURL below uses the same
        // prefix plus "/{addressId}", so the two differ only by that trailing segment.
        StringBuffer codeIp = new StringBuffer();
        codeIp.append(AppContextUtil.getContext().getResources().getString(R.string.server_ip));
        codeIp.append("address/");
        codeIp.append("edit");
        return codeIp.toString();
    }

    /**
     * 设为默认地址
     */
    public static String setDefaultAddressURL(String addressId) {
        StringBuffer codeIp = new StringBuffer();
        codeIp.append(AppContextUtil.getContext().getResources().getString(R.string.server_ip));
        codeIp.append("address/");
        codeIp.append("edit/");
        codeIp.append(addressId);
        return codeIp.toString();
    }

    /**
     * 删除地址URL
     */
    public static String deleteAddressURL(String addressId) {
        // Produces base + "address/delete/{addressId}".
        StringBuffer codeIp = new StringBuffer();
        codeIp.append(AppContextUtil.getContext().getResources().getString(R.string.server_ip));
        codeIp.append("address/");
        codeIp.append("delete/");
        codeIp.append(addressId);
        return codeIp.toString();
    }


    /**
     * 获取已保存的地址列表URL
     */
    public static String getAddressURL(String userId) {
        // Produces base + "address/{userId}".
        StringBuffer codeIp = new StringBuffer();
        codeIp.append(AppContextUtil.getContext().getResources().getString(R.string.server_ip));
        codeIp.append("address/");
        codeIp.append(userId);
        return codeIp.toString();
    }

    /**
     * 获取商品详情URL
     */
    public static String getGoodsURL(String goodsId) {
        // Produces base + "goods/detail/{goodsId}".
        StringBuffer codeIp = new StringBuffer();
        codeIp.append(AppContextUtil.getContext().getResources().getString(R.string.server_ip));
        codeIp.append("goods/");
        codeIp.append("detail/");
        codeIp.append(goodsId);
        return codeIp.toString();
    }

    /**
     * 获取商家详情URL
     */
    public static String getShopURL(String shopId) {
        // Produces base + "shop/detail/{shopId}".
        StringBuffer codeIp = new StringBuffer();
        codeIp.append(AppContextUtil.getContext().getResources().getString(R.string.server_ip));
        codeIp.append("shop/");
        codeIp.append("detail/");
        codeIp.append(shopId);
        return codeIp.toString();
    }

    /**
     * 首页分类详情
     */
    public static String getEntranceURL(String moduleCode, String lng, String lat, String cityName) {
        // Appends four segments in fixed order: module code, longitude, latitude, city name. For
        // example, "m1", "120.1", "30.2" and "c" give base + "module/m1/120.1/30.2/c". A city name
        // containing "/" or spaces changes the shape of the path.
        StringBuffer codeIp = new StringBuffer();
        codeIp.append(AppContextUtil.getContext().getResources().getString(R.string.server_ip));
        codeIp.append("module/");
        codeIp.append(moduleCode);
        codeIp.append("/");
        codeIp.append(lng);
        codeIp.append("/");
        codeIp.append(lat);
        codeIp.append("/");
        codeIp.append(cityName);
        return codeIp.toString();
    }

    /**
     * 获取添加到购物车请求URL
     */

    public static String getAddBusURL(String userId, String goodsId, String productSpecification) {
        // Produces base + "cart/new/{userId}/{goodsId}/{productSpecification}", with the three
        // values in parameter order.
        StringBuffer codeIp = new StringBuffer();
        codeIp.append(AppContextUtil.getContext().getResources().getString(R.string.server_ip));
        codeIp.append("cart/");
        codeIp.append("new");
        codeIp.append("/");
        codeIp.append(userId);
        codeIp.append("/");
        codeIp.append(goodsId);
        codeIp.append("/");
        codeIp.append(productSpecification);

        return codeIp.toString();

    }

    /**
     * 获取修改购物车商品数量请求URL
     */

    public static String getEditBusURL(String cartId, String goodsId, String quantity) {
        // Produces base + "cart/modify/{cartId}/{goodsId}/{quantity}". Quantity arrives as text,
        // so any number formatting is done by the caller.
        StringBuffer codeIp = new StringBuffer();
        codeIp.append(AppContextUtil.getContext().getResources().getString(R.string.server_ip));
        codeIp.append("cart/");
        codeIp.append("modify");
        codeIp.append("/");
        codeIp.append(cartId);
        codeIp.append("/");
        codeIp.append(goodsId);
        codeIp.append("/");
        codeIp.append(quantity);

        return codeIp.toString();

    }

    /**
     * 获取购物车商家删除URL
     */

    public static String getDeleteBusURL(String cartId) {
        // Produces base + "cart/delete/{cartId}". getDeleteBusGoodsURL shares this prefix and adds
        // goodsId and spec, so the two URLs differ only in how many segments follow "delete".
        StringBuffer codeIp = new StringBuffer();
        codeIp.append(AppContextUtil.getContext().getResources().getString(R.string.server_ip));
        codeIp.append("cart/");
        codeIp.append("delete");
        codeIp.append("/");
        codeIp.append(cartId);
        return codeIp.toString();

    }

    /**
     * 获取删除购物车内现存商品URL
     */

    public static String getDeleteBusGoodsURL(String cartId, String goodsId, String spec) {
        StringBuffer codeIp = new StringBuffer();
        codeIp.append(AppContextUtil.getContext().getResources().getString(R.string.server_ip));
        codeIp.append("cart/");
        codeIp.append("delete");
        codeIp.append("/");
        codeIp.append(cartId);
        codeIp.append("/");
        codeIp.append(goodsId);
        codeIp.append("/");
        codeIp.append(spec);
        return codeIp.toString();
    }

    /**
     * 获取购物车内商品总价和总数URL
     */

    public static String getNumAndPriceBusURL(String userId) {
        // Produces base + "cart/subtotal/{userId}".
        StringBuffer codeIp = new StringBuffer();
        codeIp.append(AppContextUtil.getContext().getResources().getString(R.string.server_ip));
        codeIp.append("cart/");
        codeIp.append("subtotal");
        codeIp.append("/");
        codeIp.append(userId);
        return codeIp.toString();

    }

    /**
     * 获取购物车结算请求URL
     */
    public static String getSettleBusURL() {
        // Fixed endpoint base + "cart/deal", with no parameters.
        StringBuffer codeIp = new StringBuffer();
        codeIp.append(AppContextUtil.getContext().getResources().getString(R.string.server_ip));
        codeIp.append("cart/");
        codeIp.append("deal");
        return codeIp.toString();

    }

    /**
     * 获取支付方式列表
     */
    public static String getPayKindURL(String shopId) {
        // Produces base + "cart/paydistrib/{shopId}", keyed by shop id only.
        StringBuffer codeIp = new StringBuffer();
        codeIp.append(AppContextUtil.getContext().getResources().getString(R.string.server_ip));
        codeIp.append("cart/");
        codeIp.append("paydistrib");
        codeIp.append("/");
        codeIp.append(shopId);
        return codeIp.toString();

    }


    /**
     * 提交生成订单URL
     */
    public static String commitOrderURL() {
        // Fixed endpoint base + "order/settle".
        StringBuffer codeIp = new StringBuffer();
        codeIp.append(AppContextUtil.getContext().getResources().getString(R.string.server_ip));
        codeIp.append("order/");
        codeIp.append("settle");
        return codeIp.toString();

    }


    /**
     * 取消订单URL
     */
    public static String cancelOrderURL(String order, String reasonCode) {
        // Produces base + "order/cancel/{order}/{reasonCode}". For example, order "o1" and reason
        // "r2" give "order/cancel/o1/r2".
        StringBuffer codeIp = new StringBuffer();
        codeIp.append(AppContextUtil.getContext().getResources().getString(R.string.server_ip));
        codeIp.append("order/");
        codeIp.append("cancel");
        codeIp.append("/");
        codeIp.append(order);
        codeIp.append("/");
        codeIp.append(reasonCode);
        return codeIp.toString();

    }

    /**
     * 取消订单原因URL
     */
    public static String cancelOrderReasonURL() {
        // Fixed endpoint base + "order/reason".
        StringBuffer codeIp = new StringBuffer();
        codeIp.append(AppContextUtil.getContext().getResources().getString(R.string.server_ip));
        codeIp.append("order/");
        codeIp.append("reason");
        return codeIp.toString();
    }


    /**
     * 商品搜索URL
     */
    public static String searchGoodsURL() {
        // Fixed endpoint base + "goods/view". No search terms are placed in this path.
        StringBuffer codeIp = new StringBuffer();
        codeIp.append(AppContextUtil.getContext().getResources().getString(R.string.server_ip));
        codeIp.append("goods/");
        codeIp.append("view");
        return codeIp.toString();
    }

    /**
     * 店铺搜索URL
     */
    public static String searchShopURL() {
        // Fixed endpoint base + "shop/view".
        StringBuffer codeIp = new StringBuffer();
        codeIp.append(AppContextUtil.getContext().getResources().getString(R.string.server_ip));
        codeIp.append("shop/");
        codeIp.append("view");
        return codeIp.toString();
    }

    /**
     * 默认搜索URL
     */
    public static String searchGetDefaultURL() {
        // Fixed endpoint base + "goods/keywords", sharing the "goods/" prefix with the detail and
        // view endpoints.
        StringBuffer codeIp = new StringBuffer();
        codeIp.append(AppContextUtil.getContext().getResources().getString(R.string.server_ip));
        codeIp.append("goods/");
        codeIp.append("keywords");
        return codeIp.toString();
    }

}
