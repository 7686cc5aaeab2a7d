/*
 * Plays the bundled loading GIF in a loop. init decodes it once into a Movie. onMeasure scales the
 * movie to the offered width while keeping its aspect ratio, and onLayout centers it. onDraw
 * chooses the frame from elapsed uptime and, while not paused, asks for another draw, which keeps
 * the loop running. The layout and visibility callbacks all write the shared visible flag that
 * gates those redraw requests.
 */
package com.android.loser.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import com.shvnya.ptb.R;

public class GifView extends View {
	private Movie movie;
	private long startTime;
	/**
	 * Position in the movie in milliseconds, kept in the range 0 to duration-1 by updateTime.
	 */
	private int currentTime = 0;
	private int viewWidth;
	private int viewHeight;
	private float scale;
	private float offsetX;
	private float offsetY;
	/**
	 * Gates invalidateView, so a hidden view stops scheduling frames. It is rewritten by onLayout
	 * and the three visibility callbacks.
	 */
	private boolean visible = true;
	private int rawResId;
	private volatile boolean paused = false;

	public GifView(Context context) {
		this(context, null);
	}

	public GifView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	@SuppressLint("NewApi")
	private void invalidateView() {
		if (visible) {
			// On API 16 and later, the redraw is posted for the next animation frame instead of
			// invalidating immediately.
			if (Build.VERSION.SDK_INT >= 16) {
				postInvalidateOnAnimation();
			} else {
				invalidate();
			}
		}
	}

	@SuppressLint("NewApi")
	private void init(Context context, AttributeSet attrs, int defStyle) {
		// draw the movie on a software layer
		setLayerType(LAYER_TYPE_SOFTWARE, null);
		rawResId = R.raw.loading;
		paused = false;
		InputStream is = getResources().openRawResource(rawResId);
		try {
			// Movie.decodeStream returns null when decoding fails, which is why onDraw and
			// onMeasure both check movie before use. The stream is closed in the finally block
			// either way.
			movie = Movie.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				// nothing more to release
			}
		}
	}

	private void drawFrame(Canvas canvas) {
		movie.setTime(currentTime);
		// The offsets are divided by scale because the canvas is already scaled. For example,
		// scale 2 and offsetX 10 draw at 5 in scaled units, which is 10 real pixels.
		canvas.save(Canvas.MATRIX_SAVE_FLAG);
		canvas.scale(scale, scale);
		movie.draw(canvas, offsetX / scale, offsetY / scale);
		canvas.restore();
	}

	private void updateTime() {
		long now = SystemClock.uptimeMillis();

		// Remember when the movie started playing.
		if (startTime == 0) {
			startTime = now;
		}

		// Check how much time has elapsed since we started. Take that modulus of
		// the total duration, which makes the movie loop.
		int duration = movie.duration();
		if (duration == 0) {
			// This should cause the movie to show just the first frame.
			duration = 1000;
		}

		// The modulus loops playback. For example, duration 800 and 2000 ms elapsed give frame
		// time 400.
		currentTime = (int) ((now - startTime) % duration);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie != null) {
			if (!paused) {
				updateTime();
				drawFrame(canvas);
				// Requesting the next draw from inside onDraw is what drives the animation.
				invalidateView();
			} else {
				drawFrame(canvas);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Centers the drawing. When the measured size equals the view size, both offsets are 0.
		offsetX = (this.getWidth() - viewWidth) / 2.0f;
		offsetY = (this.getHeight() - viewHeight) / 2.0f;
		visible = getVisibility() == VISIBLE;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie != null) {
			int w = movie.width();
			int h = movie.height();
			int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
			// This works out to desiredWidth / w. For example, a 100×50 GIF offered width 300 gets
			// scale 3 and is measured at 300×150.
			scale = 1.0f / (w / (float) desiredWidth);
			viewWidth = desiredWidth;
			viewHeight = (int) (h * scale);
			setMeasuredDimension(viewWidth, viewHeight);
		} else {
			setMeasuredDimension(getSuggestedMinimumWidth(),
					getSuggestedMinimumHeight());
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onScreenStateChanged(int screenState) {
		super.onScreenStateChanged(screenState);
		// The screen turning off stops further redraw requests until it turns back on.
		visible = screenState == SCREEN_STATE_ON;
		invalidateView();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		visible = visibility == VISIBLE;
		invalidateView();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		visible = visibility == VISIBLE;
		invalidateView();
	}

}
