// Stand-in for the app's server (not available): account, team, notice and misc endpoints
// (SMS codes, register/login, user data, team, 备案, 合伙人, invite, growth, kefu, feedback, version, guide).
package fyapp.server;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static fyapp.server.StubServer.fail;
import static fyapp.server.StubServer.ok;
import static fyapp.server.StubServer.page;

final class AccountApi {

    static void register(StubServer s) {
        Store st = s.store;

        // ------------------------------------------------------------ 验证码、注册、登录、找回密码
        s.on("smsSend.do", r -> {
            String phone = r.s("cell");
            if (!phone.matches("1\\d{10}")) return fail("手机号格式不正确");
            st.sendCode(phone);
            return ok();
        });

        s.on("userLogin.do", r -> {
            String cell = r.s("cell");
            if (cell.isEmpty()) return fail("请输入手机号");
            JSONObject u = st.userByCell(cell);
            if (u == null) return fail("该手机号未注册");
            if (r.has("checkCode")) {
                if (!st.useCode(cell, r.s("checkCode"))) return fail("验证码错误");
            } else if (!u.getString("loginPwd").equals(r.s("loginPwd"))) {
                return fail("密码错误");
            }
            JSONObject o = ok();
            o.put("userId", u.getString("userId"));
            return o;
        });

        s.on("userRegister.do", r -> {
            String cell = r.s("cell"), pwd = r.s("loginPwd"), code = r.s("checkCode"), poll = r.s("pollCode");
            if (cell.isEmpty() || pwd.isEmpty() || code.isEmpty()) return fail("请补全信息");
            if (st.userByCell(cell) != null) return fail("该手机号已注册");
            JSONObject inviter = st.userByCode(poll);
            if (inviter == null) return fail("邀请码不存在");
            if (!st.useCode(cell, code)) return fail("验证码错误");
            JSONObject u = new JSONObject(true);
            String id = String.valueOf(st.users.stream().mapToLong(x -> x.getLongValue("userId")).max().orElse(1000) + 1);
            u.put("userId", id);
            u.put("cell", cell);
            u.put("loginPwd", pwd);
            u.put("payPsw", "");
            u.put("nickName", "用户" + cell.substring(Math.max(0, cell.length() - 4)));
            u.put("userCode", st.newUserCode());
            u.put("parentId", inviter.getString("userId"));
            u.put("aliPay", "");
            u.put("realName", "");
            u.put("amont", 0.0);
            u.put("canWithDrawAmont", 0.0);
            u.put("growValue", 0);
            u.put("agent", false);
            u.put("beiAn", false);
            u.put("head", "");
            u.put("time", System.currentTimeMillis());
            st.users.add(u);
            inviter.put("growValue", inviter.getIntValue("growValue") + 10);   // 邀请奖励，见 growRule
            JSONObject o = ok();
            o.put("userId", id);
            return o;
        });

        s.on("updateUserPswByCell.do", r -> {
            JSONObject u = st.userByCell(r.s("cell"));
            if (u == null) return fail("该手机号未注册");
            if (r.s("passWord").isEmpty()) return fail("请输入新密码");
            if (!st.useCode(r.s("cell"), r.s("checkCode"))) return fail("验证码错误");
            u.put("loginPwd", r.s("passWord"));
            return ok();
        });

        // ------------------------------------------------------------ 用户资料
        s.on("selectUserInfoByUserId.do", r -> {
            JSONObject u = st.user(r.uid());
            if (u == null) return fail(r.uid().isEmpty() ? "用户未登录" : "用户不存在");
            String id = u.getString("userId");
            int grow = u.getIntValue("growValue");
            JSONObject lv = st.level(grow);
            JSONObject parent = st.user(u.getString("parentId"));
            long today = Store.startOfToday(), thisMonth = Store.startOfMonth(0), lastMonth = Store.startOfMonth(1);
            long far = Long.MAX_VALUE;
            JSONObject o = ok();
            o.put("userId", id);
            o.put("headUrl", headUrl(r, u));
            o.put("nickName", u.getString("nickName"));
            o.put("cell", u.getString("cell"));
            o.put("userLevel", lv.getString("name"));
            o.put("userLevelCode", lv.getIntValue("code"));
            o.put("userCode", u.getString("userCode"));
            o.put("growValue", String.valueOf(grow));
            o.put("amont", Store.money(u.getDoubleValue("amont")));
            o.put("canWithDrawAmont", u.getDoubleValue("canWithDrawAmont"));
            o.put("aliPay", u.getString("aliPay"));
            o.put("realName", u.getString("realName"));
            o.put("tixianFlg", u.getString("payPsw").isEmpty() ? 0 : 1);
            o.put("jiesuanAmont", Store.money(st.income(id, null, 0, far)));
            o.put("lastMounthAmont", Store.money(st.income(id, null, lastMonth, thisMonth)));
            o.put("lastMothEstimateAmont", Store.money(st.income(id, null, lastMonth, thisMonth)));
            o.put("thisMothEstimateAmont", Store.money(st.income(id, null, thisMonth, far)));
            o.put("tuiguanAmont", Store.money(st.income(id, set(1), today, far)));
            o.put("lastUserCode", parent == null ? "" : parent.getString("userCode"));
            return o;
        });

        s.on("updateUserNickName.do", r -> {
            JSONObject u = st.user(r.uid());
            if (u == null) return fail("用户未登录");
            if (r.s("nickName").isEmpty()) return fail("昵称不能为空");
            u.put("nickName", r.s("nickName"));
            return ok();
        });

        // 改手机号：checkCode 发到新号码，oldCheckCode 发到原号码
        s.on("updateUserCell.do", r -> {
            JSONObject u = st.user(r.uid());
            if (u == null) return fail("用户未登录");
            String cell = r.s("cell");
            if (!cell.matches("1\\d{10}")) return fail("手机号格式不正确");
            JSONObject other = st.userByCell(cell);
            if (other != null && other != u) return fail("该手机号已被注册");
            if (!st.useCode(cell, r.s("checkCode"))) return fail("验证码错误");
            if (!st.useCode(u.getString("cell"), r.s("oldCheckCode"))) return fail("原手机号验证码错误");
            u.put("cell", cell);
            return ok();
        });

        s.on("updateUserPayPsw.do", r -> {
            JSONObject u = st.user(r.uid());
            if (u == null) return fail("用户未登录");
            if (r.s("payPsw").isEmpty()) return fail("支付密码不能为空");
            if (!st.useCode(u.getString("cell"), r.s("checkCode"))) return fail("验证码错误");
            u.put("payPsw", r.s("payPsw"));
            return ok();
        });

        s.on("userPayPswCheack.do", r -> {
            JSONObject u = st.user(r.uid());
            if (u == null) return fail("用户未登录");
            if (u.getString("payPsw").isEmpty()) return fail("未设置支付密码");
            if (!u.getString("payPsw").equals(r.s("payPsw"))) return fail("支付密码错误");
            st.payChecked.add(u.getString("userId"));
            return ok();
        });

        // 验证码发到 mobile，缺省为用户手机号
        s.on("updateUserAliPay.do", r -> {
            JSONObject u = st.user(r.uid());
            if (u == null) return fail("用户未登录");
            if (r.s("aliPay").isEmpty() || r.s("realName").isEmpty()) return fail("请填写支付宝账号和姓名");
            String phone = r.s("mobile").isEmpty() ? u.getString("cell") : r.s("mobile");
            if (!st.useCode(phone, r.s("checkCode"))) return fail("验证码错误");
            u.put("aliPay", r.s("aliPay"));
            u.put("realName", r.s("realName"));
            return ok();
        });

        s.on("uploadHeadImg.do", r -> {
            JSONObject u = st.user(r.uid());
            if (u == null) return fail("用户未登录");
            byte[] img = r.files.get("userImage");
            if (img == null || img.length == 0) return fail("请选择图片");
            String fn = r.fileNames.get("userImage").toLowerCase();
            String name = "head" + u.getString("userId") + "_" + st.nextId() + (fn.endsWith(".png") ? ".png" : ".jpg");
            st.images.put(name, img);
            u.put("head", "/fyapp/img/" + name);
            JSONObject o = ok();
            o.put("imgUrl", r.abs(u.getString("head")));
            return o;
        });

        // ------------------------------------------------------------ 团队
        s.on("selectUserCountByUserId.do", r -> {
            JSONObject u = st.user(r.uid());
            if (u == null) return fail("用户不存在");
            String id = u.getString("userId");
            JSONObject o = ok();
            o.put("firstUserCount", st.fans(id).size());
            o.put("secondUserCount", st.indirectFans(id).size());
            o.put("teamUserCount", st.team(id).size());
            return o;
        });

        // flg 1 直属、2 间接、其它 整个团队
        s.on("selectTeamUser.do", r -> teamList(r, st, r.s("flg")));
        // 整个团队
        s.on("selectTeamUserByTeam.do", r -> teamList(r, st, ""));

        // 本月活跃：团队中本月有订单的成员，amont = 本月订单佣金合计
        s.on("selectUserMonthActive.do", r -> {
            JSONObject u = st.user(r.uid());
            if (u == null) return fail("用户未登录");
            long from = Store.startOfMonth(0);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject m : st.team(u.getString("userId"))) {
                double sum = 0;
                boolean active = false;
                for (JSONObject od : st.orders) {
                    if (od.getString("userId").equals(m.getString("userId")) && od.getLongValue("time") >= from) {
                        active = true;
                        JSONObject g = st.goods(od.getString("goodsId"));
                        if (g != null) sum += g.getDoubleValue("profit");
                    }
                }
                if (!active) continue;
                JSONObject row = new JSONObject(true);
                row.put("headUrl", headUrl(r, m));
                row.put("nickName", m.getString("nickName"));
                row.put("amont", Store.money(sum));
                row.put("userCode", m.getString("userCode"));
                rows.add(row);
            }
            JSONObject o = ok();
            o.put("userCount", rows.size());
            return page(o, "cashRecordLst", rows, r.i("pageNo", 1), st.pageSize);
        });

