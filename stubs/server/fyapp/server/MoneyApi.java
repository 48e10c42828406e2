// Stand-in for the app's server (not available): money endpoints — income records and summaries,
// withdrawal (pay-password check, balance), withdrawal records, Taobao/JD orders and order lookup.
package fyapp.server;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static fyapp.server.AccountApi.set;
import static fyapp.server.StubServer.fail;
import static fyapp.server.StubServer.ok;
import static fyapp.server.StubServer.page;

final class MoneyApi {

    static void register(StubServer s) {
        Store st = s.store;

        // ------------------------------------------------------------ 收益
        // type 0 返利、1 推广；不带 type 时两者都列
        s.on("selectCashRecordLst.do", r -> {
            if (st.user(r.uid()) == null) return fail("用户未登录");
            String type = r.s("type");
            return page(ok(), "cashRecordLst", cashRows(st, r.uid(), type.isEmpty() ? "0,1" : type),
                    r.i("pageNo", 1), st.pageSize);
        });

        s.on("selectAgentReturnLst.do", r -> {
            if (st.user(r.uid()) == null) return fail("用户未登录");
            JSONObject o = ok();
            o.put("profitAmont", Store.money(st.income(r.uid(), set(2), 0, Long.MAX_VALUE)));
            return page(o, "cashRecordLst", cashRows(st, r.uid(), "2"), r.i("pageNo", 1), st.pageSize);
        });

        s.on("selectProfitInfo.do", r -> {
            if (st.user(r.uid()) == null) return fail("用户未登录");
            String id = r.uid();
            long month = Store.startOfMonth(0), today = Store.startOfToday(), far = Long.MAX_VALUE;
            JSONObject o = ok();
            o.put("mounthAmont", Store.money(st.income(id, null, month, far)));
            o.put("mounthFanliAmont", Store.money(st.income(id, set(0), month, far)));
            o.put("mounthTuiguangAmont", Store.money(st.income(id, set(1), month, far)));
            // 今日付款笔数：该用户今天付款的订单数
            o.put("todayCount", Store.filter(st.orders, x -> x.getString("userId").equals(id) && x.getLongValue("time") >= today).size());
            o.put("todayFanliAmont", Store.money(st.income(id, set(0), today, far)));
            o.put("todayTuiguangAmont", Store.money(st.income(id, set(1), today, far)));
            return o;
        });

        // ------------------------------------------------------------ 提现
        // 无参数调用，用户取自 userId 头；设置了支付密码才可提现
        s.on("isCanWithraw.do", r -> {
            JSONObject u = st.user(r.uid());
            if (u == null) return fail("用户未登录");
            if (u.getString("payPsw").isEmpty()) return fail("请先设置支付密码");
            return ok();
        });

        // 要求先通过 userPayPswCheack.do（成功提现一次后失效），或本请求带正确的 payPsw
        s.on("userWithraw.do", r -> {
            JSONObject u = st.user(r.uid());
            if (u == null) return fail("用户未登录");
            String id = u.getString("userId");
            boolean checked = st.payChecked.contains(id)
                    || (!u.getString("payPsw").isEmpty() && u.getString("payPsw").equals(r.s("payPsw")));
            if (!checked) return fail("请先验证支付密码");
            if (u.getString("aliPay").isEmpty()) return fail("请先绑定支付宝");
            double amount;
            try {
                amount = Double.parseDouble(r.s("amount"));
            } catch (NumberFormatException e) {
                return fail("提现金额错误");
            }
            if (amount <= 0) return fail("提现金额错误");
            if (amount > u.getDoubleValue("canWithDrawAmont") + 1e-9 || amount > u.getDoubleValue("amont") + 1e-9) {
                return fail("提现金额超出可提现余额");
            }
            st.payChecked.remove(id);
            // 以分计，余额不留浮点零头
            long cents = Math.round(amount * 100);
            for (String key : new String[]{"amont", "canWithDrawAmont"}) {
                u.put(key, (Math.round(u.getDoubleValue(key) * 100) - cents) / 100.0);
            }
            JSONObject w = new JSONObject(true);
            w.put("id", st.nextId());
            w.put("userId", id);
            w.put("amount", amount);
            w.put("status", 0);
            w.put("memo", "提现至支付宝 " + u.getString("aliPay"));
            w.put("time", System.currentTimeMillis());
            st.withdrawals.add(w);
            return ok();
        });

        s.on("selectWithdrawRecord.do", r -> {
            if (st.user(r.uid()) == null) return fail("用户未登录");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject w : Store.newest(Store.filter(st.withdrawals, x -> x.getString("userId").equals(r.uid())))) {
                JSONObject row = new JSONObject(true);
                row.put("id", w.getString("id"));
                row.put("status", w.getIntValue("status"));
                row.put("amount", Store.money(w.getDoubleValue("amount")));
                row.put("memo", w.getString("memo"));
                row.put("gmtCreate", w.getLongValue("time"));
                rows.add(row);
            }
            return page(ok(), "withdrawLst", rows, r.i("pageNo", 1), st.pageSize);
        });

