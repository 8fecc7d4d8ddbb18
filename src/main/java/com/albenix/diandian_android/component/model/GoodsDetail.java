package com.albenix.diandian_android.component.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情（goods/detail/{goodsId}）：在商品基本信息之外，还有图片、描述（HTML）、销量、
 * 评价和规格。规格每组若干取值，加入购物车时把每组选中的值用空格连起来作为规格。
 */
public class GoodsDetail extends Goods {
    private long shopId;
    private String shopImage;
    private List<String> images = new ArrayList<>();
    private String goodsDesc;
    private int tradeNum;
    private int commentNum;
    private String goodComment;
    private List<GoodsComment> comments = new ArrayList<>();
    private List<Specification> specifications = new ArrayList<>();
    private String seckillPrice;

    public long getShopId() {
        return shopId;
    }

    public String getShopImage() {
        return shopImage;
    }

    public List<String> getImages() {
        return images;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public int getTradeNum() {
        return tradeNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getGoodComment() {
        return goodComment;
    }

    public List<GoodsComment> getComments() {
        return comments;
    }

    public List<Specification> getSpecifications() {
        return specifications;
    }

    public String getSeckillPrice() {
        return seckillPrice;
    }

    public static class GoodsComment {
        private String nickName;
        private String content;
        private int commentScore;

        public String getNickName() {
            return nickName;
        }

        public String getContent() {
            return content;
        }

        public int getCommentScore() {
            return commentScore;
        }
    }

    public static class Specification {
        private List<String> values = new ArrayList<>();

        public List<String> getValues() {
            return values;
        }
    }
}
