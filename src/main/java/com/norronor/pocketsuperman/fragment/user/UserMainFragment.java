/*
 * Builds the user center screen: profile header, balance and income figures, two grids of feature
 * shortcuts, and buttons for settings, withdrawal, growth value and agent pages. loadData fills
 * two static shortcut lists from the parallel icon and name arrays and binds them to the two
 * RecyclerViews. onStart fetches account info each time the fragment starts, stores it in the
 * static userInfoBean and paints it through initDisplayData. The click handlers read userInfoBean:
 * the copy button copies its invite code, and both withdrawal paths pass it to the withdrawal
 * screen in a Bundle. Withdrawal opens after a server eligibility check, or after a password popup
 * and server verification.
 */
package com.norronor.pocketsuperman.fragment.user;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.activity.commactivity.AliPayWindow;
import com.norronor.pocketsuperman.activity.user.UserAgentIncomeActivity;
import com.norronor.pocketsuperman.activity.user.UserApplyAgentActivity;
import com.norronor.pocketsuperman.activity.user.UserGrowthValuesActivity;
import com.norronor.pocketsuperman.activity.user.UserSetActivity;
import com.norronor.pocketsuperman.activity.user.UserTiXianActivity;
import com.norronor.pocketsuperman.adapter.FUserRVAdapter;
import com.norronor.pocketsuperman.base.MyBaseFragment;
import com.norronor.pocketsuperman.bean.FUserRlvBean;
import com.norronor.pocketsuperman.bean.UserInfoBean;
import com.norronor.pocketsuperman.paypasswd.SelectPopupWindow;
import com.norronor.pocketsuperman.utils.SkipToLoginUtils;
import com.norronor.pocketsuperman.utils.common.ClipDataUtils;
import com.norronor.pocketsuperman.utils.common.JsonUtils;
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.common.Sp_UserIdUtil;
import com.norronor.pocketsuperman.utils.common.StringUtil;
import com.norronor.pocketsuperman.utils.common.ToastUtils;
import com.norronor.pocketsuperman.utils.divider.GridSpacingItemDecoration;
import com.norronor.pocketsuperman.utils.picture.LoadImageUtils;

import java.util.ArrayList;
import java.util.List;

public class UserMainFragment extends MyBaseFragment {

    /**
     * Top grid, fed by userRlvBeanListone; fragment_user_rlv_two below it is fed by
     * userRlvBeanListtwo.
     */
    private RecyclerView fragment_user_rlv_one;
    private RecyclerView fragment_user_rlv_two;

    /**
     * Reassigned on every initRlv call, so after loadData it holds the second grid's adapter; each
     * RecyclerView keeps its own adapter reference.
     */
    private FUserRVAdapter fUserRVAdapter = null;

    /**
     * Static, so these lists are shared by every instance of the fragment; initBeanListData clears
     * them before refilling.
     */
    private static List<FUserRlvBean> userRlvBeanListone = new ArrayList<>();
    private static List<FUserRlvBean> userRlvBeanListtwo = new ArrayList<>();

    private ImageView fragment_user_header_iv;
    private ImageView fragment_user_set_iv;
    private TextView fragment_user_nickname_tv;
    private TextView fragment_user_grade_tv;
    private TextView fragment_user_visitma_tv;
    private TextView fragment_user_visitma_copy_tv;

    private TextView fragment_user_growth_value_tv;

    private TextView fragment_user_yu_e_detail_tv;

    private TextView fragment_user_income_tv;
    private TextView fragment_user_tixian_tv;

    private TextView fragment_user_jiesuan_yugu_detail_tv;
    private TextView fragment_user_tuiguang_today_detail_tv;
    private TextView fragment_user_jiesuan_last_mouth_jisuan_detail_tv;
    private TextView fragment_user_tuiguang_last_mouth_yugu_detail_tv;
    private TextView fragment_user_income_jieShuanDate_hint_tv;
    private RelativeLayout fragment_user_rl_bottom;
    private RelativeLayout TiXian_rootView_Rl;

    private RelativeLayout fragment_user_rl_bottom_agent;
    private TextView fragment_user_rl_bottom_agent_hint_tv;
    private RelativeLayout fragment_user_rl_bottom_agent_income;

    private TextView user_center_up_invite_code_tv;


    /**
     * Parallel to rlName: entry i is the icon for name i. initBeanListData indexes this array with
     * rlName's bounds, so both must keep the same length (12).
     */
    private int[] rlimg = {

            R.mipmap.user_ic1, R.mipmap.user_ic2, R.mipmap.user_ic9
            , R.mipmap.user_ic4, R.mipmap.user_ic3, R.mipmap.user_ic5
            , R.mipmap.user_ic6, R.mipmap.user_ic7, R.mipmap.user_ic8
            , R.mipmap.user_project_introuce_ic, R.mipmap.user_feedback_ic, R.mipmap.user_huiyuan_beian_ic

    };

