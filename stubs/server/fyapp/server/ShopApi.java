// Stand-in for the app's server (not available): goods endpoints — home index and banners, goods lists
// (guess-like, by category, hot lists, search by keyword/source, by tao-kou-ling), hot words, detail,
// shop info, tao-kou-ling and buy links, the find feed, categories and sub-categories.
package fyapp.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static fyapp.server.StubServer.fail;
import static fyapp.server.StubServer.ok;
import static fyapp.server.StubServer.page;

final class ShopApi {

    static void register(StubServer s) {
        Store st = s.store;

        // ------------------------------------------------------------ 首页
        s.on("index.do", r -> {
            JSONObject o = ok();
            List<JSONObject> tips = new ArrayList<>();
            for (JSONObject n : Store.newest(Store.filter(st.notices, x -> x.getString("userId").isEmpty()))) {
                if (tips.size() == 2) break;
                JSONObject t = new JSONObject(true);
                t.put("id", n.getString("id"));
                t.put("titile", n.getString("name"));
                t.put("content", n.getString("content"));
                tips.add(t);
            }
            o.put("freeNotice", tips);
            List<JSONObject> rec = new ArrayList<>();
            for (Object x : st.seed.getJSONArray("recommends")) {
                JSONObject a = (JSONObject) x, t = new JSONObject(true);
                t.put("id", a.getString("id"));
                t.put("type", a.getString("type"));
                t.put("activeName", a.getString("activeName"));
                t.put("activeDesc", a.getString("activeDesc"));
                t.put("imgUrl", r.abs(a.getString("imgUrl")));
                t.put("imgUrlTwo", r.abs(a.getString("imgUrlTwo")));
                t.put("connectUrl", r.abs(a.getString("connectUrl")));
                rec.add(t);
            }
            o.put("tuijianLst", rec);
            return o;
        });

        s.on("homeBanner.do", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Object x : st.seed.getJSONArray("banners")) {
                JSONObject b = (JSONObject) x, t = new JSONObject(true);
                t.put("name", b.getString("name"));
                t.put("imgUrl", r.abs(b.getString("imgUrl")));
                t.put("openType", b.getString("openType"));
                t.put("openUrl", r.abs(b.getString("openUrl")));
                rows.add(t);
            }
            JSONObject o = ok();
            o.put("banners", rows);
            return o;
        });

        // ------------------------------------------------------------ 商品列表
        // 猜你喜欢：全部商品，销量高的在前
        s.on("selectGoodsLst.do", r -> goodsPage(r, st, st.goods, "total_sales_des"));

        // cateName 可以是大类名、小类名，或其它（横幅标题等）按关键词匹配；也接受 cateNo
        s.on("selectGoodsLstByCate.do", r -> {
            String name = r.s("cateName"), no = r.s("cateNo");
            List<JSONObject> hits;
            if (!no.isEmpty()) {
                hits = Store.filter(st.goods, g -> g.getString("sub").startsWith(no));
            } else {
                hits = Store.filter(st.goods, g -> st.cateName(g.getString("sub")).equals(name)
                        || st.subName(g.getString("sub")).equals(name));
                if (hits.isEmpty()) hits = Store.filter(st.goods, g -> matches(st, g, name));
            }
            return goodsPage(r, st, hits, r.s("sort"));
        });

        // sourceType 0..3 = 首页 热销/优质品/母婴/特价 列表
        s.on("queryHotGoods.do", r -> {
            String t = r.s("sourceType");
            return goodsPage(r, st, Store.filter(st.goods, g -> t.isEmpty() || g.getString("hot").equals(t)), r.s("sort"));
        });

        // sourceType 0 淘宝、1 京东、2 拼多多（3 淘口令页签，按淘宝）；不带则不限
        StubServer.Handler search = r -> {
            String q = r.s("queryKey");
            if (q.isEmpty()) return fail("搜索内容不能为空");
            String src = r.s("sourceType").equals("3") ? "0" : r.s("sourceType");
            if (r.i("pageNo", 1) <= 1) st.hotWords.merge(q, 1, Integer::sum);
            List<JSONObject> hits = Store.filter(st.goods, g -> (src.isEmpty() || g.getString("source").equals(src))
                    && matches(st, g, q));
            return goodsPage(r, st, hits, r.s("sort"));
        };
        s.on("queryGoods.do", search);
        s.on("selectJingDongPinDuoDuo.do", search);

        // 淘口令搜索：文本里含某商品的淘口令或标题；否则按关键词搜淘宝商品
        s.on("selectGoodsLstByTaoKouLing.do", r -> {
            String q = r.s("queryKey");
            if (q.isEmpty()) return fail("搜索内容不能为空");
            List<JSONObject> hits = Store.filter(st.goods, g -> q.contains(Store.taoKouLing(g))
                    || q.contains(Store.taoKouLing(g).replace("￥", "")) || q.contains(g.getString("title")));
            if (hits.isEmpty()) hits = Store.filter(st.goods, g -> g.getIntValue("source") == 0 && matches(st, g, q));
            if (hits.isEmpty()) return fail("没有找到相关商品");
            return goodsPage(r, st, hits, "");
        });

        s.on("queryHot.do", r -> {
            List<JSONObject> rows = new ArrayList<>();
            List<Map.Entry<String, Integer>> words = new ArrayList<>(st.hotWords.entrySet());
            words.sort(Map.Entry.<String, Integer>comparingByValue().reversed());   // 稳定排序，同次数保持种子顺序
            for (Map.Entry<String, Integer> w : words) {
                if (rows.size() == 10) break;
                JSONObject t = new JSONObject(true);
                t.put("quryKey", w.getKey());
                rows.add(t);
            }
            JSONObject o = ok();
            o.put("hotLst", rows);
            return o;
        });

        // ------------------------------------------------------------ 商品详情、店铺、链接
        s.on("goodsDetail.do", r -> {
            JSONObject g = st.goods(r.s("itemId"));
            if (g == null) return fail("商品不存在");
            JSONObject row = goodsRow(r, g);
            row.put("description", "<p>" + g.getString("title") + "</p><img src=\"" + img(r, g) + "\" width=\"100%\"/>");
            JSONObject o = ok();
            o.put("goods", row);
            return o;
        });

        s.on("selectSellerDetail.do", r -> {
            JSONObject g = st.goods(r.s("itemId"));
            if (g == null) return fail("商品不存在");
            long v = g.getLongValue("volume");
            JSONObject seller = new JSONObject(true);
            seller.put("shopName", g.getString("shop"));
            seller.put("goodRatePercentage", String.format("%.1f%%", 95 + (v % 50) / 10.0));
            seller.put("baobeiScore", String.format("%.1f", 4.5 + (v % 5) / 10.0));
            seller.put("sellerScore", String.format("%.1f", 4.5 + (v % 4) / 10.0));
            seller.put("wuliuScore", String.format("%.1f", 4.5 + (v % 3) / 10.0));
            seller.put("shopIcon", r.abs("/fyapp/img/shop" + g.getString("id") + ".png"));
            seller.put("creditLevelIcon", r.abs("/fyapp/img/credit" + (g.getIntValue("tmall") == 1 ? "_tmall" : "") + ".png"));
            JSONObject o = ok();
            o.put("seller", seller);
            return o;
        });

        s.on("selectTaoBaoInfo.do", r -> {
            JSONObject g = st.goods(r.s("itemId"));
            if (g == null) return fail("商品不存在");
            JSONObject o = ok();
            o.put("coupon_short_url", r.abs("/fyapp/go/coupon-" + g.getString("id")));
            o.put("tbk_pwd", Store.taoKouLing(g));
            o.put("taobao_url", r.abs("/fyapp/go/item-" + g.getString("id")));
            o.put("couponInfo", "满" + (int) Math.ceil(g.getDoubleValue("price")) + "元减" + Store.money(g.getDoubleValue("coupon")) + "元");
            return o;
        });

        s.on("selectJingDongURL.do", r -> {
            JSONObject g = st.goods(r.s("itemId"));
            if (g == null) return fail("商品不存在");
            JSONObject o = ok();
            o.put("jingPinUrl", r.abs("/fyapp/go/" + (g.getIntValue("source") == 2 ? "pdd-" : "jd-") + g.getString("id")));
            return o;
        });

        // ------------------------------------------------------------ 发现
        s.on("selectFindGoodsLst.do", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject f : Store.newest(st.finds)) {
                JSONObject g = st.goods(f.getString("goodsId"));
                if (g == null) continue;
                JSONObject t = new JSONObject(true);
                t.put("itemId", g.getString("id"));
                t.put("itemUrl", r.abs("/fyapp/go/item-" + g.getString("id")));
                t.put("nick", f.getString("nick"));
                t.put("catLeafName", st.subName(g.getString("sub")));
                t.put("title", g.getString("title"));
                t.put("pictUrl", img(r, g));
                t.put("gmtCreate", f.getLongValue("time"));
                t.put("zkFinalPrice", Store.money(g.getDoubleValue("final")));
                t.put("reservePrice", Store.money(g.getDoubleValue("price")));
                t.put("profit", Store.money(g.getDoubleValue("profit")));
                rows.add(t);
            }
            return page(ok(), "findGoodsLst", rows, r.i("pageNo", 1), st.pageSize);
        });

        // ------------------------------------------------------------ 分类
        s.on("selectCateInfo.do", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : st.cates) {
                JSONObject t = new JSONObject(true);
                t.put("id", c.getString("cateNo"));
                t.put("cateNo", c.getString("cateNo"));
                t.put("name", c.getString("name"));
                rows.add(t);
            }
            JSONObject o = ok();
            o.put("cateLst", rows);
            return o;
        });

        s.on("selectSubCateByCateNo.do", r -> {
            JSONObject c = st.cate(r.s("cateNo"));
            if (c == null) return fail("分类不存在");
            List<JSONObject> rows = new ArrayList<>();
            for (Object x : c.getJSONArray("subs")) {
                JSONArray sub = (JSONArray) x;
                JSONObject t = new JSONObject(true);
                t.put("id", sub.getString(0));
                t.put("type", "1");
                t.put("cateNo", sub.getString(0));
                t.put("imgUrl", r.abs("/fyapp/img/cate" + sub.getString(0) + ".png"));
                t.put("title", sub.getString(1));
                t.put("memo", c.getString("name"));
                rows.add(t);
            }
            JSONObject o = ok();
            o.put("cateLst", rows);
            return o;
        });
    }

    /** Every whitespace-separated word of q occurs in the goods' title, shop or category names. */
    private static boolean matches(Store st, JSONObject g, String q) {
        String text = (g.getString("title") + " " + g.getString("shop") + " " + st.cateName(g.getString("sub"))
                + " " + st.subName(g.getString("sub"))).toLowerCase();
        String[] words = q.toLowerCase().trim().split("\\s+");
        for (String w : words) if (!text.contains(w)) return false;
        return words.length > 0 && !words[0].isEmpty();
    }

    private static JSONObject goodsPage(StubServer.Req r, Store st, List<JSONObject> goods, String sort) {
        List<JSONObject> sorted = new ArrayList<>(goods);
        sorted.sort(Store.sort(sort));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject g : sorted) rows.add(goodsRow(r, g));
        return page(ok(), "goodsLst", rows, r.i("pageNo", 1), st.pageSize);
    }

    static JSONObject goodsRow(StubServer.Req r, JSONObject g) {
        JSONObject t = new JSONObject(true);
        t.put("item_id", g.getString("id"));
        t.put("pict_url", img(r, g));
        t.put("title", g.getString("title"));
        t.put("coupon_amount", Store.money(g.getDoubleValue("coupon")));
        t.put("estimated_profit", Store.money(g.getDoubleValue("profit")));
        t.put("reserve_price", Store.money(g.getDoubleValue("price")));
        t.put("zk_final_price", Store.money(g.getDoubleValue("final")));
        t.put("volume", g.getString("volume"));
        t.put("shop_title", g.getString("shop"));
        t.put("sourceType", g.getString("source"));
        t.put("yongjin", Store.money(g.getDoubleValue("yongjin")));
        t.put("type", g.getString("tmall"));
        return t;
    }

    static String img(StubServer.Req r, JSONObject g) {
        String i = g.getString("img");
        return r.abs(i != null ? i : "/fyapp/img/goods" + g.getString("id") + ".png");
    }
}
