// Stand-in for the UMeng share SDK (com.umeng.socialize): the share service is not rebuilt; only the members this app calls, written from its callers.
// open() hands the image (or the image address as text) to Android's Intent.ACTION_SEND through the system chooser.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 一次分享：withMedia 给内容，setCallback 给回调，open 弹出系统的分享选择。
 * 回调：交给系统之前 onStart，交出后 onResult，出错 onError（平台取列表里的第一个）。
 */
public class ShareAction {
    private final Activity mActivity;
    private UMImage mImage;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN};
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withMedia(UMImage image) {
        mImage = image;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        if (list != null && list.length > 0) {
            mDisplayList = list;
        }
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * In this stub, the config argument is ignored and no share board is drawn: the system chooser
     * opens instead. Only the first entry of the display list is used, and only as the platform
     * passed to the callbacks. The UMeng SDK shows its own board listing the platforms.
     */
    public void open(ShareBoardConfig config) {
        SHARE_MEDIA platform = mDisplayList[0];
        try {
            Intent send = new Intent(Intent.ACTION_SEND);
            if (mImage != null && mImage.getBitmap() != null) {
                send.setType("image/jpeg");
                send.putExtra(Intent.EXTRA_STREAM, imageUri(mImage.getBitmap()));
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else if (mImage != null && mImage.getUrl() != null) {
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, mImage.getUrl());
            } else {
                throw new IllegalStateException("Nothing to share");
            }
            if (mListener != null) {
                mListener.onStart(platform);
            }
            mActivity.startActivity(Intent.createChooser(send, null));
            if (mListener != null) {
                // In this stub, onResult fires as soon as the chooser is started, whether or not
                // the user goes on to share anything. In the UMeng SDK, onResult reports a
                // finished share on the chosen platform.
                mListener.onResult(platform);
            }
        } catch (IOException | RuntimeException e) {
            if (mListener != null) {
                mListener.onError(platform, e);
            }
        }
    }

    /**
     * 图片放进系统相册拿到 content:// 地址；不成时写到缓存目录用 file:// 地址。
     */
    private Uri imageUri(Bitmap bitmap) throws IOException {
        String inserted = null;
        try {
            inserted = MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), bitmap,
                    "share_" + System.currentTimeMillis(), null);
        } catch (RuntimeException ignored) {
        }
        if (inserted != null) {
            return Uri.parse(inserted);
        }
        File dir = mActivity.getExternalCacheDir() != null ? mActivity.getExternalCacheDir() : mActivity.getCacheDir();
        File file = new File(dir, "share_image.jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return Uri.fromFile(file);
    }
}
