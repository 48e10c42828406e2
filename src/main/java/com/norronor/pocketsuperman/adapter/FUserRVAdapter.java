/*
 * Lists the user-page menu entries with their names and icons and turns a tap on an entry into
 * navigation. The position tapped picks a class name from one of two arrays, chosen by Type. That
 * name is opened by reflection, or shows a "coming soon" toast when no class exists. The
 * HuiYuanBeiAn entry instead asks the server whether the user is registered and, if not, requests
 * registration and opens the returned path in a browser. The user id read from shared preferences
 * gates all of this, and "_" means not logged in.
 */
package com.norronor.pocketsuperman.adapter;

import com.norronor.pocketsuperman.config.NetApiConfig;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.bean.FUserRlvBean;
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.common.Sp_UserIdUtil;
import com.norronor.pocketsuperman.utils.common.ToastUtils;
import com.norronor.pocketsuperman.utils.picture.LoadImageUtils;

import java.util.List;

public class FUserRVAdapter extends RecyclerView.Adapter<FUserRVAdapter.MyHolder> {
    private Activity myContext;
    private FUserRlvBean viewBean;
    private List<FUserRlvBean> userRlvBeans;
    /**
     * Type 1 selects rlNameUrl1, and any other value selects rlNameUrl2.
     */
    private int Type;
    /**
     * Holds the stored user id; the value "_" is treated as not logged in.
     */
    private String userId = null;
    /**
     * 用于拼接要跳转的Activity类名
     */
    private String[] rlNameUrl1 = {"InCome", "OrderForm", "JPOrderForm", "Invite", "Team"};
    /**
     * Positions index these arrays directly, so the order of entries must match the order of
     * userRlvBeans; a position past the end of the chosen array throws
     * ArrayIndexOutOfBoundsException. For example, Type 1 at position 2 builds
     * "com.jinghui.newjinhui.activity.user.UserJPOrderFormActivity".
     */
    private String[] rlNameUrl2 = {"NewUserGuide", "Diolog_PriCustomer", "FindOrderForm", "BindAliPay", "ProductIntroduce", "FeedBack", "HuiYuanBeiAn"};

    public FUserRVAdapter(Activity myContext, List<FUserRlvBean> userRlvBeans, int Type) {
        this.myContext = myContext;
        this.userRlvBeans = userRlvBeans;
        // The id is read once here and the click handler checks this cached value, while the two
        // network methods read it again before sending.
        userId = Sp_UserIdUtil.sp_getUserId(myContext);
        this.Type = Type;
    }

    @Override
    public int getItemCount() {
        return userRlvBeans.size();
    }

    public void update() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        // Inflated with no parent, so the layout params of the item root are not taken from the
        // RecyclerView.
        View v = View.inflate(myContext, R.layout.fragment_user_rlv_two_item, null);
        MyHolder myHolder = new MyHolder(v);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int position) {
        //获取对应的item的数据
        viewBean = userRlvBeans.get(position);
        myHolder.name_tv.setText(viewBean.getName());
        LoadImageUtils.glideLoadImage(myContext, viewBean.getImg(), R.mipmap.fragment_user_griv_one_item_ic1, myHolder.img_Iv);
        //点击事件
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("goods_ID", (int) getItemId(position));
                // Logged-out users get a toast and no class name is built.
                if (!"_".equals(userId)) {
                    String str = null;
                    if (Type == 1) {
                        str = "com.jinghui.newjinhui.activity.user.User" + rlNameUrl1[position] + "Activity";
                    } else {
                        str = "com.jinghui.newjinhui.activity.user.User" + rlNameUrl2[position] + "Activity";
                    }
                    L.d("QQ", "位置：" + position + "当前类名：" + str);
                    try {
                        // This one entry starts the registration check over the network instead of
                        // launching an activity.
                        if (str.equals("com.jinghui.newjinhui.activity.user.UserHuiYuanBeiAnActivity")) {
                            queryBeiAnByNet();
                        } else {
                            Intent intent = new Intent(myContext, Class.forName(str));
                            myContext.startActivity(intent);
                        }
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(myContext, "敬请期待！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(myContext, "未登录..！", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView name_tv;
        ImageView img_Iv;

        public MyHolder(View itemView) {
            super(itemView);
            img_Iv = itemView.findViewById(R.id.user_rlv_one_item_iv);
            name_tv = itemView.findViewById(R.id.user_rlv_one_item_tv);
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the positions themselves, so the goods_ID put in the click bundle equals
        // the tapped position.
        return position;
    }

    /**
     * Posts the user id to the registration-query endpoint. When bizSucc is true, the user is told
     * they are already registered; when it is false, the registration request in beiAnByNet
     * follows. Only the success callback is handled, and parse errors are caught and printed.
     */
    private void queryBeiAnByNet() {
        userId = Sp_UserIdUtil.sp_getUserId(myContext);
        if (!userId.equals("_")) {
            OkGo.<String>post(NetApiConfig.quryUserIsBeiAn)
                    .params("userId", userId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject obj1 = JSON.parseObject(response.body());
                                boolean bizSucc = obj1.getBooleanValue("bizSucc");
                                if (bizSucc) {
                                    ToastUtils.toastShort(myContext, "你已经备案啦！");
                                } else {
                                    beiAnByNet();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Posts the user id to the registration endpoint. When bizSucc is true, the returned path is
     * opened with a browsable VIEW intent; NEW_TASK is added so the intent can be started from the
     * context held here.
     */
    private void beiAnByNet() {
        userId = Sp_UserIdUtil.sp_getUserId(myContext);
        if (!userId.equals("_")) {
            OkGo.<String>post(NetApiConfig.userBeiAn)
                    .params("userId", userId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject obj1 = JSON.parseObject(response.body());
                                boolean bizSucc = obj1.getBooleanValue("bizSucc");
                                if (bizSucc) {
                                    String path = obj1.getString("path");
                                    Intent intent = new Intent();
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                    Uri uri = Uri.parse(path);
                                    intent.setData(uri);
                                    myContext.startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }
}
