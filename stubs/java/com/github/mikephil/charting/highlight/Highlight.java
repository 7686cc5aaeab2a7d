// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), a chart renderer: a highlighted value (x index in a data set).
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final int xIndex;
    private final int dataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }

    public int getXIndex() {
        return xIndex;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Highlight)) return false;
        Highlight h = (Highlight) o;
        return h.xIndex == xIndex && h.dataSetIndex == dataSetIndex;
    }

    @Override
    public int hashCode() {
        return xIndex * 31 + dataSetIndex;
    }
}
