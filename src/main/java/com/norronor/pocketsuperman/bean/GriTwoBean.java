/*
 * Entry with String Id, Type, Name, imgUrl, Connected and bigCalssifyBianhao fields plus
 * CommBean's status fields; the class comment marks it as second level.
 */
package com.norronor.pocketsuperman.bean;

//第二級Bean
public class GriTwoBean extends CommBean {
    private String Id;
    private String Type;
    private String Name;
    private String imgUrl;
    private String Connected;
    private String bigCalssifyBianhao;
    public String getBigCalssifyBianhao() {
        return bigCalssifyBianhao;
    }

    public void setBigCalssifyBianhao(String bigCalssifyBianhao) {
        this.bigCalssifyBianhao = bigCalssifyBianhao;
    }
    public String getId() {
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

    public String getConnected() {
        return Connected;
    }

    /**
     * The field is named Connected with no Url suffix, unlike ConnectedUrl in FUserRlvBean.
     */
    public void setConnected(String connected) {
        Connected = connected;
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

    public void setId(String id) {
        Id = id;
    }

}
