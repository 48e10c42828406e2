/*
 * Paged list of team members, loaded the first time the tab becomes visible. Each request posts
 * userId, the optional flg() and pageNo to url(); subclasses override these two hooks to serve the
 * other team tabs. A response replaces the list for page 1 and appends for later pages, chosen by
 * the isMoreData flag that travels from the caller to DataDeal. Tapping a member passes its
 * TeamBean to UserTeamItemActivity.
 */
package com.norronor.pocketsuperman.fragment.user;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.activity.user.UserTeamItemActivity;
import com.norronor.pocketsuperman.adapter.TeamAdapter;
import com.norronor.pocketsuperman.base.BaseLazyLoadFragment;
import com.norronor.pocketsuperman.bean.TeamBean;
import com.norronor.pocketsuperman.utils.SkipToLoginUtils;
import com.norronor.pocketsuperman.utils.common.JsonFormat;
import com.norronor.pocketsuperman.utils.common.JsonUtils;
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.common.Sp_UserIdUtil;
import com.norronor.pocketsuperman.utils.common.ToastUtils;
import com.zhouyou.recyclerview.XRecyclerView;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队页“直属粉丝”标签：我直接邀请的成员（selectTeamUser.do，flg "1"）。
 * 每行是一个成员，显示他的推荐人数；点一行打开 UserTeamItemActivity（Ta的推荐）。
 * 间接粉丝、团队粉丝两个标签继承它，只换 url() / flg()。
 */
public class UserItemTeamZhiShuFragment extends BaseLazyLoadFragment {

    private XRecyclerView Team_RecyclerView;
    private TeamAdapter teamAdapter;
    /**
     * Updated from the server's "next" field on every successful response; load-more stops and
     * shows a toast when it is false.
     */
    private boolean nextPage = false; //分页相关
    private int pageNo = 1;
    /**
     * Starts empty for the adapter, and is then reassigned to each freshly parsed page.
     */
    private List<TeamBean> teamBeanList = new ArrayList<>();
    private String userId;

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View rootView = View.inflate(mContext, R.layout.fragment_user_team, null);
        Team_RecyclerView = (XRecyclerView) findView(rootView, R.id.userTeam_RecyclerView);
        initRLV();
        return rootView;
    }

    @Override
    public void onLazyLoad() {
        pageNo = 1;
        // false means the response replaces whatever the adapter holds.
        getDataByNet(false);
    }

    @Override
    public void initEvent() {

    }

    private void initRLV() {
        Team_RecyclerView.setRefreshProgressStyle(22);
        Team_RecyclerView.setLoadingMoreProgressStyle(8);
        Team_RecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        Team_RecyclerView.setLoadingMoreEnabled(true);
        teamAdapter = new TeamAdapter(mContext);
        Team_RecyclerView.setAdapter(teamAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
        Team_RecyclerView.setLayoutManager(gridLayoutManager);
        teamAdapter.setListAll(teamBeanList);

        Team_RecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The list is cleared and page 1 is requested one second after the pull;
                // refreshComplete is called right after the request is sent.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (teamAdapter.getItemCount() > 0) {
                            teamAdapter.clear();
                        }
                        pageNo = 1;
                        getDataByNet(false);
                        //刷新完成
                        Team_RecyclerView.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more asks for the next page only when the last response said there
                        // is one, and passes true so the results are appended.
                        if (nextPage) {
                            pageNo++;
                            getDataByNet(true);
                        } else {
                            ToastUtils.toastShort(getActivity(), "没有更多数据了");
                        }
                        //加载更多
                        Team_RecyclerView.loadMoreComplete();
                    }
                }, 1000);
            }
        });

        teamAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<TeamBean>() {
            @Override
            public void onItemClick(View view, TeamBean item, int position) {
                Bundle bundle = new Bundle();
                // The clicked member travels as a Serializable extra under "teamBean".
                bundle.putSerializable("teamBean", item);
                Intent intent = new Intent(mContext, UserTeamItemActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /** 成员列表的地址 */
    protected String url() {
        return NetApiConfig.ZhiOrJianFans;
    }

    /** 1直属  2间接；null 时不带 flg */
    protected String flg() {
        return "1";
    }

    private void getDataByNet(final boolean isMoreData) {
        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        if (!userId.equals("_")) {
            // The request is built step by step so that flg can be added only when flg() is not
            // null.
            PostRequest<String> request = OkGo.<String>post(url())
                    .tag(this)
                    .params("userId", userId);
            if (flg() != null) {
                request.params("flg", flg());
            }
            request.params("pageNo", pageNo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            DataDeal(response.body(), isMoreData);
                        }
                    });
        } else {
            Toast.makeText(getActivity(), "你已退出登录...！", Toast.LENGTH_SHORT).show();
            SkipToLoginUtils.toLogin(getActivity());
        }
    }

    private void DataDeal(String data, boolean isMoreData) {
        L.logI("QQ", "团队成员::" + JsonFormat.format(data));
        try {
            // Every occurrence of the text null becomes 0, but only in the copy used to read
            // bizSucc and next; TeamUtil parses the unchanged body.
            JSONObject jsonObject = JSON.parseObject(data.replaceAll("null", "0"));
            if (jsonObject.getBooleanValue("bizSucc")) {
                nextPage = jsonObject.getBooleanValue("next");
                teamBeanList = JsonUtils.TeamUtil(data, true);
                // true appends the page to the list (load-more); false replaces the list (first
                // load or refresh).
                if (isMoreData) {
                    teamAdapter.addItemsToLast(teamBeanList);
                } else {
                    teamAdapter.setListAll(teamBeanList);
                }
            } else {
                ToastUtils.toastShort(getActivity(), jsonObject.getString("errMsg"));
            }
        } catch (Exception e) {
        }
    }
}
