/*
 * Draws each ItemType as an arc, clockwise from the top, with a sweep in proportion to its widget
 * value over the sum of all values. Every setter invalidates, and onDraw works the total, radius
 * and angles out again from the current list. A ring thickness of 0 switches from stroked arcs to
 * filled wedges.
 */
package com.dranoren.yunticketing.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Ring chart: each ItemType is a slice sized by its share of the total. setCell is the gap in
 * degrees between slices, setPieCell the ring thickness in dp (0 draws full pie slices).
 */
public class PieChartView extends View {

    public static class ItemType {
        public String type;
        public int widget;
        public int color;

        public ItemType(String type, int widget, int color) {
            this.type = type;
            this.widget = widget;
            this.color = color;
        }
    }

    private final List<ItemType> itemTypes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int cell;
    private int pieCell;

    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addItemType(ItemType itemType) {
        itemTypes.add(itemType);
        invalidate();
    }

    public void setCell(int cell) {
        this.cell = cell;
        invalidate();
    }

    public void setPieCell(int pieCell) {
        this.pieCell = pieCell;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int total = 0;
        for (ItemType item : itemTypes) {
            total += item.widget;
        }
        // An empty list or a sum of zero draws nothing and avoids dividing by zero below.
        if (total <= 0) {
            return;
        }
        float ring = pieCell * getResources().getDisplayMetrics().density;
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The stroke is centred on the arc, so taking half the ring off the radius keeps it inside
        // the padded box.
        float radius = Math.min(w, h) / 2 - ring / 2;
        float cx = getPaddingLeft() + w / 2, cy = getPaddingTop() + h / 2;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        boolean stroke = ring > 0;
        paint.setStyle(stroke ? Paint.Style.STROKE : Paint.Style.FILL);
        paint.setStrokeWidth(ring);
        // A gap is left only between two or more slices, so a single item closes the circle.
        int gap = itemTypes.size() > 1 ? cell : 0;
        // With 3 items and cell 10, usable is 330; widgets 1, 2, 3 get 55, 110 and 165 degrees.
        float usable = 360f - gap * itemTypes.size();
        float start = -90;
        for (ItemType item : itemTypes) {
            float sweep = usable * item.widget / total;
            paint.setColor(item.color);
            // useCenter is true only when filling, which gives wedges rather than a curved strip.
            canvas.drawArc(oval, start, sweep, !stroke, paint);
            start += sweep + gap;
        }
    }
}
