/*
 * Banner entry for the home ViewPager. Its field names match the keys in the sample JSON of the
 * class comment: Type, Id, activeName, connectUrl and imgUrl.
 */
package com.norronor.pocketsuperman.bean;

//Homefragment中ViewPager轮播实体类
public class HomeBannerBean extends CommBean {
    /**
     "Id":12121,
     "Type":"1",
     "activeName":"活动名称",
     "connectUrl":"指向的url",
     "imgUrl":"url"
     */
    private String Type;//1，为活动，可通用的分页  2，为商品
    private String Id;//当Type为1时，这是活动Id,通过该Id和接口2的请求，获得分页的数据  当Type为2时，为商品Id
    private String activeName;
    private String connectUrl;
    private String imgUrl;

    public String getId() {
        return Id;
    }

    public String getType() {
        return Type;
    }

    public String getActiveName() {
        return activeName;
    }

    public String getConnectUrl() {
        return connectUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setConnectUrl(String connectUrl) {
        this.connectUrl = connectUrl;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setId(String id) {
        Id = id;
    }

    /**
     * Delegates to Object.toString because CommBean does not override it, so the result is the
     * class name and hash code with no field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
