/*
 * Renders a two-level expandable room list: room-type headers (RoomSectionBean) and bookable
 * offers (RoomListBean) beneath them. The constructor maps each item type to its layout, and
 * convert switches on the row's view type. Tapping a header row expands or collapses its children
 * at the current adapter position. Taps on a child's order button and on its row are registered
 * for the adapter's child-click listener, which is set outside this class.
 */
package com.dranoren.yunticketing.ui.hotel.adapter;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.hotel.bean.RoomListBean;
import com.dranoren.yunticketing.ui.hotel.bean.RoomSectionBean;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.dranoren.yunticketing.utils.Tools;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HotelRoomListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {
    private static final String TAG = HotelRoomListAdapter.class.getSimpleName();

    /**
     * Must equal the value RoomSectionBean.getItemType returns, or headers get no layout.
     */
    public static final int TYPE_LEVEL_1 = 1;

    /**
     * Must equal the value RoomListBean.getItemType returns.
     */
    public static final int TYPE_PERSON = 2;

    public HotelRoomListAdapter(List<MultiItemEntity> data) {
        super(data);

        addItemType(TYPE_LEVEL_1, R.layout.item_expandable_lv1);
        addItemType(TYPE_PERSON, R.layout.item_expandable_lv2);

    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_1:
                final RoomSectionBean sectionBean = (RoomSectionBean) item;
                // The arrow points up while the section is expanded and down while it is
                // collapsed. The price is shown with a "¥ " prefix.
                helper.setText(R.id.tv_room_name,sectionBean.getHouseName()).setText(R.id.tv_room_price,"¥ "+sectionBean.getMinPrice())
                        .setImageResource(R.id.iv_arrow,sectionBean.isExpanded()?R.mipmap.up:R.mipmap.down);
                SimpleDraweeView sdv_house=helper.getView(R.id.sdv_room);
                String url=((RoomSectionBean) item).getHouseImgPath();
                // The height is the width divided by 0.75, for example 240 by 320.
                FrescoTool.loadImage(sdv_house,url, Tools.dip2px(mContext,80),Tools.dip2px(mContext,80)/0.75);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, not when the row is bound,
                        // because expanding or collapsing rows above shifts positions.
                        int pos = helper.getAdapterPosition();
                        Log.d(TAG, "Level 1 item pos: " + pos);
                        if(sectionBean.isExpanded()){
                            collapse(pos,false);
                        }else {
                            expand(pos,false);
                        }
                    }
                });
                break;
            case TYPE_PERSON:
                // Registers these child views so that their clicks reach the adapter's child-click
                // listener.
                helper.addOnClickListener(R.id.tv_order);
                helper.addOnClickListener(R.id.ll_child_item);
                final RoomListBean roomListBean=(RoomListBean)item;
                helper.setText(R.id.tv_room_des,roomListBean.getRoomSelling())
                        .setText(R.id.tv_room_price,"¥ "+roomListBean.getYunPrice());
                TextView tv_order=helper.getView(R.id.tv_order);
                // Only "1" counts as full: the button shows 满房 and is disabled. Any other value
                // shows 预订 with the button enabled. A null isFull throws a NullPointerException
                // here.
                if (roomListBean.getIsFull().equals("1")){
                    tv_order.setText("满房");
                    tv_order.setEnabled(false);

                }else{
                    tv_order.setText("预订");
                    tv_order.setEnabled(true);
                }
                break;
        }
    }
}
