/*
 * Binds each FindBean into a share card: the estimated-commission text, the detail and name, a
 * rounded share image, a circular header image, the user's invite code and a QR code for the
 * item's share URL. It also keeps the root view of the last bound row so that a caller can get it
 * through getView.
 */
package com.norronor.pocketsuperman.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.bean.FindBean;
import com.norronor.pocketsuperman.utils.PreferenceUtils;
import com.norronor.pocketsuperman.utils.common.StringUtil;
import com.norronor.pocketsuperman.utils.other.QRCodeUtil;
import com.norronor.pocketsuperman.utils.picture.LoadImageUtils;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

public class ShareAdapter extends HelperRecyclerViewAdapter<FindBean> {

    /**
     * Null until the first bind, then replaced on every bind, so it always points at the most
     * recently bound row.
     */
    private  View shareRootView;

    public ShareAdapter(List<FindBean> datas, Context context, int... layoutResIds) {
        super(datas, context, layoutResIds);
    }

    public ShareAdapter(Context context, int... layoutResIds) {
        super(context, R.layout.activity_user_share_and_invite_item);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder helper, final int position, FindBean itemData) {
        shareRootView = helper.getView(R.id.share_rootview);
        //预估佣金
        helper.setText(R.id.share_yugu,"预估佣金￥"+getData(position).getJiangjin()+"元");
        //预估详情
        helper.setText(R.id.name_goods_tv,getData(position).getDetail());
        //红包人
        helper.setText(R.id.name_tv,getData(position).getName());
        //加载分享图片
        ImageView img = helper.getView(R.id.user_invite_ic);
        //显示分享码
        TextView initeCode_tv = helper.getView(R.id.inite_code_tv);
        // Read from preferences on every bind, so a newly saved code shows on the next bind. An
        // empty or missing code sets a single space instead.
        String initeCode = PreferenceUtils.getString("USERINITECODE");
        if (StringUtil.isNotEmpty(initeCode))
            initeCode_tv.setText(initeCode);
         else
            initeCode_tv.setText(" ");
        //分享二维码
        ImageView qr = helper.getView(R.id.qicode_iv);
        //设置红包头像
        ImageView headerIcon = helper.getView(R.id.header_iv);
        // The share image has all corners rounded and the header image is cropped to a circle,
        // each with its own default drawable.
        LoadImageUtils.glideLoadCornerAllImage(mContext, getData(position).getImgUrl1(), R.mipmap.find_share_goods_ic,img);
        LoadImageUtils.glideCircleImage(mContext, getData(position).getHeaderUrl(), R.mipmap.find_header, headerIcon);
        // The QR bitmap is made again on every bind, 250x250, from the share URL.
        qr.setImageBitmap(QRCodeUtil.createQRCodeBitmap(getData(position).getShareUrl(), 250, 250));
    }

    /**
     * Returns the root of the last bound row, or null if no row has been bound yet.
     */
    public View getView() {
        return shareRootView;
    }
}
