/*
 * Draws an image with rounded corners by masking its normal drawing. onDraw opens an offscreen
 * layer and lets the parent class draw into it. It then draws a cached mask bitmap with DST_IN, so
 * only pixels under the mask's opaque area survive, and composites the layer back. buildMaskBitmap
 * paints that mask as opaque shapes chosen by cornerMode, using one of the static helpers. The
 * radius it uses comes from layout attributes.
 */
package com.sydefen.framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.sydefen.framework.StyleableResIds;

/**
 * 图片显示圆角控件
 * 
 */
public class AngleImageView extends LImageView {

	/**
	 * Modes 1 to 4 round one side only; any value other than 1 to 4 falls to the all-corners
	 * branch in buildMaskBitmap.
	 */
	public final static int cornerMode_normal = 0;// 全部为圆角
	public final static int cornerMode_part = 1;// 居左的圆角
	public final static int cornerMode_part2 = 2;// 居上圆角
	public final static int cornerMode_part3 = 3;// 居右圆角
	public final static int cornerMode_part4 = 4;// 居下圆角

	private int cornerMode = cornerMode_normal;// 圆角模式
	private int cornerRadius = 0;// 圆角大小

	/**
	 * DST_IN keeps the content already in the layer and scales its alpha by the mask's alpha, so
	 * transparent mask corners clear the image there.
	 */
	private static final Xfermode dstInXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
	private Paint bitmapPaint;
	private Bitmap cachedBitmap;

	public AngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableResIds.angleImageViewAttrs, 0, 0);
		cornerMode = typedArray.getInt(StyleableResIds.angleImageViewCornerMode, 0);
		// Adding 0.5 before the cast rounds to the nearest pixel, e.g. 7.6 becomes 8.
		cornerRadius = (int) (typedArray.getDimension(StyleableResIds.angleImageViewCornerRadius, 0) + 0.5f);
		typedArray.recycle();
	}

	public AngleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableResIds.angleImageViewAttrs, defStyle, 0);
		cornerMode = typedArray.getInt(StyleableResIds.angleImageViewCornerMode, 0);
		// The plain cast drops the fraction, e.g. 7.6 becomes 7.
		cornerRadius = (int) typedArray.getDimension(StyleableResIds.angleImageViewCornerRadius, 0);
		typedArray.recycle();
	}

	/** 左侧圆角 */
	private static void drawLeftRound(Canvas canvas, Paint paint, int radius, int width, int height) {
		// With radius 10 on a 100x50 view this draws rect (10,0,100,50) plus round rect
		// (0,0,20,50); the round rect's right corners lie under the rect, so only the left corners
		// show as rounded.
		Rect rect = new Rect(radius, 0, width, height);
		canvas.drawRect(rect, paint);
		RectF rectF = new RectF(0, 0, radius * 2, height);
		canvas.drawRoundRect(rectF, radius, radius, paint);
	}

	/** 右侧圆角 */
	private static void drawRightRound(Canvas canvas, Paint paint, int radius, int width, int height) {
		// Mirror of the left case: the rect stops radius short of the right edge and the
		// 2*radius-wide round rect supplies the right corners.
		Rect rect = new Rect(0, 0, width - radius, height);
		canvas.drawRect(rect, paint);
		RectF rectF = new RectF(width - (radius * 2), 0, width, height);
		canvas.drawRoundRect(rectF, radius, radius, paint);
	}

	/** 上侧圆角 */
	private static void drawTopRound(Canvas canvas, Paint paint, int radius, int width, int height) {
		Rect rect = new Rect(0, radius, width, height);
		canvas.drawRect(rect, paint);
		RectF rectF = new RectF(0, 0, width, radius * 2);
		canvas.drawRoundRect(rectF, radius, radius, paint);
	}

	/** 下侧圆角 */
	private static void drawBottomRound(Canvas canvas, Paint paint, int radius, int width, int height) {
		Rect rect = new Rect(0, 0, width, height - radius);
		canvas.drawRect(rect, paint);
		RectF rectF = new RectF(0, height - (radius * 2), width, height);
		canvas.drawRoundRect(rectF, radius, radius, paint);
	}

	/** 四角圆角 */
	private static void drawFullRound(Canvas canvas, Paint paint, int radius, int width, int height) {
		RectF rectF = new RectF(0, 0, width, height);
		canvas.drawRoundRect(rectF, radius, radius, paint);
	}

	/** 创建一个圆角的bitmap */
	public Bitmap buildMaskBitmap() {
		Bitmap.Config config = Bitmap.Config.ARGB_8888;
		int width = getWidth();
		int height = getHeight();
		// Bitmap.createBitmap rejects a zero width or height, and this call is outside the try, so
		// that failure reaches the caller.
		Bitmap col = Bitmap.createBitmap(width, height, config);
		try {
			Canvas canvas = new Canvas(col);
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			// Only alpha matters to DST_IN: the opaque black area is kept, and the unpainted rest
			// of the ARGB_8888 bitmap stays transparent.
			paint.setColor(0xFF000000);
			if (cornerMode_part2 == cornerMode) {
				drawTopRound(canvas, paint, cornerRadius, width, height);
			} else if (cornerMode_part == cornerMode) {
				drawLeftRound(canvas, paint, cornerRadius, width, height);
			} else if (cornerMode_part3 == cornerMode) {
				drawRightRound(canvas, paint, cornerRadius, width, height);
			} else if (cornerMode_part4 == cornerMode) {
				drawBottomRound(canvas, paint, cornerRadius, width, height);
			} else {
				drawFullRound(canvas, paint, cornerRadius, width, height);
			}
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			Rect rect = new Rect(0, 0, width, height);
			canvas.drawBitmap(col, rect, rect, paint);
		} catch (Exception e) {
		}
		return col;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			Drawable drawable = getDrawable();
			// With no drawable nothing is drawn at all, not even the parent's drawing.
			if (null != drawable) {
				if (null == bitmapPaint) {
					bitmapPaint = new Paint();
					bitmapPaint.setFilterBitmap(false);
					bitmapPaint.setXfermode(dstInXfermode);
				}
				// The layer confines DST_IN to this view's own pixels; without it, the mask would
				// also clear what lies beneath the view.
				int saveCount = canvas.saveLayer(0f, 0f, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG
						| Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
						| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
				super.onDraw(canvas);
				// The mask is built at the current size and radius. It is rebuilt when null,
				// recycled or sized differently from the view, so a later radius change keeps the old mask.
				if (cachedBitmap == null || cachedBitmap.isRecycled() || cachedBitmap.getWidth() != getWidth()
						|| cachedBitmap.getHeight() != getHeight()) {
					cachedBitmap = buildMaskBitmap();
				}
				// Content must already be in the layer, so DST_IN has something to cut.
				canvas.drawBitmap(cachedBitmap, 0f, 0f, bitmapPaint);
				canvas.restoreToCount(saveCount);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
