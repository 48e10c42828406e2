/*
 * Serializable public-field holder that pairs an int Id and imageId with a text label.
 */
package com.norronor.pocketsuperman.bean;

import java.io.Serializable;

public class UserCenterBottomBean implements Serializable{
    public int Id;
    public int imageId;//用户中心的图片ID
    public String text;//用户中心的文字
}
