// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), a chart renderer: the view shown over a highlighted value.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
    }

    /** Called before the marker is drawn, with the highlighted entry. */
    public abstract void refreshContent(Entry e, Highlight highlight);

    /** Horizontal offset of the marker from the value's position. */
    public abstract int getXOffset(float xpos);

    /** Vertical offset of the marker from the value's position. */
    public abstract int getYOffset(float ypos);
}