        // ------------------------------------------------------------ 订单
        s.on("selectOrderLst.do", r -> orders(r, st, "tb"));
        s.on("selectJingPinOrderLst.do", r -> orders(r, st, "jd"));
        s.on("findOrder.do", r -> findOrder(r, st, "tb"));
        s.on("findJingPinOrder.do", r -> findOrder(r, st, "jd"));
    }

    private static List<JSONObject> cashRows(Store st, String uid, String types) {
        List<JSONObject> rows = new ArrayList<>();
        List<String> want = Arrays.asList(types.split(","));
        for (JSONObject c : Store.newest(st.incomes)) {
            if (!c.getString("userId").equals(uid) || !want.contains(c.getString("type"))) continue;
            JSONObject from = st.user(c.getString("fromId"));
            JSONObject row = new JSONObject(true);
            row.put("id", c.getString("id"));
            row.put("nickName", from == null ? "" : from.getString("nickName"));
            row.put("gmtCreate", c.getLongValue("time"));
            row.put("status", c.getString("status"));
            row.put("userCode", from == null ? "" : from.getString("userCode"));
            row.put("amont", Store.money(c.getDoubleValue("amont")));
            rows.add(row);
        }
        return rows;
    }

    /** Order list of one kind (tb = 淘宝, jd = 京东/拼多多), status param filters (12/3/13, 16/18/20). */
    private static JSONObject orders(StubServer.Req r, Store st, String kind) {
        if (st.user(r.uid()) == null) return fail("用户未登录");
        String status = r.s("status");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject od : Store.newest(st.orders)) {
            if (!od.getString("kind").equals(kind) || !od.getString("userId").equals(r.uid())) continue;
            if (!status.isEmpty() && !status.equals(od.getString("status"))) continue;
            JSONObject g = st.goods(od.getString("goodsId"));
            JSONObject row = new JSONObject(true);
            if (kind.equals("tb")) {
                row.put("picUrl", ShopApi.img(r, g));
                row.put("itemTitle", g.getString("title"));
                row.put("alipayTotalPrice", Store.money(g.getDoubleValue("final")));
                row.put("tradeId", od.getString("orderNo"));
                row.put("tkStatus", od.getIntValue("status"));
                row.put("createTime", df.format(new Date(od.getLongValue("time"))));
                row.put("price", Store.money(g.getDoubleValue("price")));
                row.put("commission", Store.money(g.getDoubleValue("profit")));
            } else {
                row.put("skuName", g.getString("title"));
                row.put("picUrl", ShopApi.img(r, g));
                row.put("cosPrice", Store.money(g.getDoubleValue("final")));
                row.put("commissionRate", Store.money(g.getDoubleValue("rate")));
                row.put("orderTime", od.getLongValue("time"));
                row.put("orderId", od.getString("orderNo"));
                row.put("commission", Store.money(g.getDoubleValue("profit")));
                row.put("status", od.getIntValue("status"));
                row.put("orderType", g.getIntValue("source"));
            }
            rows.add(row);
        }
        return page(ok(), "orderLst", rows, r.i("pageNo", 1), st.pageSize);
    }

    /** 找回订单: an order of this kind with that number, the user's own or not yet claimed (it is then claimed). */
    private static JSONObject findOrder(StubServer.Req r, Store st, String kind) {
        if (st.user(r.uid()) == null) return fail("用户未登录");
        String no = r.s("orderNo");
        if (no.isEmpty()) return fail("订单号为空");
        JSONObject od = Store.first(st.orders, x -> x.getString("kind").equals(kind) && x.getString("orderNo").equals(no)
                && (x.getString("userId").isEmpty() || x.getString("userId").equals(r.uid())));
        if (od == null) return fail("未找到该订单");
        od.put("userId", r.uid());
        JSONObject g = st.goods(od.getString("goodsId"));
        JSONObject row = new JSONObject(true);
        row.put("item_title", g.getString("title"));
        row.put("trade_id", od.getString("orderNo"));
        row.put("create_time", od.getLongValue("time"));
        row.put("pict_url", ShopApi.img(r, g));
        if (kind.equals("tb")) {
            row.put("zk_final_price", Store.money(g.getDoubleValue("final")));
            row.put("reserve_price", Store.money(g.getDoubleValue("price")));
        } else {
            row.put("alipay_total_price", Store.money(g.getDoubleValue("price")));
            row.put("pay_price", Store.money(g.getDoubleValue("final")));
            row.put("sourceType", g.getIntValue("source"));
        }
        List<JSONObject> lst = new ArrayList<>();
        lst.add(row);
        JSONObject o = ok();
        o.put("orderLst", lst);
        o.put("pict_url", row.getString("pict_url"));
        o.put("create_time", row.getLongValue("create_time"));
        return o;
    }
}
