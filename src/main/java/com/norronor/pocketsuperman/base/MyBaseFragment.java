/*
 * Base fragment that inflates the layout id given by BindView, runs initView and initEvent, and
 * then calls loadData only once the view exists and the fragment is visible. That visibility can
 * arrive at view creation time or later through setUserVisibleHint, which is how a ViewPager marks
 * the current page. The isFirstLoad flag links these two paths so that each created view loads at
 * most once. It also offers view lookup in the root view and a reused loading dialog bound to the
 * host activity.
 */
package com.norronor.pocketsuperman.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norronor.pocketsuperman.utils.CustomProgressDialog;

/**
 * 页面 Fragment 的基类：布局来自 BindView()，建好视图后调用 initView、initEvent；
 * loadData 在视图建好且对用户可见时调用，每个视图一次（在 ViewPager 里翻到这一页时才加载）。
 */
public abstract class MyBaseFragment extends Fragment {

    /**
     * mContent、mActivity 都是所在的 Activity，onCreateView 时取得。
     */
    public Activity mContent;
    public Activity mActivity;
    private View mRootView;
    /**
     * True only between view creation and the first visible moment; it guards against a second
     * loadData for the same view.
     */
    private boolean isFirstLoad = false;
    private CustomProgressDialog mProgressDialog = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContent = getActivity();
        mActivity = mContent;
        // BindView must return a real layout id, because it is inflated here without any check.
        mRootView = inflater.inflate(BindView(), container, false);
        initView();
        initEvent();

        // If the page is already visible, it loads now; if not, the flag waits for
        // setUserVisibleHint(true). For example, an off-screen ViewPager page builds its view with
        // the flag true and loads when the user swipes to it.
        isFirstLoad = true;
        if (getUserVisibleHint()) {
            isFirstLoad = false;
            loadData();
        }
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared when the view goes away, so a visibility change without a view cannot trigger
        // loadData; the next onCreateView sets it again and loads once more.
        isFirstLoad = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isFirstLoad && isVisibleToUser) {
            isFirstLoad = false;
            loadData();
        }
    }

    public abstract int BindView();

    public abstract void initView();

    public abstract void loadData();

    public void initEvent() {
    }

    /**
     * Searches mRootView, so it only works after onCreateView has run.
     */
    public View findViewById(int id) {
        return mRootView.findViewById(id);
    }

    protected <T extends View> T findView(int id) {
        return (T) mRootView.findViewById(id);
    }

    public void startProgressDialog() {
        // Skipped when there is no host activity yet or the host is finishing; otherwise one
        // dialog is created and then reused.
        if (mContent == null || mContent.isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = CustomProgressDialog.createDialog(mContent);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void stopProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
