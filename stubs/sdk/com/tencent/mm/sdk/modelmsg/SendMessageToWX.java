/*
 * Stand-in for the old WeChat open SDK (com.tencent.mm.sdk), which no package registry serves: only the members the app uses.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendMessageToWX {

    public static class Req extends BaseReq {
        public WXMediaMessage message;
    }
}
