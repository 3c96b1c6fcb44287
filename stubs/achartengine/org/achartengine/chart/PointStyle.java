// Stand-in for achartengine (not served by any registry): point shapes.
package org.achartengine.chart;

public enum PointStyle {
    CIRCLE
}
