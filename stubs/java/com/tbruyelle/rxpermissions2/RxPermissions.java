// Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions2): only the members this app calls, written from its callers.
// A real runtime permission request on RxJava 2, asked through a headless support Fragment.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * request(...) 在订阅时（主线程）检查权限：都已允许就马上发出 true；否则向用户申请，发出“是否全部允许”。
 */
public class RxPermissions {
    static final String TAG = "RxPermissions";

    private final FragmentActivity mActivity;
    private boolean mLogging = false;

    /**
     * @param activity 须是 FragmentActivity（本应用的界面都是 AppCompatActivity）
     */
    public RxPermissions(Activity activity) {
        // In this stub, an Activity that is not a FragmentActivity throws a ClassCastException
        // here. The library's Activity constructor works with any Activity.
        mActivity = (FragmentActivity) activity;
    }

    public void setLogging(boolean logging) {
        mLogging = logging;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                if (allGranted(permissions)) {
                    log("already granted");
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                getFragment().request(permissions, new RxPermissionsFragment.Callback() {
                    @Override
                    public void onResult(boolean granted) {
                        log("request result: " + granted);
                        emitter.onNext(granted);
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    private boolean allGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private RxPermissionsFragment getFragment() {
        FragmentManager fm = mActivity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    private void log(String message) {
        if (mLogging) {
            Log.d(TAG, message);
        }
    }
}
