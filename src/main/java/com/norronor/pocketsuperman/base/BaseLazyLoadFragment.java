/*
 * Fragment base that runs onLazyLoad once per created view, as soon as the view exists and the
 * fragment is marked visible. It also offers a progress dialog tied to the host activity.
 * isFirstLoad links onCreateView and setUserVisibleHint, so whichever of the two comes last
 * triggers the load.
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

public abstract class BaseLazyLoadFragment extends Fragment implements View.OnClickListener {
    public Activity mContext;
    private boolean isFirstLoad = false;
    private CustomProgressDialog mProgressDialog = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = initView(inflater, container);
        initEvent();

        // Armed only after initView and initEvent, so a visibility hint arriving before the view
        // exists cannot load early.
        isFirstLoad = true;

        if (getUserVisibleHint()) {
            onLazyLoad();
            isFirstLoad = false;
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopProgressDialog();
        // Cleared so a hint after the view is gone does nothing; the next onCreateView arms it
        // again, so a recreated view loads once more.
        isFirstLoad = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isFirstLoad  && isVisibleToUser) {
            onLazyLoad();
            isFirstLoad = false;
        }
    }

    public abstract View initView(LayoutInflater inflater,@Nullable ViewGroup container);

    public abstract void initEvent();

    public abstract void onLazyLoad();

    @Override
    public void onClick(View v) {
    }

    public void startProgressDialog() {
        if (getActivity().isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            // Uses mContext, which is only set in onCreateView, so call this after the view has
            // been created.
            mProgressDialog = CustomProgressDialog.createDialog(mContext);
        }

        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * 停止加载框
     */
    public void stopProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    protected <T extends View> T findView(View view, int id) {
        return (T) view.findViewById(id);
    }
}
