// Stand-in for the PromptDialog library (me.leefeng.promptlibrary): only the members this app calls, written from its callers.
// Plain android.app.AlertDialogs: a two-button warning alert, and short success/error notes that close by themselves.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * 每次只显示一个框：新的框出来前先关掉旧的。
 */
public class PromptDialog {
    private static final long AUTO_DISMISS_MS = 1500;

    private final Activity mActivity;
    private final Builder mBuilder = new Builder();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AlertDialog mDialog;

    public PromptDialog(Activity activity) {
        mActivity = activity;
    }

    public Builder getDefaultBuilder() {
        return mBuilder;
    }

    /**
     * 警告框，左边 button1，右边 button2；点按钮先关框，再调它的回调。
     *
     * @param withAnim 弹出动画，这里不做动画
     */
    public void showWarnAlert(String text, final PromptButton button1, final PromptButton button2, boolean withAnim) {
        AlertDialog.Builder b = new AlertDialog.Builder(mActivity).setMessage(text);
        if (button1 != null) {
            b.setNegativeButton(button1.getText(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    button1.performClick();
                }
            });
        }
        if (button2 != null) {
            b.setPositiveButton(button2.getText(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    button2.performClick();
                }
            });
        }
        show(b.create(), false);
    }

    public void showSuccess(String text, boolean withAnim) {
        // Shows a plain AlertDialog whose text starts with a check mark, where the library shows
        // its own success icon and animation.
        show(new AlertDialog.Builder(mActivity).setMessage("✓ " + text).create(), true);
    }

    public void showError(String text) {
        show(new AlertDialog.Builder(mActivity).setMessage("✗ " + text).create(), true);
    }

    /** 立即关掉当前的框 */
    public void dismissImmediately() {
        mHandler.removeCallbacksAndMessages(null);
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    private void show(final AlertDialog dialog, boolean autoDismiss) {
        dismissImmediately();
        if (mActivity.isFinishing()) {
            return;
        }
        mDialog = dialog;
        dialog.show();
        if (autoDismiss) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mDialog == dialog) {
                        dismissImmediately();
                    }
                }
            }, AUTO_DISMISS_MS);
        }
    }

    /**
     * 默认外观设置。
     */
    public static class Builder {
        /**
         * Stored but never read in this stub, while the library's builder setting controls whether
         * its dialogs animate.
         */
        private boolean mWithAnim = true;

        public Builder withAnim(boolean withAnim) {
            mWithAnim = withAnim;
            return this;
        }
    }
}
