// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), a chart renderer: the legend of a chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
