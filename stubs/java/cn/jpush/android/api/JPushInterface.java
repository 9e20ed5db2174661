// Stand-in for JPush's JPushInterface: it keeps the alias and tags this device was given.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    private static String alias = "";
    private static Set<String> tags = Collections.emptySet();

    public static synchronized void setAlias(Context context, String alias) {
        // Only kept in memory; JPush itself registers the alias with its server.
        JPushInterface.alias = alias;
    }

    public static synchronized void setTags(Context context, Set<String> tags) {
        JPushInterface.tags = Collections.unmodifiableSet(new LinkedHashSet<>(tags));
    }

    public static synchronized String getAlias(Context context) {
        return alias;
    }

    public static synchronized Set<String> getTags(Context context) {
        return tags;
    }
}
