/*
 * Lets a logged-in user look up one order by its number and show it as a card on this screen. The
 * two tabs set orderSourceType, and the search button passes the trimmed input to getDataByNet.
 * That method picks an endpoint from the type, posts userId and orderNo, and either fills the
 * hidden findOrderItem card from the first entry of the response's orderLst or hides it. When the
 * stored user id is "_", a toast is shown and the login screen is opened instead of sending a
 * request. setIndicator is a separate static helper that re-lays out a TabLayout's tab views
 * through reflection.
 */
package com.norronor.pocketsuperman.activity.user;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.base.BaseNewActivity;
import com.norronor.pocketsuperman.utils.SkipToLoginUtils;
import com.norronor.pocketsuperman.utils.common.JsonFormat;
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.common.Sp_UserIdUtil;
import com.norronor.pocketsuperman.utils.common.StringUtil;
import com.norronor.pocketsuperman.utils.common.TimeUtil;
import com.norronor.pocketsuperman.utils.common.ToastUtils;
import com.norronor.pocketsuperman.utils.picture.LoadImageUtils;
import com.norronor.pocketsuperman.utils.view.tablayout.MyTabLayout;

import java.lang.reflect.Field;

/**
 * 描述：找回订单   功能實現
 */

public class UserFindOrderFormActivity extends BaseNewActivity {
    private EditText user_find_order_form_search_et;
    private TextView user_find_order_form_search_tv;
    private RelativeLayout findOrderItem;
    private ImageView findOrder_goods_iv;
    private TextView findOrder_goods_name_tv;
    private TextView findOrder_goods_price_tv;
    private TextView findOrder_goods_vprice_tv;
    private TextView findOrder_date_tv;
    private TextView findOrder_bianhao_tv;
    private MyTabLayout findOrder_tab;
    /**
     * Set to 0 by the first tab and 1 by the second. It is read when choosing the endpoint and
     * again when the reply arrives, to decide which fields to parse.
     */
    private int orderSourceType = 0;//订单来源
    /**
     * Static, so every instance of this activity shares it; it is reloaded from storage on each
     * search.
     */
    private static String userId;
    private String netUrlApi;
    private ImageView find_oorder_source_iv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_find_order_form);
        // Views must be bound in initView before initData and initListener use them.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        user_find_order_form_search_et = (EditText) findView(R.id.user_find_order_form_search_et);
        user_find_order_form_search_tv = (TextView) findView(R.id.user_find_order_form_search_tv);

        findOrderItem = (RelativeLayout) findView(R.id.findOrderItem);
        findOrder_goods_iv = (ImageView) findView(R.id.findOrder_goods_iv);
        findOrder_goods_name_tv = (TextView) findView(R.id.findOrder_goods_name_tv);
        findOrder_goods_price_tv = (TextView) findView(R.id.findOrder_goods_price_tv);
        findOrder_goods_vprice_tv = (TextView) findView(R.id.findOrder_goods_vprice_tv);
        findOrder_date_tv = (TextView) findView(R.id.findOrder_date_tv);
        findOrder_bianhao_tv = (TextView) findView(R.id.findOrder_bianhao_tv);
        findOrder_tab = (MyTabLayout) findView(R.id.findOrder_tab);
        find_oorder_source_iv = (ImageView) findView(R.id.find_oorder_source_iv);
        mTitle.setText("找回订单");
    }

    @Override
    public void initData() {
        // The result card stays hidden until a search returns an order.
        findOrderItem.setVisibility(View.GONE);//找回的订单
        initTablayout();
    }

    public void initListener() {
        user_find_order_form_search_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String input = user_find_order_form_search_et.getText().toString().trim();
                L.logI("QQ", "找回订单：：" + input);
                // Empty or whitespace-only input never reaches the network, because the text is
                // trimmed first.
                if (!StringUtil.isEmpty(input)) {
                    //输入框不为空时
                    getDataByNet(input);//服务器查询订单
                } else {
                    ToastUtils.toastShort(UserFindOrderFormActivity.this, "订单号为空！！");
                }
            }
        });
    }

    private void initTablayout() {
        findOrder_tab.addTab(findOrder_tab.newTab().setText("淘宝订单"));
        findOrder_tab.addTab(findOrder_tab.newTab().setText("京东订单"));

        findOrder_tab.setTabMode(TabLayout.MODE_FIXED);
        //设置手指滑动切换是否需要动画
        findOrder_tab.setNeedSwitchAnimation(true);
        findOrder_tab.setNeedSwitchAnimation(true);
        //设置Indicotor是否跟字一样的宽度
        findOrder_tab.setIndicatorWidthWrapContent(false);
        //设置tab的文字颜色，第一个为默认颜色，第二个为选中颜色
        findOrder_tab.setTabTextColors(Color.parseColor("#666666"), Color.parseColor("#FFFD501C"));
        findOrder_tab.setSelectedTabIndicatorColor(Color.parseColor("#FFFD501C"));
        findOrder_tab.setSelectedTabIndicatorHeight(8);
        findOrder_tab.setSelectedTabIndicatorWidth(30);
        findOrder_tab.addOnTabSelectedListener(new MyTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(MyTabLayout.Tab tab) {
                L.logI("QQ", "searchtab" + tab.getPosition());
                // Positions follow the addTab order above, so 0 is the first tab and 1 the second;
                // any other position leaves orderSourceType unchanged.
                switch (tab.getPosition()) {
                    case 0:
                        //淘宝订单
                        orderSourceType = 0;
                        break;
                    case 1:
                        orderSourceType = 1;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(MyTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(MyTabLayout.Tab tab) {
            }
        });
    }


    private void getDataByNet(String orderNo) {
        userId = Sp_UserIdUtil.sp_getUserId(this);//获取userID
        // The user id "_" is treated as logged out and goes to the else branch at the bottom.
        if (!userId.equals("_")) {
            //根据不同的订单来源，请求不同的接口
            if (orderSourceType == 0) {
                // Type 0 uses FindOrderForm, and every other value uses FindJingPinOrder.
                netUrlApi = NetApiConfig.FindOrderForm;
            } else {
                netUrlApi = NetApiConfig.FindJingPinOrder;
            }
            // The request is tagged with the activity and sent with NO_CACHE, so each search goes
            // to the server.
            PostRequest request = OkGo.<String>post(netUrlApi)
                    .tag(this)
                    .cacheMode(CacheMode.NO_CACHE);
            request.params("userId", userId)
                    .params("orderNo", orderNo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject findOrder;
                                // Every occurrence of the text "null" in the raw body becomes "0"
                                // before parsing, including occurrences inside string values; for
                                // example "pict_url":null turns into "pict_url":0. The log line
                                // below still prints the unmodified body.
                                findOrder = JSON.parseObject(response.body().replaceAll("null", "0"));
                                L.logI("QQ", "找回订单信息:" + JsonFormat.format(response.body()));
                                // getBooleanValue yields false when the key is absent, which leads
                                // to the errMsg branch.
                                boolean bizSucc = findOrder.getBooleanValue("bizSucc");
                                if (bizSucc) {
                                    JSONArray orderLst = findOrder.getJSONArray("orderLst");
                                    // orderSourceType is read when the reply arrives, so the tab
                                    // selected at that moment decides which parsing branch runs.
                                    // An empty orderLst here means no order was found, and the
                                    // card is hidden.
                                    if (orderSourceType != 0) {//判断是京东订单,只返回了数组，可以根据数组判断是否有值推断后台是否有该订单记录
                                        if (orderLst.size() > 0) {
                                            findOrder_goods_name_tv.setText(orderLst.getJSONObject(0).getString("item_title"));
                                            findOrder_goods_price_tv.setText("￥" + orderLst.getJSONObject(0).getString("alipay_total_price"));
                                            findOrder_goods_vprice_tv.setText("￥" + orderLst.getJSONObject(0).getString("pay_price"));
                                            try {
                                                // A create_time of at most ten characters is taken
                                                // as seconds and multiplied by 1000; a longer one is
                                                // used as milliseconds. For example "1500000000" (10
                                                // characters) becomes 1500000000000, while
                                                // "1500000000000" (13 characters) is used as is.
                                                int length = orderLst.getJSONObject(0).getString("create_time").length();
                                                L.logI("QQ", "日期长度::" + length);
                                                long longTime;
                                                if(length<=10){
                                                    longTime = orderLst.getJSONObject(0).getLongValue("create_time")*1000;
                                                }else{
                                                    longTime = orderLst.getJSONObject(0).getLongValue("create_time");
                                                }
                                                if (!StringUtil.isEmpty(String.valueOf(longTime))) {
                                                    findOrder_date_tv.setText("订单日期: " + TimeUtil.getTime(true, longTime));
                                                } else {
                                                    findOrder_date_tv.setText("订单日期: 0");
                                                }
                                            } catch (Exception error) {
                                                findOrder_date_tv.setText("订单日期: " + findOrder.getString("create_time"));//日期处理失败时直接显示
                                            }
                                            findOrder_bianhao_tv.setText("订单编号: " + orderLst.getJSONObject(0).getString("trade_id"));
                                            // The source badge is made visible here. sourceType 1
                                            // and 2 pick the images below; any other value leaves
                                            // whatever image the view already held.
                                            find_oorder_source_iv.setVisibility(View.VISIBLE);
                                            if (orderLst.getJSONObject(0).getIntValue("sourceType") == 1) {
                                                find_oorder_source_iv.setImageResource(R.mipmap.jd_logo);
                                            }
                                            if (orderLst.getJSONObject(0).getIntValue("sourceType") == 2) {
                                                find_oorder_source_iv.setImageResource(R.mipmap.p_duoduo_logo);
                                            }
                                            // Loads pict_url into the thumbnail and passes
                                            // search_hot_goods_ic as the placeholder resource.
                                            LoadImageUtils.glideLoadImage(UserFindOrderFormActivity.this, orderLst.getJSONObject(0).getString("pict_url"), R.mipmap.search_hot_goods_ic, findOrder_goods_iv);
                                            // The card is shown only after all of its fields have
                                            // been filled.
                                            findOrderItem.setVisibility(View.VISIBLE);
                                        } else {
                                            //后台找不到订单，设置隐藏其它获得的信息
                                            findOrderItem.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // Taobao results show no source badge. Their prices come
                                        // from zk_final_price and reserve_price rather than the
                                        // field names used in the other branch.
                                        find_oorder_source_iv.setVisibility(View.GONE);///淘宝订单
                                        // Element 0 is read directly. With an empty list the
                                        // exception goes to the outer catch, which does nothing,
                                        // so the card keeps its previous visibility.
                                        findOrder_goods_name_tv.setText(orderLst.getJSONObject(0).getString("item_title"));
                                        findOrder_goods_price_tv.setText("￥" + orderLst.getJSONObject(0).getString("zk_final_price"));
                                        findOrder_goods_vprice_tv.setText("￥" + orderLst.getJSONObject(0).getString("reserve_price"));
                                        try {
                                            int length = orderLst.getJSONObject(0).getString("create_time").length();
                                            L.logI("QQ", "日期长度::" + length);
                                            long longTime;
                                            // Same rule as the other branch: ten characters or
                                            // fewer means seconds, and the value is scaled to
                                            // milliseconds.
                                            if(length<=10){
                                                longTime = orderLst.getJSONObject(0).getLongValue("create_time")*1000;
                                            }else{
                                                longTime = orderLst.getJSONObject(0).getLongValue("create_time");
                                            }
                                            if (!StringUtil.isEmpty(String.valueOf(longTime))) {
                                                findOrder_date_tv.setText("订单日期: " + TimeUtil.getTime(true, longTime));
                                            } else {
                                                findOrder_date_tv.setText("订单日期: 0");
                                            }
                                        } catch (Exception e ) {
                                            // If the time cannot be formatted, the raw create_time
                                            // text of the first order is shown instead.
                                            findOrder_date_tv.setText("订单日期: " + orderLst.getJSONObject(0).getString("create_time"));//日期处理失败时直接显示
                                        }

                                        findOrder_bianhao_tv.setText("订单编号: " + orderLst.getJSONObject(0).getString("trade_id"));//trade_id
                                        LoadImageUtils.glideLoadImage(UserFindOrderFormActivity.this, orderLst.getJSONObject(0).getString("pict_url"), R.mipmap.search_hot_goods_ic, findOrder_goods_iv);
                                        findOrderItem.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // When bizSucc is false, the card is hidden and the server's
                                    // errMsg is shown as a toast.
                                    findOrderItem.setVisibility(View.GONE);
                                    //返回错误提示信息
                                    ToastUtils.toastShort(UserFindOrderFormActivity.this, findOrder.getString("errMsg"));
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
        } else {
            //未登录时，提示重新登录，并跳转到登录界面
            Toast.makeText(this, "你已退出登录...！", Toast.LENGTH_SHORT).show();
            SkipToLoginUtils.toLogin(this);
        }

    }

    /**
     * @param tabs       设置指示器同宽度
     * @param leftDip    距离左边多少dp
     * @param rightDip   距离右边多少dp
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // getDeclaredField looks only in the exact runtime class of tabs. If that class does not
        // declare slidingTabIndicator, NoSuchFieldException is thrown, caught below and printed,
        // and nothing changes.
        Class<?> tabLayout = tabs.getClass();
        try {
            Field tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
            tabStrip.setAccessible(true);
            LinearLayout ll_tab = null;
            try {
                ll_tab = (LinearLayout) tabStrip.get(tabs);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // Dip values are converted to pixels with the system display metrics and truncated to
            // int; for example, 10 dp at density 2.0 gives 20 px.
            int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
            int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                // Padding is cleared so that only the margins below set the spacing between tabs.
                child.setPadding(0, 0, 0, 0);
                // Each tab gets width 0 and weight 1, so all tabs share the strip equally before
                // the left and right margins are applied.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.leftMargin = left;
                params.rightMargin = right;
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int[] hideSoftByEditViewIds() {
        // Supplies the search box's id to BaseNewActivity's hook of this name.
        return new int[]{R.id.user_find_order_form_search_et,};
    }

    @Override
    public View[] filterViewByIds() {
        // Supplies the search box view itself to the matching base-class hook.
        return new View[]{user_find_order_form_search_et};
    }
}
