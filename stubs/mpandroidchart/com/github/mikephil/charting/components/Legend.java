// Stand-in for MPAndroidChart 2.x (not served by any registry): the chart's legend switch.
package com.github.mikephil.charting.components;

public class Legend {
    boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