    private String[] rlName = {
            "收益", "订单", "京拼订单"
            , "邀请", "团队", "新手指引"
            , "专属客服", "找回订单", "绑定支付宝"
            , "产品介绍", "意见反馈", "会员备案"
    };

    /**
     * Static, so the last loaded account info is shared by all instances and outlives a rebuilt
     * view; it stays null until the first successful response.
     */
    private static UserInfoBean userInfoBean;

    /**
     * Created anew on each passWdInputPay call, holding the most recently shown password popup.
     */
    private SelectPopupWindow PassWdPopupWindow;

    private AliPayWindow aliPayWindow;

    /**
     * 用户Id
     */
    private String userId;

    @Override
    public int BindView() {
        return R.layout.fragment_user;
    }

    @Override
    public void initView() {

        fragment_user_rlv_one = (RecyclerView) findView(R.id.fragment_user_rlv_one);
        fragment_user_rlv_two = (RecyclerView) findView(R.id.fragment_user_rlv_two);

        fragment_user_header_iv = (ImageView) findView(R.id.fragment_user_header_iv);
        fragment_user_set_iv = (ImageView) findView(R.id.fragment_user_set_iv);
        fragment_user_nickname_tv = (TextView) findView(R.id.fragment_user_nickname_tv);
        fragment_user_grade_tv = (TextView) findView(R.id.fragment_user_grade_tv);
        fragment_user_visitma_tv = (TextView) findView(R.id.fragment_user_visitma_tv);
        fragment_user_visitma_copy_tv = (TextView) findView(R.id.fragment_user_visitma_copy_tv);
        fragment_user_growth_value_tv = (TextView) findView(R.id.fragment_user_growth_value_tv);

        fragment_user_yu_e_detail_tv = (TextView) findView(R.id.fragment_user_yu_e_detail_tv);

        fragment_user_income_tv = (TextView) findView(R.id.fragment_user_income_tv);
        fragment_user_tixian_tv = (TextView) findView(R.id.fragment_user_tixian_tv);

        fragment_user_jiesuan_yugu_detail_tv = (TextView) findView(R.id.fragment_user_jiesuan_yugu_detail_tv);
        fragment_user_tuiguang_today_detail_tv = (TextView) findView(R.id.fragment_user_tuiguang_today_detail_tv);

        fragment_user_jiesuan_last_mouth_jisuan_detail_tv = (TextView) findView(R.id.fragment_user_jiesuan_last_mouth_jisuan_detail_tv);
        fragment_user_tuiguang_last_mouth_yugu_detail_tv = (TextView) findView(R.id.fragment_user_tuiguang_last_mouth_yugu_detail_tv);

        fragment_user_rl_bottom = (RelativeLayout) findView(R.id.fragment_user_rl_bottom);

        fragment_user_income_jieShuanDate_hint_tv = (TextView) findView(R.id.fragment_user_income_jieShuanDate_hint_tv);

        TiXian_rootView_Rl = (RelativeLayout) findView(R.id.fragment_user_main_rl);

        fragment_user_rl_bottom_agent = (RelativeLayout) findView(R.id.fragment_user_rl_bottom_agent);
        fragment_user_rl_bottom_agent_hint_tv = (TextView) findView(R.id.fragment_user_rl_bottom_agent_hint_tv);
        fragment_user_rl_bottom_agent_income = (RelativeLayout) findView(R.id.fragment_user_rl_bottom_agent_income);

        user_center_up_invite_code_tv = (TextView) findView(R.id.user_center_up_invite_code_tv);

    }

    @Override
    public void onStart() {
        super.onStart();
       // Running on every onStart refreshes the header and amounts whenever the user comes back
       // from another screen, such as settings or withdrawal.
       getDataByNet();

    }

    @Override
    public void loadData() {

        // The lists must be filled before initRlv builds adapters over them.
        initBeanListData();

        initRlv(fragment_user_rlv_one,1);

        initRlv(fragment_user_rlv_two,2);

    }

