/*
 * Fills the home page's hot-items block by building rows of cells by hand inside a LinearLayout.
 * bindData clears the container and shows the more icon when the total count from getData2 exceeds
 * 4. It then inflates one row per pair of items, plus a half-filled row for an odd leftover. Each
 * cell is tagged with its item, and its click is forwarded to the matching first-slot, second-slot
 * or more listener on HomeFragmentAdapter.
 */
package com.dranoren.yunticketing.ui.home.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.home.adapter.HomeFragmentAdapter;
import com.dranoren.yunticketing.ui.home.model.HomeListDataModel;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HomeHotHolder extends RecyclerView.ViewHolder {
    private final LinearLayout ll_hot_contain;
    private final ImageView iv_home_hot_click;
    private Context context;

    public HomeHotHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        ll_hot_contain = itemView.findViewById(R.id.ll_hot_contain);
        iv_home_hot_click = itemView.findViewById(R.id.iv_home_hot_click);
    }

    public void bindData(final HomeListDataModel hotData, final HomeFragmentAdapter homeFragmentAdapter) {
        if (hotData != null) {
            // Clearing first matters because a recycled holder may be bound again; without it the
            // new rows would be appended below the old ones.
            ll_hot_contain.removeAllViews();


            List<HomeListDataModel.DataBean> hotDatas = hotData.getData();
            // The more icon depends on getData2, not on the list size, so the two can disagree; a
            // count of 5 shows the icon and a count of 4 hides it.
            int count = hotData.getData2();
            if (count > 4) {
                iv_home_hot_click.setVisibility(View.VISIBLE);
            } else {
                iv_home_hot_click.setVisibility(View.GONE);
            }

            // two items per row; an odd last item gets a row of its own
            int row2 = hotDatas.size() / 2;
            // For 5 items row2 is 2 full rows and row1 is 1, so one extra row is built for the
            // item at index 4; for 4 items row1 is 0.
            int row1 = hotDatas.size() % 2;
            // Declared outside the loop so that once it ends i equals row2, and i * 2 points at
            // the leftover item in the odd-row branch.
            int i;
            for (i = 0; i < row2; i++) {
                View view = View.inflate(context, R.layout.fragment_home_hot_item, null);
                LinearLayout ll_home_hot_item = view.findViewById(R.id.ll_home_hot_item);
                ll_home_hot_item.setVisibility(View.VISIBLE);
                RelativeLayout rl_home_hotitem_01 = view.findViewById(R.id.rl_home_hotitem_01);
                RelativeLayout rl_home_hotitem_02 = view.findViewById(R.id.rl_home_hotitem_02);
                SimpleDraweeView img1 = view.findViewById(R.id.img1);
                SimpleDraweeView img2 = view.findViewById(R.id.img2);
                TextView tv_desc1 = view.findViewById(R.id.tv_desc1);
                TextView tv_desc2 = view.findViewById(R.id.tv_desc2);
                rl_home_hotitem_01.setVisibility(View.VISIBLE);
                rl_home_hotitem_02.setVisibility(View.VISIBLE);

                FrescoTool.loadImage(img1, hotDatas.get(i * 2).getPic());
                FrescoTool.loadImage(img2, hotDatas.get(i * 2 + 1).getPic());
                tv_desc1.setText(hotDatas.get(i * 2).getTitle());
                tv_desc2.setText(hotDatas.get(i * 2 + 1).getTitle());

                // Each cell carries its item as a tag so the adapter's listener can tell which
                // item was tapped.
                rl_home_hotitem_01.setTag(hotDatas.get(i * 2));

                rl_home_hotitem_01.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Called without a null check, so homeFragmentAdapter and its first-slot
                        // listener must be set whenever a cell can be tapped.
                        homeFragmentAdapter.getmHotOneListener().onClick(v);
                    }
                });
                rl_home_hotitem_02.setTag(hotDatas.get(i * 2 + 1));
                rl_home_hotitem_02.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        homeFragmentAdapter.getmHotTwoListener().onClick(v);
                    }
                });
                ll_hot_contain.addView(view);
            }

            if (row1 > 0) {
                View view = View.inflate(context, R.layout.fragment_home_hot_item, null);
                LinearLayout ll_home_hot_item = view.findViewById(R.id.ll_home_hot_item);//查找LinearLayout
                ll_home_hot_item.setVisibility(View.VISIBLE);
                RelativeLayout rl_home_hotitem_01 = view.findViewById(R.id.rl_home_hotitem_01);
                RelativeLayout rl_home_hotitem_02 = view.findViewById(R.id.rl_home_hotitem_02);
                SimpleDraweeView img1 = view.findViewById(R.id.img1);
                TextView tv_desc1 = view.findViewById(R.id.tv_desc1);
                rl_home_hotitem_01.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the empty second slot's space in the row, where
                // GONE would drop it from layout.
                rl_home_hotitem_02.setVisibility(View.INVISIBLE);

                FrescoTool.loadImage(img1, hotDatas.get(i * 2).getPic());
                tv_desc1.setText(hotDatas.get(i * 2).getTitle());
                rl_home_hotitem_01.setTag(hotDatas.get(i * 2));

                rl_home_hotitem_01.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        homeFragmentAdapter.getmHotOneListener().onClick(v);
                    }
                });
                ll_hot_contain.addView(view);
            }
            // Attached even when the icon is hidden, but it can only fire while the icon is
            // visible, which takes a count above 4.
            iv_home_hot_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    homeFragmentAdapter.getmHotMoreListener().onClick(v);
                }
            });
        }
    }
}
