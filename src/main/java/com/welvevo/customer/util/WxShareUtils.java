/*
 * Builds a WeChat web-page message and hands it to the Open SDK; the caller gets back whatever
 * sendReq returns.
 */
package com.welvevo.customer.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享
 */
public class WxShareUtils {

    /**
     * Shares a web page to a WeChat chat; a null thumb sends none. Without WeChat installed
     * sendReq returns false.
     */
    public static boolean shareWeb(Context context, String appId, String webUrl, String title,
                                   String description, Bitmap thumb) {
        // A new IWXAPI is created for the given appId on every share.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The time suffix gives each share its own transaction tag, e.g. "webpage" followed by the
        // current milliseconds.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // WXSceneSession sends the page to a single chat, not to Moments or favourites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }
}
