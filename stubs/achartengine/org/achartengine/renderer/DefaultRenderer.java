// Stand-in for achartengine (not served by any registry): the series renderers of a chart; the style settings are not drawn.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {
    private final List<SimpleSeriesRenderer> renderers = new ArrayList<>();

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public void setLegendTextSize(float size) {
    }

    public void setZoomButtonsVisible(boolean visible) {
    }

    public void setZoomEnabled(boolean enabled) {
    }

    public void setLabelsTextSize(float size) {
    }

    public void setPanEnabled(boolean enabled) {
    }

    public void setDisplayValues(boolean display) {
    }

    public void setClickEnabled(boolean enabled) {
    }

    public void setMargins(int[] margins) {
    }

    public void setApplyBackgroundColor(boolean apply) {
    }

    public void setBackgroundColor(int color) {
    }

    public void setAxesColor(int color) {
    }

    public void setChartTitle(String title) {
    }

    public void setChartTitleTextSize(float size) {
    }

    public void setShowGrid(boolean showGrid) {
    }

    public void setLabelsColor(int color) {
    }

    public void setFitLegend(boolean fit) {
    }
}
