// Stand-in for achartengine (not served by any registry): the colour of one series.
package org.achartengine.renderer;

public class SimpleSeriesRenderer {
    int color;

    public void setColor(int color) {
        this.color = color;
    }
}
