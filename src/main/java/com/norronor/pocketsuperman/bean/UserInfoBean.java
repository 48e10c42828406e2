/*
 * Holds one user's profile and account figures, filled either through setters or in one step from
 * a server JSON object by the JSONObject constructor. That constructor maps server keys that
 * differ from the field names, for example "cell" to mobilephone, "amont" to userYu_E and
 * "lastUserCode" to parentInviteCode. It then works out the Alipay binding state from "aliPay".
 * Response status and error text go through the CommBean accessors this class overrides. Most
 * amounts are kept as strings, so any arithmetic on them needs parsing first.
 */
package com.norronor.pocketsuperman.bean;

import com.norronor.pocketsuperman.utils.common.StringUtil;

import org.json.JSONObject;

/**
 * Description：用户基本信息
 */
public class UserInfoBean extends CommBean {

    private String userId; //用户id
    private String userName; //用户昵称
    private String userHeadUrl; //用户头像
    private String userLevel; // 用户等级
    /**
     * Integer form of the level, read from "userLevelCode"; it is 0 when the key is absent because
     * optInt defaults to 0.
     */
    private int userLevelCode;     // 用户等级对应的码值
    private String JieSuanAmont_nowMonthYuGu; //本月结算预估金额
    private String JieSuanAmont_lastMonth; //上月结算金额
    /**
     * The JSON constructor never sets this, so it stays null unless setTuiGuanAmont_lastMonthYuGu
     * is called.
     */
    private String TuiGuanAmont_lastMonthYuGu; //上月推馆乐  预估金额
    private String TuiGuanAmont_today; //  推馆乐  总金额
    private String userYu_E; //用户余额
    private int smsId; //短信id
    private String visiteCode; //访问码
    private String password; //密码
    private String userBirth; //用户生日
    /**
     * Raw "tixianFlg" integer, 0 when absent; this class gives no meaning to its values.
     */
    private int isSetTiXianPassWd;   //用户的提现密码标识
    /**
     * Read with optDouble, so a missing or non-numeric "canWithDrawAmont" gives NaN rather than 0;
     * check Double.isNaN before showing or comparing it.
     */
    private double canTixianAmount;   //可提现金额
    /**
     * Only setAutoLogin changes this; the JSON constructor leaves it false.
     */
    private boolean isAutoLogin = false; //登录
    private String countryId;
    private String areaCode;
    private String mobilephone;
    private String userGrowValue; //成长值
    /**
     * Public and boxed, so a caller can set it to null; the constructor assigns true or false in
     * every branch, including the catch.
     */
    public Boolean isBind = false;  //是否绑定
    /**
     * Starts as "" and is overwritten by the raw "aliPay" string in the constructor even when that
     * string means "not bound", so check getBind before trusting it.
     */
    public String bindAliAcount = ""; //绑定支付宝
    /**
     * Filled from "realName" only when the Alipay account counts as bound; otherwise it keeps "".
     */
    public String userRealName = "";
    private String lastMonthIncome;   //上月预估收益
    private String nowMonthIncome;    //本月预估收益
    private String allIncome;    //总收益

    public UserInfoBean() {
    }

    /**
     * Each optString call gives "" for an absent key instead of throwing, so a sparse response
     * still builds a bean, with empty strings; jo itself must not be null.
     */
    public UserInfoBean(JSONObject jo) {
        this.setUserId(jo.optString("userId"));
        this.setUserHeadUrl(jo.optString("headUrl"));
        this.setUserName(jo.optString("nickName"));
        this.setMobilephone(jo.optString("cell"));
        this.setUserLevel(jo.optString("userLevel"));
        this.setVisiteCode(jo.optString("userCode"));
        this.setUserGrowValue(jo.optString("growValue"));
        this.setUserYu_E(jo.optString("amont"));
        // Stores the raw value first. The binding check below may write the same string again but
        // never clears it.
        this.setBindAliAcount(jo.optString("aliPay"));

        this.setJieSuanAmont_lastMonth(jo.optString("lastMounthAmont"));
        this.setJieSuanAmont_nowMonthYuGu(jo.optString("jiesuanAmont"));
        this.setTuiGuanAmont_today(jo.optString("tuiguanAmont"));

        this.setIsSetTiXianPassWd(jo.optInt("tixianFlg"));
        this.setCanTixianAmount(jo.optDouble("canWithDrawAmont"));
        this.setUserLevelCode(jo.optInt("userLevelCode"));
        this.setParentInviteCode(jo.optString("lastUserCode"));

        this.setLastMonthIncome(jo.optString("lastMothEstimateAmont"));
        this.setNowMonthIncome(jo.optString("thisMothEstimateAmont"));
        // Reuses "jiesuanAmont", the key already read into JieSuanAmont_nowMonthYuGu, so for beans
        // built here both fields hold the same text.
        this.setAllIncome(jo.optString("jiesuanAmont"));

        try {
            // Example: an "aliPay" of "0" or "" leaves isBind false and userRealName "". A value
            // such as "acct123" sets isBind true, sets bindAliAcount to "acct123" and reads
            // userRealName from "realName".
            String _aliPay = jo.optString("aliPay");
            // "0" 或空表示未绑定支付宝
            if (StringUtil.isNotEmpty(_aliPay) && !_aliPay.equals("0")) {
                this.setBind(true);
                this.setBindAliAcount(_aliPay);
                this.setUserRealName(jo.optString("realName"));
            } else {
                this.setBind(false);
            }
        } catch (Exception e) {
            // Any exception during the check falls back to unbound and leaves the fields assigned
            // above as they were.
            this.setBind(false);
        }
    }

