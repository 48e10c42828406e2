/*
 * Holds four String results, TaokouLing, QuanShortUrl, QuanLongUrl and TaoBaoUrl, each with a
 * getter and setter, on top of CommBean's status fields.
 */
package com.norronor.pocketsuperman.bean;

//根据商品ID获取淘口令
public class TaoKouLinByIdBean extends CommBean {
    /**
     * The capitalized field names let each setter assign without this., since its parameter is
     * lowercase.
     */
    private String TaokouLing;
    private String QuanShortUrl;
    private String QuanLongUrl;
    private String TaoBaoUrl;

    public void setQuanLongUrl(String quanLongUrl) {
        QuanLongUrl = quanLongUrl;
    }

    public void setQuanShortUrl(String quanShortUrl) {
        QuanShortUrl = quanShortUrl;
    }

    public void setTaoBaoUrl(String taoBaoUrl) {
        TaoBaoUrl = taoBaoUrl;
    }

    public void setTaokouLing(String taokouLing) {
        TaokouLing = taokouLing;
    }

    public String getQuanLongUrl() {
        return QuanLongUrl;
    }

    public String getQuanShortUrl() {
        return QuanShortUrl;
    }

    public String getTaoBaoUrl() {
        return TaoBaoUrl;
    }

    public String getTaokouLing() {
        return TaokouLing;
    }
}
