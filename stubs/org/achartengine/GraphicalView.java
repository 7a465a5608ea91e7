// Stand-in for AChartEngine's GraphicalView, which no registry serves: it keeps the names, values
// and colours it is given and draws them plainly, a slice per category or a bar per value, with
// the names as a legend. Its content description lists each name with its values.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;

public class GraphicalView extends View {
    private final boolean pie;
    private final String[] names;
    private final double[][] values;
    private final int[] colors;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Unlike AChartEngine, whose GraphicalView is built from a chart object that does the drawing,
     * this stub takes bare names, values and colours.
     */
    GraphicalView(Context context, boolean pie, String[] names, double[][] values, int[] colors, float textSize) {
        super(context);
        this.pie = pie;
        this.names = names;
        this.values = values;
        this.colors = colors;
        paint.setTextSize(textSize);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            text.append(i == 0 ? "" : ", ").append(names[i]);
            for (double value : pie ? new double[] { values[0][i] } : values[i]) {
                text.append(' ').append(value);
            }
        }
        setContentDescription(text.toString());
    }

    /**
     * Draws only a legend and plain slices or bars, without the axes, titles and labels the
     * library's charts draw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float line = paint.getTextSize() * 1.2f;
        float top = line * names.length;
        float w = getWidth(), h = getHeight() - top;
        for (int i = 0; i < names.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(0, i * line, line * 0.8f, i * line + line * 0.8f, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(pie ? names[i] + " " + values[0][i] + "%" : names[i], line, (i + 0.8f) * line, paint);
        }
        if (pie) {
            double total = 0;
            for (double v : values[0]) total += v;
            float size = Math.min(w, h), start = -90;
            RectF oval = new RectF((w - size) / 2, top, (w + size) / 2, top + size);
            for (int i = 0; i < values[0].length && total > 0; i++) {
                float sweep = (float) (values[0][i] * 360 / total);
                paint.setColor(colors[i]);
                canvas.drawArc(oval, start, sweep, true, paint);
                start += sweep;
            }
        } else {
            double max = 0;
            int count = 0;
            for (double[] series : values) {
                count = Math.max(count, series.length);
                for (double v : series) max = Math.max(max, v);
            }
            float slot = w / Math.max(count, 1), bar = slot / (values.length + 1);
            for (int s = 0; s < values.length; s++) {
                paint.setColor(colors[s]);
                for (int i = 0; i < values[s].length && max > 0; i++) {
                    float left = i * slot + s * bar;
                    canvas.drawRect(left, top + h - (float) (values[s][i] / max * h), left + bar, top + h, paint);
                }
            }
        }
    }
}
