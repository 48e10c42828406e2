/*
 * Serializable item for the home middle list, filled either field by field or by parsing a JSON
 * object string in the String constructor.
 */
package com.norronor.pocketsuperman.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页中间的RecyclerView数据
 */
public class FirstTwoRlvBean implements Serializable{
    public String Id;
    public String type;
    public String imageUrl;
    public String connectUrl;
    public String name;

    public FirstTwoRlvBean() {
    }



    /**
     * optString turns missing keys into empty strings, and on malformed JSON every field stays
     * null. name is read from the activeDesc key, not from a name key.
     */
    public FirstTwoRlvBean(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            Id = jsonObject.optString("id");
            type = jsonObject.optString("type");
            imageUrl = jsonObject.optString("imgUrl");
            connectUrl = jsonObject.optString("connectUrl");
            name = jsonObject.optString("activeDesc");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
