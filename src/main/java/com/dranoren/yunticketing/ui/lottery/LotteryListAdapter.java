/*
 * Fills one draw-list row from a lottery draw record: the result label and its colour, a prize
 * description and the draw time.
 */
package com.dranoren.yunticketing.ui.lottery;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.dranoren.yunticketing.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LotteryListAdapter extends BaseQuickAdapter<LotteryCoupon.DataBean, BaseViewHolder> {

    public LotteryListAdapter(int layoutResId, @Nullable List<LotteryCoupon.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LotteryCoupon.DataBean item) {
        int drawResult = item.getDrawResult();
        // Result 0 is a win, shown in red_fd. The prize text then depends on type: 0 gives the
        // value plus 元余额券, e.g. 10 becomes 10元余额券; 1 gives the prize name plus 商品券; any other type
        // falls back to the same participation text as a loss.
        if (drawResult == 0) {
            //获奖了
           helper.setText(R.id.item_lottery_draw_result_tv,R.string.lottery_win)
                    .setTextColor(R.id.item_lottery_draw_result_tv,ContextCompat.getColor(mContext,R.color.red_fd));
            if (item.getPrizesType() == 0) {//现金券
                helper.setText(R.id.item_lottery_draw_name_tv, item.getValue() + "元余额券");
            } else if (item.getPrizesType() == 1){//商品券
                helper.setText(R.id.item_lottery_draw_name_tv, item.getPrizesName() + "商品券");
            } else {
                helper.setText(R.id.item_lottery_draw_name_tv, "参与抽奖一次");
            }
        }else {//未抽中
            helper.setText(R.id.item_lottery_draw_result_tv,R.string.lottery_not_win)
                    .setTextColor(R.id.item_lottery_draw_result_tv,ContextCompat.getColor(mContext,R.color.color_333333))
                    .setText(R.id.item_lottery_draw_name_tv, "参与抽奖一次");
        }
        // Set for every row, win or not, exactly as the record returns it.
        helper.setText(R.id.item_lottery_draw_time_tv,item.getDrawTime());
    }
}
