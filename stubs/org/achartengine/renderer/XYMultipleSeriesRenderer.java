// Stand-in for AChartEngine's XYMultipleSeriesRenderer, which no registry serves: the bar chart
// is drawn plainly, so these setters of its looks do nothing.
package org.achartengine.renderer;

import android.graphics.Paint;

public class XYMultipleSeriesRenderer extends DefaultRenderer {

    public void setAxisTitleTextSize(float size) {
    }

    public void setChartTitle(String title) {
    }

    public void setXTitle(String title) {
    }

    public void setYTitle(String title) {
    }

    /**
     * AChartEngine uses set axis limits to scale its bars; here they are dropped and the stub view
     * scales bars to the largest value.
     */
    public void setXAxisMin(double min) {
    }

    public void setXAxisMax(double max) {
    }

    public void setYAxisMin(double min) {
    }

    public void setYAxisMax(double max) {
    }

    public void setAxesColor(int color) {
    }

    public void setBarSpacing(double spacing) {
    }

    public void setXLabels(int count) {
    }

    public void setChartValuesTextSize(float size) {
    }

    public void setYLabels(int count) {
    }

    public void setXLabelsAlign(Paint.Align align) {
    }

    public void setYLabelsAlign(Paint.Align align) {
    }

    public void setMargins(int[] margins) {
    }

    public void setMarginsColor(int color) {
    }

    public void setXLabelsColor(int color) {
    }

    public void setLegendHeight(int height) {
    }

    public void setPanEnabled(boolean x, boolean y) {
    }
}
