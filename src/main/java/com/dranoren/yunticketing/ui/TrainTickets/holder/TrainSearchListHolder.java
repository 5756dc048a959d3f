/*
 * Binds one train result row in a search list. setData fills the header texts, then scans the seat
 * classes for any with tickets. It picks one of three bottom layouts through
 * setBottomTvVisibility: up to four seat summaries, a pre-sale notice, or the no-ticket text. That
 * call also stores a Boolean tag on the parent layout. setData then rebuilds an expandable child
 * list with one row per seat class, each with a button whose label decides the action code sent to
 * the adapter's listener. Clicking the parent toggles expansion when the tag is true and otherwise
 * forwards to the listener with seat index -1.
 */
package com.dranoren.yunticketing.ui.TrainTickets.holder;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.TrainTickets.adapter.TrainSeacrhListAdapter;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainSearchListChildModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainSearchListParentModel;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 火车购票列表界面
 */

public class TrainSearchListHolder extends BaseViewHolder<TrainSearchListParentModel.DataBean> {

    private View itemView;
    private AutoLinearLayout allParent;//父布局，直接包含一二三四列数据
    private AutoRelativeLayout arlParentBottomInfo;//父布局内的没有指定数字的布局
    private AutoLinearLayout allChild;//待移出的子布局，只能展开时使用，获取不到数据，只能手动添加
    private TextView tvOutCity;//出发城市
    private TextView tvOutTime;//出发时间
    private TextView trainNumber;//某个车次
    private TextView tvTimeInterval;//时间段
    private TextView tvInCity;//到达城市
    private TextView tvInTime;//到达时间
    private TextView tvTrainMoney;//价钱
    private TextView tvTrainMoneyTag;//价钱的标识
    private TextView tvTrainIntegral;//价钱积分数
    private TextView tvQitag;//起点的标识
    private TextView tvSecondClassSeat;//二等座
    private TextView tvFirstClassSeat;//一等座
    private TextView tvBusinessClassSeat;//商务座
    private TextView tvNoSeat;//无座
    private TextView tvEmptySeat;//无票时显示的信息
    private CharSequence emptySeatText;//布局中无票信息的原始文字
    private TextView tvGoGrap;//抢票
    private ImageView ivPullinByidcard;//需要出示身份证入站
    private boolean hasTicketTag = false;//判断车次是否有票

    /**
     * Provides the listener that both the seat buttons and the parent row report their clicks to.
     */
    private TrainSeacrhListAdapter adapter;
    private final String isFromChanges;//区别是否是改签列表

    public TrainSearchListHolder(View itemView, TrainSeacrhListAdapter adapter, String isFromChanges) {
        super(itemView);
        AutoUtils.autoSize(itemView);
        this.itemView = itemView;
        this.adapter = adapter;
        this.isFromChanges = isFromChanges;
        allParent = (AutoLinearLayout) itemView.findViewById(R.id.all_parent);
        arlParentBottomInfo = (AutoRelativeLayout) itemView.findViewById(R.id.arl_parent_bottom_info);
        allChild = (AutoLinearLayout) itemView.findViewById(R.id.all_child);
        tvOutCity = (TextView) itemView.findViewById(R.id.tv_out_city);
        tvOutTime = (TextView) itemView.findViewById(R.id.tv_out_time);
        trainNumber = (TextView) itemView.findViewById(R.id.train_number);
        tvTimeInterval = (TextView) itemView.findViewById(R.id.tv_time_interval);
        tvInCity = (TextView) itemView.findViewById(R.id.tv_in_city);
        tvInTime = (TextView) itemView.findViewById(R.id.tv_in_time);
        tvTrainMoney = (TextView) itemView.findViewById(R.id.tv_train_money);
        tvTrainMoneyTag = (TextView) itemView.findViewById(R.id.tv_train_money_tag);
        tvTrainIntegral = (TextView) itemView.findViewById(R.id.tv_train_integral);
        tvQitag = (TextView) itemView.findViewById(R.id.tv_qitag);
        tvSecondClassSeat = (TextView) itemView.findViewById(R.id.tv_second_class_seat);
        tvFirstClassSeat = (TextView) itemView.findViewById(R.id.tv_first_class_seat);
        tvBusinessClassSeat = (TextView) itemView.findViewById(R.id.tv_business_class_seat);
        tvNoSeat = (TextView) itemView.findViewById(R.id.tv_no_seat);
        tvEmptySeat = (TextView) itemView.findViewById(R.id.tv_empty_seat);
        // Captured once, before any bind changes the text, so the no-ticket branch can restore it
        // after a recycled row has shown the pre-sale notice.
        emptySeatText = tvEmptySeat.getText();
        tvGoGrap = (TextView) itemView.findViewById(R.id.tv_go_grap);
        ivPullinByidcard = (ImageView) itemView.findViewById(R.id.iv_pullin_byidcard);
    }

