package com.welvevo.customer.jpush;

import android.content.Context;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

/**
 * Sets this device's JPush alias (the logged-in uid) and tags.
 */
public class TagAliasOperatorHelper {
    /**
     * Every install of this app carries this tag, so pushes can go to all customers.
     */
    private static final String TAG_CUSTOMER = "customer";

    private static final TagAliasOperatorHelper INSTANCE = new TagAliasOperatorHelper();

    public static TagAliasOperatorHelper getInstance() {
        return INSTANCE;
    }

    public void setJpushAlias(Context context, String alias) {
        JPushInterface.setAlias(context, alias);
    }

    public void setJpushTags(Context context) {
        JPushInterface.setTags(context, Collections.singleton(TAG_CUSTOMER));
    }
}
