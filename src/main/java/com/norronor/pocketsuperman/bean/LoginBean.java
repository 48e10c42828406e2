/*
 * Carries the login name and password as plain Strings for the login and register flow, together
 * with CommBean's status fields.
 */
package com.norronor.pocketsuperman.bean;

/**
 * 登陆界面的密码账号实体类  封装  loginName   loginPassWd
 */
//登陆注册的Bean
public class LoginBean extends CommBean {
    private  String loginName;
    private  String loginPassWd;
    public String getLoginName() {
        return loginName;
    }
    public String getLoginPassWd() {
        return loginPassWd;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setLoginPassWd(String loginPassWd) {
        this.loginPassWd = loginPassWd;
    }
}
