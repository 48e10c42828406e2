/*
 * Serializable holder with public fields: an int Id, an int imageUrl and a Name.
 */
package com.norronor.pocketsuperman.bean;

import java.io.Serializable;

public class FirstFirstRlvBean implements Serializable{
    public int Id;
    public int imageUrl;
    public String Name;

    public FirstFirstRlvBean() {
    }

    public FirstFirstRlvBean(String str) {
    }
}
