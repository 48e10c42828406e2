/*
 * Shows a paged feed in an XRecyclerView that supports pull-to-refresh and load-more. initView
 * sets up the list, its dividers and the loading listener, and loadData requests the current page.
 * Each response is parsed with fastjson. The fields pageNo, nextPage and isFirstOpenPager are
 * shared by the listener and the response callback, and together they decide whether a page is
 * appended or replaces the list. Both refresh and load-more wait 2 seconds before acting.
 */
package com.norronor.pocketsuperman.fragment.find;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.adapter.FindAdapter;
import com.norronor.pocketsuperman.base.MyBaseFragment;
import com.norronor.pocketsuperman.bean.FindBean;
import com.norronor.pocketsuperman.utils.common.JsonFormat;
import com.norronor.pocketsuperman.utils.common.JsonUtils;
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.common.Sp_UserIdUtil;
import com.norronor.pocketsuperman.utils.common.ToastUtils;
import com.norronor.pocketsuperman.utils.divider.HorizontalDividerItemDecoration;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FindMainFragment extends MyBaseFragment {

    /**
     * --------------------------------------xml中的View-------------------------------------
     **/
    private XRecyclerView find_xRecyclerView;

    /**
     * --------------------------------------数据相关-------------------------------------
     **/
    private int pageNo = 1;//页码加载
    /**
     * Taken from the last non-empty response's "next" flag; load-more checks it before asking for
     * another page.
     */
    private boolean nextPage = true;//控制加载更多和下拉无数据的显示
    /**
     * While true, the next non-empty page replaces the list without clearing it first, and the
     * flag is then reset to false.
     */
    private boolean isFirstOpenPager = true;//是否是初次打开界面
    private static String userId;//用户id
    /**
     * Static, so it is shared by every instance of this fragment; it is handed to the adapter as
     * its initial list.
     */
    private static List<FindBean> BeanList = new ArrayList<>();//接收数据的ListV集合
    private FindAdapter findAdapter;//发现适配器

    @Override
    public void initView() {
        find_xRecyclerView = (XRecyclerView) findView(R.id.find_RecyclerView);
        initXReycleView();
    }


    @Override
    public void loadData() {
        getDataByNet();
    }

    /**
     * 初始化刷新和加载时的样式
     */
    private void initXReycleView() {
        find_xRecyclerView.setRefreshProgressStyle(22);
        find_xRecyclerView.setLoadingMoreProgressStyle(8);
        find_xRecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        find_xRecyclerView.setLoadingMoreEnabled(true);
        find_xRecyclerView.setPullRefreshEnabled(true);
        findAdapter = new FindAdapter(mContent);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContent);
        find_xRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.colorComm_bg).size(40).build());
        find_xRecyclerView.setLayoutManager(layoutManager);
        find_xRecyclerView.setAdapter(findAdapter);
        findAdapter.setListAll(BeanList);
        find_xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh starts over from page 1 and replaces the list. The spinner closes
                        // as soon as the request is sent.
                        pageNo = 1;
                        // Setting the flag makes the page-1 response replace the list instead of
                        // being appended to it.
                        isFirstOpenPager = true;
                        getDataByNet();
                        find_xRecyclerView.refreshComplete();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // When the last page reported no next page, no request is sent and the
                        // list is marked as having no more data.
                        if (nextPage) {
                            pageNo++;
                            getDataByNet();
                        } else {
                            ToastUtils.toastShort(getActivity(), "没有更多数据了");
                            find_xRecyclerView.setNoMore(true);
                        }
                        // Runs on both branches, so the loading footer closes even while the new
                        // page is still in flight.
                        find_xRecyclerView.loadMoreComplete();
                    }
                }, 2000);
            }
        });
    }

    /**
     * 获取发现界面数据
     */
    private void getDataByNet() {
        userId = Sp_UserIdUtil.sp_getUserId(mContent);
        OkGo.<String>post(NetApiConfig.mainFind)
                .params("pageNo", pageNo)
                .tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                L.d("TAG", "信息:发现::" + JsonFormat.format(response.body()));
                // Parse errors, or a missing "findGoodsLst" array (which makes getJSONArray return
                // null), are swallowed here and leave the list unchanged.
                try {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    boolean bizSucc = jsonObject.getBooleanValue("bizSucc");
                    if (bizSucc) {
                        JSONArray jsonArray2 = jsonObject.getJSONArray("findGoodsLst");
                        // An empty page changes nothing, not even nextPage, so load-more may keep
                        // asking for further pages.
                        int size = jsonArray2.size();
                        if (size > 0) {//判断是否有数据
                            nextPage = jsonObject.getBooleanValue("next");//是否有下一页
                            List<FindBean> newBeanList = new ArrayList<>();
                            // The full body is parsed again by JsonUtils to build the beans; the
                            // fastjson parse above only reads the flags and the array size.
                            newBeanList = JsonUtils.FindJsonUtil(response.body(), mContent);
                            // Appends only while the list has at most 30 items and this is not a
                            // first load; otherwise the page replaces the list. With pages of 10,
                            // for example, pages 2 to 4 append (10, 20, 30, then 40 items), and
                            // page 5 clears the list and shows only its own 10 items.
                            if (findAdapter.getList().size() <= 30 && !isFirstOpenPager) {
                                //非初次打开且已有数据不超过30条时，追加到末尾
                                findAdapter.addItemsToLast(newBeanList);
                            } else {
                                if (isFirstOpenPager) {
                                    isFirstOpenPager = false;
                                } else {
                                    findAdapter.clear();
                                }
                                findAdapter.setListAll(newBeanList);
                            }
                        }
                    } else {
                        // A response whose bizSucc is false shows the server's errMsg and keeps
                        // the current list.
                        ToastUtils.toastShort(getActivity(), jsonObject.getString("errMsg"));
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public int BindView() {
        return R.layout.fragment_find;
    }

}
