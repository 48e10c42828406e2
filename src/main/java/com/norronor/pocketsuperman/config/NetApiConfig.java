/*
 * Collects the server endpoint addresses the app calls, one string constant per endpoint, each
 * built by appending a path to BaseUrl. Because BaseUrl comes from System.getProperty, it is not a
 * compile-time constant, so these values are computed once when the class is first initialised.
 * fyapp.baseUrl must therefore be set before any code first touches NetApiConfig; changing the
 * property later does not change them. Some names share one path and so reach the same endpoint.
 */
package com.norronor.pocketsuperman.config;

/**
 * Description：网络地址常量类
 */
public class NetApiConfig {
    /**
     * Every endpoint below except protocolUrl is BaseUrl plus a path. BaseUrl must end with "/" so
     * that "index.do" lands under fyapp/. The setting fyapp.baseUrl (a JVM system property) points it
     * at another server, e.g. the stand-in of stubs/server on this machine.
     */
    public static final String BaseUrl = System.getProperty("fyapp.baseUrl", "https://app-server.example/fyapp/");

    /**
     * *****************************************Main**************************************************
     */
    public static final String Index = BaseUrl + "index.do";  //首页
    /**
     * Static fields are initialised in declaration order, so BaseUrl must stay declared above
     * every constant that concatenates it.
     */
    public static final String IndexGuessLike = BaseUrl + "selectGoodsLst.do";  //首页猜你喜欢
    public static final String JingPinOrderLst = BaseUrl + "selectJingPinOrderLst.do";  //京品订单商品列表
    public static final String SearchIndex = BaseUrl + "selectJingDongPinDuoDuo.do";  //搜索索引
    public static final String TaoBaoSearch = BaseUrl + "queryGoods.do";  //淘宝搜索
    public static final String agentIncome = BaseUrl + "selectAgentReturnLst.do";  //我的经纪人收益列表
    public static final String InformActInfor = BaseUrl + "selectNoticeLst.do";  //系统通知活动信息、消息通知
    public static final String GetShareTaoKouLing = BaseUrl + "selectTaoBaoInfo.do";  //获取淘宝信息、生成分享淘口令
    public static final String apkUpdate = BaseUrl + "cheakAndroidIosVersion.do";  //apk更新
    /**
     * Same queryGoods.do path as TaoBaoSearch, so both names reach one endpoint; a change to that
     * path has to be made in both places.
     */
    public static final String searchGoodsQuery = BaseUrl + "queryGoods.do";  //商品搜索查询
    public static final String searchHotQuery = BaseUrl + "queryHot.do";  //商品搜索热门词汇查询
    public static final String homeBanner = BaseUrl + "homeBanner.do";  //app首页Banner
    public static final String aliPay = BaseUrl + "sendAliPay.do";  //支付
    public static final String wxPay = BaseUrl + "";  //支付
    //    专题
    public static final String selectSellerDetail = BaseUrl + "selectSellerDetail.do";  //根据专题ID查询专题中商品列表
    //    热门排行
    public static final String selectHotGoods = BaseUrl + "queryHotGoods.do";  //获取热门排行商品列表
    //    商品分类
    public static final String classifyMax = BaseUrl + "selectCateInfo.do";  //获取商品顶级目录
    public static final String classifyMin = BaseUrl + "selectSubCateByCateNo.do";  //根据父目录ID查询子目录
    public static final String NewUserGuide = BaseUrl + "selectNewUserInfo.do";  //新用户指南
    public static final String classifyGoodsInfo = BaseUrl + "selectGoodsLstByCate.do";  //商品列表(根据分类查询)
    public static final String selectTeamFansCount = BaseUrl + "selectUserCountByUserId.do";  //团队成员数量

    /** * *********************************Main下的商品分享******************************************* */
    public static final String selectGoodsDetail = BaseUrl + "goodsDetail.do";  //商品详情
    public static final String NowShopping = BaseUrl + "selectJingDongURL.do";  //京东购买
    public static final String mainFind = BaseUrl + "selectFindGoodsLst.do";  //发现商品列表


