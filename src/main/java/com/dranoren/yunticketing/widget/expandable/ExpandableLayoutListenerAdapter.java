package com.dranoren.yunticketing.widget.expandable;

/**
 * Callbacks of ExpandableRelativeLayout, all empty; override the ones needed.
 */
public abstract class ExpandableLayoutListenerAdapter {

    /** Before the layout starts to open. */
    public void onPreOpen() {
    }

    /** Before the layout starts to close. */
    public void onPreClose() {
    }

    public void onOpened() {
    }

    public void onClosed() {
    }
}
