/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize), which no package registry serves: only the members the app uses.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
