/*
 * Shows a list of collected items with an edit mode that adds a selection box to each row and a
 * bottom bar with select-all and delete. mData is the same list the adapter renders. Rows report
 * their selection through a callback as an "index,boolean" string, select-all sets every item, and
 * delete removes the selected ones. The edit button toggles the mode, clears all selections and
 * shows or hides the bottom bar.
 */
package com.dranoren.yunticketing.ui.user.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.ObjCallBack;
import com.dranoren.yunticketing.ui.home.view.HeaderView;
import com.dranoren.yunticketing.ui.user.adapter.CollectionAdapter;
import com.dranoren.yunticketing.ui.user.bean.CollectionBean;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseActivity {
    @BindView(R.id.headView)
    HeaderView headView;
    @BindView(R.id.tv_modify)
    TextView tvModify;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.rl_bottom)
    AutoRelativeLayout rlBottom;
    @BindView(R.id.cb_all)
    CheckBox cbAll;
    private List<CollectionBean> mData = new ArrayList<>();
    /**
     * True while edit mode is on; the edit button flips it.
     */
    private boolean flag = false;
    private CollectionAdapter collectionAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given mData itself, so later changes to the list show up once the adapter
        // is notified.
        recyclerview.setAdapter(collectionAdapter = new CollectionAdapter(this, R.layout.item_collect, mData, new ObjCallBack() {
            @Override
            public void ok(Object o) {
                // The callback string holds a position and a flag; for "2,true" the item at index
                // 2 becomes selected.
                mData.get(Integer.parseInt(o.toString().split(",")[0])).setSelect(Boolean.parseBoolean(o.toString().split(",")[1]));
            }
        }));
    }


    @Override
    public void initData() {
        // Six empty beans are added to the shared list as the list contents.
        mData.add(new CollectionBean());
        mData.add(new CollectionBean());
        mData.add(new CollectionBean());
        mData.add(new CollectionBean());
        mData.add(new CollectionBean());
        mData.add(new CollectionBean());

        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each row is notified so its checkbox redraws with the new selection.
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).setSelect(isChecked);
                    collectionAdapter.notifyItemChanged(i);
                }

            }
        });
    }

    @OnClick({R.id.tv_modify, R.id.tv_delete_})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_modify:
                flag = !flag;   //切换
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).setShow(flag);
                    // Selections are reset on every mode switch, whether edit mode is entering or
                    // leaving.
                    mData.get(i).setSelect(false);
                    collectionAdapter.notifyItemChanged(i);
                }
                rlBottom.setVisibility(flag ? View.VISIBLE : View.GONE);
                tvModify.setText(flag ? "取消" : "编辑");
                // Unchecking select-all fires its listener only if it was checked; that listener
                // deselects every item again, matching the reset above.
                cbAll.setChecked(false);
                break;
            case R.id.tv_delete_:
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).isSelect()) {
                        // Removing shifts later items left. With items 1 and 2 selected, removing
                        // 1 moves the old item 2 to index 1, and the i-- below makes the loop
                        // check index 1 again.
                        mData.remove(i);
                        collectionAdapter.notifyDataSetChanged();
                        i--;  //删除后下标回退一位
                    }
                }
                break;
        }

    }
}
