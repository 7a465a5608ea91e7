// Stand-in for AChartEngine's XYSeries, which no registry serves: a titled list of y values.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {
    private final String title;
    private final List<Double> values = new ArrayList<Double>();

    public XYSeries(String title) {
        this.title = title;
    }

    /**
     * Keeps no x, unlike AChartEngine.
     */
    void add(double value) {
        values.add(value);
    }

    public String getTitle() {
        return title;
    }

    public int getItemCount() {
        return values.size();
    }

    public double getY(int index) {
        return values.get(index);
    }
}
