/*
 * Stand-in for SHARE_MEDIA of the umeng share SDK (com.umeng.socialize; no registry serves the
 * SDK).
 */
package com.umeng.socialize.bean;

/** The share targets the app offers. The stand-in hands every one to Android's share sheet. */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
