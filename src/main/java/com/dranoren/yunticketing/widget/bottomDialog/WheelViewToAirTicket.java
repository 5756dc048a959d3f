package com.dranoren.yunticketing.widget.bottomDialog;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel of plain strings for the bottom-sheet choosers (passenger type, papers, sex, cabin, seat
 * class). setDefault picks the starting row; setData shows the strings and reports the starting
 * row through endSelect, so confirming without turning the wheel keeps it. While turning,
 * selecting hears each row passed; endSelect hears the row it stops on.
 */
public class WheelViewToAirTicket extends WheelView {

    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }

    private final List<String> data = new ArrayList<>();
    private int defaultIndex;
    private OnSelectListener onSelectListener;

    public WheelViewToAirTicket(Context context) {
        this(context, null);
    }

    public WheelViewToAirTicket(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (onSelectListener != null && index < data.size()) {
                    onSelectListener.endSelect(index, data.get(index));
                }
            }
        });
    }

    public void setData(ArrayList<String> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        setAdapter(new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return data.size();
            }

            @Override
            public String getItem(int index) {
                return index >= 0 && index < data.size() ? data.get(index) : null;
            }

            @Override
            public int indexOf(String o) {
                return data.indexOf(o);
            }
        });
        setCurrentItem(defaultIndex);
        if (onSelectListener != null && !data.isEmpty()) {
            onSelectListener.endSelect(getCurrentItem(), data.get(getCurrentItem()));
        }
    }

    public void setDefault(int index) {
        defaultIndex = Math.max(0, index);
        if (!data.isEmpty()) {
            setCurrentItem(defaultIndex);
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    protected void onItemChanged(int oldItem, int newItem) {
        if (onSelectListener != null && newItem < data.size()) {
            onSelectListener.selecting(newItem, data.get(newItem));
        }
    }
}
