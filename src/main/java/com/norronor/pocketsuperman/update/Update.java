/*
 * Shows a new-version dialog as soon as it is constructed, with a button that opens url through
 * ACTION_VIEW. When force is true, the dialog cannot be cancelled and stays open after the button
 * is used. Otherwise a negative button cancels it, and any kind of cancel calls the listener from
 * setCancelUpdateListener. That listener is read only at cancel time, so setting it right after
 * construction is enough.
 */
package com.norronor.pocketsuperman.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

/**
 * 版本更新提示：构造时就弹框，显示更新说明，“立即更新”用浏览器打开下载地址（ACTION_VIEW）。
 * 强制更新时框不能取消也不会关；否则有“以后再说”，取消时通知 CancelUpdateInterface。
 */
public class Update {

    public interface CancelUpdateInterface {
        void cancelUpdateListener();
    }

    private Activity mContext;
    private String url;
    private CancelUpdateInterface cancelUpdateInterface;

    public Update(Activity context, String details, String url, Boolean force) {
        this.mContext = context;
        this.url = url;
        // A null force counts as not forced.
        final boolean isForce = force != null && force;

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage(details)
                .setCancelable(!isForce)
                .setPositiveButton("立即更新", null);
        if (!isForce) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // cancel is used rather than dismiss so that the OnCancelListener below runs
                    // and the caller is told.
                    dialog.cancel();
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (cancelUpdateInterface != null) {
                        cancelUpdateInterface.cancelUpdateListener();
                    }
                }
            });
        }
        final AlertDialog dialog = builder.create();
        dialog.show();
        // 按钮点了之后框不自动关：强制更新时一直留着；非强制时打开下载后关掉
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDownload();
                if (!isForce) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void openDownload() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            mContext.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(mContext, "无效链接", Toast.LENGTH_SHORT).show();
        }
    }

    public void setCancelUpdateListener(CancelUpdateInterface cancelUpdateInterface) {
        this.cancelUpdateInterface = cancelUpdateInterface;
    }

    /**
     * 本应用的 versionCode，取不到时为 0。
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
