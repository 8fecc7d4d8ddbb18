package com.albenix.diandian_android.feature.shop;

/**
 * Callback for adding an item to the cart. Both the goods id and its commercial specification are
 * passed as strings.
 */
public interface AddCartInterface {
    public void addToBus(String goodsId, String commercialSpecification);
}
