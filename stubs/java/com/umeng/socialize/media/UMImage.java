// Stand-in for Umeng share's UMImage: an image to share, here made from a drawable resource.
// Its bytes are encoded on first use with the share helpers in com.umeng.socialize.b.a.a.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import com.umeng.socialize.b.a.a;

import java.io.File;

public class UMImage {
    public static final float MAX_WIDTH = 768f;
    public static final float MAX_HEIGHT = 1024f;
    public static final int FILE_IMAGE = 1;
    private static final int RES_IMAGE = 2;

    public enum CompressStyle {SCALE, QUALITY}

    public CompressStyle compressStyle = CompressStyle.SCALE;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    private final Context context;
    private final int resId;
    private byte[] data;

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    public int getImageStyle() {
        return RES_IMAGE;
    }

    public byte[] asBinImage() {
        if (data == null) {
            data = a.a(context, resId, false, compressFormat);
        }
        return data;
    }

    public File asFileImage() {
        return a.b(asBinImage());
    }
}