    /** * *********************************发现模块的不同商品列表******************************************* */
    public static final String SearchByTaoKouLin = BaseUrl + "selectGoodsLstByTaoKouLing.do";  //淘口令


    /** * **********************************用户*********************************************** */
    public static final String user_Login = BaseUrl + "userLogin.do";  //登录
    public static final String user_KefuInfo = BaseUrl + "selectKefuInfo.do";  //客服信息

    public static final String getCode = BaseUrl + "smsSend.do";  //获取验证码
    public static final String userRegister = BaseUrl + "userRegister.do";  //注册
    public static final String user_Login_info = BaseUrl + "selectUserInfoByUserId.do";  //用户信息

    public static final String user_income_TuiguangAndFanLi = BaseUrl + "selectCashRecordLst.do";
    public static final String quryAgentStatus = BaseUrl + "quryUserAgent.do";  //获取用户是否是代理的接口
    public static final String userBeiAn = BaseUrl + "userBeiAn.do";  //合伙人备案
    /**
     * CommNetApi.queryBeiAnByNet posts userId here and caches the reply's bizSucc per user.
     */
    public static final String quryUserIsBeiAn = BaseUrl + "quryUserIsBeiAn.do";  //查询用户是否已经备案
    public static final String updateUserNickName = BaseUrl + "updateUserNickName.do";  //修改昵称
    public static final String updateUserCell = BaseUrl + "updateUserCell.do";  //修改手机号
    public static final String uploadHeadImg = BaseUrl + "uploadHeadImg.do";  //修需要上传的头像

    public static final String user_income_main = BaseUrl + "selectProfitInfo.do";
    public static final String TeamFans = BaseUrl + "selectTeamUserByTeam.do";  //根据团队级别查询团队成员
    public static final String ZhiOrJianFans = BaseUrl + "selectTeamUser.do";  //直属或间接团队成员

    public static final String TiXianPassWd_Ok = BaseUrl + "userPayPswCheack.do";  //验证支付密码
    public static final String PayPassWd = BaseUrl + "updateUserPayPsw.do";  //设置修改支付密码s
    public static final String user_TiXian = BaseUrl + "userWithraw.do";  //提现
    public static final String updateUserAliPay = BaseUrl + "updateUserAliPay.do";  //修改支付宝
    public static final String user_TiXian_record = BaseUrl + "selectWithdrawRecord.do";  //提现记录
    public static final String UserGrowValueAndRule = BaseUrl + "getUserGrowValue.do";  //用户成长值和规则
    /**
     * Same uploadHeadImg.do path as uploadHeadImg, so both constants reach one endpoint and must
     * change together.
     */
    public static final String ChangeHeadPhoto = BaseUrl + "uploadHeadImg.do";  //修改头像

    public static final String FindBackPassWd = BaseUrl + "updateUserPswByCell.do";  //找回密码
    public static final String FindOrderForm = BaseUrl + "findOrder.do";  //查询订单
    public static final String FindJingPinOrder = BaseUrl + "findJingPinOrder.do";  //查询京品订单
    public static final String InformOtherInfor = BaseUrl + "selectNoticeLstByUserId.do";
    public static final String IniteCode = BaseUrl + "myInvite.do";  //我的邀请码
    public static final String OrderForm = BaseUrl + "selectOrderLst.do";  //订单列表查询


    public static final String feedBack = BaseUrl + "feedBack.do";  //反馈
    public static final String agencyApply = BaseUrl + "agencySet.do";  //成為經紀人


    public static final String canTiXianState = BaseUrl + "isCanWithraw.do";  //提现状态


    /**
     * Same selectTaoBaoInfo.do path as GetShareTaoKouLing, so both constants reach one endpoint
     * and must change together.
     */
    public static final String TaoBaoQuery = BaseUrl + "selectTaoBaoInfo.do";  //获取淘宝信息、生成分享淘口令
    public static final String protocolUrl = "file:///android_asset/protocol.html";  //使用协议文件所在位置

    public static final String teamMonthActive = BaseUrl + "selectUserMonthActive.do";  //团队每月活跃数据
}
