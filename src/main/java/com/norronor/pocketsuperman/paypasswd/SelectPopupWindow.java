/*
 * Collects a payment password in a bottom popup. Key presses from KeyboardView arrive through
 * onKeyClick and onDeleteClick. These write into PasswordView's digit array and show or hide its
 * dot views, both indexed by currentIndex. The arrays are fetched from the views once in the
 * constructor. When the last slot fills, the popup is dismissed first and then the listener
 * receives getPassword's result.
 */
package com.norronor.pocketsuperman.paypasswd;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.utils.view.KeyboardAdapter;
import com.norronor.pocketsuperman.utils.view.KeyboardView;
import com.norronor.pocketsuperman.utils.view.PasswordView;

import java.util.List;

/**
 * 底部弹出的支付密码输入：六位密码框加数字键盘。输满六位后关闭弹窗，
 * 并把密码交给 OnPopWindowClickListener（第二个参数 true 表示已输满）。点“×”关闭不回调。
 */
public class SelectPopupWindow extends PopupWindow implements KeyboardAdapter.OnKeyboardClickListener {

    public interface OnPopWindowClickListener {
        void onPopWindowClickListener(String psw, boolean complete);
    }

    private OnPopWindowClickListener listener;
    private PasswordView passwordView;
    private List<String> datas;//键盘上各键的字
    private String[] numbers;//密码各位
    private ImageView[] points;//各位的黑点
    /**
     * Number of filled slots, from 0 up to numbers.length. It is also the index the next key
     * writes to.
     */
    private int currentIndex;//当前输入位

    public SelectPopupWindow(Activity context, OnPopWindowClickListener listener) {
        super(context);
        this.listener = listener;
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_select_paypasswd, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Together with the background drawable set below, this lets a tap outside close the
        // popup.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        passwordView = (PasswordView) contentView.findViewById(R.id.pop_paypasswd_password_view);
        KeyboardView keyboardView = (KeyboardView) contentView.findViewById(R.id.pop_paypasswd_keyboard_view);
        // 键盘的收起栏在弹窗里不用，关闭走标题栏的“×”
        keyboardView.getLlBack().setVisibility(View.GONE);
        keyboardView.setOnKeyBoardClickListener(this);
        contentView.findViewById(R.id.pop_paypasswd_close_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        datas = keyboardView.getDatas();
        numbers = passwordView.getNumbers();
        points = passwordView.getPoints();
    }

    @Override
    public void onKeyClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        String key = datas.get(position);
        // 空键不输入
        if (key.isEmpty() || currentIndex >= numbers.length) {
            return;
        }
        numbers[currentIndex] = key;
        points[currentIndex].setVisibility(View.VISIBLE);
        currentIndex++;
        // Example with 6 slots: the sixth key raises currentIndex to 6, which dismisses the popup
        // and calls the listener with complete set to true.
        if (currentIndex == numbers.length) {
            String password = passwordView.getPassword();
            dismiss();
            if (listener != null) {
                listener.onPopWindowClickListener(password, true);
            }
        }
    }

    @Override
    public void onDeleteClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // With nothing entered this does nothing. Otherwise the last filled slot is set back to ""
        // and its dot is hidden, and the next key rewrites that slot.
        if (currentIndex > 0) {
            currentIndex--;
            numbers[currentIndex] = "";
            points[currentIndex].setVisibility(View.GONE);
        }
    }
}
