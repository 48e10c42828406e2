/*
 * Shows the signed-in user's profile screen: avatar, name, level icon, invite code, income
 * figures, team size and an eight-item grid of shortcuts. The view is built in onCreateView, and
 * getDataByNet reloads the profile on every onResume and on each pull-to-refresh. A successful
 * load stores userInfoBean, fills the header through initDisplayData, then fetches the team count.
 * Clicks either open another activity directly or first make a POST and choose the screen or toast
 * from the "bizSucc" flag in the JSON reply. userInfoBean is the shared state read by the
 * copy-code button, the bind-account grid item and the withdrawal check.
 */
package com.norronor.pocketsuperman.fragment.user;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.activity.commactivity.IniviteActivity;
import com.norronor.pocketsuperman.activity.commactivity.NoticeActivity;
import com.norronor.pocketsuperman.activity.user.UserApplyAgentActivity;
import com.norronor.pocketsuperman.activity.user.UserBindAliPayActivity;
import com.norronor.pocketsuperman.activity.user.UserFeedBackActivity;
import com.norronor.pocketsuperman.activity.user.UserFindOrderFormActivity;
import com.norronor.pocketsuperman.activity.user.UserInComeActivity;
import com.norronor.pocketsuperman.activity.user.UserJPOrderFormActivity;
import com.norronor.pocketsuperman.activity.user.UserOrderFormActivity;
import com.norronor.pocketsuperman.activity.user.UserSetActivity;
import com.norronor.pocketsuperman.activity.user.UserTeamActivity;
import com.norronor.pocketsuperman.activity.user.UserTiXianActivity;
import com.norronor.pocketsuperman.adapter.UserCenterAdapter;
import com.norronor.pocketsuperman.bean.UserCenterBottomBean;
import com.norronor.pocketsuperman.bean.UserInfoBean;
import com.norronor.pocketsuperman.utils.CustomProgressDialog;
import com.norronor.pocketsuperman.utils.PreferenceUtils;
import com.norronor.pocketsuperman.utils.SkipToLoginUtils;
import com.norronor.pocketsuperman.utils.common.ClipDataUtils;
import com.norronor.pocketsuperman.utils.common.PackageUtils;
import com.norronor.pocketsuperman.utils.common.Sp_UserIdUtil;
import com.norronor.pocketsuperman.utils.common.StringUtil;
import com.norronor.pocketsuperman.utils.common.ToastUtils;
import com.norronor.pocketsuperman.utils.divider.GridSpacingItemDecoration;
import com.norronor.pocketsuperman.utils.picture.LoadImageUtils;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own header clicks through onClick, while grid item clicks go through a listener set
 * in initRlv.
 */
public class UserMainNewFragment extends Fragment implements View.OnClickListener {

    /**
     * The host activity captured in onCreateView, used as the Context for intents, toasts, dialogs
     * and requests.
     */
    private Activity mContext;
    private SmartRefreshLayout mSRL;
    private ImageView user_set_iv, user_news_iv;
    private TextView user_name_tv;
    private ImageView user_grade_iv;
    private TextView user_invite_code_tv, user_copy_code_tv, user_last_month_num, user_now_month_num, user_all_income_num, user_detail_tv;
    private TextView yu_e_tv, tixian_tv, user_invite_code_parent_tv,  user_team_num_tv;
    private RecyclerView user_rlv;
    private LinearLayout user_qr_ll, user_last_month_ll, user_now_month_ll, user_all_income_ll;
    private ImageView user_header_iv;
    private UserCenterAdapter centerAdapter;
    private List<UserCenterBottomBean> centerBottomBeanList;

    /**
     * Re-read from storage by each request method before use; the value "_" is treated as not
     * logged in.
     */
    private String userId;
    /**
     * The last profile parsed from a reply whose "bizSucc" was true; stays null until the first
     * such reply and is replaced by each later one.
     */
    private UserInfoBean userInfoBean;
    /**
     * Created lazily by startProgressDialog and reused afterwards, so at most one dialog instance
     * exists per fragment.
     */
    private CustomProgressDialog mProgressDialog = null;
    /**
     * Parallel to rlName: index i gives the icon and label of grid cell i, and the same index is
     * the position handled in the grid click switch.
     */
    private int[] rlimg = new int[]{R.mipmap.taobao_user_ic,R.mipmap.jd_user_ic, R.mipmap.taobao_authorize_ic, R.mipmap.account_user_ic, R.mipmap.open_parter_ic, R.mipmap.search_order_ic, R.mipmap.help_user_ic, R.mipmap.ali_ic};
    /**
     * Must have at least as many entries as rlimg, because initRlv loops over rlimg.length and
     * indexes this array with the same i.
     */
    private String[] rlName = new String[]{"淘宝订单","京东订单", "淘宝授权", "收益明细", "开通合伙人", "找回订单", "意见反馈", "绑定支付宝"};
    private RelativeLayout team_rl, inite_rl;

