/*
 * Converts share images between byte arrays, bitmaps, drawables, resources and files, and shrinks
 * encoded images to fit a byte limit. The entry point a(UMImage, int) measures the image and
 * returns its bytes unchanged when they are under the limit. Otherwise it either lowers
 * compression quality in up to ten steps or rescales the decoded bitmap until the re-encoded bytes
 * fit. File input is decoded with a sample size chosen from the image bounds and then re-encoded.
 * The static initializer calls com.umeng.socialize.b.b.a.a() when the class loads, and most
 * failures are logged and turned into a fallback array or null instead of being thrown.
 */
package com.umeng.socialize.b.a;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.umeng.socialize.b.b.b;
import com.umeng.socialize.b.b.c;
import com.umeng.socialize.b.b.d;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.net.utils.SocializeNetUtils;
import com.umeng.socialize.utils.DefaultClass;
import com.umeng.socialize.utils.SLog;
import com.umeng.socialize.utils.SocializeUtils;
import com.umeng.socialize.utils.UmengText;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class a {
	static {
		com.umeng.socialize.b.b.a.a();
	}

	/**
	 * Returns null for a null or recycled bitmap, and DefaultClass.getBytes() if compression
	 * throws; otherwise the encoded bytes at a quality scaled by c.g against the raw pixel size.
	 */
	private static byte[] bitmapToBytes(Bitmap bitmap, Bitmap.CompressFormat format) {
		ByteArrayOutputStream stream = null;
		if ((bitmap != null) && (!bitmap.isRecycled())) {
			try {
				stream = new ByteArrayOutputStream();
				// size in KB; above the limit the quality is lowered proportionally
				float sizeKb = bitmap.getRowBytes() * bitmap.getHeight() / 1024;
				int quality = 100;
				if (sizeKb > c.g)
					quality = (int) (c.g / sizeKb * 100);
				bitmap.compress(format, quality, stream);
				return stream.toByteArray();
			} catch (Exception e) {
				SLog.error(UmengText.IMAGE.BITMAOTOBINARY, e);
			} finally {
				if (stream != null)
					try {
						stream.close();
					} catch (IOException e) {
						SLog.error(UmengText.IMAGE.CLOSE, e);
					}
			}
			// Reached only when compress threw, because the try block returns otherwise; the
			// finally has already closed the stream.
			return DefaultClass.getBytes();
		}
		return null;
	}

	/**
	 * Decodes only the bounds, picks inSampleSize from the width and height ratios against
	 * UMImage.MAX_WIDTH and MAX_HEIGHT, then clears inJustDecodeBounds so the same options can
	 * decode pixels. When both ratios exceed 1 the larger wins, for example 4 and 3 give 4. If
	 * only one side is oversized, its ratio is used only above 2, so ratios 1 and 2 leave the
	 * default sample size.
	 */
	private static BitmapFactory.Options sampleSizeOptions(byte[] data) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int widthRatio = (int) Math.ceil(options.outWidth / UMImage.MAX_WIDTH);
		int heightRatio = (int) Math.ceil(options.outHeight / UMImage.MAX_HEIGHT);
		if ((heightRatio > 1) && (widthRatio > 1)) {
			if (heightRatio > widthRatio) {
				options.inSampleSize = heightRatio;
				options.inJustDecodeBounds = false;
				return options;
			}
			options.inSampleSize = widthRatio;
			options.inJustDecodeBounds = false;
			return options;
		}
		if (heightRatio > 2) {
			options.inSampleSize = heightRatio;
			options.inJustDecodeBounds = false;
			return options;
		}
		if (widthRatio > 2) {
			options.inSampleSize = widthRatio;
			options.inJustDecodeBounds = false;
			return options;
		}
		options.inJustDecodeBounds = false;
		return options;
	}

	/**
	 * A null image gives DefaultClass.getBytes(). Missing bytes, or a measured size below maxSize,
	 * return asBinImage() as is. QUALITY style goes to the quality loop, and any other style is
	 * rescaled here.
	 */
	public static byte[] a(UMImage image, int maxSize) {
		if (image == null)
			return DefaultClass.getBytes();
		if ((image.asBinImage() == null) || (a(image) < maxSize))
			return image.asBinImage();
		if (image.compressStyle == UMImage.CompressStyle.QUALITY)
			return a(image.asBinImage(), maxSize, image.compressFormat);
		try {
			byte[] data = image.asBinImage();
			if (data == null)
				return new byte[1];
			if (data.length <= 0)
				return image.asBinImage();
			// The stream is first filled with the original bytes so that the loop's first size
			// check tests the unscaled image.
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			stream.write(data, 0, data.length);
			// scale the bitmap down until the encoded size fits
			while (stream.toByteArray().length > maxSize) {
				// The scale comes from the previous pass's byte count, so each side shrinks by the
				// square root of the size ratio; a 400 KB image with maxSize 100 KB gives sqrt(4)
				// = 2, halving width and height before re-encoding at quality 100.
				double scale = Math.sqrt((double) data.length / maxSize);
				bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / scale), (int) (bitmap.getHeight() / scale), true);
				// Clearing the stream means the next size check measures only the newest encoding.
				stream.reset();
				bitmap.compress(image.compressFormat, 100, stream);
				data = stream.toByteArray();
			}
			if (stream.toByteArray().length > maxSize)
				return null;
			return data;
		} catch (Throwable e) {
			SLog.error(e);
			return DefaultClass.getBytes();
		}
	}

	public static byte[] a(String url) {
		return SocializeNetUtils.getNetData(url);
	}

	public static Bitmap a(byte[] data) {
		if (data != null)
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		return null;
	}

	/**
	 * An IOException from b.a().b() is logged and gives null; otherwise the bytes are written into
	 * the file that call returns.
	 */
	public static File b(byte[] data) {
		try {
			return writeToFile(data, b.a().b());
		} catch (IOException e) {
			SLog.error(UmengText.IMAGE.BINARYTOFILE, e);
		}
		return null;
	}

	/**
	 * Returns the same file whether or not the write succeeded; write and close errors only reach
	 * the log.
	 */
	private static File writeToFile(byte[] data, File file) {
		BufferedOutputStream stream = null;
		try {
			stream = new BufferedOutputStream(new FileOutputStream(file));
			stream.write(data);
		} catch (Exception e) {
			SLog.error(UmengText.IMAGE.GET_FILE_FROM_BINARY, e);
		} finally {
			if (stream != null)
				try {
					stream.close();
				} catch (IOException e) {
					SLog.error(UmengText.IMAGE.CLOSE, e);
				}
		}
		return file;
	}

	public static byte[] a(Bitmap bitmap, Bitmap.CompressFormat format) {
		return bitmapToBytes(bitmap, format);
	}

	/**
	 * Renders the drawable at its intrinsic size, using ARGB_8888 when it is not opaque so
	 * transparency survives, and RGB_565 otherwise.
	 */
	private static Bitmap drawableToBitmap(Drawable drawable) {
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * A non-raw resource is loaded as a Drawable, through the theme-less two-argument overload on
	 * API 21 and later, and rendered to a bitmap. A raw resource is decoded straight from its
	 * stream as RGB_565. Both are encoded at quality 100, and only the raw path catches Error,
	 * returning an empty array in that case.
	 */
	public static byte[] a(Context context, int resId, boolean isRaw, Bitmap.CompressFormat format) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		if (!isRaw) {
			Resources resources = context.getResources();
			Drawable drawable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? resources.getDrawable(resId, null) : resources.getDrawable(resId);
			drawableToBitmap(drawable).compress(format, 100, stream);
			return stream.toByteArray();
		}
		byte[] data = new byte[0];
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			BitmapFactory.decodeStream(context.getResources().openRawResource(resId), null, options)
					.compress(format, 100, stream);
			data = stream.toByteArray();
		} catch (Error e) {
			SLog.error(UmengText.IMAGE.TOOBIG, e);
		}
		return data;
	}

	public static byte[] a(File file, Bitmap.CompressFormat format) {
		return fileToBytes(file, format);
	}

	public static String c(byte[] data) {
		return d.a(data);
	}

	/**
	 * For file images the size is what fileSize reports; for others it is the byte array length,
	 * or 0 when there is no array.
	 */
	public static int a(UMImage image) {
		if (image.getImageStyle() == UMImage.FILE_IMAGE)
			return fileSize(image.asFileImage());
		return lengthOf(image.asBinImage());
	}

	/**
	 * Returns null when the file is absent or SocializeUtils.assertBinaryInvalid rejects its
	 * bytes. Bytes whose d.a type name equals d.m[1] are returned untouched, and all other bytes
	 * are decoded with sampling and re-encoded.
	 */
	private static byte[] fileToBytes(File file, Bitmap.CompressFormat format) {
		if ((file != null) && (file.getAbsoluteFile().exists())) {
			byte[] data = b.a().a(file);
			if (SocializeUtils.assertBinaryInvalid(data)) {
				String typeName = d.a(data);
				if (d.m[1].equals(typeName))
					return data;
				return recompress(data, format);
			}
			return null;
		}
		return null;
	}

	/**
	 * A null decode yields an empty array and a thrown Exception yields null; the bitmap is
	 * recycled and System.gc() is requested so its pixels are released right away.
	 */
	private static byte[] recompress(byte[] data, Bitmap.CompressFormat format) {
		byte[] result = null;
		ByteArrayOutputStream stream = null;
		try {
			BitmapFactory.Options options = sampleSizeOptions(data);
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
			stream = new ByteArrayOutputStream();
			if (bitmap != null) {
				bitmap.compress(format, 100, stream);
				bitmap.recycle();
				System.gc();
			}
			result = stream.toByteArray();
		} catch (Exception e) {
			SLog.error(UmengText.IMAGE.FILE_TO_BINARY_ERROR, e);
		} finally {
			if (stream != null)
				try {
					stream.close();
				} catch (IOException e) {
					SLog.error(UmengText.IMAGE.CLOSE, e);
				}
		}
		return result;
	}

	/**
	 * Input of at least maxSize is encoded at quality 100*0.8^step for steps 1 to 10, that is 80,
	 * 64, 51, 40, 32, 26, 20, 16, 13 and 10, stopping at the first output strictly below maxSize.
	 * Null or smaller input is returned unchanged.
	 */
	public static byte[] a(byte[] data, int maxSize, Bitmap.CompressFormat format) {
		if ((data != null) && (data.length >= maxSize)) {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			int step = 1;
			boolean fits = false;
			// lower the quality step by step, at most ten times
			while ((!fits) && (step <= 10)) {
				bitmap.compress(format, (int) (100.0D * Math.pow(0.8D, step)), stream);
				if (stream.size() < maxSize) {
					fits = true;
					continue;
				}
				// If no step fits, the stream ends empty after this reset, so the result has
				// length 0 and THUMB_ERROR is logged.
				stream.reset();
				step++;
			}
			byte[] result = stream.toByteArray();
			if (!bitmap.isRecycled())
				bitmap.recycle();
			if ((result != null) && (result.length <= 0))
				SLog.E(UmengText.IMAGE.THUMB_ERROR);
			return result;
		}
		return data;
	}

	private static int lengthOf(byte[] data) {
		if (data != null)
			return data.length;
		return 0;
	}

	/**
	 * The size comes from FileInputStream.available(), and try-with-resources closes the stream;
	 * any error is logged and leaves 0.
	 */
	private static int fileSize(File file) {
		int size = 0;
		if (file != null)
			try (FileInputStream in = new FileInputStream(file)) {
				size = in.available();
			} catch (Throwable e) {
				SLog.error(UmengText.IMAGE.GET_IMAGE_SCALE_ERROR, e);
			}
		return size;
	}
}
