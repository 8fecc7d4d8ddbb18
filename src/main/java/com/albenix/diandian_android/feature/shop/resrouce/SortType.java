/*
 * Integer codes for the four orderings of search results: default, hot sellers, price ascending
 * and price descending.
 */
package com.albenix.diandian_android.feature.shop.resrouce;

public class SortType {
    //默认排序
    public static final int SEARCH_DEFAULT = 0;
    //热销排序
    public static final int SEARCH_HOT = 1;
    //价格升序
    public static final int SEARCH_PRICE_UP = 2;
    //价格降序
    public static final int SEARCH_PRICE_DOWN = 3;
}
