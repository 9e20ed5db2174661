// Stand-in for Umeng share's SocializeUtils: whether bytes read for an image can be used (true
// when there are any).
package com.umeng.socialize.utils;

public class SocializeUtils {
    public static boolean assertBinaryInvalid(byte[] data) {
        return data != null && data.length > 0;
    }
}