    @Override
    public void setData(final TrainSearchListParentModel.DataBean data, final int position) {
        super.setData(data, position);
        //先初始化最初的布局文件
        allChild.removeAllViews();

        // allChild was emptied just above because holders are reused. Without that, the seat rows
        // from the previous bind would stack above the new ones.
        tvOutCity.setText(data.getFromStation());
        tvOutTime.setText(data.getFromTime());
        trainNumber.setText(data.getTrainNo());
        tvTimeInterval.setText(data.getDuration());
        tvInCity.setText(data.getToStation());
        tvInTime.setText(data.getToTime());
        tvTrainMoney.setText(data.getPrice());
        tvTrainIntegral.setText("+" + data.getIntegral() + getContext().getString(R.string.piaodian));
        //判断该车次是否有某一席别的票
        hasTicketTag = false;
        // The flag is reset before the loop because the field outlives each bind. The loop stops
        // at the first seat class whose count parses above zero, and an empty or null count is
        // read as "0". For example, counts "0", "" and "3" set the flag at the third entry. An
        // empty ticket list leaves the flag false.
        for (TrainSearchListChildModel childModel : data.getTickets()) {
            if (Integer.valueOf(TextUtils.isEmpty(childModel.getSeats()) ? "0" : childModel.getSeats()) > 0) {
                hasTicketTag = true;
                break;
            } else {
                hasTicketTag = false;
            }
        }

        // The four summary views take tickets 0 to 3 in list order, whatever their field names
        // suggest. When the list has one to three entries, the unused views are hidden. This
        // branch always has at least one entry, since the flag needs one.
        if (hasTicketTag && data.getSaleFlag().equals("0")) {//最多显示四个席别数据
            if (data.getTickets().size() >= 4) {//显示四个席别时
                setBottomTvVisibility(1, 1, 1, 1, 0);
                setBottomTvText(data, 4);
            } else if (data.getTickets().size() == 3) {//显示三个席别时
                setBottomTvVisibility(1, 1, 1, 0, 0);
                setBottomTvText(data, 3);
            } else if (data.getTickets().size() == 2) {//显示两个席别时
                setBottomTvVisibility(1, 1, 0, 0, 0);
                setBottomTvText(data, 2);
            } else if (data.getTickets().size() == 1){//只显示一个席别时
                setBottomTvVisibility(1, 0, 0, 0, 0);
                setBottomTvText(data, 1);
            }
        } else if (hasTicketTag && data.getSaleFlag().equals("2")) {//尚未开售时提示
            // The span offsets depend on the fixed wording around the date. Characters 0 to 2
            // cover the leading "将于". The suffix "开售,可预约抢票" is 8 characters long, so length-8 to
            // length-5 colors "开售," and the last five color "可预约抢票". Changing the wording means
            // changing these offsets.
            SpannableString str = new SpannableString("将于" + data.getSaleDateTime() + "开售,可预约抢票");
            str.setSpan(new ForegroundColorSpan(tvEmptySeat.getContext().getResources().getColor(R.color.txt_color)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//开始设置颜色的位置
            str.setSpan(new ForegroundColorSpan(tvEmptySeat.getContext().getResources().getColor(R.color.txt_color)), str.length() - 8, str.length() - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//开始设置颜色的位置
            str.setSpan(new ForegroundColorSpan(tvEmptySeat.getContext().getResources().getColor(R.color.color_2D9FDF)), str.length() - 5, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//开始设置颜色的位置
            tvEmptySeat.setText(str);
            // Mode 2 keeps the price group visible and tags the parent true, so the row can still
            // expand.
            setBottomTvVisibility(0, 0, 0, 0, 2);
        } else {//无票时
            // Reached when no seat class has tickets, or when the sale flag is neither "0" nor
            // "2". Mode 1 then hides the price group, shows the grab view and tags the parent
            // false.
            tvEmptySeat.setText(emptySeatText);
            setBottomTvVisibility(0, 0, 0, 0, 1);
        }

        //是否需要刷身份证入站
        if(data.getPullInByIdCard().equals("1")){
            // The icon is set in both branches so a recycled row never keeps the visibility left
            // by its previous item.
            ivPullinByidcard.setVisibility(View.VISIBLE);
        }else{
            ivPullinByidcard.setVisibility(View.GONE);
        }

        // One child row is built for every seat class, including those beyond the four summarized
        // in the collapsed view. Each row is inflated without attaching so it can be configured
        // before addView.
        for (int i = 0; i < data.getTickets().size(); i++) {
            // The index is copied to a final local so each row's click listener captures its own
            // seat index.
            final int finalI = i;
            TrainSearchListChildModel childData = data.getTickets().get(i);
            View root = LayoutInflater.from(allChild.getContext()).inflate(R.layout.item_expandable_train_searchlist_child, allChild, false);
            final View line = root.findViewById(R.id.line);
            final Button btnReserve = (Button) root.findViewById(R.id.btn_reserve);
            TextView tvSeatType = (TextView) root.findViewById(R.id.tv_seat_type);
            TextView tvMoney = (TextView) root.findViewById(R.id.tv_money);
            TextView tvIntegral = (TextView) root.findViewById(R.id.tv_integral);
            TextView tvTrainTicketNumber = (TextView) root.findViewById(R.id.tv_train_ticket_number);

            // The divider is hidden only under the last row.
            if (i == data.getTickets().size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            tvSeatType.setText(childData.getSeatName());
            tvMoney.setText("￥" + childData.getPrice());
            tvIntegral.setText("+" + childData.getIntegral() + getContext().getString(R.string.piaodian));
            tvTrainTicketNumber.setText(childData.getSeats() + "张");

            // When isFromChanges is "0", the label follows the seat count, parsed the same way as
            // above: zero or less gives the grab label, and more gives the book label. With "1",
            // every row gets the change label and keeps the inflated colors. Any other value
            // leaves the button as inflated.
            if(isFromChanges.equals("0")){//购票时
                if (Integer.valueOf(TextUtils.isEmpty(childData.getSeats()) ? "0" : childData.getSeats()) <= 0) {//无票时
                    btnReserve.setText("抢票");
                    btnReserve.setTextColor(allChild.getContext().getResources().getColor(R.color.color_F05A26));
                    btnReserve.setBackgroundDrawable(allChild.getContext().getResources().getDrawable(R.drawable.train_grap_ticket_orange_selector));
                } else {//有票时
                    btnReserve.setText("预订");
                    btnReserve.setTextColor(allChild.getContext().getResources().getColor(R.color.colorAccent));
                    btnReserve.setBackgroundDrawable(allChild.getContext().getResources().getDrawable(R.drawable.hotel_room_order_bg));
                }
            }else if(isFromChanges.equals("1")){//改签时
                btnReserve.setText("改签");
            }

            btnReserve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action is chosen from the button's current label: book sends 0, grab
                    // sends 1 and change sends 2, together with the row position and seat index. A
                    // label matching none of these sends nothing, so any label renamed above must
                    // be renamed here too.
                    if (btnReserve.getText().toString().trim().equals("预订")) {
                        adapter.getmOnTrainSeacrhClickListener().onCustomClickListener(data, position, finalI, 0);
                    } else if (btnReserve.getText().toString().trim().equals("抢票")) {
                        adapter.getmOnTrainSeacrhClickListener().onCustomClickListener(data, position, finalI, 1);
                    }else if (btnReserve.getText().toString().trim().equals("改签")) {
                        adapter.getmOnTrainSeacrhClickListener().onCustomClickListener(data, position, finalI, 2);
                    }
                }
            });

            allChild.addView(root);
        }

        // The expand state lives on the data item, so a recycled holder shows each row's own state
        // rather than the state of the row it last displayed.
        if (data.isEXpand()) {
            allChild.setVisibility(View.VISIBLE);
            arlParentBottomInfo.setVisibility(View.GONE);
        } else {
            allChild.setVisibility(View.GONE);
            arlParentBottomInfo.setVisibility(View.VISIBLE);
        }

        allParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every path through setData calls setBottomTvVisibility, so this tag is set
                // before a click can arrive. When it is true, the click swaps the child list and
                // the bottom summary and records the new state in the data. When it is false, the
                // click forwards with seat index -1 and action 1, the same code the grab button
                // sends.
                if ((boolean)allParent.getTag()) {
                    if (data.isEXpand()) {
                        allChild.setVisibility(View.GONE);
                        arlParentBottomInfo.setVisibility(View.VISIBLE);
                        data.setEXpand(false);
                    } else {
                        allChild.setVisibility(View.VISIBLE);
                        arlParentBottomInfo.setVisibility(View.GONE);
                        data.setEXpand(true);
                    }
                }else{
                    adapter.getmOnTrainSeacrhClickListener().onCustomClickListener(data, position, -1, 1);
                }
            }
        });
    }

    /**
     * 设置父布局内的下部布局是否显示
     *
     * @param firstVisibility
     * @param secondVisibility
     * @param thirdVisibility
     * @param fourVisibility
     * @param emptyVisibility 0有票显示席别，1无票显示抢票，2尚未开售显示开售提示
     */
    private void setBottomTvVisibility(int firstVisibility, int secondVisibility,
                                       int thirdVisibility, int fourVisibility, int emptyVisibility) {
        // Zero hides a view and any other value shows it. The four flags map in order to the four
        // summary views that setBottomTvText fills from tickets 0 to 3.
        if (firstVisibility == 0) {
            tvSecondClassSeat.setVisibility(View.GONE);
        } else {
            tvSecondClassSeat.setVisibility(View.VISIBLE);
        }
        if (secondVisibility == 0) {
            tvFirstClassSeat.setVisibility(View.GONE);
        } else {
            tvFirstClassSeat.setVisibility(View.VISIBLE);
        }
        if (thirdVisibility == 0) {
            tvBusinessClassSeat.setVisibility(View.GONE);
        } else {
            tvBusinessClassSeat.setVisibility(View.VISIBLE);
        }
        if (fourVisibility == 0) {
            tvNoSeat.setVisibility(View.GONE);
        } else {
            tvNoSeat.setVisibility(View.VISIBLE);
        }
        // The mode also writes allParent's Boolean tag, which the parent click listener reads:
        // modes 0 and 2 set it true and mode 1 sets it false. A value outside 0 to 2 leaves the
        // tag and these six views unchanged.
        if(emptyVisibility == 0){
            tvEmptySeat.setVisibility(View.GONE);
            tvGoGrap.setVisibility(View.GONE);
            tvTrainMoney.setVisibility(View.VISIBLE);
            tvTrainMoneyTag.setVisibility(View.VISIBLE);
            tvTrainIntegral.setVisibility(View.VISIBLE);
            tvQitag.setVisibility(View.VISIBLE);
            allParent.setTag(true);
        }else if (emptyVisibility == 1){
            tvEmptySeat.setVisibility(View.VISIBLE);
            tvGoGrap.setVisibility(View.VISIBLE);
            tvTrainMoney.setVisibility(View.GONE);
            tvTrainMoneyTag.setVisibility(View.GONE);
            tvTrainIntegral.setVisibility(View.GONE);
            tvQitag.setVisibility(View.GONE);
            allParent.setTag(false);
        }else if(emptyVisibility == 2){
            tvEmptySeat.setVisibility(View.VISIBLE);
            tvGoGrap.setVisibility(View.GONE);
            tvTrainMoney.setVisibility(View.VISIBLE);
            tvTrainMoneyTag.setVisibility(View.VISIBLE);
            tvTrainIntegral.setVisibility(View.VISIBLE);
            tvQitag.setVisibility(View.VISIBLE);
            allParent.setTag(true);
        }
    }

    /**
     * 设置父布局内下部布局的文字
     *
     * @param data
     * @param num  显示几个席别
     */
    private void setBottomTvText(final TrainSearchListParentModel.DataBean data, int num) {
        // Each of the first num summary views gets a seat name followed by its count and "张". For
        // example, a count of "5" yields the name plus "5张". Callers pass a num no larger than the
        // ticket list size, and any num other than 1 to 4 sets nothing.
        if (num == 4) {
            tvSecondClassSeat.setText(data.getTickets().get(0).getSeatName() + data.getTickets().get(0).getSeats() + "张");
            tvFirstClassSeat.setText(data.getTickets().get(1).getSeatName() + data.getTickets().get(1).getSeats() + "张");
            tvBusinessClassSeat.setText(data.getTickets().get(2).getSeatName() + data.getTickets().get(2).getSeats() + "张");
            tvNoSeat.setText(data.getTickets().get(3).getSeatName() + data.getTickets().get(3).getSeats() + "张");
        } else if (num == 3) {
            tvSecondClassSeat.setText(data.getTickets().get(0).getSeatName() + data.getTickets().get(0).getSeats() + "张");
            tvFirstClassSeat.setText(data.getTickets().get(1).getSeatName() + data.getTickets().get(1).getSeats() + "张");
            tvBusinessClassSeat.setText(data.getTickets().get(2).getSeatName() + data.getTickets().get(2).getSeats() + "张");
        } else if (num == 2) {
            tvSecondClassSeat.setText(data.getTickets().get(0).getSeatName() + data.getTickets().get(0).getSeats() + "张");
            tvFirstClassSeat.setText(data.getTickets().get(1).getSeatName() + data.getTickets().get(1).getSeats() + "张");
        } else if (num == 1) {
            tvSecondClassSeat.setText(data.getTickets().get(0).getSeatName() + data.getTickets().get(0).getSeats() + "张");
        }
    }
}