    /**
     * Binds views (which also builds the grid) before initEvent attaches listeners to them; no
     * network call is made here, because onResume makes it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        View view = View.inflate(mContext, R.layout.frag_user_layout, null);
        initView(view);
        initData();
        initEvent();
        return view;
    }

    private void initView(View view) {
        mSRL = (SmartRefreshLayout) view.findViewById(R.id.mSRL);
        user_rlv = (RecyclerView) view.findViewById(R.id.user_rlv);
        user_header_iv = (ImageView) view.findViewById(R.id.user_header_iv);
        user_set_iv = (ImageView) view.findViewById(R.id.user_set_iv);
        user_news_iv = (ImageView) view.findViewById(R.id.user_news_iv);
        user_name_tv = (TextView) view.findViewById(R.id.user_name_tv);
        user_grade_iv = (ImageView) view.findViewById(R.id.user_grade_iv);
        user_invite_code_tv = (TextView) view.findViewById(R.id.user_invite_code_tv);
        user_copy_code_tv = (TextView) view.findViewById(R.id.user_copy_code_tv);
        user_qr_ll = (LinearLayout) view.findViewById(R.id.user_qr_ll);
        user_last_month_ll = (LinearLayout) view.findViewById(R.id.user_last_month_ll);
        user_last_month_num = (TextView) view.findViewById(R.id.user_last_month_num);
        user_now_month_ll = (LinearLayout) view.findViewById(R.id.user_now_month_ll);
        user_now_month_num = (TextView) view.findViewById(R.id.user_now_month_num);
        user_all_income_ll = (LinearLayout) view.findViewById(R.id.user_all_income_ll);
        user_all_income_num = (TextView) view.findViewById(R.id.user_all_income_num);
        yu_e_tv = (TextView) view.findViewById(R.id.yu_e_tv);
        user_detail_tv = (TextView) view.findViewById(R.id.user_detail_tv);
        tixian_tv = (TextView) view.findViewById(R.id.tixian_tv);
        user_invite_code_parent_tv = (TextView) view.findViewById(R.id.user_invite_code_parent_tv);
        user_team_num_tv = (TextView) view.findViewById(R.id.user_team_num_tv);
        team_rl = (RelativeLayout) view.findViewById(R.id.team_rl);
        inite_rl = (RelativeLayout) view.findViewById(R.id.inite_rl);
        initRlv();
    }

    private void initEvent() {
        user_set_iv.setOnClickListener(this);
        user_news_iv.setOnClickListener(this);
        user_copy_code_tv.setOnClickListener(this);
        user_qr_ll.setOnClickListener(this);
        user_last_month_ll.setOnClickListener(this);
        user_now_month_ll.setOnClickListener(this);
        user_all_income_ll.setOnClickListener(this);
        user_detail_tv.setOnClickListener(this);
        tixian_tv.setOnClickListener(this);
        user_team_num_tv.setOnClickListener(this);
        team_rl.setOnClickListener(this);
        inite_rl.setOnClickListener(this);
        // Keeps pull-to-refresh as a real refresh gesture, so releasing the pull triggers
        // onRefresh.
        mSRL.setEnablePureScrollMode(false);
        mSRL.setEnableRefresh(true);
        mSRL.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // Waits 500 ms before reloading; finishRefresh runs right after the request is
                // issued, so the refresh header closes before the reply arrives, and the progress
                // dialog covers the wait.
                mSRL.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDataByNet();
                        mSRL.finishRefresh();
                    }
                }, 500);
            }
        });
    }

    private void initData() {

    }

    /**
     * Reloading here means the header also updates after returning from settings, withdrawal or
     * any other screen opened from this one.
     */
    @Override
    public void onResume() {
        super.onResume();
        getDataByNet();
    }

