/*
 * Draws three evenly spaced horizontal bars in one paint, inset from the bounds by one bar width.
 * The bar width is 2 dp from the display density; setColor, setAlpha and setColorFilter all change
 * the shared paint and ask for a redraw.
 */
package com.sydefen.framework.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The menu indicator: three horizontal bars drawn in one color across the bounds.
 */
public class MenuIndicator extends Drawable {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float barSize;

	/**
	 * @param rounded round caps at the ends of the bars
	 */
	public MenuIndicator(Resources resources, boolean rounded) {
		float density = resources.getDisplayMetrics().density;
		// Bar width and inset are the same value, so a bar's stroke, and a round cap reaching half
		// a stroke width past the line end, stay inside the bounds.
		barSize = 2 * density;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(barSize);
		paint.setStrokeCap(rounded ? Paint.Cap.ROUND : Paint.Cap.BUTT);
		paint.setColor(0xFF000000);
	}

	public void setColor(int color) {
		paint.setColor(color);
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		if (bounds.isEmpty()) {
			return;
		}
		float left = bounds.left + barSize;
		float right = bounds.right - barSize;
		float top = bounds.top + barSize;
		// With density 2, barSize is 4; bounds 48 wide and 40 high give lines from x 4 to 44 at y
		// 4, 20 and 36, the last one barSize above the bottom.
		float step = (bounds.height() - 2 * barSize) / 2f;
		for (int i = 0; i < 3; i++) {
			float y = top + step * i;
			canvas.drawLine(left, y, right, y, paint);
		}
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		// Only the bars cover pixels, so the rest of the bounds is see-through.
		return PixelFormat.TRANSLUCENT;
	}
}
