/*
 * Goods record for the home screen, built either through setters or by the String constructor. The
 * constructor parses one JSON object and copies keys such as item_id, title, reserve_price,
 * zk_final_price and coupon_amount into String fields. Every price and count stays a String, so
 * any arithmetic needs parsing first. The paging flag accessors only forward to CommBean.
 */
package com.norronor.pocketsuperman.bean;

import com.norronor.pocketsuperman.utils.common.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home主界面 的 商品信息实体类
 */
public class GoodsInforBean extends CommBean {

    private String goodsId;
    private String goodsType;
    private String goodsImgUrl;
    private String goodsName;
    private String goodsNameDetals;//商品的详情
    private String goodsPrice;
    private String goodsQuanPrice;//优惠券面值
    private String goodsYongPrice;//广富赚
    private String goodsYouHuiPrice;//淘宝优惠价格
    private String goodsSellNum;//商品的销量

    private String goodsUrl;
    private String hehuoYongjinPrice;
    private String goodsSource;
    private String storePhotoUrl;//店铺图片
    private String storeName;//店铺名称

    private String goodaDetailImgUrlOne;//商品图片详情one
    private String goodaDetailImgUrlTwo;
    private String goodaDetailImgUrlThree;
    private String goodaDetailImgUrlFour;

    /**
     * The initializer runs before any constructor body, so the field is an empty string even if
     * the JSON cannot be parsed. There is no setter, so only the String constructor changes it.
     */
    private String goodsDescription="";//商品的描述

    public String getGoodsDescription() {
        return goodsDescription;
    }


    public void setGoodsStoreType(String goodsStoreType) {
        this.goodsStoreType = goodsStoreType;
    }

    public String getGoodsStoreType() {
        return goodsStoreType;
    }

    //天猫或者淘宝
    private String goodsStoreType;


    public void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public void setHehuoYongjinPrice(String hehuoYongjinPrice) {
        this.hehuoYongjinPrice = hehuoYongjinPrice;
    }

    public String getHehuoYongjinPrice() {
        return hehuoYongjinPrice;
    }

    public void setGoodsSource(String goodsSource) {
        this.goodsSource = goodsSource;
    }

    public String getGoodsSource() {
        return goodsSource;
    }

    /**
     * Only delegates to CommBean, so the flag lives in the inherited nextPage field.
     */
    @Override
    public void setNextPage(Boolean nextPage) {
        super.setNextPage(nextPage);
    }

    @Override
    public Boolean getNextPage() {
        return super.getNextPage();
    }

    public String getGoodsNameDetals() {
        return goodsNameDetals;
    }

    public void setGoodsNameDetals(String goodsNameDetals) {
        this.goodsNameDetals = goodsNameDetals;
    }

    public GoodsInforBean() {
    }

    /**
     * Parses str as one JSON object. If str is not valid JSON, the JSONException is caught and
     * printed, and every field except goodsDescription stays null. After a successful parse,
     * optString turns absent keys into empty strings, so the fields this constructor assigns are
     * not null.
     */
    public GoodsInforBean(String str) {
        try {
            JSONObject jsonObject=new JSONObject(str);
            goodsId=jsonObject.optString("item_id");
            // pict_url feeds three fields: goodsImgUrl, goodaDetailImgUrlOne and, further down,
            // storePhotoUrl.
            goodsImgUrl=jsonObject.optString("pict_url");
            goodaDetailImgUrlOne=jsonObject.optString("pict_url");
            goodsName=jsonObject.optString("title");
            // goodsName and goodsNameDetals both take the same title value.
            goodsNameDetals=jsonObject.optString("title");
            goodsQuanPrice=jsonObject.optString("coupon_amount");
            goodsYongPrice=jsonObject.optString("estimated_profit");
            // Example: for {"reserve_price":"99.00","zk_final_price":"79.00"}, goodsPrice becomes
            // "99.00" and goodsYouHuiPrice becomes "79.00", copied unchanged as text.
            goodsPrice=jsonObject.optString("reserve_price");
            goodsYouHuiPrice=jsonObject.optString("zk_final_price");
            goodsSellNum=jsonObject.optString("volume");

            goodsSource=jsonObject.optString("sourceType");
            hehuoYongjinPrice=jsonObject.optString("yongjin");

            goodsDescription = jsonObject.optString("description");

            L.d("description1:"+jsonObject.optString("description"));
            L.d("description2:"+goodsDescription);
            try {
                // The shop name comes from shop_title, while the store photo reuses the goods
                // picture URL.
                storeName=jsonObject.optString("shop_title");
                storePhotoUrl=jsonObject.optString("pict_url");
            } catch (Exception e) {

            }

            try {
                // goodsStoreType is read from the JSON type key. goodsType has no JSON source here
                // and stays null unless setGoodsType is called.
                goodsStoreType = jsonObject.optString("type");
            } catch (Exception e) {

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public void setGoodsImgUrl(String goodsImgUrl) {
        this.goodsImgUrl = goodsImgUrl;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setGoodsQuanPrice(String goodsQuanPrice) {
        this.goodsQuanPrice = goodsQuanPrice;
    }

    public void setGoodsYongPrice(String goodsYongPrice) {
        this.goodsYongPrice = goodsYongPrice;
    }

    public void setGoodsYouHuiPrice(String goodsYouHuiPrice) {
        this.goodsYouHuiPrice = goodsYouHuiPrice;
    }

    public void setGoodsSellNum(String goodsSellNum) {

        this.goodsSellNum = goodsSellNum;
    }

    public String getGoodsSellNum() {

        return goodsSellNum;
    }

    public String getGoodsYouHuiPrice() {
        return goodsYouHuiPrice;
    }

    public String getGoodsYongPrice() {
        return goodsYongPrice;
    }

    public String getGoodsQuanPrice() {
        return goodsQuanPrice;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImgUrl() {
        return goodsImgUrl;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setStorePhotoUrl(String storePhotoUrl) {
        this.storePhotoUrl = storePhotoUrl;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * The String constructor fills only image one, so images two to four stay null until these
     * setters run.
     */
    public void setGoodaDetailImgUrlOne(String goodaDetailImgUrlOne) {
        this.goodaDetailImgUrlOne = goodaDetailImgUrlOne;
    }

    public void setGoodaDetailImgUrlTwo(String goodaDetailImgUrlTwo) {
        this.goodaDetailImgUrlTwo = goodaDetailImgUrlTwo;
    }

    public void setGoodaDetailImgUrlThree(String goodaDetailImgUrlThree) {
        this.goodaDetailImgUrlThree = goodaDetailImgUrlThree;
    }

    public void setGoodaDetailImgUrlFour(String goodaDetailImgUrlFour) {
        this.goodaDetailImgUrlFour = goodaDetailImgUrlFour;
    }

    public String getStoreName() {

        return storeName;
    }

    public String getStorePhotoUrl() {
        return storePhotoUrl;
    }

    public String getGoodaDetailImgUrlTwo() {
        return goodaDetailImgUrlTwo;
    }

    public String getGoodaDetailImgUrlFour() {

        return goodaDetailImgUrlFour;
    }

    public String getGoodaDetailImgUrlThree() {

        return goodaDetailImgUrlThree;
    }

    public String getGoodaDetailImgUrlOne() {

        return goodaDetailImgUrlOne;
    }

}