    @Override
    public void onClick(View v) {
        // Ids with no case below fall through the switch and do nothing.
        Intent intent;
        switch (v.getId()) {
            case R.id.user_set_iv:
                intent = new Intent(getActivity(), UserSetActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.user_news_iv:    //跳转消息中心
                intent = new Intent(mContext, NoticeActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.user_copy_code_tv:
                // The invite code comes from the loaded profile, so before the first successful
                // load the tap is ignored and nothing is copied.
                if (userInfoBean == null)
                    break;
                String initeCoder = userInfoBean.getVisiteCode();
                ClipDataUtils.putTextIntoClip(mContext, "Label", initeCoder);
                Toast.makeText(mContext, "已复制邀请码！", Toast.LENGTH_SHORT).show();
                break;
            case R.id.user_qr_ll:
                intent = new Intent(mContext, IniviteActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.user_detail_tv:
                intent=new Intent(mContext, UserInComeActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.tixian_tv:
                selectCanTiXian();
                break;
            // The team count text and the team row share one case, so both open the same team
            // screen.
            case R.id.user_team_num_tv :
            case R.id.team_rl :
                intent = new Intent(mContext, UserTeamActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.inite_rl :
                intent = new Intent(mContext, IniviteActivity.class);
                mContext.startActivity(intent);
                break;
        }
    }

    /**
     * Runs once per view creation from initView; the adapter survives a view rebuild because it is
     * only created when null, and the list is cleared instead of reallocated so that items are not
     * duplicated.
     */
    private void initRlv() {
        if (centerAdapter == null)
            centerAdapter = new UserCenterAdapter(mContext);
        user_rlv.setLayoutManager(new GridLayoutManager(mContext, 4));
        user_rlv.addItemDecoration(new GridSpacingItemDecoration(4, 80, false));
        user_rlv.setAdapter(centerAdapter);
        if (centerBottomBeanList == null)
            centerBottomBeanList = new ArrayList<>();
        else
            centerBottomBeanList.clear();
        // Builds one bean per icon, with Id equal to the index; for example, i = 7 gives the last
        // icon and label, which the click switch maps to the bind-account screen.
        for (int i = 0; i < rlimg.length; i++) {
            UserCenterBottomBean centerBottomBean = new UserCenterBottomBean();
            centerBottomBean.Id = i;
            centerBottomBean.imageId = rlimg[i];
            centerBottomBean.text = rlName[i];
            centerBottomBeanList.add(centerBottomBean);
        }

        centerAdapter.setListAll(centerBottomBeanList);
        centerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<UserCenterBottomBean>() {
            @Override
            public void onItemClick(View v, UserCenterBottomBean data, int position) {
                Intent intent;
                // Switches on the adapter position, which equals the array index, so reordering
                // rlimg or rlName also requires reordering these cases.
                switch (position) {
                    case 0:
                        intent = new Intent(mContext, UserOrderFormActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(mContext, UserJPOrderFormActivity.class);
                        mContext.startActivity(intent);
                        break;
                    // Position 2 opens no screen directly: it first asks the server for the record
                    // status, which may lead to beiAnByNet.
                    case 2 :
                        queryBeiAnByNet();
                        break;
                    case 3:
                        intent = new Intent(mContext, UserInComeActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case 5:
                        intent = new Intent(mContext, UserFindOrderFormActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case 6:
                        intent = new Intent(mContext, UserFeedBackActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case 7:
                        intent = new Intent(mContext, UserBindAliPayActivity.class);
                        // Existing account details are passed only when a profile is loaded and
                        // reports isBind; otherwise the target screen starts with no extras.
                        if (userInfoBean != null && userInfoBean.isBind) {
                            intent.putExtra("isBind", true);
                            intent.putExtra("aliAccount", userInfoBean.bindAliAcount);
                            intent.putExtra("realName", userInfoBean.userRealName);
                        }
                        mContext.startActivity(intent);
                        break;
                    // Position 4 decides between a toast and the apply screen from the server's
                    // partner-status reply.
                    case 4:
                        quryAgentStatus();
                        break;
                }
            }
        });
    }

    /**
     * 获取本地存储的userId,并访问网络取得userInfo
     */
    private void getDataByNet() {
        // An empty id, or the "_" value, means no session: the user sees a login prompt and is
        // sent to the login screen, and no request is made.
        userId = Sp_UserIdUtil.sp_getUserId(getActivity());
        if (!StringUtil.isNotEmpty(userId) || userId.equals("_")) {
            Toast.makeText(mContext, "请先登录！", Toast.LENGTH_SHORT).show();
            SkipToLoginUtils.toLogin(mContext);
            return;
        }
        // With REQUEST_FAILED_READ_CACHE the network is tried first; only if it fails is the
        // cached reply delivered, through onCacheSuccess instead of onSuccess.
        OkGo.<String>post(NetApiConfig.user_Login_info)
                .tag(getActivity())
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .params("userId", userId)
                .execute(new StringCallback() {
                    // onStart shows and onFinish hides the progress dialog, so the dialog spans
                    // the whole request whatever its outcome.
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        startProgressDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        stopProgressDialog();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // getBoolean throws if "bizSucc" is missing or not a boolean; the
                            // catch then skips the display update but still reaches teamNum.
                            boolean bizSucc = jsonObject.getBoolean("bizSucc");
                            if (bizSucc) {
                                userInfoBean = new UserInfoBean(jsonObject);
                                if(userInfoBean != null)
                                    initDisplayData();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The team count is fetched only after a live reply, even one whose
                        // "bizSucc" is false; a cached reply updates the header but not the count.
                        teamNum();
                    }

                    // Same parsing as onSuccess, applied to the cached body when the live request
                    // failed, so the header can still show the last known profile offline.
                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            boolean bizSucc = jsonObject.getBoolean("bizSucc");
                            if (bizSucc) {
                                userInfoBean = new UserInfoBean(jsonObject);
                                if(userInfoBean != null)
                                    initDisplayData();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Uses the userId set by getDataByNet just before, and writes its result straight into the
     * team count text.
     */
    private void teamNum() {
        OkGo.<String>post(NetApiConfig.selectTeamFansCount)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params("userId", userId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Replaces every occurrence of the text "null" with "0" before
                            // parsing, so {"teamUserCount":null} becomes {"teamUserCount":0} and
                            // the label reads 0 people.
                            String json = response.body().replaceAll("null", "0");
                            JSONObject jsonObject = new JSONObject(json);
                            // optString returns an empty string when the key is missing, and any
                            // parse failure is swallowed, leaving the previous label unchanged.
                            String teamNum = jsonObject.optString("teamUserCount");
                            user_team_num_tv.setText("目前团队共"+teamNum+"人");
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * 备案，检查是否备案
     */
    private void queryBeiAnByNet() {
        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        // Returns silently for the not-logged-in value, unlike the profile load, which redirects
        // to login.
        if (userId.equals("_")) {
            return;
        }
        OkGo.<String>post(NetApiConfig.quryUserIsBeiAn)
                .params("userId", userId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // optBoolean yields false when the key is absent, so a reply without
                            // "bizSucc" also leads on to beiAnByNet.
                            boolean bizSucc = jsonObject.optBoolean("bizSucc");
                            if (bizSucc) {
                                ToastUtils.toastShort(mContext, "你已经备案啦！");
                            } else {
                                beiAnByNet();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Asks the server for a record link and opens it, either in the external app when its package
     * is installed or in whatever activity handles ACTION_VIEW for the URL.
     */
    private void beiAnByNet() {
        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        if (userId.equals("_")) {
            return;
        }
        OkGo.<String>post(NetApiConfig.userBeiAn)
                .params("userId", userId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            boolean bizSucc = jsonObject.optBoolean("bizSucc");
                            if (bizSucc) {
                                // getString throws when "path" is missing; the outer catch then
                                // ends the handler without opening anything.
                                String url = jsonObject.getString("path");
                                // When the package is absent, a toast is shown and the URL is
                                // handed to the system instead.
                                if (!PackageUtils.isPkgInstalled(mContext, "com.taobao.taobao")) {
                                    ToastUtils.toastShort(mContext, "没有找到::淘宝客服端");
                                    try {
                                        Intent i = new Intent();
                                        // NEW_TASK lets the view intent start even though it is
                                        // launched from a network callback; a failure to find a
                                        // handler is caught and only logged.
                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        i.setAction(Intent.ACTION_VIEW);
                                        i.setData(Uri.parse(url));
                                        mContext.startActivity(i);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Launches the named activity of the installed package with
                                    // the URL; the meaning of the trailing 0 lies in PackageUtils.
                                    PackageUtils.gotoShop(mContext, "com.taobao.taobao", "com.taobao.browser.BrowserActivity", url, 0);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 查询当前账户是否是合伙人 状态
     */
    private void quryAgentStatus() {
        // A logged-out user only gets a toast here, without the redirect to login that
        // getDataByNet performs.
        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        if (!userId.equals("_")) {
            OkGo.<String>post(NetApiConfig.quryAgentStatus)
                    .tag(this)
                    .params("userId", userId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObjiect = new JSONObject(response.body());
                                boolean bizSucc = jsonObjiect.optBoolean("bizSucc");

                                if (bizSucc) {
                                    ToastUtils.toastShort(mContext, "你已升级为合伙人");
                                } else {
                                    // A false or missing "bizSucc" is taken to mean the user is
                                    // not yet a partner, so the apply screen opens; a JSON parse
                                    // error does neither, as the catch is empty.
                                    mContext.startActivity(new Intent(mContext, UserApplyAgentActivity.class));
                                }
                            } catch (Exception e) {
                            }

                        }
                    });
        } else {
            // Reached only when the stored id is "_".
            Toast.makeText(mContext, "请先登录！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 提现检测
     */
    public void selectCanTiXian() {
        // Sends no userId parameter, and the reply alone decides whether the withdrawal screen
        // opens.
        OkGo.<String>post(NetApiConfig.canTiXianState)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            boolean bizSucc = jsonObject.optBoolean("bizSucc");
                            if (bizSucc) {
                                Bundle bundle = new Bundle();
                                // The profile travels as a Serializable inside a Bundle under
                                // "userInfoBean", and that Bundle goes under the extra "userInfo",
                                // so the receiving screen must unwrap both levels; the profile is
                                // null if none has loaded yet.
                                bundle.putSerializable("userInfoBean", userInfoBean);
                                Intent intent = new Intent(getActivity(), UserTiXianActivity.class);
                                intent.putExtra("userInfo", bundle);
                                getActivity().startActivity(intent);
                            } else {
                                // Shows the server's "errMsg"; if that key is missing, getString
                                // throws and the empty catch shows nothing.
                                ToastUtils.toastShort(getActivity(), jsonObject.getString("errMsg"));
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Called only with a non-null userInfoBean, after a live or cached reply with "bizSucc" true;
     * it overwrites each header field on every call.
     */
    private void initDisplayData() {
        String userHeadUrl = userInfoBean.getUserHeadUrl();
        // With no avatar URL the image view keeps whatever it showed before.
        if (userHeadUrl != null) {

            LoadImageUtils.glideCircleImage(mContext, userHeadUrl, R.mipmap.fragment_user_top_tl_bg, user_header_iv);
        }
        user_name_tv.setText(userInfoBean.getUserName());
        //判断用户等级，展示不同的图标
        switch (userInfoBean.getUserLevelCode()) {
            // Level codes run opposite to the icons: 4 shows the zero-grade icon and 1 the
            // third-grade icon; any other code leaves the current icon unchanged.
            case 4: //v0
                user_grade_iv.setImageDrawable(getResources().getDrawable(R.mipmap.grade_zero_tv_ic));
                break;
            case 3: //v1
                user_grade_iv.setImageDrawable(getResources().getDrawable(R.mipmap.grade_one_tv_ic));
                break;
            case 2: //v2
                user_grade_iv.setImageDrawable(getResources().getDrawable(R.mipmap.grade_two_tv_ic));
                break;
            case 1: //v3
                user_grade_iv.setImageDrawable(getResources().getDrawable(R.mipmap.grade_three_tv_ic));
                break;
        }
        // The same code is also written to preferences, so other screens can read it without a
        // profile request.
        user_invite_code_tv.setText("邀请码：" + userInfoBean.getVisiteCode());
        //保存邀请码
        PreferenceUtils.saveString("USERINITECODE", userInfoBean.getVisiteCode());

        // The balance, prefixed with a currency sign, goes into the detail text that opens the
        // income screen when tapped.
        user_detail_tv.setText("￥" + userInfoBean.getUserYu_E());
        user_last_month_num.setText(userInfoBean.getLastMonthIncome());
        user_all_income_num.setText(userInfoBean.getAllIncome());
        user_now_month_num.setText(userInfoBean.getNowMonthIncome());
    }
    /**
     * Public so that callbacks can call it; it refuses to show a dialog over a finishing activity,
     * which Android cannot display on.
     */
    public void startProgressDialog() {
        if(getActivity().isFinishing()){
            return ;
        }
        // Creating once and showing only when hidden means overlapping requests share a single
        // visible dialog.
        if (mProgressDialog == null) {
            mProgressDialog = CustomProgressDialog.createDialog(mContext);
        }
        if(!mProgressDialog.isShowing()){
            mProgressDialog.show();
        }
    }

    /**
     * Null-checked because startProgressDialog may have returned before creating the dialog, while
     * onFinish still calls this method.
     */
    public void stopProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

}
