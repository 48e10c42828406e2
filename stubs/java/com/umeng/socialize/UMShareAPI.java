// Stand-in for the UMeng share SDK (com.umeng.socialize): the share service is not rebuilt; only the members this app calls, written from its callers.
// Nothing comes back from a share client here, so onActivityResult and release do nothing.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
