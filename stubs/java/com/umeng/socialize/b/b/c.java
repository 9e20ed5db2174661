// Stand-in for a Umeng share internal: the size limit in KB of a bitmap encoded at full quality.
package com.umeng.socialize.b.b;

public class c {
    public static final int g = 2048;
}
