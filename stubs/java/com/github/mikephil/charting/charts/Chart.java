// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), a chart renderer: base of the chart views. The stand-in keeps the data and settings it is given, draws a plain box
// with the values, highlights the value under a tap and shows the marker view over it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {

    protected T data;
    private String description = "Description";
    private String noDataText = "No chart data available.";
    private final Legend legend = new Legend();
    private boolean touchEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private OnChartValueSelectedListener selectionListener;
    private MarkerView markerView;
    private Highlight[] indicesToHighlight;
    private int animationMillisX;
    private int animationMillisY;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        this.data = data;
        this.indicesToHighlight = null;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public void setDescription(String desc) {
        this.description = desc == null ? "" : desc;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTapEnabled = enabled;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    public void setMarkerView(MarkerView view) {
        this.markerView = view;
    }

    /** The stand-in draws at once; the durations are kept. */
    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingOption easingX,
                          Easing.EasingOption easingY) {
        this.animationMillisX = durationMillisX;
        this.animationMillisY = durationMillisY;
        invalidate();
    }

    /** The highlighted values, or null when none is highlighted. */
    public Highlight[] getHighlighted() {
        return indicesToHighlight;
    }

    /**
     * Highlights the value at the x index in the data set and tells the selection listener; an
     * index out of range clears the highlight.
     */
    public void highlightValue(int xIndex, int dataSetIndex) {
        Entry e = null;
        Highlight high = null;
        if (data != null && xIndex >= 0 && dataSetIndex >= 0 && dataSetIndex < data.getDataSetCount()) {
            e = data.getDataSets().get(dataSetIndex).getEntryForXIndex(xIndex);
            if (e != null) high = new Highlight(xIndex, dataSetIndex);
        }
        indicesToHighlight = high == null ? null : new Highlight[]{high};
        if (selectionListener != null) {
            if (high == null) {
                selectionListener.onNothingSelected();
            } else {
                selectionListener.onValueSelected(e, dataSetIndex, high);
            }
        }
        invalidate();
    }

    protected boolean hasValues() {
        return data != null && data.getXValCount() > 0 && data.getDataSetCount() > 0;
    }

    /** The largest value of all data sets, at least 0. */
    protected float maxValue() {
        float max = 0f;
        if (data != null) {
            for (DataSet<? extends Entry> set : data.getDataSets()) {
                for (Entry e : set.getYVals()) max = Math.max(max, e.getVal());
            }
        }
        return max;
    }

    /** Horizontal centre of the slot of an x index. */
    protected float xPosition(int xIndex) {
        int count = Math.max(1, data == null ? 1 : data.getXValCount());
        return getPaddingLeft() + (xIndex + 0.5f) * contentWidth() / count;
    }

    protected float yPosition(float value, float top) {
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        return getPaddingTop() + h - (top <= 0 ? 0 : value / top * h);
    }

    protected float contentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /** Draws the values of the data inside the box. */
    protected abstract void drawValues(Canvas canvas, float top);

    /** Top of the value scale. */
    protected float scaleTop() {
        return maxValue();
    }

    /** 50dp unless the layout gives a size, as the library does. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (50 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(Math.max(getSuggestedMinimumWidth(), resolveSize(size, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(size, heightMeasureSpec)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        // Only this grey box, the values and the marker are drawn; unlike MPAndroidChart, no axes,
        // grid lines, legend or description are drawn, though those settings are kept.
        canvas.drawRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom(), paint);
        if (!hasValues()) {
            if (noDataText != null && noDataText.length() > 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.GRAY);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(12 * getResources().getDisplayMetrics().density);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        float top = scaleTop();
        drawValues(canvas, top);
        drawMarker(canvas, top);
    }

    private void drawMarker(Canvas canvas, float top) {
        // Only the first highlight gets a marker, and its position is not checked against the
        // content area; the library draws one for each highlight and skips those out of bounds.
        if (markerView == null || indicesToHighlight == null) return;
        Highlight high = indicesToHighlight[0];
        Entry e = data.getDataSets().get(high.getDataSetIndex()).getEntryForXIndex(high.getXIndex());
        if (e == null) return;
        markerView.refreshContent(e, high);
        markerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
        float x = xPosition(high.getXIndex());
        float y = yPosition(e.getVal(), top);
        canvas.save();
        canvas.translate(x + markerView.getXOffset(x), y + markerView.getYOffset(y));
        markerView.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasValues()) return super.onTouchEvent(event);
        // A tap is read only on ACTION_UP and mapped straight to an x slot, with no gesture
        // detection; the library also handles drags, pinch zoom and double taps.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && highlightPerTapEnabled) {
            float w = contentWidth();
            int xIndex = w <= 0 ? -1 : (int) ((event.getX() - getPaddingLeft()) / w * data.getXValCount());
            Highlight[] current = indicesToHighlight;
            if (current != null && current[0].getXIndex() == xIndex) {
                highlightValue(-1, -1);
            } else {
                // Always data set 0, whereas the library highlights the data set nearest the
                // touch.
                highlightValue(xIndex, 0);
            }
        }
        return true;
    }
}
