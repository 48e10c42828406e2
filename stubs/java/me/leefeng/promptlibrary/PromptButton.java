// Stand-in for the PromptDialog library (me.leefeng.promptlibrary): only the members this app calls, written from its callers.
package me.leefeng.promptlibrary;

/**
 * 提示框上的一个按钮：文字和点击回调。
 */
public class PromptButton {
    private final String mText;
    private final PromptButtonListener mListener;

    public PromptButton(String text, PromptButtonListener listener) {
        mText = text;
        mListener = listener;
    }

    String getText() {
        return mText;
    }

    void performClick() {
        if (mListener != null) {
            mListener.onClick(this);
        }
    }
}
