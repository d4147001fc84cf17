/*
 * Stand-in for the old WeChat open SDK (com.tencent.mm.sdk), which no package registry serves: only the members the app uses.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
