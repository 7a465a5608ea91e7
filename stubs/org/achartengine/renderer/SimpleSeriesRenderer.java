// Stand-in for AChartEngine's SimpleSeriesRenderer, which no registry serves: it keeps a series'
// colour; the other looks are not drawn, so their setters do nothing.
package org.achartengine.renderer;

public class SimpleSeriesRenderer {
    /**
     * Unset, this is 0; AChartEngine's is blue.
     */
    private int color;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setDisplayChartValues(boolean display) {
    }

    public void setChartValuesTextSize(float size) {
    }

    public void setGradientEnabled(boolean enabled) {
    }

    public void setGradientStart(double start, int color) {
    }

    public void setGradientStop(double stop, int color) {
    }
}
