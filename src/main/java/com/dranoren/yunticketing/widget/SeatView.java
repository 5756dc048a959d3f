/*
 * Lays out SeatModel entries in a grid: a cell's row comes from the model and its column from its
 * place within a run of entries with the same row, kept in columnOf. A cell side is the content
 * width over cellNum capped at 36 dp, times a pinch scale from 1 to 3, and drags move the grid
 * within limits set by clampOffset. A single tap goes through seatAt to clickSeat, which switches
 * a seat between picked and the model's original type, takes or releases both couple halves
 * together, enforces maxSelectNum, and reports each changed index to the callback. setSeatList
 * resets zoom and pan and must follow setRowAndCell.
 */
package com.dranoren.yunticketing.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Toast;

import com.dranoren.yunticketing.ui.movie.modle.SeatModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Cinema seat map. The seat list holds every cell row by row (in column order within a row); a
 * cell's type is 1 free, 2 sold or locked, 3 no seat, 4 picked, 5 and 6 the left and right half of
 * a couple seat (picked together). A tap on a free seat picks it, a tap on a picked one gives it
 * back; each change of one cell reaches the callback with the cell's index in the list. At most
 * maxSelectNum seats can be picked. Row names run down the left edge; pinch to zoom, drag to move.
 */
public class SeatView extends View {
    public static final int TYPE_FREE = 1;
    public static final int TYPE_SOLD = 2;
    public static final int TYPE_NONE = 3;
    public static final int TYPE_PICKED = 4;
    public static final int TYPE_COUPLE_LEFT = 5;
    public static final int TYPE_COUPLE_RIGHT = 6;

    public interface PickUpSeatCallBack {
        /**
         * The cell at this list index (as a string) was picked or given back.
         */
        void markSeat(String mark);
    }

    private List<SeatModel> seats = new ArrayList<>();
    /**
     * Parallel to seats: columnOf[i] is the grid column of seats.get(i).
     */
    private int[] columnOf = new int[0];
    private int rowNum, cellNum;
    private int maxSelectNum = 4;
    private PickUpSeatCallBack callBack;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float scale = 1f, offsetX, offsetY;
    private final float labelWidth;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public SeatView(Context context) {
        this(context, null);
    }

