// Stand-in for achartengine (not served by any registry): axes and labels of an XY chart; the style settings are not drawn.
package org.achartengine.renderer;

import android.graphics.Paint;

public class XYMultipleSeriesRenderer extends DefaultRenderer {
    public void setAxisTitleTextSize(float size) {
    }

    public void setPanEnabled(boolean enabledX, boolean enabledY) {
    }

    public void setXAxisMin(double min) {
    }

    public void setXAxisMax(double max) {
    }

    public void setYAxisMin(double min) {
    }

    public void setYAxisMax(double max) {
    }

    public void setXLabels(int xLabels) {
    }

    public void setYLabels(int yLabels) {
    }

    public void setXLabelsAngle(float angle) {
    }

    public void addXTextLabel(double x, String text) {
    }

    public void setYLabelsAlign(Paint.Align align) {
    }

    public void setMarginsColor(int color) {
    }

    public void setYTitle(String title) {
    }

    public void setDisplayChartValues(boolean display) {
    }

    public void setChartValuesTextSize(float size) {
    }
}
