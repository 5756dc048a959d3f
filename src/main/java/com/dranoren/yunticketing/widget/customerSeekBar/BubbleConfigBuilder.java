/*
 * Carries min, max and progress for one BubbleSeekBar. getConfigBuilder() seeds it with the bar's
 * current values, and the chained setters change only this copy. build() then hands the whole set
 * to the bar's config(), which clamps the values and redraws.
 */
package com.dranoren.yunticketing.widget.customerSeekBar;

/**
 * Settings of a BubbleSeekBar, from getConfigBuilder(); build() applies them to that bar.
 */
public class BubbleConfigBuilder {
    float min;
    float max = 100;
    float progress;
    private final BubbleSeekBar seekBar;

    BubbleConfigBuilder(BubbleSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    public BubbleConfigBuilder min(float min) {
        this.min = min;
        return this;
    }

    public BubbleConfigBuilder max(float max) {
        this.max = max;
        return this;
    }

    public BubbleConfigBuilder progress(float progress) {
        this.progress = progress;
        return this;
    }

    public BubbleConfigBuilder build() {
        seekBar.config(this);
        return this;
    }
}
