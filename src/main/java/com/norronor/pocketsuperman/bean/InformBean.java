/*
 * Notice entry with a Long Id and String Name, Date, Content and imgUrl, extending CommBean for
 * the shared status fields.
 */
package com.norronor.pocketsuperman.bean;

public class InformBean extends CommBean {
    /**
     * Boxed Long, so getId returns null until setId is called, and unboxing it before then throws
     * NullPointerException.
     */
    private Long Id;
    private String Name;
    private String Date;
    private String Content;
    private String imgUrl;
    public void setDate(String date) {
        Date = date;
    }

    public String getDate() {
        return Date;
    }

    public String getName() {
        return Name;
    }

    public Long getId() {
        return Id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getContent() {
        return Content;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setId(Long id) {
        Id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setContent(String content) {
        Content = content;
    }
}