    @Override
    public void initEvent() {

        super.initEvent();

        fragment_user_grade_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        fragment_user_visitma_copy_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is nothing to copy until getDataByNet has stored account info.
                if (userInfoBean == null) {
                    return;
                }

                String inviteCode = userInfoBean.getVisiteCode();

                ClipDataUtils.putTextIntoClip(getActivity(), "Label", inviteCode);

                Toast.makeText(getActivity(), "已复制邀请码！", Toast.LENGTH_SHORT).show();
            }
        });

        fragment_user_set_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), UserSetActivity.class);
                getActivity().startActivity(intent);

            }
        });

        fragment_user_income_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        fragment_user_tixian_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Eligibility is asked of the server on every tap; NO_CACHE keeps the answer from
                // being read from cache. The tag here is the click listener object, because this
                // inside the anonymous class refers to it.
                OkGo.<String>post(NetApiConfig.canTiXianState)
                        .tag(this)
                        .cacheMode(CacheMode.NO_CACHE)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // The reply can arrive after the fragment is detached, when
                                // getActivity returns null and no screen can be started.
                                if (getActivity() == null) {
                                    return;
                                }

                                JSONObject jsonObject = JSON.parseObject(response.body());

                                boolean bizSucc = jsonObject.getBooleanValue("bizSucc");

                                L.logI("QQ", "：" + response.body());

                                if (bizSucc) {

                                    // The account info travels as a Serializable under key
                                    // userInfoBean, inside a Bundle stored as the userInfo extra,
                                    // so a reader needs both keys.
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("userInfoBean", userInfoBean);

                                    Intent intent = new Intent(getActivity(), UserTiXianActivity.class);
                                    intent.putExtra("userInfo", bundle);
                                    getActivity().startActivity(intent);

                                } else {

                                    // When the server refuses, its errMsg text is shown as the
                                    // reason.
                                    ToastUtils.toastShort(getActivity(), jsonObject.getString("errMsg"));

                                }


                            }
                        });
            }
        });

        fragment_user_rl_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), UserGrowthValuesActivity.class);
                getActivity().startActivity(intent);
            }
        });

        fragment_user_rl_bottom_agent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), UserApplyAgentActivity.class);
                getActivity().startActivity(intent);

            }
        });

        fragment_user_rl_bottom_agent_income.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), UserAgentIncomeActivity.class);
                getActivity().startActivity(intent);

            }
        });

    }


    private void initBeanListData() {

        // Clearing first keeps a repeated loadData from appending a second copy of every entry to
        // the static lists.
        userRlvBeanListone.clear();
        userRlvBeanListtwo.clear();

        for (int i = 0; i < rlName.length; i++) {
            FUserRlvBean userRlvBean = new FUserRlvBean();
            userRlvBean.setImg(rlimg[i]);
            userRlvBean.setName(rlName[i]);


            // The first five entries (收益 through 团队) go to the top grid and the remaining seven
            // (新手指引 through 会员备案) to the bottom one; e.g. i = 4 lands in list one, i = 5 in list
            // two.
            if (i < 5) {
                userRlvBeanListone.add(userRlvBean);
            } else {
                userRlvBeanListtwo.add(userRlvBean);
            }
        }

    }

    private void initRlv(RecyclerView rlv, int type) {

        // Type 1 puts the five top entries in a 5-column grid, one row; any other type puts the
        // seven bottom entries in 4 columns, rows of 4 and 3, and only that grid gets the spacing
        // decoration.
        if (type == 1) {

            fUserRVAdapter = new FUserRVAdapter(mContent, userRlvBeanListone,1);
            rlv.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        } else {

            fUserRVAdapter = new FUserRVAdapter(mContent, userRlvBeanListtwo,2);
            rlv.setLayoutManager(new GridLayoutManager(getActivity(), 4));

            rlv.addItemDecoration(new GridSpacingItemDecoration(4, 20, true));

        }

        rlv.setAdapter(fUserRVAdapter);

    }

    /**
     * 获取用户账户信息
     */
    private void getDataByNet() {

        // Read afresh on each call, so a logout made on another screen is noticed at the next
        // onStart.
        userId = Sp_UserIdUtil.sp_getUserId(getActivity());

        L.logI("QQ","个人中心spUserId::"+userId);

        // An empty id and the "_" marker both count as logged out and lead to the login screen
        // without any request.
        if (StringUtil.isNotEmpty(userId) && !userId.equals("_")) {

            // REQUEST_FAILED_READ_CACHE tries the network first and uses the cached reply only
            // when the request fails, delivering it through onCacheSuccess.
            OkGo.<String>post(NetApiConfig.user_Login_info)
                    .tag(getActivity())
                    .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                    .params("userId", userId)
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {

                            L.logI("QQ","用户信息request:"+request.getBaseUrl()+"*****"+request.getParams().toString());

                            super.onStart(request);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {

                            L.logI("QQ", "获取用户登录请求信息::" + response.body());

                            JSONObject jsonObject = JSON.parseObject(response.body());
                            boolean bizSucc = jsonObject.getBooleanValue("bizSucc");

                            if (bizSucc) {

                                // The bean must be assigned before initDisplayData, which reads
                                // only this field.
                                userInfoBean = JsonUtils.UserLoginInfoJsonUtils(response.body());

                                initDisplayData();

                            } else {

                                ToastUtils.toastShort(getActivity(), jsonObject.getString("errMsg"));

                            }
                        }

                        // Mirrors onSuccess except that a false bizSucc shows no toast, so a
                        // fallback to an old refused reply stays silent.
                        @Override
                        public void onCacheSuccess(Response<String> response) {
                            super.onCacheSuccess(response);

                            L.logI("QQ", "获取用户登录缓存信息::" + response.body());

                            JSONObject jsonObject = JSON.parseObject(response.body());
                            boolean bizSucc = jsonObject.getBooleanValue("bizSucc");

                            if (bizSucc) {

                                userInfoBean = JsonUtils.UserLoginInfoJsonUtils(response.body());

                                initDisplayData();

                            }
                        }
                    });
        } else {

            Toast.makeText(getActivity(),"请先登录！", Toast.LENGTH_SHORT).show();
            SkipToLoginUtils.toLogin(getActivity());

        }


    }

    /**
     * 显示数据
     */
    private void initDisplayData() {

        // The head image is loaded only when a URL is present; otherwise the ImageView keeps
        // whatever it already showed.
        String headUrl = userInfoBean.getUserHeadUrl();
        if (headUrl != null) {
            LoadImageUtils.glideLoadImage(getActivity(), headUrl, R.mipmap.fragment_user_top_tl_bg, fragment_user_header_iv);
        }
        fragment_user_nickname_tv.setText(userInfoBean.getUserName());
        fragment_user_grade_tv.setText(userInfoBean.getUserLevel());
        // Values are joined to fixed labels; e.g. a visit code AB12 is shown as 邀请码： AB12.
        fragment_user_visitma_tv.setText("邀请码： " + userInfoBean.getVisiteCode());

        fragment_user_growth_value_tv.setText("当前成长值 " + userInfoBean.getUserGrowValue());

        fragment_user_yu_e_detail_tv.setText("￥"+ userInfoBean.getUserYu_E());

        // Views are filled by getter, not by id name: the jiesuan_yugu view shows last month's
        // income and the tuiguang_today view shows this month's income.
        fragment_user_jiesuan_yugu_detail_tv.setText("￥ "+userInfoBean.getLastMonthIncome());

        fragment_user_jiesuan_last_mouth_jisuan_detail_tv.setText("￥ "+userInfoBean.getJieSuanAmont_lastMonth());

        fragment_user_tuiguang_today_detail_tv.setText("￥ "+userInfoBean.getNowMonthIncome());

        // Shows the invite code of the user's upline as returned in the account info.
        user_center_up_invite_code_tv.setText("我的上级邀请码："+userInfoBean.getParentInviteCode());

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }


    /**
     * 支付密码验证
     */
    private void PayPassWdInput(final String mPaypsd) {

        String uesrId = Sp_UserIdUtil.sp_getUserId(getActivity());

        // "_" marks a logged-out user, and then nothing is sent.
        if (uesrId.equals("_")) {

        } else {

            // The entered password is posted with the user id; on bizSucc the withdrawal screen
            // opens with the same Bundle layout the withdrawal button uses.
            OkGo.<String>post(NetApiConfig.TiXianPassWd_Ok)
                    .cacheMode(CacheMode.NO_CACHE)
                    .params("userId", uesrId)
                    .params("payPsw", mPaypsd)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {

                            JSONObject jsonObject = JSON.parseObject(response.body());

                            if (jsonObject.getBooleanValue("bizSucc")) {

                                Bundle bundle = new Bundle();
                                bundle.putSerializable("userInfoBean", userInfoBean);

                                Intent intent = new Intent(getActivity(), UserTiXianActivity.class);
                                intent.putExtra("userInfo", bundle);
                                getActivity().startActivity(intent);

                            } else {

                                Toast.makeText(mContent, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();

                            }

                        }
                    });
        }
    }

    /**
     * 支付密码输入
     */
    public void passWdInputPay() {

        // The popup reports the entered password and an isRight flag; only when isRight is true is
        // the password sent to the server for verification.
        PassWdPopupWindow = new SelectPopupWindow(getActivity(), new SelectPopupWindow.OnPopWindowClickListener() {
            @Override
            public void onPopWindowClickListener(String mPaypsd, boolean isRight) {

                if (isRight) {

                    PayPassWdInput(mPaypsd);

                }
            }
        });

        // The visible display frame leaves out the system bars, so its bottom edge marks where the
        // navigation bar begins.
        Rect rect = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // 得到底部导航栏的高度
        int screenHeight = getActivity().getWindow().getDecorView().getHeight();
        // E.g. a decor view 1920 px tall with a visible frame ending at 1794 gives 126 px; with no
        // navigation bar the difference is 0.
        int navigationBarHeight = screenHeight - rect.bottom;

        // 在底部显示弹窗
        PassWdPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, navigationBarHeight);
    }

}
