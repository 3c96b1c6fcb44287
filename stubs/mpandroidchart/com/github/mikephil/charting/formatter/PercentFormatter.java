// Stand-in for MPAndroidChart 2.x (not served by any registry): the number pattern for the slice values.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter {
    private final DecimalFormat format;

    public PercentFormatter(DecimalFormat format) {
        this.format = format;
    }
}
