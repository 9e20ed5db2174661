// Stand-in for Umeng share's DefaultClass: the value given back when image data can't be made.
package com.umeng.socialize.utils;

public class DefaultClass {
    public static byte[] getBytes() {
        return new byte[0];
    }
}
