/*
 * Turns server JSON text into the app's beans with fastjson: banners, notices, goods, categories,
 * user info, withdrawals, income, orders, team members and found goods. The list methods parse the
 * text, sometimes check bizSucc, take one named array and build one bean per element by copying
 * fields by key. Many first replace the text null with 0, so absent values read back as "0", and
 * several convert a timestamp to milliseconds by its digit count before handing it to TimeUtil.
 * Error handling differs per method: some wrap the work in a try and return the beans built so
 * far, while others let parse errors reach the caller. Withdrawal records get their status text
 * from tiXianState.
 */
package com.norronor.pocketsuperman.utils.common;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norronor.pocketsuperman.bean.ClassifyMaxBean;
import com.norronor.pocketsuperman.bean.FindBean;
import com.norronor.pocketsuperman.bean.GoodsInforBean;
import com.norronor.pocketsuperman.bean.GriTwoBean;
import com.norronor.pocketsuperman.bean.HomeBannerBean;
import com.norronor.pocketsuperman.bean.HomeTuiJianNoticeBean;
import com.norronor.pocketsuperman.bean.HomeTuiJianRVBean;
import com.norronor.pocketsuperman.bean.IncomeBean;
import com.norronor.pocketsuperman.bean.InformBean;
import com.norronor.pocketsuperman.bean.TeamBean;
import com.norronor.pocketsuperman.bean.TiXianRecordBean;
import com.norronor.pocketsuperman.bean.UserInfoBean;
import com.norronor.pocketsuperman.bean.UserOrderBean;
import com.norronor.pocketsuperman.utils.DecimalUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no fields, so calls share no state and can run in any order; each
 * call parses its own string from scratch.
 */
public class JsonUtils {

    //首页滚动消息数据
    public static List<HomeBannerBean> BannerJsonUtil(String json, int page) {
        List<HomeBannerBean> datas = new ArrayList<>();

        L.d("QQ", "首页信息Banner" + JsonFormat.format(json));

        // Malformed JSON, a missing array (getJSONArray gives null, so size() throws) or a
        // non-object element all end in the empty catch below, and the caller gets whatever
        // banners were added before the failure, often none.
        try {
            JSONObject jsonObj = JSON.parseObject(json);
            // A missing or false bizSucc reads as false, which skips parsing and returns the empty
            // list.
            boolean isSucess = jsonObj.getBooleanValue("bizSucc");
            if (isSucess) {
                JSONArray jsonArray = null;
                // page selects the array: 0 reads bannerLst and any other value reads activeLst;
                // e.g. page 2 and page -1 both read activeLst.
                if (page != 0) {
                    jsonArray = jsonObj.getJSONArray("activeLst");
                } else {
                    jsonArray = jsonObj.getJSONArray("bannerLst");
                }
                for (int i = 0; i < jsonArray.size(); i++) {
                    HomeBannerBean data = new HomeBannerBean();
                    data.setId(jsonArray.getJSONObject(i).getString("id"));
                    data.setType(jsonArray.getJSONObject(i).getString("type"));
                    data.setActiveName(jsonArray.getJSONObject(i).getString("activeName"));
                    data.setImgUrl(jsonArray.getJSONObject(i).getString("imgUrl"));
                    // connectUrl is read only for activeLst items; beans built from bannerLst
                    // never have setConnectUrl called.
                    if (page != 0) {
                        data.setConnectUrl(jsonArray.getJSONObject(i).getString("connectUrl"));
                    }
                    datas.add(data);
                }
            }
        } catch (Exception ex) {

        }
        return datas;
    }

    /**
     * 首页推荐板块啊
     */

