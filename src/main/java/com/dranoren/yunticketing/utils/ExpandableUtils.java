/*
 * Maps an int setting to a new TimeInterpolator for an animation, so a plain stored or passed
 * number picks the easing curve.
 */
package com.dranoren.yunticketing.utils;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

public class ExpandableUtils {
    public static final int ACCELERATE_DECELERATE_INTERPOLATOR = 0;
    public static final int ACCELERATE_INTERPOLATOR = 1;
    public static final int ANTICIPATE_INTERPOLATOR = 2;
    public static final int ANTICIPATE_OVERSHOOT_INTERPOLATOR = 3;
    public static final int BOUNCE_INTERPOLATOR = 4;
    public static final int DECELERATE_INTERPOLATOR = 5;
    /**
     * The numbers are not consecutive; 6, 7, 9 and anything above 10 have no constant of their
     * own.
     */
    public static final int LINEAR_INTERPOLATOR = 8;
    public static final int OVERSHOOT_INTERPOLATOR = 10;

    /**
     * The interpolator for one of the constants above; any other number gives a linear one.
     */
    public static TimeInterpolator createInterpolator(int interpolatorType) {
        // Each call builds a new interpolator with its default parameters, so no instance is
        // shared between animations.
        switch (interpolatorType) {
            case ACCELERATE_DECELERATE_INTERPOLATOR:
                return new AccelerateDecelerateInterpolator();
            case ACCELERATE_INTERPOLATOR:
                return new AccelerateInterpolator();
            case ANTICIPATE_INTERPOLATOR:
                return new AnticipateInterpolator();
            case ANTICIPATE_OVERSHOOT_INTERPOLATOR:
                return new AnticipateOvershootInterpolator();
            case BOUNCE_INTERPOLATOR:
                return new BounceInterpolator();
            case DECELERATE_INTERPOLATOR:
                return new DecelerateInterpolator();
            case OVERSHOOT_INTERPOLATOR:
                return new OvershootInterpolator();
            // LINEAR_INTERPOLATOR (8) has no case of its own and arrives here along with every
            // unknown value, so a bad setting gives linear motion instead of an error.
            default:
                return new LinearInterpolator();
        }
    }
}
