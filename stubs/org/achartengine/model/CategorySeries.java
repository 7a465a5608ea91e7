// Stand-in for AChartEngine's CategorySeries, which no registry serves: named values, one per
// category, with only the members this app calls.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class CategorySeries {
    private final String title;
    private final List<String> categories = new ArrayList<String>();
    private final List<Double> values = new ArrayList<Double>();

    public CategorySeries(String title) {
        this.title = title;
    }

    public void add(String category, double value) {
        categories.add(category);
        values.add(value);
    }

    public void add(double value) {
        add(String.valueOf(values.size()), value);
    }

    public int getItemCount() {
        return values.size();
    }

    public String getCategory(int index) {
        return categories.get(index);
    }

    public double getValue(int index) {
        return values.get(index);
    }

    /** The same values as an XY series, x running from 1. */
    public XYSeries toXYSeries() {
        XYSeries series = new XYSeries(title);
        for (double value : values) {
            series.add(value);
        }
        return series;
    }
}
