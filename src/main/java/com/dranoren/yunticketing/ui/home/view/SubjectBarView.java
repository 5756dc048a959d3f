/*
 * A header bar whose title text comes from the subjectView styleable attribute and whose click
 * listener the caller supplies. The one- and two-argument constructors chain to the three-argument
 * one, which reads the attributes after super returns. initView inflates the layout and finds the
 * title view.
 */
package com.dranoren.yunticketing.ui.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseRelativeLayout;

/**
 * 看更多头部自定义
 */

public class SubjectBarView extends BaseRelativeLayout {
    private TextView mTitleText;
    private String text;

    public SubjectBarView(Context context) {
        this(context, null);
    }

    public SubjectBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public SubjectBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = mContext.getTheme().obtainStyledAttributes(attrs, R.styleable.subjectView, defStyle, 0);
        // getIndexCount counts only the attributes actually set, and getIndex maps each one to its
        // styleable index, so an unset title leaves the layout's own text.
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                // first attribute of the subjectView styleable: the title text
                case 0:
                    text = typedArray.getString(attr);
                    mTitleText.setText(text);
                    break;
            }
        }
        // recycle returns the TypedArray to a shared pool, so it must not be read after this.
        typedArray.recycle();
    }

    @Override
    public void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_subject_bar, this);

        mTitleText = (TextView) findViewById(R.id.text);

    }

    public void setOnclickListener(View.OnClickListener onclickListener) {
        mTitleText.setOnClickListener(onclickListener);
    }

    @Override
    public void initData() {

    }
}