        // ------------------------------------------------------------ 备案、合伙人、邀请、成长值
        s.on("quryUserIsBeiAn.do", r -> {
            JSONObject u = st.user(r.uid());
            if (u == null) return fail("用户未登录");
            return u.getBooleanValue("beiAn") ? ok() : fail("未备案");
        });

        s.on("userBeiAn.do", r -> {
            JSONObject u = st.user(r.uid());
            if (u == null) return fail("用户未登录");
            u.put("beiAn", true);
            JSONObject o = ok();
            o.put("path", r.abs("/fyapp/go/beian-" + u.getString("userId")));
            return o;
        });

        StubServer.Handler agent = r -> {
            JSONObject u = st.user(r.uid());
            if (u == null) return fail("用户未登录");
            return u.getBooleanValue("agent") ? ok() : fail("你还不是合伙人");
        };
        s.on("quryUserAgent.do", agent);
        s.on("agencySet.do", agent);

        // 合伙人开通费的支付宝订单串；支付不会完成，合伙人状态不变
        s.on("sendAliPay.do", r -> {
            JSONObject u = st.user(r.uid());
            if (u == null) return fail("用户未登录");
            if (u.getBooleanValue("agent")) return fail("你已是合伙人");
            String tradeNo = "AP" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + st.nextId();
            JSONObject biz = new JSONObject(true);
            biz.put("out_trade_no", tradeNo);
            biz.put("total_amount", st.seed.getString("agentPrice"));
            biz.put("subject", "升级合伙人");
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            JSONObject o = ok();
            o.put("obj", "app_id=2021000000000000&biz_content=" + enc(biz.toJSONString())
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + enc(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                    + "&version=1.0&sign=stand-in-" + tradeNo);
            return o;
        });

        s.on("myInvite.do", r -> {
            JSONObject u = st.user(r.uid());
            if (u == null) return fail("用户未登录");
            JSONObject o = ok();
            o.put("userCode", u.getString("userCode"));
            o.put("erWeiUrl", r.abs("/fyapp/go/invite"));
            return o;
        });

        s.on("getUserGrowValue.do", r -> {
            JSONObject u = st.user(r.uid());
            if (u == null) return fail("用户未登录");
            int grow = u.getIntValue("growValue");
            JSONObject o = ok();
            o.put("leavel", st.level(grow).getString("name"));
            o.put("growValue", grow);
            o.put("targetValue", st.nextLevelMin(grow));
            o.put("memo", st.seed.getString("growRule"));
            o.put("headUrl", headUrl(r, u));
            return o;
        });

        // ------------------------------------------------------------ 客服、反馈、版本、新手指南
        s.on("selectKefuInfo.do", r -> {
            JSONObject o = ok();
            o.putAll(st.seed.getJSONObject("kefu"));
            return o;
        });

        s.on("feedBack.do", r -> {
            JSONObject u = st.user(r.uid());
            if (u == null) return fail("用户未登录");
            if (r.s("content").isEmpty()) return fail("反馈内容不能为空");
            JSONObject f = new JSONObject(true);
            f.put("userId", u.getString("userId"));
            f.put("content", r.s("content"));
            f.put("time", System.currentTimeMillis());
            st.feedback.add(f);
            return ok();
        });

        s.on("cheakAndroidIosVersion.do", r -> {
            JSONObject v = st.seed.getJSONObject("version");
            JSONObject o = ok();
            o.put("update", v.getBooleanValue("update"));
            o.put("versionCode", v.getIntValue("versionCode"));
            o.put("andRoidVesion", v.getString("andRoidVesion"));
            o.put("updateDetails", v.getString("updateDetails"));
            o.put("softUrl", r.abs(v.getString("softUrl")));
            return o;
        });

        s.on("selectNewUserInfo.do", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Object x : st.seed.getJSONArray("guides")) {
                JSONObject g = (JSONObject) x, row = new JSONObject(true);
                row.put("title", g.getString("title"));
                row.put("imgUrl", r.abs(g.getString("imgUrl")));
                row.put("videoUrl", r.abs(g.getString("videoUrl")));
                rows.add(row);
            }
            return page(ok(), "xinshouLst", rows, r.i("pageNo", 1), st.pageSize);
        });

        // ------------------------------------------------------------ 通知
        s.on("selectNoticeLst.do", r -> notices(r, st, ""));
        s.on("selectNoticeLstByUserId.do", r -> {
            if (st.user(r.uid()) == null) return fail("用户未登录");
            return notices(r, st, r.uid());
        });
    }

    private static JSONObject teamList(StubServer.Req r, Store st, String level) {
        JSONObject u = st.user(r.uid());
        if (u == null) return fail("用户不存在");
        String id = u.getString("userId");
        List<JSONObject> members = level.equals("1") ? st.fans(id) : level.equals("2") ? st.indirectFans(id) : st.team(id);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : Store.newest(members)) {
            JSONObject lv = st.level(m.getIntValue("growValue"));
            JSONObject row = new JSONObject(true);
            row.put("userId", m.getString("userId"));
            row.put("headUrl", headUrl(r, m));
            row.put("userName", m.getString("nickName"));
            row.put("userLevel", lv.getString("name"));
            row.put("userLevelCode", lv.getString("code"));
            row.put("createTime", df.format(new Date(m.getLongValue("time"))));
            row.put("growValue", String.valueOf(m.getIntValue("growValue")));
            row.put("userCode", m.getString("userCode"));
            row.put("tuijianCount", String.valueOf(st.fans(m.getString("userId")).size()));
            rows.add(row);
        }
        return page(ok(), "userLst", rows, r.i("pageNo", 1), st.pageSize);
    }

    private static JSONObject notices(StubServer.Req r, Store st, String uid) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject n : Store.newest(Store.filter(st.notices, x -> x.getString("userId").equals(uid)))) {
            JSONObject row = new JSONObject(true);
            row.put("name", n.getString("name"));
            row.put("picurl", r.abs(n.getString("picurl")));
            row.put("content", n.getString("content"));
            rows.add(row);
        }
        return page(ok(), "noticeLst", rows, r.i("pageNo", 1), st.pageSize);
    }

    static String headUrl(StubServer.Req r, JSONObject u) {
        String h = u.getString("head");
        return h == null || h.isEmpty() ? r.abs("/fyapp/img/head_default.png") : r.abs(h);
    }

    static Set<Integer> set(Integer... v) {
        return new HashSet<>(Arrays.asList(v));
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
