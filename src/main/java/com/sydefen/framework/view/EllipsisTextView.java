/*
 * Shows text cut to a line limit with a trailing "..." while keeping the full string.
 * onTextChanged saves each outside change in originalText and sets needsEllipsis. onDraw then runs
 * ellipsize, which measures with StaticLayout at the content width and sets the shortened text.
 * The settingText flag keeps that change from overwriting originalText. Listeners hear only when
 * the cut state flips.
 */
package com.sydefen.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**=============================================
 * 支持显示多行的文本，其余显示为‘...’ <br>
 * 
 ================================================*/
public class EllipsisTextView extends LTextView {

	private final List<EllipsisListener> listeners = new ArrayList<EllipsisListener>();

	private int maxLines;
	private float lineSpacingMultiplier;
	private float lineSpacingExtra;
	private String originalText;
	private boolean needsEllipsis;
	private boolean ellipsized;
	private boolean settingText;

	public EllipsisTextView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		// Fields without initializers keep values stored during super(), so a limit applied by the
		// parent constructor survives; only an untouched 0 becomes -1, meaning no limit.
		if (maxLines == 0)
			maxLines = -1;
		lineSpacingMultiplier = 1;
		lineSpacingExtra = 0;
	}

	public EllipsisTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		if (maxLines == 0)
			maxLines = -1;
		lineSpacingMultiplier = 1;
		lineSpacingExtra = 0;
	}

	public EllipsisTextView(final Context context) {
		super(context);
		maxLines = -1;
		lineSpacingMultiplier = 1;
		lineSpacingExtra = 0;
	}

	private Layout buildLayout(final CharSequence text) {
		return new StaticLayout(text, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(),
				Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, false);
	}

	private void ellipsize() {
		final int maxLines = getEllipsisMaxLines();
		String text = originalText;
		boolean ellipsized = false;
		if (maxLines != -1) {
			final Layout layout = buildLayout(text);
			if (layout.getLineCount() > maxLines) {
				// With maxLines 2 and four measured lines, keep the text up to the end of line
				// index 1, then drop one character at a time until text plus "..." lays out in 2
				// lines.
				text = originalText.substring(0, layout.getLineEnd(maxLines - 1)).trim();
				// 逐个去掉末尾字符，直到加上"..."后不超过最大行数
				while (buildLayout(text + "...").getLineCount() > maxLines) {
					text = text.substring(0, text.length() - 1);
				}
				text = text + "...";
				ellipsized = true;
			}
		}
		if (!text.equals(getText())) {
			settingText = true;
			try {
				setText(text);
			} finally {
				settingText = false;
			}
		}
		needsEllipsis = false;
		if (ellipsized != this.ellipsized) {
			this.ellipsized = ellipsized;
			for (final EllipsisListener listener : listeners)
				listener.onEllipsisChanged(ellipsized);
		}
	}

	public int getEllipsisMaxLines() {
		return maxLines;
	}

	@Override
	public int getLineCount() {
		// Counts the lines of the full original text, not of the shortened text on screen.
		return buildLayout(originalText).getLineCount();
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		// The work waits for drawing because the layout width comes from getWidth;
		// super.setEllipsize clears the platform truncation, which the public override ignores.
		if (needsEllipsis) {
			super.setEllipsize(null);
			ellipsize();
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onTextChanged(final CharSequence text, final int start, final int lengthBefore, final int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		if (!settingText) {
			originalText = text.toString();
			needsEllipsis = true;
		}
	}

	@Override
	public void setEllipsize(final TextUtils.TruncateAt where) {
	}

	@Override
	public void setLineSpacing(final float add, final float multiplier) {
		lineSpacingExtra = add;
		lineSpacingMultiplier = multiplier;
		super.setLineSpacing(add, multiplier);
	}

	@Override
	public void setMaxLines(final int maxLines) {
		super.setMaxLines(maxLines);
		this.maxLines = maxLines;
		// A new limit means the text is measured again on the next draw.
		needsEllipsis = true;
	}

}
