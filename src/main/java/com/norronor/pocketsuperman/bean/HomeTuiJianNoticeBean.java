/*
 * Recommended notice entry for the home screen: String Id, Title, Content and connectUrl plus
 * CommBean's status fields, with a plain getter and setter for each.
 */
package com.norronor.pocketsuperman.bean;

//Homefragment中推荐公告，轮播，非ViewPager实体类
public class HomeTuiJianNoticeBean extends CommBean {
    /**
     Id
     Title
     Content
     connectUrl
     */

    private String Id;
    /**
     * The capitalized names match the Id, Title and Content keys listed in the comment above.
     */
    private String Title;
    private String Content;
    private String connectUrl;

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getContent() {
        return Content;
    }

    public String getConnectUrl() {
        return connectUrl;
    }

    public void setConnectUrl(String connectUrl) {
        this.connectUrl = connectUrl;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setId(String id) {
        Id = id;
    }
}
