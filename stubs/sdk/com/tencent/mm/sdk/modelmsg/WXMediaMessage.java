/*
 * Stand-in for the old WeChat open SDK (com.tencent.mm.sdk), which no package registry serves: only the members the app uses.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public String description;
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
