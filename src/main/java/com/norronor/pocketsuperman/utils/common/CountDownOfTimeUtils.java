/*
 * Counts a button down once per second on the main looper. The constructor disables the button and
 * runs the first tick at once, so the label shows 59 straight away. Each tick schedules the next
 * one a second later until limitTime reaches 0. At that point limitTime is reset to 60 and the
 * button gets its original text back and is enabled again.
 */
package com.norronor.pocketsuperman.utils.common;

import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

/**
 * 获取验证码按钮的 60 秒倒计时。new 出来即开始：按钮不可点，每秒显示剩余秒数，结束后恢复原文字并可点。
 * limitTime 是静态的，所有页面共用：等于 60 表示空闲，其他值表示正在倒计时。
 */
public class CountDownOfTimeUtils {

    public static int limitTime = 60;

    private final Button button;
    private final CharSequence originalText;
    /**
     * Bound to the main looper, so every tick after the first runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            limitTime--;
            if (limitTime > 0) {
                button.setText(limitTime + "秒后重新获取");
                handler.postDelayed(this, 1000);
            } else {
                limitTime = 60;
                button.setText(originalText);
                button.setEnabled(true);
            }
        }
    };

    public CountDownOfTimeUtils(Button button) {
        this.button = button;
        this.originalText = button.getText();
        button.setEnabled(false);
        tick.run();
    }
}
