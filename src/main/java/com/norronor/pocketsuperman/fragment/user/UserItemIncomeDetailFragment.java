/*
 * Binds the activity_user_income_rlv_item_one layout and leaves initView and loadData empty, so it
 * only shows that layout.
 */
package com.norronor.pocketsuperman.fragment.user;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.base.MyBaseFragment;

public class UserItemIncomeDetailFragment extends MyBaseFragment {

    @Override
    public int BindView() {
        return R.layout.activity_user_income_rlv_item_one;
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {

    }

}
