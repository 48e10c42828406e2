/*
 * Shows a centered dialog with a search term and three channel choices. Picking one dismisses the
 * dialog and opens SearchActivity, passing the channel key and the term as extras; the cancel
 * image only dismisses it. The constructor inflates the layout and fills the title from the term.
 * It then wires every clickable view to this dialog and sizes the window to 80% of the screen
 * width.
 */
package com.norronor.pocketsuperman.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.activity.commactivity.SearchActivity;

public class IndexSearchDialog extends Dialog implements View.OnClickListener {

    private Activity mContext;
    private TextView goods_title_tv;
    private Button taobao_btn;
    private ImageView dialog_jd_iv, dialog_pinduoduo_iv, dialog_cancel_iv;
    /**
     * Starts as an empty string; the constructor replaces it before the view is built.
     */
    private String searchName = "";

    public IndexSearchDialog(@NonNull Activity context, String searchName) {
        super(context, R.style.IndexSearchDialog);
        this.mContext = context;
        // Must be assigned before bindView, because initView copies this field into the title
        // text.
        this.searchName = searchName;
        setContentView(bindView(context));
        initWindow(context);
    }

    private View bindView(Context context) {
        View view = View.inflate(context, R.layout.dialog_index_search, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        goods_title_tv = view.findViewById(R.id.goods_title_tv);
        taobao_btn = view.findViewById(R.id.taobao_btn);
        dialog_jd_iv = view.findViewById(R.id.dialog_jd_iv);
        dialog_pinduoduo_iv = view.findViewById(R.id.dialog_pinduoduo_iv);
        dialog_cancel_iv = view.findViewById(R.id.dialog_cancel_iv);

        goods_title_tv.setText(searchName);

        taobao_btn.setOnClickListener(this);
        dialog_jd_iv.setOnClickListener(this);
        dialog_pinduoduo_iv.setOnClickListener(this);
        dialog_cancel_iv.setOnClickListener(this);
    }


    private void initWindow(@NonNull Activity context) {
        //拿到dialog的window窗体对象
        Window window = getWindow();
        //获取屏幕宽高
        Display d = context.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  // 获取对话框当前的参数值
        // The width is a fraction of the display width: a 1080 px wide display gives (int)(1080 *
        // 0.8) = 864 px.
        p.width = (int) (d.getWidth() * 0.8);    // 宽度为屏幕的0.8
        //居中显示
        p.gravity = Gravity.CENTER;
        //修改属性
        window.setAttributes(p); //设置生效
    }

    /**
     * Only the field changes; the title keeps the text set at construction, while the next channel
     * click sends this new value.
     */
    public void setSearchName(String dialogSearchName) {
        this.searchName = dialogSearchName;
    }

    @Override
    public void onClick(View view) {
        // Dismisses first for every click, so the cancel case needs no code of its own.
        dismiss();
        switch (view.getId()) {
            case R.id.taobao_btn:
                toSearchActivity("taobao");
                break;
            case R.id.dialog_jd_iv:
                toSearchActivity("jd");
                break;
            case R.id.dialog_pinduoduo_iv:
                toSearchActivity("pinduoduo");
                break;
            case R.id.dialog_cancel_iv:
                break;
        }
    }

    private void toSearchActivity(String channelName) {
        try {
            Intent intent = new Intent(mContext, SearchActivity.class);
            intent.putExtra("channelName", channelName);
            intent.putExtra("searchName", searchName);
            // Any exception from building or starting the intent is swallowed, so the dialog is
            // already closed and nothing is shown.
            mContext.startActivity(intent);
        } catch (Exception e) {
        }
    }


}
