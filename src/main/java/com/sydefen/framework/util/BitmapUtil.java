/*
 * Bitmap helpers for decoding files at reduced size, reading EXIF rotation, rotating, re-encoding
 * and saving images. decodeSampledFile and compressAndSave first decode bounds only, then decode
 * pixels with a sample size chosen from those bounds. ImagePickerDialog combines decodeSampled,
 * readPictureDegree, rotate and saveBitmap to produce upright copies in the cache.
 */
package com.sydefen.framework.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.DisplayMetrics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
	/**
	 * Source height is divided by dstWidth and source width by dstHeight, each rounded up, and the
	 * larger is kept. For a 4000 wide, 3000 high image against 800 by 600: ceil(3000/800)=4 and
	 * ceil(4000/600)=7, so the result is 7. A zero result, from zero source bounds, becomes 1.
	 */
	private static int calcSampleSize(int srcHeight, int srcWidth, int dstWidth,
			int dstHeight) {
		int inSampleSize = (int) Math.max(Math.ceil((double) srcHeight / dstWidth),
				Math.ceil((double) srcWidth / dstHeight));
		if (inSampleSize == 0)
			inSampleSize = 1;
		return inSampleSize;
	}

	public static Bitmap decodeSampledFile(String filePath, int widthMeasured,
			int heightMeasured) {

		System.gc();

		BitmapFactory.Options opts = new BitmapFactory.Options();

		// This first decode only fills outWidth and outHeight; the second decode reads pixels with
		// the derived sample size.
		opts.inJustDecodeBounds = true;
		opts.outHeight = 40;
		// Targets are raised to at least 80 px, which keeps the ratios in calcSampleSize away from
		// division by zero.
		int width = Math.max(80, widthMeasured);
		int height = Math.max(80, heightMeasured);
		BitmapFactory.decodeFile(filePath, opts);
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = calcSampleSize(opts.outHeight, opts.outWidth,
				width, height);

		return BitmapFactory.decodeFile(filePath, opts);
	}

	/**
	 * 按屏幕尺寸采样后压缩为JPEG（不超过512000字节）并写入compressedFile
	 */
	public static void compressAndSave(Activity activity,
			String inputFile, String compressedFile) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		float hh = dm.heightPixels;
		float ww = dm.widthPixels;

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(inputFile, opts);
		opts.inJustDecodeBounds = false;
		int w = opts.outWidth;
		int h = opts.outHeight;
		// Sampling halves the image only when either side exceeds twice the screen. On a 1080 by
		// 1920 screen, a 2000 by 3000 file keeps sample 1 and a 3000 by 4000 file gets 2.
		if (w <= ww * 2 && h <= hh * 2)
			opts.inSampleSize = 1;
		else
			opts.inSampleSize = 2;
		bitmap = BitmapFactory.decodeFile(inputFile, opts);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		int quality = 100;
		int offset = 20;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		System.out.println(baos.toByteArray().length);
		// Each pass re-encodes at the current quality and then lowers it by 20, until the output
		// is at most 512000 bytes.
		while (baos.toByteArray().length > 512000) {
			baos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			quality -= offset;
			System.out.println(baos.toByteArray().length);
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(compressedFile);
			baos.writeTo(fos);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The file stream is closed here whether or not the write succeeded.
			try {
				baos.flush();
				baos.close();
				if (fos != null)
					fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Rotation in degrees recorded in the file's EXIF orientation; 0 when none or unreadable.
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Only the three plain rotations map to degrees; mirrored or other orientations leave
			// 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * Returns the bitmap turned by degree; a null bitmap or 0 degrees returns it unchanged.
	 */
	public static Bitmap rotate(int degree, Bitmap bitmap) {
		if (bitmap == null || degree == 0)
			return bitmap;
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// The rotated bitmap is a new, filtered copy. A 90 or 270 degree turn swaps its width and
		// height.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * Decodes the file keeping one pixel in sampleSize along each side.
	 */
	public static Bitmap decodeSampled(String filePath, int sampleSize) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Zero or negative sizes are raised to 1, which decodes at full resolution.
		opts.inSampleSize = Math.max(1, sampleSize);
		return BitmapFactory.decodeFile(filePath, opts);
	}

	/**
	 * Writes the bitmap to filePath, as PNG when the path ends in ".png", else as JPEG at quality
	 * 100. Failures are only printed.
	 */
	public static void saveBitmap(Bitmap bitmap, String filePath) {
		if (bitmap == null)
			return;
		// The extension check ignores case, so a path ending in .PNG also selects PNG.
		Bitmap.CompressFormat format = filePath.toLowerCase().endsWith(".png")
				? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(filePath);
			bitmap.compress(format, 100, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Re-encodes the bitmap as JPEG at the given quality and decodes the result.
	 */
	public static Bitmap compress(Bitmap bitmap, int quality) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
	}
}
