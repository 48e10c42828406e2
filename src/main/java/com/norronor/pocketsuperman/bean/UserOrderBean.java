/*
 * Plain holder for one order row: product name, order date, image, order number, status, source
 * type, income, and the standard and discounted prices. Prices, income and date are kept as text.
 * Status and source type are raw integers whose codes this class does not interpret. orderId is a
 * boxed Long, so it is null until setOrderId runs, and a caller that unboxes it first must check
 * for null.
 */
package com.norronor.pocketsuperman.bean;

public class UserOrderBean extends CommBean {

    private Long orderId;  //订单id
    private String Name;  //商品名称
    private String Date; //订单日期
    private String imgUrl;  //图片地址
    private String BianHao;  //订单编号
    /**
     * Defaults to 0 when never set, and a 0 cannot be told apart from a status the server sent as
     * 0.
     */
    private int Status;      //订单状态
    private int OrderSourceType;     //订单来源类型
    private String Income; //收益
    private String Price;  //商品标准价格
    private String youHuiPrice; //优惠后的价格

    public int getOrderSourceType() {
        return OrderSourceType;
    }

    public void setOrderSourceType(int orderSourceType) {
        OrderSourceType = orderSourceType;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getName() {
        return Name;
    }

    public String getDate() {
        return Date;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getBianHao() {
        return BianHao;
    }

    public Long getOrderId() {
        return orderId;
    }

    public String getIncome() {
        return Income;
    }

    public String getPrice() {
        return Price;
    }

    public String getYouHuiPrice() {
        return youHuiPrice;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setBianHao(String bianHao) {
        BianHao = bianHao;
    }

    public void setIncome(String income) {
        Income = income;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public void setYouHuiPrice(String youHuiPrice) {
        this.youHuiPrice = youHuiPrice;
    }

    /**
     * Delegates to CommBean and adds none of the order fields to the text itself.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
