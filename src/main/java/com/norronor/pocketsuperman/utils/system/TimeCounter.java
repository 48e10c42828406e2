/*
 * Runs a countdown on a text button. startCount disables the button and starts a CountDownTimer
 * whose ticks rewrite the label. Both onFinish and cancelCounter go through reset, which restores
 * the text captured at construction and re-enables the button.
 */
package com.norronor.pocketsuperman.utils.system;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点，显示“N秒后重新获取”，结束或取消后恢复原文字并可点。
 */
public class TimeCounter {

    private final TextView textView;
    private final CharSequence originalText;
    private final CountDownTimer timer;

    /**
     * @param millisInFuture 总时长，毫秒
     * @param interval       刷新间隔，毫秒
     * @param textView       显示倒计时的按钮
     */
    public TimeCounter(long millisInFuture, long interval, TextView textView) {
        this.textView = textView;
        // Captured once at construction. Text set on the button later is overwritten by this value
        // on reset.
        this.originalText = textView.getText();
        this.timer = new CountDownTimer(millisInFuture, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds. 59400 ms left shows 60, and 1 ms left shows 1, never
                // 0.
                TimeCounter.this.textView.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                // The timer calls reset itself when it ends, so callers only need cancelCounter to
                // stop early.
                reset();
            }
        };
    }

    public void startCount() {
        textView.setEnabled(false);
        // Calling start again restarts the countdown from the full duration.
        timer.start();
    }

    public void cancelCounter() {
        timer.cancel();
        // Reset runs right after cancel, so no further tick can overwrite the restored text.
        reset();
    }

    private void reset() {
        textView.setText(originalText);
        textView.setEnabled(true);
    }
}
