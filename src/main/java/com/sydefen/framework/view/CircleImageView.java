/*
 * Clips the image to a circle: each onDraw builds a path for the largest circle centred in the
 * view, clips the canvas to it and lets LImageView draw inside. For a 200 by 100 view the centre
 * is (100, 50) and the radius is 50, half the shorter side.
 */
package com.sydefen.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * 圆形图片: the image is clipped to the largest circle centred in the view.
 */
public class CircleImageView extends LImageView {

	private final Path clipPath = new Path();

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// With a zero width or height, nothing is drawn, not even the unclipped image.
		if (width == 0 || height == 0) {
			return;
		}
		clipPath.reset();
		clipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
		// The clip is undone by restoring to saveCount, so drawing done on this canvas after
		// onDraw is not cut to the circle.
		int saveCount = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(saveCount);
	}
}
