/*
 * Static product-introduction page. Only initView does work: it finds the image view and sets the
 * title bar to "产品介绍", while initData and initListener are empty and BindView names the layout.
 */
package com.norronor.pocketsuperman.activity.user;

import android.widget.ImageView;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.base.MyBaseActivity;

public class UserProductIntroduceActivity extends MyBaseActivity {
    private ImageView product_introduce_rl;

    @Override
    protected void initView() {
        product_introduce_rl = findView(R.id.product_introduce_rl);
        InitBaseBar(true, true, "产品介绍");//替换Include中标题栏部分内容

    }

    @Override
    protected void initData() {
    }

    @Override
    public int BindView() {
        return R.layout.act_product_introduce;
    }

    @Override
    protected void initListener() {
    }
}
