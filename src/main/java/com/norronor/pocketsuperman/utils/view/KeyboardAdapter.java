/*
 * Binds the 12 key labels of a numeric keypad to key views built in code. Each key holds both a
 * label and a delete icon, and binding shows one or the other. A click looks up the holder's
 * current position and routes the delete position to onDeleteClick and every other position,
 * including the blank key, to onKeyClick.
 */
package com.norronor.pocketsuperman.utils.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * 数字键盘的 12 个键（3 列 4 行）：第 0~8 位是 1~9，第 9 位空键，第 10 位是 0，第 11 位是删除键。
 * 删除键回调 onDeleteClick，其余键（含空键）回调 onKeyClick。键的界面在代码里搭好。
 */
public class KeyboardAdapter extends RecyclerView.Adapter<KeyboardAdapter.KeyHolder> {

    /**
     * 删除键的位置
     */
    static final int DELETE_POSITION = 11;
    /**
     * 空键的位置
     */
    static final int BLANK_POSITION = 9;

    private final Context context;
    /**
     * The caller's list is used directly. Its indexes must match DELETE_POSITION and
     * BLANK_POSITION.
     */
    private final List<String> datas;
    /**
     * Read on each click rather than at bind time, so the listener can be set or replaced at any
     * moment.
     */
    private OnKeyboardClickListener listener;

    KeyboardAdapter(Context context, List<String> datas) {
        this.context = context;
        this.datas = datas;
    }

    void setOnKeyboardClickListener(OnKeyboardClickListener listener) {
        this.listener = listener;
    }

    @Override
    public KeyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The key height is 52 dp, converted to pixels with the screen density.
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout key = new FrameLayout(context);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (52 * density));
        // 1px 的外边距露出键盘底色，就是键之间的格线
        lp.setMargins(0, 0, 1, 1);
        key.setLayoutParams(lp);

        TextView number = new TextView(context);
        number.setTextSize(24);
        number.setTextColor(Color.parseColor("#333333"));
        number.setGravity(Gravity.CENTER);
        key.addView(number, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Every key carries a delete icon. onBindViewHolder hides it on all keys except the delete
        // key, so recycled holders can serve any position.
        ImageView delete = new ImageView(context);
        delete.setImageResource(android.R.drawable.ic_input_delete);
        delete.setScaleType(ImageView.ScaleType.CENTER);
        key.addView(delete, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return new KeyHolder(key, number, delete);
    }

    @Override
    public void onBindViewHolder(final KeyHolder holder, int position) {
        boolean isDelete = position == DELETE_POSITION;
        boolean isFunction = isDelete || position == BLANK_POSITION;
        // The blank and delete keys get a gray background, and the number keys white.
        holder.itemView.setBackgroundColor(isFunction ? Color.parseColor("#E3E3E3") : Color.WHITE);
        // The delete key shows no text. Other keys show their list entry, which for the blank key
        // is also empty.
        holder.number.setText(isDelete ? "" : datas.get(position));
        holder.delete.setVisibility(isDelete ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it stays correct if items move after
                // binding.
                int pos = holder.getAdapterPosition();
                if (listener == null || pos == RecyclerView.NO_POSITION) {
                    return;
                }
                if (pos == DELETE_POSITION) {
                    listener.onDeleteClick(v, holder, pos);
                } else {
                    listener.onKeyClick(v, holder, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class KeyHolder extends RecyclerView.ViewHolder {
        final TextView number;
        final ImageView delete;

        KeyHolder(View itemView, TextView number, ImageView delete) {
            super(itemView);
            this.number = number;
            this.delete = delete;
        }
    }

    public interface OnKeyboardClickListener {

        /**
         * 数字键或空键被点，position 是键的位置，对应 KeyboardView.getDatas() 的下标
         */
        void onKeyClick(View view, RecyclerView.ViewHolder holder, int position);

        /**
         * 删除键被点
         */
        void onDeleteClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
