package com.norronor.pocketsuperman.config;

/**
 * Description：用户相关的信息key
 */
public interface UserInfo {

    //用户ID
    public  static final String userId = "USERID";
    //用户的首页搜索值
    public  static final String userIndexSearchStr = "USERINDEXSEARCHSTR";
    //用户的邀请码
    public  static final String userIniteCode = "USERINITECODE";
    //淘宝是否是授权过的key
    public  static final String TaoBaoAuthorizationState = "TAOBBAO_AUTHSTATE";

}
