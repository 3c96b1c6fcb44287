// Stand-in for achartengine (not served by any registry): line and point style of one series (not drawn).
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer extends SimpleSeriesRenderer {
    public void setLineWidth(float lineWidth) {
    }

    public void setPointStyle(PointStyle style) {
    }
}
