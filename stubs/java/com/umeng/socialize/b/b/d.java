// Stand-in for a Umeng share internal: the image type named by the first bytes of the data
// (null when none fits). A gif (m[1]) is passed on as it is, so it keeps its frames.
package com.umeng.socialize.b.b;

public class d {
    public static final String[] m = {"jpeg", "gif", "png", "bmp"};

    public static String a(byte[] data) {
        if (data == null || data.length < 4) {
            return null;
        }
        if ((data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8) {
            return m[0];
        }
        if (data[0] == 'G' && data[1] == 'I' && data[2] == 'F' && data[3] == '8') {
            return m[1];
        }
        if ((data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
            return m[2];
        }
        if (data[0] == 'B' && data[1] == 'M') {
            return m[3];
        }
        return null;
    }
}
