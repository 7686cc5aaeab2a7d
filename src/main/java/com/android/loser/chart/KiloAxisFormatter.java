/*
 * Formats chart Y-axis labels as whole numbers, showing values above 1000 as truncated thousands
 * with "k", each followed by six spaces.
 */
package com.android.loser.chart;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.components.YAxis;

public class KiloAxisFormatter implements YAxisValueFormatter {
    public KiloAxisFormatter() {
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        StringBuilder ret = new StringBuilder();
        if (value > 1000.0F) {
            // The cast applies before the division, so 2500.7 becomes 2500 / 1000 = 2, giving
            // "2k"; exactly 1000 stays "1000".
            ret.append((int) value / 1000).append("k");
        } else {
            ret.append((int) value);
        }

        ret.append("      ");
        return ret.toString();
    }
}
