package com.dranoren.yunticketing.ui.home.view;

import android.view.View;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.LazyBaseFragment;

/**
 * The 发现 (discover) tab of the main screen. MainActivity hides its tab entry while the app is under review (setIsExamineView(1)), so it only shows its title and an empty notice.
 */
public class FindFragment extends LazyBaseFragment {

    @Override
    protected int getLayout() {
        return R.layout.fragment_find;
    }

    @Override
    protected void setUpView(View rootView) {
        mPageName = "发现";
        ((TextView) rootView.findViewById(R.id.tv_find_title)).setText("发现");
    }

    @Override
    protected void setUpData() {
    }
}
