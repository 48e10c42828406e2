/*
 * Shows a paged list of notices in a pull-to-refresh XRecyclerView whose first page is loaded
 * lazily through onLazyLoad. initView builds the list and its adapter through initRLV, and every
 * load goes through getDataByNet, whose GET callback either replaces the adapter rows (page 1) or
 * appends them (later pages). The pageNo and nextPage fields are shared between the refresh
 * handler, the load-more handler and the network callback: refresh resets pageNo to 1, load-more
 * advances it only when the last successful reply set "next", and each successful reply updates
 * nextPage. The parsed list and the adapter are static fields, so every instance of this fragment
 * shares them.
 */
package com.norronor.pocketsuperman.fragment.inform;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.adapter.NoticeAdapter;
import com.norronor.pocketsuperman.base.BaseLazyLoadFragment;
import com.norronor.pocketsuperman.bean.InformBean;
import com.norronor.pocketsuperman.utils.common.JsonUtils;
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.common.ToastUtils;
import com.zhouyou.recyclerview.XRecyclerView;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class InformActFragment extends BaseLazyLoadFragment {

    /**
     * Holds only the most recently parsed page; each successful reply replaces it rather than
     * adding to it, since rows accumulate in the adapter.
     */
    private static List<InformBean> informBeanList;
    private XRecyclerView fragment_inform_rlv;
    private static NoticeAdapter noticeAdapter;
    /**
     * One-based page number sent as the pageNo query parameter.
     */
    private int pageNo = 1;
    /**
     * Copied from the reply's "next" flag after each successful load; because it starts false, a
     * load-more gesture before any successful reply only shows the no-more-data toast.
     */
    private boolean nextPage = false;
    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = View.inflate(mContext, R.layout.fragment_inform_item, null);
        fragment_inform_rlv = (XRecyclerView) findView(view, R.id.fragment_inform_rlv);
        // noticeAdapter is created in initRLV, and the response callback in getDataByNet writes
        // into it, so it has to exist before any reply arrives.
        initRLV();
        return view;
    }

    @Override
    public void onLazyLoad() {
        getDataByNet();
    }

    private void initRlvData(String body) {


        informBeanList = JsonUtils.informJsonUtil(body);
        noticeAdapter = new NoticeAdapter(getActivity());
        fragment_inform_rlv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        fragment_inform_rlv.setAdapter(noticeAdapter);


    }
    @Override
    public void initEvent() {
    }
    @Override
    public void onClick(View v) {

    }
    private void initRLV() {
        fragment_inform_rlv.setRefreshProgressStyle(22);//设置下拉刷新样式
        fragment_inform_rlv.setLoadingMoreProgressStyle(8);
        fragment_inform_rlv.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);//设置自定义的下拉刷新箭头
        fragment_inform_rlv.setLoadingMoreEnabled(true);


        noticeAdapter = new NoticeAdapter(getActivity());
        fragment_inform_rlv.setAdapter(noticeAdapter);
        // A grid with a span count of 1 lays the notices out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        fragment_inform_rlv.setLayoutManager(layoutManager);



        fragment_inform_rlv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The no-argument Handler posts to the calling thread's looper, so the reload
                // starts on that thread 1000 ms after the pull.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Going back to page 1 makes the reply replace every row instead of
                        // appending.
                        pageNo = 1;
                        getDataByNet();
                        // Runs right after the request is queued, not when it answers, so the
                        // refresh indicator stops before the new rows appear.
                        fragment_inform_rlv.refreshComplete();
                    }
                }, 1000);            //refresh data here
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Example: after page 1 arrived with next true, pageNo becomes 2 and that
                        // page is appended; with next false the page number stays put and only a
                        // toast is shown.
                        if (nextPage == true) {
                            pageNo++;
                            getDataByNet();

                        } else {
                            ToastUtils.toastShort(getActivity(), "没有更多数据了");
                        }


                        // Called in both branches so the loading footer ends whether or not a
                        // request was sent.
                        fragment_inform_rlv.loadMoreComplete();
                    }
                }, 1000);
                //load more data here

            }
        });


        noticeAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {



            }
        });


    }
    private void getDataByNet() {

        // GET on the InformActInfor endpoint carrying only the current page number; the request is
        // tagged with this fragment.
        OkGo.<String>get(NetApiConfig.InformActInfor)
                .tag(this)
                .params("pageNo",pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        JSONObject jsonObject = JSON.parseObject(response.body());

                        L.logI("QQ", "信息" + response.body());

                        // fastjson's getBooleanValue yields false for a missing key, so a reply
                        // without "bizSucc" counts as a failure and one without "next" stops
                        // further paging.
                        boolean isOK = jsonObject.getBooleanValue("bizSucc");
                        if (isOK == true) {

                            nextPage = jsonObject.getBooleanValue("next");
                            if (informBeanList == null) {
                                informBeanList = new ArrayList<>();
                            }
                            // Empties the previous page's list object before the field is pointed
                            // at the freshly parsed one.
                            informBeanList.clear();
                            informBeanList = JsonUtils.informJsonUtil(response.body());
                            // pageNo 1 covers both the first lazy load and a refresh, so those
                            // replace the adapter contents; any higher page is appended at the
                            // end.
                            if (pageNo == 1) {
                                noticeAdapter.setListAll(informBeanList);
                            } else {
                                noticeAdapter.addItemsToLast(informBeanList);
                            }

                        } else {
                            // pageNo is not rolled back on failure: if load-more moved it from 2
                            // to 3 and that reply fails, the next load-more asks for page 4.
                            ToastUtils.toastShort(getActivity(), "加载失败..！");
                        }

                    }
                });

    }
}
