/*
 * Carries one new-user guide entry: the guide page image URL, a video name and a video URL. It
 * also has a boxed id that stays null until setId is called. There is no logic beyond plain
 * accessors; other behaviour comes from CommBean.
 */
package com.norronor.pocketsuperman.bean;

public class UserNewUserGuideBean extends CommBean {

    private String imgUrl; //用戶引导首页的图片
    private String videoName;  //视频名称
    private String videoUrl;  //视频地址
    private Long id;

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public Long getId() {
        return id;
    }
}
