// Stand-in for a Umeng share internal: the cache directory for share images, made when missing.
package com.umeng.socialize.b.b;

import java.io.File;

public class a {
    public static File a() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "umeng_socialize");
        dir.mkdirs();
        return dir;
    }
}
