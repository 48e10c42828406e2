/*
 * Makes a tap on a goods list row open GoodsDetailsNewActivity from the given activity. The tapped
 * GoodsInforBean is passed as a Serializable extra under "goodsInforBean". All the work happens in
 * the constructor, so creating an instance is enough and it need not be kept.
 */
package com.norronor.pocketsuperman.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norronor.pocketsuperman.activity.commactivity.GoodsDetailsNewActivity;
import com.norronor.pocketsuperman.adapter.GoodsListRVAdapter;
import com.norronor.pocketsuperman.bean.GoodsInforBean;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;

/**
 * 给商品列表设置条目点击：打开商品详情页(GoodsDetailsNewActivity)，
 * 商品以 Bundle 里的 "goodsInforBean"(Serializable) 传过去。
 */
public class GoodsListToDetailAdapterListenerUtils {

    public GoodsListToDetailAdapterListenerUtils(GoodsListRVAdapter adapter, final Activity activity) {
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<GoodsInforBean>() {
            @Override
            public void onItemClick(View view, GoodsInforBean goodsInforBean, int position) {
                Bundle bundle = new Bundle();
                // The detail screen reads the bean back under this same key.
                bundle.putSerializable("goodsInforBean", goodsInforBean);
                Intent intent = new Intent(activity, GoodsDetailsNewActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
    }
}
