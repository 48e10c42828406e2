/*
 * Sends one shared request: it asks the server whether the current user has completed filing (备案)
 * and caches the reply in preferences under a key for each user. The method is fire-and-forget,
 * and the cached flag is the only result.
 */
package com.norronor.pocketsuperman.config;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.pocketsuperman.utils.PreferenceUtils;
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.common.Sp_UserIdUtil;

import org.json.JSONObject;

public class CommNetApi {

    /** * **********************************公用网络Api********************************************* */

    /** 查询是否备案 */
    public static void queryBeiAnByNet(final Context context) {
        final String userId = Sp_UserIdUtil.sp_getUserId(context);
        // A stored id of "_" skips the request, so nothing is sent and the cached flag stays as it
        // was.
        if (!userId.equals("_")) {
            // The call is asynchronous and the method returns before the reply. Only onSuccess is
            // overridden, so any other outcome stores nothing.
            OkGo.<String>post(NetApiConfig.quryUserIsBeiAn).params("userId", userId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String success = response.body();
                            L.d("查询备案：" + success, true);
                            try {
                                JSONObject jo = new JSONObject(success);
                                // optBoolean gives false when "bizSucc" is absent or not
                                // boolean-like, so such a reply is cached as false.
                                final Boolean bizSucc = jo.optBoolean("bizSucc");
                                // The key is the TaoBaoAuthorizationState prefix with the user id
                                // appended. For user id 42 it becomes "TAOBBAO_AUTHSTATE42", which
                                // keeps one flag per user.
                                PreferenceUtils.saveBoolean(UserInfo.TaoBaoAuthorizationState + userId, bizSucc);
                            } catch (Exception e) {
                                // A body that is not valid JSON ends here and leaves the
                                // previously cached value untouched.
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }
}
