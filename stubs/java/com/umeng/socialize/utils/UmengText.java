// Stand-in for Umeng share's UmengText: the log messages of its image helpers.
package com.umeng.socialize.utils;

public class UmengText {
    public static class IMAGE {
        public static final String BITMAOTOBINARY = "bitmap to binary failed";
        public static final String CLOSE = "close stream failed";
        public static final String BINARYTOFILE = "binary to file failed";
        public static final String GET_FILE_FROM_BINARY = "write binary to file failed";
        public static final String TOOBIG = "image too big to decode";
        public static final String FILE_TO_BINARY_ERROR = "file to binary failed";
        public static final String THUMB_ERROR = "image could not be compressed to the size limit";
        public static final String GET_IMAGE_SCALE_ERROR = "image size could not be read";
    }
}
