// Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions2): the headless Fragment that asks the user and hears the answer.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

/**
 * 无界面的 Fragment：requestPermissions 之后在 onRequestPermissionsResult 里回调“是否全部允许”。
 */
public class RxPermissionsFragment extends Fragment {
    interface Callback {
        void onResult(boolean granted);
    }

    private final SparseArray<Callback> mPending = new SparseArray<>();
    private int mNextCode = 1;

    public RxPermissionsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    void request(String[] permissions, Callback callback) {
        int code = mNextCode;
        mNextCode = mNextCode % 0xff + 1;
        mPending.put(code, callback);
        requestPermissions(permissions, code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Callback callback = mPending.get(requestCode);
        if (callback == null) {
            return;
        }
        mPending.remove(requestCode);
        boolean granted = grantResults.length == permissions.length && grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        callback.onResult(granted);
    }
}
