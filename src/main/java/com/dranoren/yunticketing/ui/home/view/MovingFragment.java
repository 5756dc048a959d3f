package com.dranoren.yunticketing.ui.home.view;

import android.view.View;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.LazyBaseFragment;

/**
 * The 行圈 (travel circle) tab of the main screen. MainActivity hides its tab entry while the app is under review (setIsExamineView(1)), so it only shows its title and an empty notice.
 */
public class MovingFragment extends LazyBaseFragment {

    @Override
    protected int getLayout() {
        return R.layout.fragment_moving;
    }

    @Override
    protected void setUpView(View rootView) {
        mPageName = "行圈";
        ((TextView) rootView.findViewById(R.id.tv_moving_title)).setText("行圈");
    }

    @Override
    protected void setUpData() {
    }
}
