/*
 * Recommended entry for the home screen's scrolling list. It holds an Id, a Type, three image URLs
 * (miniImgUrl, ImgUrlOne, ImgUrlTwo), an activity name and detail, and a connectUrl link. Each
 * field has a getter and setter, and the names match the list in the class comment.
 */
package com.norronor.pocketsuperman.bean;

//Homefragment中推荐滑动的RecyclerView实体类
public class HomeTuiJianRVBean extends CommBean {
    /**
     Id
     Type
     miniImgUrl
     ImgUrlOne
     ImgUrlTwo
     activeName
     activeDetail
     connectUrl
     */
    private String Id;
    private String Type;
    private String miniImgUrl;
    /**
     * ImgUrlOne and ImgUrlTwo are capitalized, so their setters assign them without this., while
     * the setter for miniImgUrl needs it.
     */
    private String ImgUrlOne;
    private String ImgUrlTwo;
    private String activeName;
    private String activeDetail;
    private String connectUrl;

    public String getId() {
        return Id;
    }

    public String getType() {
        return Type;
    }

    public String getMiniImgUrl() {
        return miniImgUrl;
    }

    public String getImgUrlOne() {
        return ImgUrlOne;
    }

    public String getImgUrlTwo() {
        return ImgUrlTwo;
    }

    public String getActiveName() {
        return activeName;
    }

    public String getActiveDetail() {
        return activeDetail;
    }

    public String getConnectUrl() {
        return connectUrl;
    }

    public void setConnectUrl(String connectUrl) {
        this.connectUrl = connectUrl;
    }

    public void setActiveDetail(String activeDetail) {
        this.activeDetail = activeDetail;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public void setImgUrlOne(String imgUrlOne) {
        ImgUrlOne = imgUrlOne;
    }

    public void setImgUrlTwo(String imgUrlTwo) {
        ImgUrlTwo = imgUrlTwo;
    }

    public void setMiniImgUrl(String miniImgUrl) {
        this.miniImgUrl = miniImgUrl;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setId(String id) {
        Id = id;
    }

    /**
     * Returns Object's default text, the class name and hash code, because neither this class nor
     * CommBean lists its fields in toString.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
