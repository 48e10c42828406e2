/*
 * Holds a TaokouLin string and an imgUrl alongside the status fields inherited from CommBean, with
 * one getter and setter per field.
 */
package com.norronor.pocketsuperman.bean;

public class InViteBean extends CommBean {
    private String TaokouLin;
    private String imgUrl;

    public String getTaokouLin() {
        return TaokouLin;
    }

    public void setTaokouLin(String taokouLin) {
        TaokouLin = taokouLin;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
