/*
 * Turns a list of Flow items into horizontal rows of equal-width TextView chips and keeps the
 * picked positions in a list. build() recreates every row and chip and runs after new data or a
 * new row size. refresh() only recolours the chips from the selection and runs after every change
 * to it. Taps go through onChipClick, which applies the single or multi rules, recolours, then
 * notifies the listener. setDefaultSelect and setAllUnChecked change the selection without
 * notifying.
 */
package com.dranoren.yunticketing.widget.flowView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Grid of selectable chips, setMaxOneRowItemCount per row, one chip per Flow. In single mode
 * (the default) a tap picks one chip, or clears it when it was the picked one. In multi mode taps
 * toggle chips, and the first chip (the "不限" entry) excludes all others. Each tap reaches
 * OnSelectListener.onSelect with the chip's position, or -1 when nothing is left picked.
 */
public class FlowLayout extends LinearLayout {

    public interface OnSelectListener {
        void onSelect(int position);

        void onOutLimit();
    }

    private List<Flow> flowData = new ArrayList<>();
    /**
     * Positions in the order they were picked. They are Integer objects, so removing by value
     * needs Integer.valueOf, since remove(int) would remove by index.
     */
    private final List<Integer> selected = new ArrayList<>();
    private final List<TextView> chips = new ArrayList<>();
    private int maxOneRowItemCount = 4;
    private boolean mIsSingle = true;
    private OnSelectListener onSelectListener;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setMaxOneRowItemCount(int count) {
        // Counts below 1 become 1, which keeps the modulo in build() from dividing by zero. The
        // selection survives the rebuild, since only setFlowData clears it.
        maxOneRowItemCount = Math.max(1, count);
        build();
    }

    public void setmIsSingle(boolean isSingle) {
        // Affects only later taps; picks already made are kept as they are.
        mIsSingle = isSingle;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public void setFlowData(List<Flow> data) {
        // The caller's list is kept as is, not copied. Null becomes an empty list. Old picks are
        // cleared because their positions referred to the previous data.
        flowData = data == null ? new ArrayList<Flow>() : data;
        selected.clear();
        build();
    }

    public List<Flow> getFlowData() {
        return flowData;
    }

    /**
     * Marks the chip as picked without telling the listener; in single mode it replaces the pick.
     */
    public void setDefaultSelect(int position) {
        // Out-of-range positions are ignored.
        if (position < 0 || position >= flowData.size()) {
            return;
        }
        if (mIsSingle) {
            selected.clear();
        }
        if (!selected.contains(position)) {
            selected.add(position);
        }
        refresh();
    }

    public void setDefaultSelectName(String name) {
        for (int i = 0; i < flowData.size(); i++) {
            // Only the first chip with that exact name is picked; no match leaves the selection
            // unchanged.
            if (flowData.get(i).getFlowName() != null && flowData.get(i).getFlowName().equals(name)) {
                setDefaultSelect(i);
                return;
            }
        }
    }

    public void setAllUnChecked() {
        selected.clear();
        refresh();
    }

    /** Whether any chip is picked. */
    public boolean isSelectPosition() {
        return !selected.isEmpty();
    }

    /** The picked chip (the first one in multi mode), or -1. */
    public int isSelectedIndex() {
        // Because the list is sorted, this is the lowest picked position; for example, picking 3
        // then 1 returns 1.
        return selected.isEmpty() ? -1 : isSelectedIndexs().get(0);
    }

    /** Every picked chip, in order. */
    public List<Integer> isSelectedIndexs() {
        List<Integer> list = new ArrayList<>(selected);
        Collections.sort(list);
        return list;
    }

    private void onChipClick(int position) {
        if (selected.contains(position)) {
            selected.remove(Integer.valueOf(position));
        } else if (mIsSingle) {
            selected.clear();
            selected.add(position);
        } else {
            // Picking 0 clears every other pick, and picking any other chip drops 0; for example,
            // {0} followed by a tap on 2 gives {2}.
            if (position == 0) {
                selected.clear();
            } else {
                selected.remove(Integer.valueOf(0));
            }
            selected.add(position);
        }
        refresh();
        if (onSelectListener != null) {
            // In multi mode, unpicking one chip while others stay picked still reports that chip's
            // position; -1 comes only when the selection is empty.
            onSelectListener.onSelect(selected.isEmpty() ? -1 : position);
        }
    }

    private void build() {
        removeAllViews();
        chips.clear();
        float density = getResources().getDisplayMetrics().density;
        int margin = (int) (5 * density);
        LinearLayout row = null;
        for (int i = 0; i < flowData.size(); i++) {
            // A new row starts at every multiple of maxOneRowItemCount; for example, with 4 per
            // row, chips 0 and 4 open rows.
            if (i % maxOneRowItemCount == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final int position = i;
            TextView chip = new TextView(getContext());
            chip.setText(flowData.get(i).getFlowName());
            chip.setGravity(Gravity.CENTER);
            chip.setSingleLine(true);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            chip.setPadding(0, (int) (8 * density), 0, (int) (8 * density));
            chip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChipClick(position);
                }
            });
            // Width 0 with weight 1 gives every cell in a row the same width.
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            lp.setMargins(margin, margin, margin, margin);
            row.addView(chip, lp);
            chips.add(chip);
        }
        // Blank cells keep the chips of a short last row as wide as the others.
        int rest = flowData.size() % maxOneRowItemCount;
        // For example, 6 chips at 4 per row leaves 2 in the last row, so 2 blank cells are added.
        // The rest > 0 test also skips this when the data is empty and no row exists.
        for (int i = 0; rest > 0 && i < maxOneRowItemCount - rest; i++) {
            // Blanks are 1 px high, so they take width but add no height to the row.
            LayoutParams lp = new LayoutParams(0, 1, 1);
            lp.setMargins(margin, margin, margin, margin);
            row.addView(new View(getContext()), lp);
        }
        refresh();
    }

    private void refresh() {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < chips.size(); i++) {
            boolean on = selected.contains(i);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(3 * density);
            // A fresh background per chip with orange for picked and grey otherwise. The stroke is
            // at least 1 px even on low-density screens.
            bg.setStroke(Math.max(1, (int) density), on ? 0xFFFF6600 : 0xFFDDDDDD);
            bg.setColor(on ? 0x1AFF6600 : Color.WHITE);
            chips.get(i).setBackgroundDrawable(bg);
            chips.get(i).setTextColor(on ? 0xFFFF6600 : 0xFF505050);
        }
    }
}
