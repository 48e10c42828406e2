/*
 * Home carousel item with public String fields, filled by the String constructor from a JSON
 * object.
 */
package com.norronor.pocketsuperman.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页的轮播图数据
 */
public class IndexBannerBean implements Serializable{
    public String bannerId;
    public String bannerUrl;
    public String bannerTitle;
    public String bannerOpenType;
    public String bannerOpenUrl;

    public IndexBannerBean() {
    }

    /**
     * bannerId is always set to "0" and is not read from the JSON. Title, image, open type and
     * open URL come from the name, imgUrl, openType and openUrl keys, and malformed JSON leaves
     * all five fields null.
     */
    public IndexBannerBean(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            bannerId = "0";
            bannerTitle = jsonObject.optString("name");
            bannerUrl=jsonObject.optString("imgUrl");
            bannerOpenType=jsonObject.optString("openType");
            bannerOpenUrl=jsonObject.optString("openUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
