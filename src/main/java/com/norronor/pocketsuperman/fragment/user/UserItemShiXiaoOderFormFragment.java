package com.norronor.pocketsuperman.fragment.user;

/**
 * 订单页“已失效”标签：与已结算标签同一请求，status 为已失效（普通 13，精品 20，见 UserOrderAdapter）。
 * 参数 "type"：0 普通订单，1 精品（京东）订单。
 */
public class UserItemShiXiaoOderFormFragment extends UserItemJieShuanOderFormFragment {

    @Override
    protected String status(int queryType) {
        return queryType == 0 ? "13" : "20";
    }
}
