/*
 * Fills a team-member row from a TeamBean: name, referral count, join date, invite code,
 * contribution amount, a grade badge and a circular avatar. The date and the referral footer are
 * shown or hidden per row, and because rows are recycled each of those branches sets visibility
 * both ways. The grade code string is mapped to one of four badge drawables before both images are
 * loaded through LoadImageUtils.
 */
package com.norronor.pocketsuperman.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.bean.TeamBean;
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.picture.LoadImageUtils;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

/**
 * 团队列表adapter
 *
 */

public class TeamAdapter extends HelperRecyclerViewAdapter<TeamBean> {


    public TeamAdapter(List<TeamBean> data, Context context, int... layoutId) {
        super(data, context, layoutId);
    }

    public TeamAdapter(Context context, int... layoutId) {
        // Always uses fragment_user_team_rlv_item as the row layout, whatever layoutId holds.
        super(context, R.layout.fragment_user_team_rlv_item);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHol, int position, TeamBean tb) {
        viewHol.setText(R.id.user_team_rlv_item_name_tv, getData(position).getName());
        viewHol.setText(R.id.user_team_rlv_item_tuijian_num_tv, "推荐人数" + getData(position).getTuiJianNum() + "人");

        // getDate() must not be null, since equals is called on it below; a date of "0" hides the
        // date view.
        TextView user_team_rlv_item_date_tv = viewHol.getView(R.id.user_team_rlv_item_date_tv);
        ImageView user_team_rlv_item_grade_tv = viewHol.getView(R.id.user_team_rlv_item_grade_tv);
        //日期为"0"时不显示
        if (getData(position).getDate().equals("0")) {
            user_team_rlv_item_date_tv.setVisibility(View.GONE);
        } else {
            user_team_rlv_item_date_tv.setVisibility(View.VISIBLE);
            user_team_rlv_item_date_tv.setText(String.format("时间:%s", getData(position).getDate()));
        }


        //等级图标
        int gradeIcon = 0;
        // Codes map in reverse: "1" gets the three badge and "4" the zero badge. Any other code
        // leaves gradeIcon at 0, which is still passed to glideLoadImage below. A switch on a null
        // String throws NullPointerException, so every bean needs a grade code.
        switch (getData(position).getGradeCode()) {
            case "1":
                gradeIcon = R.mipmap.grade_three_tv_ic;
                break;
            case "2":
                gradeIcon = R.mipmap.grade_two_tv_ic;
                break;
            case "3":
                gradeIcon = R.mipmap.grade_one_tv_ic;
                break;
            case "4":
                gradeIcon = R.mipmap.grade_zero_tv_ic;
                break;
        }

        LinearLayout user_team_rlv_item_tuijian_bottom_ll = viewHol.getView(R.id.user_team_rlv_item_tuijian_bottom_ll);
        TextView user_team_rlv_item_new_tuijian_num_tv = viewHol.getView(R.id.user_team_rlv_item_new_tuijian_num_tv);
        TextView user_team_rlv_item_gongxian_value_tv = viewHol.getView(R.id.user_team_rlv_item_gongxian_value_tv);
        TextView user_team_rlv_item_inite_code_tv = viewHol.getView(R.id.user_team_rlv_item_inite_code_tv);

        user_team_rlv_item_inite_code_tv.setText(getData(position).getIniteCode());
        L.logI("QQ", "团队adapter图片加载地址::" + getData(position).getImgUrl());
        //根据isTuiJian决定是否显示推荐栏
        if (getData(position).isTuiJian()) {
            user_team_rlv_item_tuijian_bottom_ll.setVisibility(View.VISIBLE);
            user_team_rlv_item_new_tuijian_num_tv.setText(getData(position).getTuiJianNum());
        } else {
            user_team_rlv_item_tuijian_bottom_ll.setVisibility(View.GONE);
        }

        //设置贡献金额
        user_team_rlv_item_gongxian_value_tv.setText("贡献金额：￥" + getData(position).getGongXian());

        //头像
        ImageView user_team_rlv_item_header_iv = viewHol.getView(R.id.user_team_rlv_item_header_iv);
        // The badge and avatar load last, after all text is set; the avatar is cropped to a circle
        // and falls back to tuijian_renshu_ic.
        LoadImageUtils.glideLoadImage(mContext, gradeIcon, user_team_rlv_item_grade_tv);
        LoadImageUtils.glideCircleImage(mContext, getData(position).getImgUrl(), R.mipmap.tuijian_renshu_ic, user_team_rlv_item_header_iv);
    }
}
