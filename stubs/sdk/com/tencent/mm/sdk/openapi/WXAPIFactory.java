/*
 * Stand-in for the old WeChat open SDK (com.tencent.mm.sdk), which no package registry serves: only the members the app uses.
 * The API it returns registers nothing and reports failure.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // Context, appId and checkSignature are all ignored here, whereas the WeChat SDK's API
        // keeps the context and appId it is given.
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }
        };
    }
}
