// Stand-in for AChartEngine's ChartFactory, which no registry serves: it hands the names, values
// and series colours of a pie or bar chart to a plain GraphicalView.
package org.achartengine;

import android.content.Context;

import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {

    /** One slice per category, coloured by the renderer at the same index. */
    public static GraphicalView getPieChartView(Context context, CategorySeries series, DefaultRenderer renderer) {
        int n = series.getItemCount();
        String[] names = new String[n];
        double[][] values = new double[1][n];
        for (int i = 0; i < n; i++) {
            names[i] = series.getCategory(i);
            values[0][i] = series.getValue(i);
        }
        return new GraphicalView(context, true, names, values, colors(renderer, n), renderer.getLabelsTextSize());
    }

    /** One bar per value, the series side by side, each in its renderer's colour. */
    public static GraphicalView getBarChartView(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer, BarChart.Type type) {
        // type is ignored.
        int n = dataset.getSeriesCount();
        String[] names = new String[n];
        double[][] values = new double[n][];
        for (int s = 0; s < n; s++) {
            XYSeries series = dataset.getSeriesAt(s);
            names[s] = series.getTitle();
            values[s] = new double[series.getItemCount()];
            for (int i = 0; i < values[s].length; i++) {
                values[s][i] = series.getY(i);
            }
        }
        return new GraphicalView(context, false, names, values, colors(renderer, n), renderer.getLabelsTextSize());
    }

    /**
     * A renderer short of series leaves colour 0 here, where AChartEngine throws
     * IllegalArgumentException.
     */
    private static int[] colors(DefaultRenderer renderer, int n) {
        int[] colors = new int[n];
        for (int i = 0; i < n && i < renderer.getSeriesRendererCount(); i++) {
            colors[i] = renderer.getSeriesRendererAt(i).getColor();
        }
        return colors;
    }
}
