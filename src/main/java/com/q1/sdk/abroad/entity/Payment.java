/*
 * Describes a purchasable item: goods id, goods name, free-form extra text and a pay type. Because
 * the constructor is private, instances come from the nested Builder. Setters still allow any
 * field to change after build.
 */
package com.q1.sdk.abroad.entity;

public class Payment {

    /**
     * 商品ID
     */
    private String goodsId;

    /**
     * 商品名称
     */
    private String goodsName;

    /**
     * 额外信息
     */
    private String extra;

    /**
     * 支付类型
     */
    private int type;

    /**
     * Private, so code outside this class can create a Payment only through Builder.build().
     */
    private Payment(String goodsId, String goodsName, String extra, int type) {
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.extra = extra;
        this.type = type;
    }

    public String getExtra() {
        return extra;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getType() {
        return type;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Fields left unset stay null, or 0 for type. Each build() call creates a new Payment from the
     * current values, so one builder can produce several independent objects.
     */
    public static class Builder {

        private String goodsId;
        private String goodsName;
        private String extra;
        private int type;

        public Payment build() {
            return new Payment(goodsId, goodsName, extra, type);
        }

        public Builder extra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder goodsId(String goodsId) {
            this.goodsId = goodsId;
            return this;
        }

        public Builder goodsName(String goodsName) {
            this.goodsName = goodsName;
            return this;
        }

        public Builder type(int type) {
            this.type = type;
            return this;
        }


    }

}
