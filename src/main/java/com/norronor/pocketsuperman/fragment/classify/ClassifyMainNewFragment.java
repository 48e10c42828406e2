/*
 * Shows a two-pane category browser: top-level categories in a vertical list on the left and a
 * three-column grid of their subcategories on the right. onCreateView binds both RecyclerViews to
 * adapters backed by empty lists, requests the top-level list and turns on pull-to-refresh. Each
 * successful top-level load selects the first entry and fetches its grid by the entry's code;
 * tapping a left entry does the same for that entry. Tapping a grid cell with a name opens
 * GoodsListActivity with that name. Both requests are tagged with the host activity and only
 * handle success.
 */
package com.norronor.pocketsuperman.fragment.classify;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.activity.commactivity.GoodsListActivity;
import com.norronor.pocketsuperman.adapter.ClassifyMaxAdapter;
import com.norronor.pocketsuperman.adapter.ClassifyMinAdapter;
import com.norronor.pocketsuperman.bean.ClassifyMaxBean;
import com.norronor.pocketsuperman.bean.GriTwoBean;
import com.norronor.pocketsuperman.utils.common.JsonUtils;
import com.norronor.pocketsuperman.utils.common.StringUtil;
import com.norronor.pocketsuperman.utils.divider.GridSpacingItemDecoration;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.zhouyou.recyclerview.divider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ClassifyMainNewFragment extends Fragment {
    /**
     * --------------------------------------基本对象-------------------------------------
     **/
    private Activity mContext;//上下文

    /**
     * Pull-to-refresh container; its listener reloads the whole top-level list.
     */
    private SmartRefreshLayout mSRL;//下拉刷新

    /**
     * --------------------------------------xml中的View-------------------------------------
     **/
    private RecyclerView classify_listv;//listv

    private TextView classify_griv_top_tv;//grid顶部,全部tv

    private RecyclerView classify_griv;//grid,二三级分类加载


    /**
     * --------------------------------------数据相关-------------------------------------
     **/
    private List<ClassifyMaxBean> maxBeanList = new ArrayList<>();
    /**
     * Created once; initMaxRlv reuses it whenever the field is already set.
     */
    private ClassifyMaxAdapter classifyFragListvAdapter = null;//一级分类数据适配Adapter

    private List<GriTwoBean> griSecondBeans = new ArrayList<>();
    /**
     * Created once in initMinRlv and refilled by getGriData on each category change.
     */
    private ClassifyMinAdapter secondGriAdapter = null;//二三级分类数据适配Adapter


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_classify_new, null);
        // Must be set before initView, because both adapters and layout managers are built with
        // this activity.
        mContext = getActivity();
        initView(view);
        // The request is asynchronous, so the refresh listener set afterwards is in place before
        // any response arrives.
        loadData();
        initEvent();
        return view;
    }


    /**
     * 初始化控件
     *
     * @param view
     */
    public void initView(View view) {
        mSRL = view.findViewById(R.id.mSRL);

        classify_listv = view.findViewById(R.id.classify_listv);
        classify_griv_top_tv = view.findViewById(R.id.classify_griv_top_tv);
        classify_griv = view.findViewById(R.id.classify_griv);

        initMaxRlv();
        initMinRlv();
    }

    /**
     * 初始化加载数据
     */
    public void loadData() {
        getDataByNet();
    }

    /**
     * 初始化事件
     */
    public void initEvent() {
        mSRL.setEnablePureScrollMode(false);//纯滑动模式
        mSRL.setEnableRefresh(true);
        //下拉刷新事件
        mSRL.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Waits 500 ms, sends the request and closes the spinner at once; the list updates
                // later, when the response arrives.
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


    /**
     * 1.--------------------------------------初始化一级数据rlv(左边数据)-------------------------------------
     **/
    private void initMaxRlv() {
        if (classifyFragListvAdapter == null) {
            classifyFragListvAdapter = new ClassifyMaxAdapter(mContext, classify_listv);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        classify_listv.setLayoutManager(layoutManager);
        classify_listv.setAdapter(classifyFragListvAdapter);
        // Rows are separated by size-80 dividers drawn in the unselected-item background color.
        classify_listv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(getResources().getColor(R.color.colorClassifyListV_item_bg_un)).size(80).build());


        // The list is still empty here; getDataByNet later replaces it with the parsed categories.
        classifyFragListvAdapter.setListAll(maxBeanList);

        // Index 0 is marked before any data exists, so the first category appears selected as soon
        // as it loads.
        classifyFragListvAdapter.setSelectItem(0);//初始化，第一个条目被选中

        classifyFragListvAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<ClassifyMaxBean>() {
            @Override
            public void onItemClick(View view, ClassifyMaxBean bean, int position) {
                // Moves the highlight first, then reloads the grid and header for the tapped
                // category.
                classifyFragListvAdapter.setSelectItem(position);
                //并且重新刷新数据
                getGriData(bean);
            }
        });

    }

    private void initMinRlv() {
        if (secondGriAdapter == null) {
            secondGriAdapter = new ClassifyMinAdapter(mContext);
        }
        // Three columns per row; the spacing decoration below is built for the same span of 3.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);//grid加载
        classify_griv.setLayoutManager(manager);
        classify_griv.addItemDecoration(new GridSpacingItemDecoration(3, 60, false));
        classify_griv.setAdapter(secondGriAdapter);
        secondGriAdapter.setListAll(griSecondBeans);
        secondGriAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<GriTwoBean>() {
            @Override
            public void onItemClick(View view, GriTwoBean bean, int position) {
                // Cells without a name do nothing, so a launch never carries a null search name.
                if (bean.getName() != null) {
                    Intent intent = new Intent(mContext, GoodsListActivity.class);
                    intent.putExtra("searchName", bean.getName());
                    mContext.startActivity(intent);
                }
            }
        });
    }


    /**
     * --------------------------------------实现数据获取的方法-------------------------------------
     **/
    private void getDataByNet() {
        // Sends no parameters. A failed request or a null or empty parse leaves both panes as they
        // were.
        OkGo.<String>post(NetApiConfig.classifyMax)
                .tag(mContext).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                //处理左边listv-----------------------
                maxBeanList = JsonUtils.classifyMaxJsonUtils(response.body());
                // A null or empty result leaves the current list and grid as they were. Otherwise
                // the first category is chosen again and the grid is loaded for it.
                if (maxBeanList != null && maxBeanList.size() > 0) {
                    //设置显示
                    classifyFragListvAdapter.setListAll(maxBeanList);
                    classifyFragListvAdapter.setSelectItem(0);
                    //并且重新刷新数据
                    getGriData(maxBeanList.get(0));
                }
            }
        });
    }

    /**
     * --------------------------------------左边条目点击后，获取右边gridView上的二三等级分类信息-------------------------------------
     **/
    private void getGriData(ClassifyMaxBean classifyFatherBean) {
        //展现顶部全部分类tv
        classify_griv_top_tv.setText("——  " + classifyFatherBean.getName() + "  ——");
        //根据编号是否为空进行操作
        if (StringUtil.isNotEmpty(classifyFatherBean.getBianHao())) {
            // The header text above is updated before this check, so an empty code changes the
            // header but leaves the previous grid in place.
            OkGo.<String>post(NetApiConfig.classifyMin)
                    .params("cateNo", classifyFatherBean.getBianHao())
                    .tag(mContext).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    //处理grid数据-----------------------
                    griSecondBeans = JsonUtils.classifyGriJsonUtil(response.body());
                    // An empty result must clear the grid; otherwise it would keep the last
                    // category's cells. For example, after 9 cells of category A, an empty reply
                    // for B empties the grid, and clear runs only when there is something to
                    // remove.
                    if (griSecondBeans != null && griSecondBeans.size() > 0) {
                        //设置显示
                        secondGriAdapter.setListAll(griSecondBeans);
                    } else if (secondGriAdapter.getList().size()>0){
                        secondGriAdapter.clear();
                    }
                }
            });
        } else {
            // No request is sent for a category without a code; the user only sees this toast.
            Toast.makeText(mContext, "该分类编号为空", Toast.LENGTH_SHORT).show();
        }
    }

}
