// Stand-in for MPAndroidChart's PieChart: draws one slice per entry, its angle in proportion to its value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Draws the pie straight from setData: each entry's slice spans its share of the value total,
 * clockwise from twelve o'clock, with its value, and optionally its label, at 60% of the radius.
 * Unlike MPAndroidChart's PieChart, it draws no centre hole, legend or description text.
 */
public class PieChart extends View {
    private final Description description = new Description();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieData data;
    private boolean drawSliceText = true;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public void clearValues() {
        setData(null);
    }

    public Description getDescription() {
        return description;
    }

    /** Whether each slice shows its entry's label under its value. */
    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        IPieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = 0f;
        for (PieEntry e : entries) total += e.getValue();
        if (total <= 0f) return;
        float density = getResources().getDisplayMetrics().density;
        float cx = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
        float cy = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        if (radius <= 0f) return;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The slice space is a gap in dp at the rim, taken off each slice's angle.
        float gap = entries.size() > 1 ? (float) Math.toDegrees(set.getSliceSpace() * density / radius) : 0f;
        textPaint.setColor(set.getValueTextColor());
        textPaint.setTextSize(set.getValueTextSize() * density);
        DecimalFormat format = new DecimalFormat("0.#");
        float start = -90f;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = 360f * entry.getValue() / total;
            slicePaint.setColor(set.getColor(i));
            canvas.drawArc(oval, start + gap / 2f, Math.max(0f, sweep - gap), true, slicePaint);
            double middle = Math.toRadians(start + sweep / 2f);
            float x = cx + (float) Math.cos(middle) * radius * 0.6f;
            float y = cy + (float) Math.sin(middle) * radius * 0.6f;
            canvas.drawText(format.format(entry.getValue()), x, y, textPaint);
            if (drawSliceText && entry.getLabel() != null) canvas.drawText(entry.getLabel(), x, y + textPaint.getTextSize(), textPaint);
            start += sweep;
        }
    }
}
