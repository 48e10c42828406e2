/*
 * Base bean for the shared response status: bizSucc, errCode, errMsg, Time and a nextPage paging
 * flag. Most other beans in this package extend it, and because it implements Serializable, every
 * subclass is serializable too.
 */
package com.norronor.pocketsuperman.bean;

import java.io.Serializable;

//公共类Bean
public class CommBean implements Serializable{

    public void setNextPage(Boolean nextPage) {
        this.nextPage = nextPage;
    }

    public Boolean getNextPage() {
        return nextPage;
    }

    /**
     * The status values are stored as Strings, not as booleans or numbers.
     */
    private  String bizSucc;
    private  String errCode;
    private  String  errMsg;
    private String Time;
    /**
     * Boxed Boolean, so it is null until setNextPage is called, and unboxing it to boolean before
     * then throws NullPointerException.
     */
    private Boolean nextPage;

    public String getBizSucc() {
        return bizSucc;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setBizSucc(String bizSucc) {
        this.bizSucc = bizSucc;
    }
}