    public SeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Width kept free at the left edge for row names.
        labelWidth = 20 * getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamped so a pinch of 2.5 times 1.5 stops at 3, and zooming out never goes below
                // the fitted size.
                scale = Math.max(1f, Math.min(3f, scale * detector.getScaleFactor()));
                // Re-clamped because a smaller grid can leave the old offset past its edge.
                clampOffset();
                invalidate();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX/Y are the previous position minus the current one, so subtracting
                // moves the grid with the finger.
                offsetX -= distanceX;
                offsetY -= distanceY;
                clampOffset();
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int index = seatAt(e.getX(), e.getY());
                if (index >= 0) {
                    clickSeat(index);
                }
                return true;
            }
        });
        // No double-tap gestures here: two quick taps on neighbouring seats pick both.
        gestureDetector.setOnDoubleTapListener(null);
    }

    public void setPickUpSeatCallBack(PickUpSeatCallBack callBack) {
        this.callBack = callBack;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    public int getMaxSelectNum() {
        return maxSelectNum;
    }

    /**
     * The least grid size; a seat list with more rows or cells widens it.
     */
    public void setRowAndCell(int row, int cell) {
        // Values are taken as given with no redraw; setSeatList only raises them, so calling this
        // afterwards overrides the size worked out from the list.
        rowNum = row;
        cellNum = cell;
    }

    public void setSeatList(List<SeatModel> seatList) {
        seats = seatList == null ? new ArrayList<SeatModel>() : seatList;
        columnOf = new int[seats.size()];
        // Rows 0,0,0,1,1 give columns 0,1,2,0,1. A row number reached again after another row
        // starts over at 0, as only the previous entry is compared. Rows are counted as highest
        // row + 1, so row numbers are zero-based.
        int lastRow = Integer.MIN_VALUE, col = 0, rows = 0, cols = 0;
        for (int i = 0; i < seats.size(); i++) {
            int row = seats.get(i).getRow();
            col = row == lastRow ? col + 1 : 0;
            lastRow = row;
            columnOf[i] = col;
            rows = Math.max(rows, row + 1);
            cols = Math.max(cols, col + 1);
        }
        rowNum = Math.max(rowNum, rows);
        cellNum = Math.max(cellNum, cols);
        // A new list starts unzoomed at the top left.
        scale = 1f;
        offsetX = offsetY = 0;
        requestLayout();
        invalidate();
    }

    /**
     * Gives back the picked seat at this list index (and its couple partner), as a tap on it would.
     */
    public void deleteChooseSeat(int index) {
        // Out-of-range or unpicked indexes are ignored; going through clickSeat releases the
        // couple partner and fires the callbacks.
        if (index >= 0 && index < seats.size() && seats.get(index).getType() == TYPE_PICKED) {
            clickSeat(index);
        }
    }

    public int getSelectedCount() {
        int n = 0;
        for (SeatModel seat : seats) {
            if (seat.getType() == TYPE_PICKED) {
                n++;
            }
        }
        return n;
    }

    /**
     * Picked seats are released with a picked partner; free seats and couple halves are taken only
     * if the limit allows; sold and empty cells return without a redraw.
     */
    private void clickSeat(int index) {
        SeatModel seat = seats.get(index);
        int partner = partnerOf(index);
        if (seat.getType() == TYPE_PICKED) {
            release(index);
            if (partner >= 0 && seats.get(partner).getType() == TYPE_PICKED) {
                release(partner);
            }
        } else if (seat.getType() == TYPE_FREE || seat.getType() == TYPE_COUPLE_LEFT || seat.getType() == TYPE_COUPLE_RIGHT) {
            int need = partner >= 0 ? 2 : 1;
            // With maxSelectNum 4 and 3 picked, a couple seat needs 2, 3 + 2 > 4, so a toast is
            // shown and nothing changes.
            if (getSelectedCount() + need > maxSelectNum) {
                Toast.makeText(getContext(), "最多只能选择" + maxSelectNum + "个座位", Toast.LENGTH_SHORT).show();
                return;
            }
            pick(index);
            if (partner >= 0) {
                pick(partner);
            }
        } else {
            return;
        }
        invalidate();
    }

    /**
     * Uses the original type so the partner is still found after both halves became TYPE_PICKED. A
     * left half looks at the next index and a right half at the previous one; the neighbour must
     * be in the same row and itself a couple half.
     */
    private int partnerOf(int index) {
        int type = seats.get(index).getOriginalType();
        int other = type == TYPE_COUPLE_LEFT ? index + 1 : type == TYPE_COUPLE_RIGHT ? index - 1 : -1;
        if (other < 0 || other >= seats.size() || seats.get(other).getRow() != seats.get(index).getRow()) {
            return -1;
        }
        int otherType = seats.get(other).getOriginalType();
        return otherType == TYPE_COUPLE_LEFT || otherType == TYPE_COUPLE_RIGHT ? other : -1;
    }

    private void pick(int index) {
        seats.get(index).setType(TYPE_PICKED);
        if (callBack != null) {
            callBack.markSeat(String.valueOf(index));
        }
    }

    /**
     * Restores the type the seat had before, free or couple half, which relies on the model
     * keeping the original type apart.
     */
    private void release(int index) {
        SeatModel seat = seats.get(index);
        seat.setType(seat.getOriginalType());
        if (callBack != null) {
            callBack.markSeat(String.valueOf(index));
        }
    }

    /**
     * Width 1080, no padding, density 3 (label 60), 20 cells: 1020 / 20 = 51 px, under the 108 px
     * cap.
     */
    private float baseSeatSize() {
        if (cellNum == 0) {
            return 0;
        }
        float available = getWidth() - getPaddingLeft() - getPaddingRight() - labelWidth;
        return Math.min(available / cellNum, 36 * getResources().getDisplayMetrics().density);
    }

    /**
     * Uses the spec width with the same formula as baseSeatSize, as getWidth is not set yet; 10
     * rows of 51 px want 510 px plus padding, which resolveSize fits to the parent's limit.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        float size = cellNum == 0 ? 0 : Math.min((width - getPaddingLeft() - getPaddingRight() - labelWidth) / cellNum,
                36 * getResources().getDisplayMetrics().density);
        int height = (int) (size * rowNum) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    /**
     * Offsets stay at or below 0. A 1500 px wide grid in a 1080 px view allows offsetX from -420
     * to 0; a grid that fits pins it at 0.
     */
    private void clampOffset() {
        float size = baseSeatSize() * scale;
        float contentW = size * cellNum + labelWidth, contentH = size * rowNum;
        float minX = Math.min(0, getWidth() - getPaddingLeft() - getPaddingRight() - contentW);
        float minY = Math.min(0, getHeight() - getPaddingTop() - getPaddingBottom() - contentH);
        offsetX = Math.max(minX, Math.min(0, offsetX));
        offsetY = Math.max(minY, Math.min(0, offsetY));
    }

    /**
     * Left edge of the grid: centred when it is narrower than the view.
     */
    private float gridLeft(float size) {
        // A narrow grid gets half the spare room: 10 cells of 51 px in 1080 px with a 60 px label
        // leave 510, so the grid starts at 60 + 255.
        float free = getWidth() - getPaddingLeft() - getPaddingRight() - labelWidth - size * cellNum;
        return getPaddingLeft() + labelWidth + Math.max(0, free / 2) + offsetX;
    }

    /**
     * The inverse of onDraw's placement; floor makes taps left of or above the grid negative,
     * matching no seat. The inset around each seat counts as part of its cell.
     */
    private int seatAt(float x, float y) {
        float size = baseSeatSize() * scale;
        if (size <= 0) {
            return -1;
        }
        int col = (int) Math.floor((x - gridLeft(size)) / size);
        int row = (int) Math.floor((y - getPaddingTop() - offsetY) / size);
        for (int i = 0; i < seats.size(); i++) {
            if (seats.get(i).getRow() == row && columnOf[i] == col) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = baseSeatSize() * scale;
        if (size <= 0) {
            return;
        }
        float left = gridLeft(size);
        float top = getPaddingTop() + offsetY;
        // A 12 % inset on each side leaves gaps between seats.
        float pad = size * 0.12f;
        float stroke = Math.max(1f, size / 16);
        for (int i = 0; i < seats.size(); i++) {
            SeatModel seat = seats.get(i);
            int type = seat.getType();
            // Empty cells are skipped but keep their column, so aisles still take room.
            if (type == TYPE_NONE) {
                continue;
            }
            float x = left + columnOf[i] * size, y = top + seat.getRow() * size;
            rect.set(x + pad, y + pad, x + size - pad, y + size - pad);
            paint.setStrokeWidth(stroke);
            // Picked is green fill, sold grey fill, couple halves pink outline, and free or any
            // other type grey outline.
            switch (type) {
                case TYPE_PICKED:
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(0xFF1AAD19);
                    break;
                case TYPE_SOLD:
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(0xFFC8C8C8);
                    break;
                case TYPE_COUPLE_LEFT:
                case TYPE_COUPLE_RIGHT:
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(0xFFFF6A9A);
                    break;
                default:
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(0xFF888888);
                    break;
            }
            canvas.drawRoundRect(rect, size / 6, size / 6, paint);
        }
        // Row names, one per row, at the left edge.
        paint.setStyle(Paint.Style.FILL);
        // Bounded by the label column and by the seat size, so text fits at any zoom.
        paint.setTextSize(Math.min(labelWidth * 0.6f, size * 0.6f));
        String[] names = new String[rowNum];
        // The first non-empty row name found for each row is used.
        for (SeatModel seat : seats) {
            if (seat.getRow() >= 0 && seat.getRow() < rowNum && names[seat.getRow()] == null
                    && seat.getRowContent() != null && seat.getRowContent().length() > 0) {
                names[seat.getRow()] = seat.getRowContent();
            }
        }
        for (int r = 0; r < rowNum; r++) {
            if (names[r] == null) {
                continue;
            }
            float cy = top + r * size + size / 2;
            // The label's x ignores offsetX, so names stay at the left edge during horizontal
            // drags but follow vertical ones through top.
            rect.set(getPaddingLeft(), cy - size / 2, getPaddingLeft() + labelWidth * 0.8f, cy + size / 2);
            paint.setColor(0x66000000);
            canvas.drawRoundRect(rect, labelWidth / 3, labelWidth / 3, paint);
            paint.setColor(Color.WHITE);
            // Shifting by half of ascent + descent centres the text vertically on cy.
            canvas.drawText(names[r], rect.centerX(), cy - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event; the gesture detector is skipped mid-pinch so two
        // fingers neither pan nor pick a seat.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Asked on each down so a scrolling parent cannot take over a drag on the map.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Always true so the whole event stream reaches the detectors.
        return true;
    }
}
