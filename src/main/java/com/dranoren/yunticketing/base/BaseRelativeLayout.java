/*
 * Base for RelativeLayouts that set themselves up: each of the three constructors calls its super
 * constructor and then init, which stores the context and calls initView and then initData.
 */
package com.dranoren.yunticketing.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that builds itself: every constructor keeps the context, then runs initView and
 * initData.
 */
public abstract class BaseRelativeLayout extends RelativeLayout implements IInitView {

    protected Context mContext;

    public BaseRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs inside the constructor, before any subclass field initializers or constructor bodies,
     * so a subclass's initView and initData must not rely on fields that those assign.
     */
    private void init(Context context) {
        mContext = context;
        initView();
        initData();
    }
}
