/*
 * A wheelview.WheelAdapter is wrapped in the bottomDialog wheel's generic String adapter, and the
 * base class's protected hooks become calls to listener lists. Each hook calls its listeners in
 * the order they were added, and none are ever removed.
 */
package com.dranoren.yunticketing.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Text wheel over a wheelview.WheelAdapter (the address wheels). It turns like the bottom-sheet
 * wheel; changing listeners hear every row passed, scrolling listeners the start and end of each
 * turn.
 */
public class WheelView extends com.dranoren.yunticketing.widget.bottomDialog.WheelView {
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(final WheelAdapter adapter) {
        // Calls the inherited generic overload; the wrapper keeps the given adapter and reads it
        // on every call.
        setAdapter(new com.dranoren.yunticketing.widget.bottomDialog.WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                // A null adapter gives an empty wheel.
                return adapter == null ? 0 : adapter.getItemsCount();
            }

            @Override
            public String getItem(int index) {
                return adapter.getItem(index);
            }

            @Override
            public int indexOf(String o) {
                // Linear search returning the first equal item; a null argument gives -1.
                for (int i = 0; i < getItemsCount(); i++) {
                    if (o != null && o.equals(adapter.getItem(i))) {
                        return i;
                    }
                }
                return -1;
            }
        });
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    @Override
    protected void onItemChanged(int oldItem, int newItem) {
        for (OnWheelChangedListener listener : changingListeners) {
            // Each changing listener gets the old and new row indexes.
            listener.onChanged(this, oldItem, newItem);
        }
    }

    @Override
    protected void onScrollingStarted() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    @Override
    protected void onScrollingFinished() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            // LocationSelectorDialogBuilder reloads the levels below from this call.
            listener.onScrollingFinished(this);
        }
    }
}
