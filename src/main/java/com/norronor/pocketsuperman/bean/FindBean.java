/*
 * Plain data holder for one product card, with a getter and setter for each field. label and
 * taokouLin have setters only, so their values go in but cannot be read back through this class.
 */
package com.norronor.pocketsuperman.bean;

/**
 * 发现列表和分享卡片的商品（JsonUtils.FindJsonUtil 解析，或详情页分享时填好）。
 * 经 Intent 传给 ShareActivity（Bundle "shareBundle" 里的 "findBean"），所以可序列化（CommBean）。
 * 发现列表的数据不带 sourceType 和 quanPrice：sourceType 默认 "0"（淘宝商品，ShareActivity 按它取淘口令），
 * quanPrice 默认 "0"。
 */
public class FindBean extends CommBean {
    private String id;//商品 id
    private String headerUrl;//头像地址（发现列表里是商品链接）
    private String name;//名称
    private String label;//类目
    private String detail;//描述
    private String imgUrl1;//商品图
    private String date;//日期
    private String price;//券后价 / 现价
    private String priceV;//原价
    private String jiangjin;//预估佣金
    private String taokouLin;//淘口令
    private String shareUrl;//分享链接
    /**
     * Starts as "0", so a bean whose parser never sets it still reads "0"; passing null to the
     * setter replaces that default.
     */
    private String sourceType = "0";//商品来源
    /**
     * Same rule as sourceType: "0" until a setter changes it.
     */
    private String quanPrice = "0";//券面额

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getImgUrl1() {
        return imgUrl1;
    }

    public void setImgUrl1(String imgUrl1) {
        this.imgUrl1 = imgUrl1;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceV() {
        return priceV;
    }

    public void setPriceV(String priceV) {
        this.priceV = priceV;
    }

    public String getJiangjin() {
        return jiangjin;
    }

    public void setJiangjin(String jiangjin) {
        this.jiangjin = jiangjin;
    }

    public void setTaokouLin(String taokouLin) {
        this.taokouLin = taokouLin;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getQuanPrice() {
        return quanPrice;
    }

    public void setQuanPrice(String quanPrice) {
        this.quanPrice = quanPrice;
    }
}
