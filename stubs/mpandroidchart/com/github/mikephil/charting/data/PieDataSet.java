// Stand-in for MPAndroidChart 2.x (not served by any registry): the slices and their colours.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {
    private final List<Entry> yVals;
    private final String label;
    private List<Integer> colors;

    public PieDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public void setSliceSpace(float space) {
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setSelectionShift(float shift) {
    }
}
