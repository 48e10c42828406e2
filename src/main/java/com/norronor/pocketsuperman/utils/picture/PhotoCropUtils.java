/*
 * Starts UCrop to crop an image into a new JPEG file in the app's cache directory.
 */
package com.norronor.pocketsuperman.utils.picture;

import android.app.Activity;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * 头像裁剪：交给 UCrop，结果用 UCrop.REQUEST_CROP 回到 activity 的 onActivityResult，
 * UCrop.getOutput(data) 是缓存目录里的一个文件 Uri。
 */
public class PhotoCropUtils {

    public static void startUCrop(Activity activity, Uri source) {
        // The current time in the name gives each crop its own file, so an earlier result is not
        // overwritten.
        File out = new File(activity.getCacheDir(), "head_crop_" + System.currentTimeMillis() + ".jpg");
        UCrop.of(source, Uri.fromFile(out)).start(activity);
    }
}
