// Stand-in for Umeng share's SHARE_MEDIA: the platforms a share can go to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, SINA, QZONE, WEIXIN, WEIXIN_CIRCLE
}
