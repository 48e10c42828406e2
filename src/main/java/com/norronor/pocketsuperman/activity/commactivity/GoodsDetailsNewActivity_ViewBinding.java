/*
 * Wires GoodsDetailsNewActivity's view fields to the views of its layout and routes taps on six of
 * them to the activity's onViewClicked. The constructor looks up each id under a root view, checks
 * its class and assigns it to the matching field on the target. For clickable ids it also keeps
 * the raw view in a field of its own and installs a DebouncingOnClickListener. unbind undoes all
 * of this once: it nulls the target's fields and detaches those six listeners so the views stop
 * referring to the activity.
 */
package com.norronor.pocketsuperman.activity.commactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norronor.pocketsuperman.R;

public class GoodsDetailsNewActivity_ViewBinding implements Unbinder {
  private GoodsDetailsNewActivity target;

  /**
   * Kept only for unbind. It nulls the activity's fields first, so these copies are what it uses
   * to detach the click listeners.
   */
  private View quanTvView;
  private View gobackIvView;
  private View applyAgentTvView;
  private View goodsDetailBottomShareLlView;
  private View goodsDetailBottomTaokoulinLlView;
  private View goodsDetailBottomLinquanTvView;

  @UiThread
  public GoodsDetailsNewActivity_ViewBinding(GoodsDetailsNewActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailsNewActivity_ViewBinding(final GoodsDetailsNewActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws, naming the quoted field, if the id is absent or the view
    // is not of the given class. The layout, the ids and the activity's field types must therefore
    // agree.
    target.goodsDetailRefresh = Utils.findRequiredViewAsType(source, R.id.goods_detail_refresh, "field 'goodsDetailRefresh'", SmartRefreshLayout.class);
    target.goodsDetailIv = Utils.findRequiredViewAsType(source, R.id.goods_detail_iv, "field 'goodsDetailIv'", ImageView.class);
    target.qrIv = Utils.findRequiredViewAsType(source, R.id.qr_iv, "field 'qrIv'", ImageView.class);
    target.goodsDetailQuanIv = Utils.findRequiredViewAsType(source, R.id.goods_detail_quan_iv, "field 'goodsDetailQuanIv'", TextView.class);
    target.goodsDetailPriceTv = Utils.findRequiredViewAsType(source, R.id.goods_detail_price_tv, "field 'goodsDetailPriceTv'", TextView.class);
    target.goodsDetailVirtualpriceTv = Utils.findRequiredViewAsType(source, R.id.goods_detail_virtualprice_tv, "field 'goodsDetailVirtualpriceTv'", TextView.class);
    target.goodsDetailsGoodsnameTv = Utils.findRequiredViewAsType(source, R.id.goods_details_goodsname_tv, "field 'goodsDetailsGoodsnameTv'", TextView.class);
    target.goodsDetailsYongpriceTv = Utils.findRequiredViewAsType(source, R.id.goods_details_yongprice_tv, "field 'goodsDetailsYongpriceTv'", TextView.class);
    target.goodsDetailsSellnumTv = Utils.findRequiredViewAsType(source, R.id.goods_details_sellnum_tv, "field 'goodsDetailsSellnumTv'", TextView.class);
    // Clickable views are first found untyped, so the same reference can be cast for the field,
    // stored in quanTvView and given its listener.
    view = Utils.findRequiredView(source, R.id.quan_tv, "field 'quanTv' and method 'onViewClicked'");
    target.quanTv = Utils.castView(view, R.id.quan_tv, "field 'quanTv'", TextView.class);
    quanTvView = view;
    // The debouncing listener drops a click that arrives before clicks are re-enabled on the main
    // thread, then passes the clicked view on. One handler on the activity thus serves all six
    // ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.goodsDetailRl = Utils.findRequiredViewAsType(source, R.id.goods_detail_rl, "field 'goodsDetailRl'", RelativeLayout.class);
    target.goodsDetailWebviewPro = Utils.findRequiredViewAsType(source, R.id.goods_detail_webview_pro, "field 'goodsDetailWebviewPro'", TextView.class);
    target.itemRootview = Utils.findRequiredViewAsType(source, R.id.item_rootview, "field 'itemRootview'", LinearLayout.class);
    // The back image follows the same find, cast, store and listen pattern as quanTv.
    view = Utils.findRequiredView(source, R.id.goback_iv, "field 'gobackIv' and method 'onViewClicked'");
    target.gobackIv = Utils.castView(view, R.id.goback_iv, "field 'gobackIv'", ImageView.class);
    gobackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    // applyAgentTv is also routed to onViewClicked, with its raw view kept for unbind.
    view = Utils.findRequiredView(source, R.id.applyAgent_tv, "field 'applyAgentTv' and method 'onViewClicked'");
    target.applyAgentTv = Utils.castView(view, R.id.applyAgent_tv, "field 'applyAgentTv'", TextView.class);
    applyAgentTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.storeHeaderIc = Utils.findRequiredViewAsType(source, R.id.store_header_ic, "field 'storeHeaderIc'", ImageView.class);
    target.storeNameTv = Utils.findRequiredViewAsType(source, R.id.store_name_tv, "field 'storeNameTv'", TextView.class);
    target.gradeIv = Utils.findRequiredViewAsType(source, R.id.grade_iv, "field 'gradeIv'", ImageView.class);
    target.goodsHaopinTv = Utils.findRequiredViewAsType(source, R.id.goods_haopin_tv, "field 'goodsHaopinTv'", TextView.class);
    target.goodsDesScoreTv = Utils.findRequiredViewAsType(source, R.id.goods_des_score_tv, "field 'goodsDesScoreTv'", TextView.class);
    target.goodsSellerScoreTv = Utils.findRequiredViewAsType(source, R.id.goods_seller_score_tv, "field 'goodsSellerScoreTv'", TextView.class);
    target.goodsWuliuScoreTv = Utils.findRequiredViewAsType(source, R.id.goods_wuliu_score_tv, "field 'goodsWuliuScoreTv'", TextView.class);
    target.goodsStoreInfoRl = Utils.findRequiredViewAsType(source, R.id.goodsStoreInfo_rl, "field 'goodsStoreInfoRl'", RelativeLayout.class);
    // webRl must be a FrameLayout in the layout, matching the field type on the activity.
    target.webRl = Utils.findRequiredViewAsType(source, R.id.web_rl, "field 'webRl'", FrameLayout.class);
    target.goodsDetailBottomShareIv = Utils.findRequiredViewAsType(source, R.id.goods_detail_bottom_share_iv, "field 'goodsDetailBottomShareIv'", ImageView.class);
    // The share row is clickable; the share icon inside it, bound just above, is not.
    view = Utils.findRequiredView(source, R.id.goods_detail_bottom_share_ll, "field 'goodsDetailBottomShareLl' and method 'onViewClicked'");
    target.goodsDetailBottomShareLl = Utils.castView(view, R.id.goods_detail_bottom_share_ll, "field 'goodsDetailBottomShareLl'", LinearLayout.class);
    goodsDetailBottomShareLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // goodsDetailBottomShar is a separate ImageView from goodsDetailBottomShareIv; each is looked
    // up and nulled on its own.
    target.goodsDetailBottomShar = Utils.findRequiredViewAsType(source, R.id.goods_detail_bottom_shar, "field 'goodsDetailBottomShar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.goods_detail_bottom_taokoulin_ll, "field 'goodsDetailBottomTaokoulinLl' and method 'onViewClicked'");
    target.goodsDetailBottomTaokoulinLl = Utils.castView(view, R.id.goods_detail_bottom_taokoulin_ll, "field 'goodsDetailBottomTaokoulinLl'", LinearLayout.class);
    goodsDetailBottomTaokoulinLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last clickable view; its listener is removed together with the other five in unbind.
    view = Utils.findRequiredView(source, R.id.goods_detail_bottom_linquan_tv, "field 'goodsDetailBottomLinquanTv' and method 'onViewClicked'");
    target.goodsDetailBottomLinquanTv = Utils.castView(view, R.id.goods_detail_bottom_linquan_tv, "field 'goodsDetailBottomLinquanTv'", TextView.class);
    goodsDetailBottomLinquanTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.goodsBottom = Utils.findRequiredViewAsType(source, R.id.goods_bottom, "field 'goodsBottom'", LinearLayout.class);
    // bottomView is taken as a plain View, so only its presence is checked, not its class.
    target.bottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailsNewActivity target = this.target;
    // A second unbind throws, because the first call nulls this.target; the local copy lets the
    // fields still be cleared after that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the views from the activity; nothing else on the activity
    // is changed.
    target.goodsDetailRefresh = null;
    target.goodsDetailIv = null;
    target.qrIv = null;
    target.goodsDetailQuanIv = null;
    target.goodsDetailPriceTv = null;
    target.goodsDetailVirtualpriceTv = null;
    target.goodsDetailsGoodsnameTv = null;
    target.goodsDetailsYongpriceTv = null;
    target.goodsDetailsSellnumTv = null;
    target.quanTv = null;
    target.goodsDetailRl = null;
    target.goodsDetailWebviewPro = null;
    target.itemRootview = null;
    target.gobackIv = null;
    target.topRl = null;
    target.applyAgentTv = null;
    target.storeHeaderIc = null;
    target.storeNameTv = null;
    target.gradeIv = null;
    target.goodsHaopinTv = null;
    target.goodsDesScoreTv = null;
    target.goodsSellerScoreTv = null;
    target.goodsWuliuScoreTv = null;
    target.goodsStoreInfoRl = null;
    target.webRl = null;
    target.goodsDetailBottomShareIv = null;
    target.goodsDetailBottomShareLl = null;
    target.goodsDetailBottomShar = null;
    target.goodsDetailBottomTaokoulinLl = null;
    target.goodsDetailBottomLinquanTv = null;
    target.goodsBottom = null;
    target.bottomView = null;

    // Listeners are removed through the saved views, because each listener captured target and
    // would otherwise keep the activity reachable from its view.
    quanTvView.setOnClickListener(null);
    quanTvView = null;
    gobackIvView.setOnClickListener(null);
    gobackIvView = null;
    applyAgentTvView.setOnClickListener(null);
    applyAgentTvView = null;
    goodsDetailBottomShareLlView.setOnClickListener(null);
    goodsDetailBottomShareLlView = null;
    goodsDetailBottomTaokoulinLlView.setOnClickListener(null);
    goodsDetailBottomTaokoulinLlView = null;
    goodsDetailBottomLinquanTvView.setOnClickListener(null);
    goodsDetailBottomLinquanTvView = null;
  }
}
