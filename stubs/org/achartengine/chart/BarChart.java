// Stand-in for AChartEngine's BarChart, which no registry serves: only the bar type that this app
// names.
package org.achartengine.chart;

public class BarChart {
    public enum Type {
        DEFAULT
    }
}
