/*
 * Binds IncomeBean rows into activity_user_income_rlv_item_two in the same way as
 * IncomeAgentAdapter: name, date, labelled invite code and a ￥-prefixed amount.
 */
package com.norronor.pocketsuperman.adapter;

import android.content.Context;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.bean.IncomeBean;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

public class IncomeOtherAdapter extends HelperRecyclerViewAdapter<IncomeBean> {

    public IncomeOtherAdapter(List<IncomeBean> datas, Context context, int... layoutResIds) {
        super(datas, context, layoutResIds);
    }

    /**
     * Ignores layoutResIds and always inflates activity_user_income_rlv_item_two.
     */
    public IncomeOtherAdapter(Context context, int... layoutResIds) {
        super(context, R.layout.activity_user_income_rlv_item_two);
    }

    /**
     * A null field from the bean is joined into the text as the word null, because string
     * concatenation is used.
     */
    @Override
    protected void HelperBindData(HelperRecyclerViewHolder helper, final int position, IncomeBean itemData) {
        helper.setText(R.id.user_income_rlv_item_name_tv,getData(position).getName());
        helper.setText(R.id.user_income_rlv_item_date_tv,getData(position).getDate());
        helper.setText(R.id.user_income_rlv_item_fukuan_hint_tv,"邀请码:"+getData(position).getIniteCode());
        helper.setText(R.id.user_income_rlv_item_fanli_num_tv,"￥"+getData(position).getNum());
    }
}
