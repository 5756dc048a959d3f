/*
 * Recycler row holder for Section3Bean items that adds nothing to BaseViewHolder: its constructor
 * and setData only pass their arguments up to the base class.
 */
package com.dranoren.yunticketing.ui.home.holder;

import android.view.View;

import com.dranoren.yunticketing.ui.home.model.HomeModel_v3;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;

public class HomeFragmentHolder_v3 extends BaseViewHolder<HomeModel_v3.DataBean.Section3Bean> {
        public HomeFragmentHolder_v3(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(HomeModel_v3.DataBean.Section3Bean data, int position) {
            super.setData(data, position);
        }

}
