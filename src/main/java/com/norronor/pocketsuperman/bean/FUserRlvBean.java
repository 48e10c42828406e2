/*
 * Describes one entry of a fan list: a Long Id, Type, Name, a ConnectedUrl link, an imgUrl string
 * and a separate int img, together with CommBean's status fields.
 */
package com.norronor.pocketsuperman.bean;

//粉丝列表Bean
public class FUserRlvBean extends CommBean{
    /**
     * Boxed Long, so getId returns null until setId runs.
     */
    private Long Id;
    private String Type;
    private String Name;
    private String ConnectedUrl;
    private String imgUrl;
    /**
     * Primitive int that defaults to 0 and is kept apart from the imgUrl string.
     */
    private int img;

    public String getConnectedUrl() {
        return ConnectedUrl;
    }

    public void setConnectedUrl(String connectedUrl) {
        ConnectedUrl = connectedUrl;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public int getImg() {
        return img;
    }

    public Long getId() {
        return Id;
    }

    public String getType() {
        return Type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setId(Long id) {
        Id = id;
    }
}