    public void setBind(Boolean bind) {
        isBind = bind;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public Boolean getBind() {
        return isBind;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public int getUserLevelCode() {
        return userLevelCode;
    }

    public void setUserLevelCode(int userLevelCode) {
        this.userLevelCode = userLevelCode;
    }

    public String getAllIncome() {
        return allIncome;
    }

    public void setAllIncome(String allIncome) {
        this.allIncome = allIncome;
    }

    public void setParentInviteCode(String parentInviteCode) {
        this.parentInviteCode = parentInviteCode;
    }

    public String getParentInviteCode() {
        return parentInviteCode;
    }

    public String getLastMonthIncome() {
        return lastMonthIncome;
    }

    public void setLastMonthIncome(String lastMonthIncome) {
        this.lastMonthIncome = lastMonthIncome;
    }

    public void setCanTixianAmount(double canTixianAmount) {
        this.canTixianAmount = canTixianAmount;
    }

    public void setNowMonthIncome(String nowMonthIncome) {
        this.nowMonthIncome = nowMonthIncome;
    }

    public String getNowMonthIncome() {
        return nowMonthIncome;
    }

    /**
     * Can return NaN; see the canTixianAmount field.
     */
    public double getCanTixianAmount() {
        return canTixianAmount;
    }

    public void setIsSetTiXianPassWd(int isSetTiXianPassWd) {
        this.isSetTiXianPassWd = isSetTiXianPassWd;
    }

    public int getIsSetTiXianPassWd() {
        return isSetTiXianPassWd;
    }

    /**
     * Filled from "lastUserCode" by the JSON constructor; it is null for beans built with the
     * no-argument constructor.
     */
    private String parentInviteCode;

    /**
     * These four overrides only delegate, so status and error text behave exactly as in CommBean's
     * own versions.
     */
    @Override
    public void setBizSucc(String bizSucc) {
        super.setBizSucc(bizSucc);
    }

    @Override
    public String getBizSucc() {
        return super.getBizSucc();
    }

    @Override
    public void setErrMsg(String errMsg) {
        super.setErrMsg(errMsg);
    }

    @Override
    public String getErrMsg() {
        return super.getErrMsg();
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getJieSuanAmont_lastMonth() {
        return JieSuanAmont_lastMonth;
    }

    public String getJieSuanAmont_nowMonthYuGu() {
        return JieSuanAmont_nowMonthYuGu;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public String getTuiGuanAmont_lastMonthYuGu() {
        return TuiGuanAmont_lastMonthYuGu;
    }

    public String getTuiGuanAmont_today() {
        return TuiGuanAmont_today;
    }

    public String getVisiteCode() {
        return visiteCode;
    }

    public int getSmsId() {
        return smsId;
    }

    public String getPassword() {
        return password;
    }

    public String getUserBirth() {
        return userBirth;
    }

    public String getUserGrowValue() {
        return userGrowValue;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public String getUserYu_E() {
        return userYu_E;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAutoLogin(boolean autoLogin) {
        isAutoLogin = autoLogin;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setJieSuanAmont_lastMonth(String jieSuanAmont_lastMonth) {
        JieSuanAmont_lastMonth = jieSuanAmont_lastMonth;
    }

    public void setJieSuanAmont_nowMonthYuGu(String jieSuanAmont_nowMonthYuGu) {
        JieSuanAmont_nowMonthYuGu = jieSuanAmont_nowMonthYuGu;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSmsId(int smsId) {
        this.smsId = smsId;
    }

    public void setTuiGuanAmont_lastMonthYuGu(String tuiGuanAmont_lastMonthYuGu) {
        TuiGuanAmont_lastMonthYuGu = tuiGuanAmont_lastMonthYuGu;
    }

    public void setTuiGuanAmont_today(String tuiGuanAmont_today) {
        TuiGuanAmont_today = tuiGuanAmont_today;
    }

    public void setUserBirth(String userBirth) {
        this.userBirth = userBirth;
    }

    public void setUserGrowValue(String userGrowValue) {
        this.userGrowValue = userGrowValue;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public void setVisiteCode(String visiteCode) {
        this.visiteCode = visiteCode;
    }

    public boolean isAutoLogin() {
        return isAutoLogin;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserYu_E(String userYu_E) {
        this.userYu_E = userYu_E;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Delegates to CommBean and adds none of this class's fields to the text itself.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    public void setBindAliAcount(String bindAliAcount) {
        this.bindAliAcount = bindAliAcount;
    }

    public String getBindAliAcount() {
        return bindAliAcount;
    }
}