    public static List<HomeTuiJianNoticeBean> NoticeBeanJsonUtil(String json) {
        List<HomeTuiJianNoticeBean> datas = new ArrayList<>();
        try {
            JSONObject jsonObject;
            JSONArray jsonArray;
            // replaceAll treats "null" as a regex matching those four letters, so every occurrence
            // in the raw text becomes 0, inside string values as well as JSON null literals; a
            // null content then reads back as the string "0".
            json = json.replaceAll("null", "0");
            jsonObject = JSON.parseObject(json);
            // A response without freeNotice gives a null array, and the size() call throws into
            // the catch, returning an empty list.
            jsonArray = jsonObject.getJSONArray("freeNotice");
            if (jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    HomeTuiJianNoticeBean data = new HomeTuiJianNoticeBean();
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    data.setId(jsonObj.getString("id"));
                    // The title is read from the key titile, spelled as here.
                    data.setTitle(jsonObj.getString("titile"));
                    data.setContent(jsonObj.getString("content"));
                    datas.add(data);
                }
            }

        } catch (Exception ex) {

        }
        return datas;
    }


    public static List<HomeTuiJianRVBean> TuiJianJsonUtil(String json) {
        List<HomeTuiJianRVBean> datas = new ArrayList<>();
        // There is no try block here, so malformed JSON, a null json argument or a missing
        // tuijianLst throws to the caller instead of returning an empty list.
        JSONObject jsonObj = JSON.parseObject(json.replaceAll("null","0"));
        if (jsonObj.getBooleanValue("bizSucc")) {
            JSONArray jsonArray = jsonObj.getJSONArray("tuijianLst");
            for (int i = 0; i < jsonArray.size(); i++) {
                HomeTuiJianRVBean data = new HomeTuiJianRVBean();
                data.setId(jsonArray.getJSONObject(i).getString("id"));
                data.setType(jsonArray.getJSONObject(i).getString("type"));
                data.setActiveName(jsonArray.getJSONObject(i).getString("activeName"));
                data.setActiveDetail(jsonArray.getJSONObject(i).getString("activeDesc"));
                // The mini image URL comes from the memo field; the two large images come from
                // imgUrl and imgUrlTwo.
                data.setMiniImgUrl(jsonArray.getJSONObject(i).getString("memo"));
                data.setImgUrlOne(jsonArray.getJSONObject(i).getString("imgUrl"));
                data.setImgUrlTwo(jsonArray.getJSONObject(i).getString("imgUrlTwo"));
                data.setConnectUrl(jsonArray.getJSONObject(i).getString("connectUrl"));
                datas.add(data);
            }
        }
        return datas;
    }

    public static List<GoodsInforBean> GoodsInforUtil(String json, Boolean isVIP) {
        List<GoodsInforBean> datas = new ArrayList<>();
        // Parsing runs before the try, so malformed JSON throws to the caller; only failures while
        // walking goodsLst are caught, and those return the goods built so far.
        JSONObject jsonObj = JSON.parseObject(json.replaceAll("null", "0"));
        try {
            if (jsonObj.getBooleanValue("bizSucc")) {
                JSONArray jsonArray = jsonObj.getJSONArray("goodsLst");
                for (int i = 0; i < jsonArray.size(); i++) {
                    GoodsInforBean data = new GoodsInforBean();
                    data.setGoodsId(jsonArray.getJSONObject(i).getString("item_id"));
                    data.setGoodsImgUrl(jsonArray.getJSONObject(i).getString("pict_url"));
                    // pict_url fills the list image, the first detail image and, further down, the
                    // store photo; title likewise fills both name fields.
                    data.setGoodaDetailImgUrlOne(jsonArray.getJSONObject(i).getString("pict_url"));
                    data.setGoodsName(jsonArray.getJSONObject(i).getString("title"));
                    data.setGoodsNameDetals(jsonArray.getJSONObject(i).getString("title"));
                    // Prices stay as the raw strings from the response; after the null replacement
                    // a null price reads "0", while a key missing altogether reads as null.
                    data.setGoodsQuanPrice(jsonArray.getJSONObject(i).getString("coupon_amount"));
                    data.setGoodsYongPrice(jsonArray.getJSONObject(i).getString("estimated_profit"));
                    data.setGoodsPrice(jsonArray.getJSONObject(i).getString("reserve_price"));
                    data.setGoodsYouHuiPrice(jsonArray.getJSONObject(i).getString("zk_final_price"));
                    data.setGoodsSellNum(jsonArray.getJSONObject(i).getString("volume"));
                    // If reading shop_title throws, the store name falls back to the item's
                    // sourceType value.
                    try {
                        data.setStoreName(jsonArray.getJSONObject(i).getString("shop_title"));
                    } catch (Exception ex) {
                        data.setStoreName(jsonArray.getJSONObject(i).getString("sourceType"));
                    }
                    data.setStorePhotoUrl(jsonArray.getJSONObject(i).getString("pict_url"));
                    // isVIP is unboxed here, so passing null throws on the first item and the
                    // outer catch returns an empty list; false records the source as "0" for every
                    // item.
                    if (isVIP) {
                        data.setGoodsSource(jsonArray.getJSONObject(i).getString("sourceType"));
                    } else {
                        data.setGoodsSource("0");
                    }
                    data.setHehuoYongjinPrice(jsonArray.getJSONObject(i).getString("yongjin"));
                    try {
                        data.setGoodsStoreType(jsonArray.getJSONObject(i).getString("type"));
                    } catch (Exception e) {
                        data.setGoodsStoreType("0");
                    }
                    datas.add(data);
                }
            }

        } catch (Exception ex) {
            ex.getMessage();
        }

        return datas;
    }


    /**
     * 解析分类列表
     */
    public static List<GriTwoBean> classifyGriJsonUtil(String json) {
        List<GriTwoBean> datas = new ArrayList<>();

        // No null replacement and no try here: null field values stay null, and a parse failure or
        // missing cateLst reaches the caller.
        JSONObject jsonObj = JSON.parseObject(json);
        boolean isSucess = jsonObj.getBooleanValue("bizSucc");
        if (isSucess) {
            JSONArray jsonArray = jsonObj.getJSONArray("cateLst");
            for (int i = 0; i < jsonArray.size(); i++) {
                GriTwoBean data = new GriTwoBean();
                data.setId(jsonArray.getJSONObject(i).getString("id"));
                data.setType(jsonArray.getJSONObject(i).getString("type"));
                // cateNo is stored as the big-category number and memo as the connected value.
                data.setBigCalssifyBianhao(jsonArray.getJSONObject(i).getString("cateNo"));
                data.setImgUrl(jsonArray.getJSONObject(i).getString("imgUrl"));
                data.setName(jsonArray.getJSONObject(i).getString("title"));
                data.setConnected(jsonArray.getJSONObject(i).getString("memo"));
                L.logI("QQ","ClassGri结果："+jsonArray.getJSONObject(i).getString("title"));
                datas.add(data);
            }
        }
        return datas;
    }


    /**
     * 解析用户信息
     */
    public static UserInfoBean UserLoginInfoJsonUtils(String json) {

        // The bean is returned even when bizSucc is false, then with none of its setters called,
        // so callers get a bean rather than null.
        UserInfoBean userInfoBean = new UserInfoBean();
        // After the replacement a null aliPay reads "0", which the binding check below treats as
        // unbound.
        JSONObject jsonObj = JSON.parseObject(json.replaceAll("null", "0"));
        if (jsonObj.getBooleanValue("bizSucc")) {
            userInfoBean.setUserId(jsonObj.getString("userId"));
            userInfoBean.setUserHeadUrl(jsonObj.getString("headUrl"));
            userInfoBean.setUserName(jsonObj.getString("nickName"));
            userInfoBean.setMobilephone(jsonObj.getString("cell"));
            userInfoBean.setUserLevel(jsonObj.getString("userLevel"));
            userInfoBean.setVisiteCode(jsonObj.getString("userCode"));
            userInfoBean.setUserGrowValue(jsonObj.getString("growValue"));
            userInfoBean.setUserYu_E(jsonObj.getString("amont"));
            userInfoBean.setBindAliAcount(jsonObj.getString("aliPay"));
            userInfoBean.setJieSuanAmont_lastMonth(jsonObj.getString("lastMounthAmont"));
            userInfoBean.setJieSuanAmont_nowMonthYuGu(jsonObj.getString("jiesuanAmont"));
            userInfoBean.setTuiGuanAmont_today(jsonObj.getString("tuiguanAmont"));
            // getIntValue gives 0 when tixianFlg is absent.
            userInfoBean.setIsSetTiXianPassWd(jsonObj.getIntValue("tixianFlg"));
            // An absent canWithDrawAmont makes getDouble return null, so the amount defaults to
            // 0.0 instead of unboxing null; a JSON null here was already turned into 0 by the
            // replacement.
            if (jsonObj.getDouble("canWithDrawAmont") == null) {
                userInfoBean.setCanTixianAmount(0.0);
            } else {
                userInfoBean.setCanTixianAmount(jsonObj.getDouble("canWithDrawAmont"));
            }
            // Only Error subclasses are caught; a RuntimeException from these reads leaves the
            // method. jiesuanAmont feeds both the current-month settlement above and the total
            // income here.
            try {
                userInfoBean.setUserLevelCode(jsonObj.getIntValue("userLevelCode"));
                userInfoBean.setLastMonthIncome(jsonObj.getString("lastMothEstimateAmont"));
                userInfoBean.setNowMonthIncome(jsonObj.getString("thisMothEstimateAmont"));
                userInfoBean.setParentInviteCode(jsonObj.getString("lastUserCode"));
                userInfoBean.setAllIncome(jsonObj.getString("jiesuanAmont"));
            } catch (Error ex) {
                // On an Error both income figures show "0" and the parent code shows an error
                // text, while any value set before the failure is kept.
                userInfoBean.setLastMonthIncome("0");
                userInfoBean.setNowMonthIncome("0");
                userInfoBean.setParentInviteCode("查询错误！");
            }

            try {
                String alyBind = jsonObj.getString("aliPay");
                // An account counts as bound only when aliPay is non-empty and not "0"; e.g. "0"
                // (from a null) or "" gives false, and any other text also stores the account and
                // the real name from realName.
                if (StringUtil.isNotEmpty(alyBind) && !alyBind.equals("0")) {
                    userInfoBean.setBind(true);
                    userInfoBean.setBindAliAcount(alyBind);
                    userInfoBean.setUserRealName(jsonObj.getString("realName"));
                } else {
                    userInfoBean.setBind(false);
                }
            } catch (Exception ex) {
                userInfoBean.setBind(false);
            }

        }
        return userInfoBean;
    }

    /**
     * 大分类
     */
    public static List<ClassifyMaxBean> classifyMaxJsonUtils(String json) {
        List<ClassifyMaxBean> classifyMaxs = new ArrayList<>();
        L.logI("QQ", "大分类：：" + json);
        try {
            // Everything after parsing sits inside the try, so a malformed response or missing
            // cateLst returns the categories parsed so far, usually none.
            JSONObject jsonObj = JSON.parseObject(json);
            boolean isSucess = jsonObj.getBooleanValue("bizSucc");
            if (isSucess) {
                JSONArray jsonArray = jsonObj.getJSONArray("cateLst");
                for (int i = 0; i < jsonArray.size(); i++) {
                    ClassifyMaxBean classifyMax = new ClassifyMaxBean();
                    classifyMax.setId(jsonArray.getJSONObject(i).getString("id"));
                    // This is the same cateNo key that classifyGriJsonUtil stores as the
                    // big-category number of each grid item.
                    classifyMax.setBianHao(jsonArray.getJSONObject(i).getString("cateNo"));
                    classifyMax.setName(jsonArray.getJSONObject(i).getString("name"));
                    L.logI("QQ", jsonArray.getJSONObject(i).getString("name"));
                    L.logI("QQ", "bianhao" + jsonArray.getJSONObject(i).getString("cateNo"));
                    classifyMaxs.add(classifyMax);

                }
            }
        } catch (Exception ex) {

        }
        return classifyMaxs;
    }


    /**
     * 通知消息
     */
    public static List<InformBean> informJsonUtil(String json) {
        List<InformBean> informBeans = new ArrayList<>();
        // Parsing and the bizSucc check run with no try, so a malformed response or a missing
        // noticeLst throws to the caller.
        JSONObject jsonObj = JSON.parseObject(json);
        boolean isSucess = jsonObj.getBooleanValue("bizSucc");
        L.logI("QQ", "通知信息：" + json);
        if (isSucess) {
            JSONArray jsonArray = jsonObj.getJSONArray("noticeLst");
            for (int i = 0; i < jsonArray.size(); i++) {
                InformBean informBean = new InformBean();
                informBean.setName(jsonArray.getJSONObject(i).getString("name"));
                // The image key is picurl in lower case, unlike picUrl in the order parser.
                informBean.setImgUrl(jsonArray.getJSONObject(i).getString("picurl"));
                informBean.setContent(jsonArray.getJSONObject(i).getString("content"));
                informBeans.add(informBean);
            }
        }
        return informBeans;
    }


    /**
     * 提现记录
     */
    public static List<TiXianRecordBean> TiXianRecordJsonUtil(String json, Context context) {
        List<TiXianRecordBean> tiXianRecordBeans = new ArrayList<>();
        // No try block: malformed JSON or a missing withdrawLst throws to the caller.
        JSONObject jsonObj = JSON.parseObject(json);
        boolean isSucess = jsonObj.getBooleanValue("bizSucc");
        L.logI("QQ", "信息：" + json);
        if (isSucess) {
            JSONArray jsonArray = jsonObj.getJSONArray("withdrawLst");

            for (int i = 0; i < jsonArray.size(); i++) {

                TiXianRecordBean tiXianRecordBean = new TiXianRecordBean();
                // next is read from the top-level object, not the record, so every record from one
                // response carries the same has-next-page flag.
                tiXianRecordBean.setNextPage(jsonObj.getBooleanValue("next"));
                tiXianRecordBean.setId(jsonArray.getJSONObject(i).getString("id"));
                // The numeric status becomes text through tiXianState; codes other than 0, 1 and 2
                // give a null state, and an absent status reads 0.
                tiXianRecordBean.setState(tiXianState(jsonArray.getJSONObject(i).getIntValue("status")));
                tiXianRecordBean.setAmount(jsonArray.getJSONObject(i).getString("amount"));
                tiXianRecordBean.setCause(jsonArray.getJSONObject(i).getString("memo"));
                long date;
                try {
                    // A missing gmtCreate makes getString return null and length() throw, which
                    // the catch turns into a null date.
                    int l = jsonArray.getJSONObject(i).getString("gmtCreate").length();
                    L.logI("QQ", "日期长度::" + l);
                    // Ten characters or fewer are taken as seconds and scaled to milliseconds,
                    // longer values as milliseconds already; e.g. "1500000000" has length 10 and
                    // becomes 1500000000000, while a 13-character value is used as is.
                    if (l <= 10) {
                        date = (jsonArray.getJSONObject(i).getLongValue("gmtCreate") * 1000L);
                    } else {
                        date = jsonArray.getJSONObject(i).getLongValue("gmtCreate");
                    }
                    if (!StringUtil.isEmpty(String.valueOf(date))) {
                        tiXianRecordBean.setDate(TimeUtil.getTime(date));
                    } else {
                        tiXianRecordBean.setDate("");
                    }
                } catch (Exception ex) {
                    // If the length check or conversion throws, the raw gmtCreate string is stored
                    // as the date instead.
                    tiXianRecordBean.setDate(jsonArray.getJSONObject(i).getString("gmtCreate"));
                }
                tiXianRecordBeans.add(tiXianRecordBean);
            }
        } else {
            // On failure the server's errMsg is shown as a Toast, so this method must run where a
            // Toast can be shown, normally the UI thread; it then returns an empty list.
            Toast.makeText(context, jsonObj.getString("errMsg"), Toast.LENGTH_SHORT).show();
        }


        return tiXianRecordBeans;
    }

    public static List<IncomeBean> InComeUtil(String json, Context context, int page) {
        List<IncomeBean> incomes = new ArrayList<>();
        // No bizSucc check here: cashRecordLst is read directly, and with no try a missing array
        // or malformed JSON throws to the caller.
        json = json.replaceAll("null", "0");
        JSONObject jsonObj = JSON.parseObject(json);
        JSONArray jsonArray = jsonObj.getJSONArray("cashRecordLst");
        for (int i = 0; i < jsonArray.size(); i++) {
            IncomeBean income = new IncomeBean();
            income.setId(jsonArray.getJSONObject(i).getString("id"));
            income.setName(jsonArray.getJSONObject(i).getString("nickName"));
            String date="";
            try {
                // Because nulls were replaced first, a null gmtCreate reads "0": length 1, so 0
                // times 1000 gives 0 milliseconds, which is passed to TimeUtil.getTime.
                int l = jsonArray.getJSONObject(i).getString("gmtCreate").length();
                L.logI("QQ", "日期长度::" + l);
                long mDate;
                // Same rule as for withdrawals: ten or fewer characters are seconds multiplied by
                // 1000, longer values are milliseconds.
                if (l <= 10) {
                    mDate = (jsonArray.getJSONObject(i).getLongValue("gmtCreate") * 1000L);
                } else {
                    mDate = jsonArray.getJSONObject(i).getLongValue("gmtCreate");
                }
                if (!StringUtil.isEmpty(String.valueOf(mDate))) {
                    date = TimeUtil.getTime(true, mDate);
                    income.setDate(date);
                } else {
                    income.setDate("");
                }
            } catch (Exception ex) {
                income.setDate(jsonArray.getJSONObject(i).getString("gmtCreate"));
            }
            income.setState(jsonArray.getJSONObject(i).getString("status"));
            income.setIniteCode(jsonArray.getJSONObject(i).getString("userCode"));
            // The amont text and the argument 2 go to DecimalUtils.formatDecimalWithZero, and its
            // result is stored as the displayed number.
            income.setNum(DecimalUtils.formatDecimalWithZero(jsonArray.getJSONObject(i).getString("amont"), 2));
            incomes.add(income);
        }
        return incomes;
    }

    public static List<UserOrderBean> OrderUtil(String json, Context context, int page) {
        List<UserOrderBean> datas = new ArrayList<>();
        try {
            L.logI("QQ", "订单数据:" + JsonFormat.format(json));
            JSONObject jsonObj;
            JSONArray jsonArray;
            // page does not page the data here: 1 selects one response layout (skuName, cosPrice,
            // orderTime, orderId) and any other value a second layout (itemTitle,
            // alipayTotalPrice, tradeId, tkStatus).
            if (page == 1) {
                json = json.replaceAll("null", "0");
                jsonObj = JSON.parseObject(json);
                jsonArray = jsonObj.getJSONArray("orderLst");
                for (int i = 0; i < jsonArray.size(); i++) {
                    UserOrderBean data = new UserOrderBean();
                    // After the replacement a null skuName reads "0" and is shown as blank; a
                    // skuName key missing entirely gives null, equals throws, and the outer catch
                    // returns the orders built so far.
                    if (jsonArray.getJSONObject(i).getString("skuName").equals("0")) {
                        data.setName("");
                    } else {
                        data.setName(jsonArray.getJSONObject(i).getString("skuName"));
                    }
                    data.setImgUrl(jsonArray.getJSONObject(i).getString("picUrl"));
                    data.setYouHuiPrice(jsonArray.getJSONObject(i).getString("cosPrice"));
                    // commissionRate is stored in the price field and cosPrice in the
                    // discounted-price field.
                    data.setPrice(jsonArray.getJSONObject(i).getString("commissionRate"));
                    long mDate;
                    try {
                        int l = jsonArray.getJSONObject(i).getString("orderTime").length();
                        L.logI("QQ", "日期长度::" + l);
                        // Seconds versus milliseconds is decided by length as in the other
                        // parsers; any failure leaves the date blank rather than showing raw text.
                        if (l <= 10) {
                            mDate = (jsonArray.getJSONObject(i).getLongValue("orderTime") * 1000L);
                        } else {
                            mDate = jsonArray.getJSONObject(i).getLongValue("orderTime");
                        }
                        if (!StringUtil.isEmpty(String.valueOf(mDate))) {
                            L.logI("QQ", "订单时间:" + TimeUtil.getTime(true, mDate));
                            data.setDate(TimeUtil.getTime(true, mDate));
                        } else {
                            data.setDate("");
                        }
                    } catch (Exception ex) {
                        data.setDate("");
                    }
                    data.setBianHao(jsonArray.getJSONObject(i).getString("orderId"));
                    data.setIncome(jsonArray.getJSONObject(i).getString("commission"));
                    data.setImgUrl(jsonArray.getJSONObject(i).getString("picUrl"));
                    data.setStatus(jsonArray.getJSONObject(i).getIntValue("status"));
                    data.setOrderSourceType(jsonArray.getJSONObject(i).getIntValue("orderType"));
                    // Orders from this layout end with source type 1, those from the other layout
                    // with 0.
                    data.setOrderSourceType(1);
                    datas.add(data);
                }
            } else {

                // Parse failures and a missing orderLst in this layout are caught by the same
                // outer try, returning what was built so far.
                jsonArray = JSON.parseObject(json.replaceAll("null", "0")).getJSONArray("orderLst");
                for (int i = 0; i < jsonArray.size(); i++) {
                    UserOrderBean data = new UserOrderBean();
                    data.setImgUrl(jsonArray.getJSONObject(i).getString("picUrl"));
                    if (jsonArray.getJSONObject(i).getString("itemTitle").equals("0")) {
                        data.setName("");
                    } else {
                        data.setName(jsonArray.getJSONObject(i).getString("itemTitle"));
                    }
                    data.setYouHuiPrice(jsonArray.getJSONObject(i).getString("alipayTotalPrice"));
                    data.setBianHao(jsonArray.getJSONObject(i).getString("tradeId"));
                    // Status comes from tkStatus in this layout, 0 when absent.
                    data.setStatus(jsonArray.getJSONObject(i).getIntValue("tkStatus"));
                    // createTime is stored as sent, with no seconds-to-milliseconds conversion.
                    data.setDate(jsonArray.getJSONObject(i).getString("createTime"));
                    data.setPrice(jsonArray.getJSONObject(i).getString("price"));
                    data.setIncome(jsonArray.getJSONObject(i).getString("commission"));
                    data.setOrderSourceType(0);
                    datas.add(data);
                }
            }
        } catch (Exception ex) {

        }

        return datas;
    }


    public static List<TeamBean> TeamUtil(String json, Boolean isTuiJian) {
        List<TeamBean> datas = new ArrayList<>();
        // No try: malformed JSON, a missing userLst or an isTuiJian of null throws to the caller.
        json = json.replaceAll("null", "0");
        L.d("TAGG", "团队>>>" + json);
        JSONObject jsonObj = JSON.parseObject(json);
        JSONArray jsonArray = jsonObj.getJSONArray("userLst");
        for (int i = 0; i < jsonArray.size(); i++) {
            TeamBean data = new TeamBean();
            data.setId(jsonArray.getJSONObject(i).getString("userId"));
            data.setImgUrl(jsonArray.getJSONObject(i).getString("headUrl"));
            // A null userName reads "0" after the replacement and shows as blank; a userName key
            // missing entirely makes equals throw.
            if (jsonArray.getJSONObject(i).getString("userName").equals("0")) {
                data.setName("");
            } else {

                data.setName(jsonArray.getJSONObject(i).getString("userName"));
            }
            data.setGrade(jsonArray.getJSONObject(i).getString("userLevel"));
            data.setDate(jsonArray.getJSONObject(i).getString("createTime"));
            data.setGongXian(jsonArray.getJSONObject(i).getString("growValue"));
            // The invite code is stored with a fixed label in front, e.g. userCode AB12 gives
            // "邀请码:AB12".
            data.setIniteCode("邀请码:" + jsonArray.getJSONObject(i).getString("userCode"));
            L.logI("QQ", "团队::" + data.getName());
            // Every row shows tuijianCount; only the recommended-team view shows its bar.
            data.setTuiJianNum(jsonArray.getJSONObject(i).getString("tuijianCount"));
            if (isTuiJian) {
                data.setTuiJian(true);
            } else {
                data.setTuiJian(false);
            }
            // If reading userLevelCode throws, the grade code falls back to "0"; a null level code
            // is already "0" after the replacement.
            try {
                data.setGradeCode(jsonArray.getJSONObject(i).getString("userLevelCode"));
            } catch (Exception ex) {
                data.setGradeCode("0");
            }
            datas.add(data);
        }


        return datas;
    }

    /**
     * 月活跃团队数据
     */
    public static List<TeamBean> TeamMonthActiveUtil(String json, Boolean isTuiJian) {
        List<TeamBean> datas = new ArrayList<>();
        // Same null replacement and no try as TeamUtil: a missing cashRecordLst or a null
        // isTuiJian throws to the caller.
        json = json.replaceAll("null", "0");
        JSONObject jsonObj = JSON.parseObject(json);
        // Monthly activity reuses TeamBean. The fields this response lacks (id, grade, grade code,
        // date, recommend count) are filled with "0", and the amount goes into the contribution field.
        JSONArray jsonArray = jsonObj.getJSONArray("cashRecordLst");
        for (int i = 0; i < jsonArray.size(); i++) {
            TeamBean data = new TeamBean();
            data.setId("0");
            data.setImgUrl(jsonArray.getJSONObject(i).getString("headUrl"));
            // A null nickName becomes "0" and is shown as blank.
            if (jsonArray.getJSONObject(i).getString("nickName").equals("0")) {
                data.setName("");
            } else {

                data.setName(jsonArray.getJSONObject(i).getString("nickName"));
            }
            data.setGrade("0");
            data.setGradeCode("0");
            data.setDate("0");
            data.setGongXian(jsonArray.getJSONObject(i).getString("amont"));
            data.setIniteCode("邀请码:" + jsonArray.getJSONObject(i).getString("userCode"));
            L.logI("QQ", "团队::" + data.getName());
            data.setTuiJianNum("0");
            if (isTuiJian) {
                data.setTuiJian(true);
            } else {
                data.setTuiJian(false);
            }

            datas.add(data);
        }
        return datas;
    }


    public static List<FindBean> FindJsonUtil(String json, Context mContext) {
        List<FindBean> datas = new ArrayList<>();
        json = json.replaceAll("null", "0");
        // findGoodsLst is read with no bizSucc check and no try, so a response without that array
        // throws to the caller.
        JSONArray jsonArray = JSON.parseObject(json).getJSONArray("findGoodsLst");
        for (int i = 0; i < jsonArray.size(); i++) {
            FindBean data = new FindBean();
            data.setId(jsonArray.getJSONObject(i).getString("itemId"));
            // itemUrl serves as both the header URL and, below, the share URL, while the image
            // comes from pictUrl.
            data.setHeaderUrl(jsonArray.getJSONObject(i).getString("itemUrl"));
            data.setName(jsonArray.getJSONObject(i).getString("nick"));
            data.setLabel(jsonArray.getJSONObject(i).getString("catLeafName"));
            data.setDetail(jsonArray.getJSONObject(i).getString("title"));
            data.setImgUrl1(jsonArray.getJSONObject(i).getString("pictUrl"));
            long mDate;
            try {
                int l = jsonArray.getJSONObject(i).getString("gmtCreate").length();
                L.logI("QQ", "日期长度::" + l);
                // Timestamps of ten or fewer characters are seconds and are scaled by 1000; any
                // failure leaves the date blank.
                if (l <= 10) {
                    mDate = (jsonArray.getJSONObject(i).getLongValue("gmtCreate") * 1000L);
                } else {
                    mDate = jsonArray.getJSONObject(i).getLongValue("gmtCreate");
                }
                if (!StringUtil.isEmpty(String.valueOf(mDate))) {
                    data.setDate(TimeUtil.getTime(true, mDate));
                } else {
                    data.setDate("");
                }

            } catch (Exception ex) {
                data.setDate("");

            }
            data.setPrice(jsonArray.getJSONObject(i).getString("zkFinalPrice"));
            data.setPriceV(jsonArray.getJSONObject(i).getString("reservePrice"));
            data.setJiangjin(jsonArray.getJSONObject(i).getString("profit"));
            // taokouLin is set to "0" for every item; nothing from the response feeds it.
            data.setTaokouLin("0");
            data.setShareUrl(jsonArray.getJSONObject(i).getString("itemUrl"));
            datas.add(data);
        }
        return datas;
    }

    /**
     * 根据状态码转换提现的状态描述
     */
    public static String tiXianState(int status) {
        // Starts as null so an unmatched status returns null; e.g. 1 gives 提现成功 and 5 gives null.
        String  state= null;
        switch (status) {
            case 0:
                state = "提现中";
                break;
            case 1:
                state = "提现成功";
                break;
            case 2:
                state = "提现失败";
                break;
        }
        return state;
    }

}
