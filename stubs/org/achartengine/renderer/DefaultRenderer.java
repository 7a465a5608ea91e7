// Stand-in for AChartEngine's DefaultRenderer, which no registry serves: it keeps the series
// renderers (their colours) and the label size; the other looks are not drawn, so their setters
// do nothing.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {
    private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
    private float labelsTextSize = 20;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    public int getSeriesRendererCount() {
        return renderers.size();
    }

    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    /**
     * Ignored here, unlike AChartEngine.
     */
    public void setChartTitleTextSize(float size) {
    }

    public void setLabelsColor(int color) {
    }

    public void setLegendTextSize(float size) {
    }

    public void setDisplayValues(boolean display) {
    }
}
