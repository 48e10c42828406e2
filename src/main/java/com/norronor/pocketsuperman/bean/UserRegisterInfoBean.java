/*
 * Collects the four inputs of a registration attempt as plain strings: phone number, SMS check
 * code, password and invite code. Unlike the other beans here, it does not extend CommBean, so it
 * carries no server status or error text, and every field is null until its setter runs.
 */
package com.norronor.pocketsuperman.bean;

/**
 * Description：注册信息
 */
public class UserRegisterInfoBean {

    private String userPhone;   //用戶手机号
    private String userCheckCode; //验证码
    private String userPassWd; //密码
    private String userIniteCode; //邀请码


    public String getUserCheckCode() {
        return userCheckCode;
    }

    public void setUserCheckCode(String userCheckCode) {
        this.userCheckCode = userCheckCode;
    }

    public String getUserIniteCode() {
        return userIniteCode;
    }

    public void setUserIniteCode(String userIniteCode) {
        this.userIniteCode = userIniteCode;
    }

    public String getUserPassWd() {
        return userPassWd;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPassWd(String userPassWd) {
        this.userPassWd = userPassWd;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
