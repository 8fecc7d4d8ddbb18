/*
 * Every field except commentDetail is a primitive, so the ids and the score default to 0 when
 * their setter is skipped, while an unset commentDetail stays null and Gson leaves it out.
 */
package com.albenix.diandian_android.component.model;

/**
 * 评论一件订单商品的请求体（order/comment），由 Gson 按字段序列化。
 */
public class ReqComment {
    private int commentScore;
    private long goodsId;
    private long orderId;
    private long userId;
    private String commentDetail;

    public void setCommentScore(int commentScore) {
        this.commentScore = commentScore;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setCommentDetail(String commentDetail) {
        this.commentDetail = commentDetail;
    }
}
