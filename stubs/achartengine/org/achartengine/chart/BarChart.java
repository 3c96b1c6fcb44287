// Stand-in for achartengine (not served by any registry): bar chart kinds.
package org.achartengine.chart;

public class BarChart {
    public enum Type {
        DEFAULT
    }
}
