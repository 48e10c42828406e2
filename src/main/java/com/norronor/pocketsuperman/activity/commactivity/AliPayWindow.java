/*
 * A full-screen popup that collects a fixed-length password from an on-screen keypad and reports
 * it once every slot is filled. Key presses from KeyboardView arrive in onKeyClick and
 * onDeleteClick. These write into the digit array and dot images taken from PasswordView and move
 * currentIndex forward or back. When currentIndex reaches the array length, the registered
 * OnPasswordFinishedListener receives passwordView.getPassword().
 */
package com.norronor.pocketsuperman.activity.commactivity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.utils.view.KeyboardAdapter;
import com.norronor.pocketsuperman.utils.view.KeyboardView;
import com.norronor.pocketsuperman.utils.view.OnPasswordFinishedListener;
import com.norronor.pocketsuperman.utils.view.PasswordView;

import java.util.List;

public class AliPayWindow extends PopupWindow implements KeyboardAdapter.OnKeyboardClickListener {
    private PasswordView passwordView;//密码输入框
    private ImageView[] points;//小圆点数组

    private KeyboardView keyboardView;//虚拟键盘

    private String[] numbers;//密码字符串数组
    /**
     * Index of the next slot to fill, from 0 up to numbers.length; it also counts the characters
     * entered so far.
     */
    private int currentIndex;//当前输入位数

    private ImageView ivClose;

    private List<String> datas;

    public OnPasswordFinishedListener listener;


    public AliPayWindow(Context context) {
        super(context);
        init(context);
    }


    private void init(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_ali_pay, null);
        setContentView(contentView);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup takes touches and key input. Clipping off lets it extend past the
        // screen edges, and the 0xaa alpha gives a translucent black backdrop.
        setFocusable(true);
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(0xaa000000));
        initView(contentView);
    }

    private void initView(View contentView) {
        passwordView = (PasswordView) contentView.findViewById(R.id.password_view);
        keyboardView = (KeyboardView) contentView.findViewById(R.id.keyboard_view);
        keyboardView.getLlBack().setVisibility(View.GONE);
        keyboardView.setOnKeyBoardClickListener(this);
        ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Keypad labels and slot arrays are fetched once; onKeyClick indexes datas by the key's
        // adapter position.
        datas = keyboardView.getDatas();
        numbers = passwordView.getNumbers();
        points = passwordView.getPoints();
    }


    public void show(View view) {
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onKeyClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // Position 9 never enters a character. For example, with six slots the sixth accepted key
        // moves currentIndex from 5 to 6 and fires onFinish, after which the bounds check ignores
        // further keys.
        if (position != 9) {
            if (currentIndex >= 0 && currentIndex < numbers.length) {
                numbers[currentIndex] = datas.get(position);
                points[currentIndex].setVisibility(View.VISIBLE);
                currentIndex++;
                if (currentIndex == numbers.length) {
                    if (listener != null) {
                        listener.onFinish(passwordView.getPassword());
                    }
                }
            }
        }
    }

    @Override
    public void onDeleteClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // Steps back one slot, blanks it and hides its dot; at index 0 there is nothing to remove,
        // so nothing happens.
        if (currentIndex > 0 && currentIndex < numbers.length) {
            currentIndex--;
            numbers[currentIndex] = "";
            points[currentIndex].setVisibility(View.GONE);
        }
    }


    /**
     * The listener may stay null; a full entry then leaves the dots shown without reporting
     * anything.
     */
    public void setOnPasswordFinishedListener(OnPasswordFinishedListener listener) {
        this.listener = listener;
    }
}
