/*
 * Serializable holder with public String fields for one home grid goods item: id, image URL, name,
 * count, prices, coupon and goodsYongJing.
 */
package com.norronor.pocketsuperman.bean;

import java.io.Serializable;

/**
 * 主页的GridView的Bean数据
 */
public class FirstThreeRlvBean implements Serializable{
    public String goodsId;
    public String goodsImageUrl;
    public String goodsName;
    public String goodsNum;
    public String goodsPrice;
    public String goodsPriceV;//原价
    public String goodsQuan;//优惠券
    public String goodsYongJing;

    public FirstThreeRlvBean() {
    }

    public FirstThreeRlvBean(String str) {
    }
}
