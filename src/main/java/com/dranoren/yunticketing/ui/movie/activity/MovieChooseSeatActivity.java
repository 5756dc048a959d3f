/*
 * Lets the user pick up to four seats for one show and submit them for checking. On the first
 * onResume the show details are read from intent extras and the seat list for showId is fetched.
 * MovieSeatInfoTask then turns the raw seats into a rectangular grid of SeatModel cells, padding
 * missing rows and columns, and hands it to the SeatView. The view reports each tap through
 * markSeat with a cell index; this toggles selectedSeatList and posts a refresh that redraws the
 * four seat slots and the total price. Pressing OK sends the chosen seats with the user's login,
 * encrypted, and a successful check opens the order confirmation screen.
 */
package com.dranoren.yunticketing.ui.movie.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.movie.modle.CheckSeatModel;
import com.dranoren.yunticketing.ui.movie.modle.SeatInfoModel;
import com.dranoren.yunticketing.ui.movie.modle.SeatModel;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.widget.SeatView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 电影选座页
 */
public class MovieChooseSeatActivity extends BaseActivity implements SeatView.PickUpSeatCallBack {

    private static final int HANDLER_CODE_REFRESH_SEAT = 1;
    private TextView tv_movie_starttime, tv_movie_screenings, tv_screen_center, tv_ok, tv_price;
    private UserBean userBean;
    private SeatView seat_view;
    private LinearLayout ll_choose_seat;
    private String movieName, cinemaId, hallId, showId, date, cinemaName, time, langue, type, hallName, staPrice,cinemaLogo;
    /**
     * rowNo, colNo and tagCol are working state shared between MovieSeatInfoTask and
     * setSeatSingleColumnData while the grid is built; they are reset for each row and hold no
     * meaning afterwards.
     */
    private int rowNo;//行
    private int colNo;//列
    private int rowMaxNum;//最大行数
    private int colMaxNum;//最大列数
    /**
     * Counted as the number of places where rowId changes between neighbouring seats once they are
     * sorted by rowNum, plus one.
     */
    private int rowMaxId;//该场次座位的排数（不同rowId的个数）
    private int tagCol;//列标识
    /**
     * Holds indices into seatList as decimal strings, kept in ascending numeric order by markSeat;
     * its size drives the price and the number of filled slots.
     */
    private List<String> selectedSeatList = new ArrayList<String>();
    /**
     * Flattened grid built by MovieSeatInfoTask in row order, including padding cells for gaps;
     * the indices in selectedSeatList point into it.
     */
    private List<SeatModel> seatList = new ArrayList<SeatModel>();
    private List<SeatModel> seatSoldList = new ArrayList<SeatModel>();
    private TextView seat_01, seat_02, seat_03, seat_04;
    /**
     * Set on the first onResume so the intent is read and the seats are fetched only once, not
     * each time the screen returns to the front.
     */
    private boolean isCreate;

    /**
     * Refreshes go through this main-thread handler, so markSeat can post them from wherever the
     * seat view calls it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_CODE_REFRESH_SEAT) {
                setDescribe();
            }
        }
    };

    /**
     * @description: 描述选中的内容，若有则显示删除按钮，否则无删除按钮
     */
    private void setDescribe() {
        // The empty branch never reads staPrice, which matters because initView posts the first
        // refresh before onResume has read the extras.
        if (selectedSeatList.size() == 0) {
            tv_ok.setBackgroundResource(R.drawable.ic_seat_fail_bg);
            tv_ok.setClickable(false);
            tv_price.setTextColor(getResources().getColor(R.color.txt_color));
            tv_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv_price.setText("尚未选座，你最多可选" + seat_view.getMaxSelectNum() + "个座位");
            seat_01.setText("待选座位");
            setNullSeatDeleteImg(seat_01);
            seat_02.setText("待选座位");
            setNullSeatDeleteImg(seat_02);
            seat_03.setText("待选座位");
            setNullSeatDeleteImg(seat_03);
            seat_04.setText("待选座位");
            setNullSeatDeleteImg(seat_04);
            seat_01.setEnabled(false);
            seat_02.setEnabled(false);
            seat_03.setEnabled(false);
            seat_04.setEnabled(false);

        } else if (selectedSeatList.size() > 0) {
            tv_ok.setBackgroundResource(R.drawable.ic_seat_ok_bg);
            tv_ok.setClickable(true);
            // The total is the seat count times the per-seat price parsed from staPrice, e.g. two
            // seats at "35.5" give 71.0 before Tools.getPriceType formats it; the HTML shows the
            // label dark and the amount red.
            String moneyInfo = "<font color='#202020'>" + "金额：" + "</font>" + "<font color='#FF0000'>" + Tools.getPriceType(selectedSeatList.size() * Float.valueOf(staPrice)) + "元" + "</font>";
            tv_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv_price.setText(Html.fromHtml(moneyInfo));
            // All four slots are cleared and disabled first, so a slot left over from a larger
            // earlier selection does not keep showing an old seat after a removal.
            seat_01.setText("待选座位");
            setNullSeatDeleteImg(seat_01);
            seat_02.setText("待选座位");
            setNullSeatDeleteImg(seat_02);
            seat_03.setText("待选座位");
            setNullSeatDeleteImg(seat_03);
            seat_04.setText("待选座位");
            setNullSeatDeleteImg(seat_04);
            seat_01.setEnabled(false);
            seat_02.setEnabled(false);
            seat_03.setEnabled(false);
            seat_04.setEnabled(false);
            // Slots are filled in selection order. Each tag holds the seatList index so the delete
            // listener knows the seat, and each label comes from that cell's row and cell content.
            // Any index past 2 lands on the fourth slot, and the limit of four set in initView
            // keeps that to one seat.
            for (int i = 0; i < selectedSeatList.size(); i++) {
                if (i == 0) {
                    seat_01.setEnabled(true);
                    seat_01.setTag(Integer.valueOf(selectedSeatList.get(i)));
                    seat_01.setOnClickListener(mOnDeleteSeatListener);
                    seat_01.setText(getString(R.string.str_row_cell, seatList.get(Integer.valueOf(selectedSeatList.get(i))).getRowContent(), seatList.get(Integer.valueOf(selectedSeatList.get(i))).getCellContent()));
                    setSeatDeleteImg(seat_01);
                } else if (i == 1) {
                    seat_02.setEnabled(true);
                    seat_02.setTag(Integer.valueOf(selectedSeatList.get(i)));
                    seat_02.setOnClickListener(mOnDeleteSeatListener);
                    seat_02.setText(getString(R.string.str_row_cell, seatList.get(Integer.valueOf(selectedSeatList.get(i))).getRowContent(), seatList.get(Integer.valueOf(selectedSeatList.get(i))).getCellContent()));
                    setSeatDeleteImg(seat_02);
                } else if (i == 2) {
                    seat_03.setEnabled(true);
                    seat_03.setTag(Integer.valueOf(selectedSeatList.get(i)));
                    seat_03.setOnClickListener(mOnDeleteSeatListener);
                    seat_03.setText(getString(R.string.str_row_cell, seatList.get(Integer.valueOf(selectedSeatList.get(i))).getRowContent(), seatList.get(Integer.valueOf(selectedSeatList.get(i))).getCellContent()));
                    setSeatDeleteImg(seat_03);
                } else {
                    seat_04.setEnabled(true);
                    seat_04.setTag(Integer.valueOf(selectedSeatList.get(i)));
                    seat_04.setOnClickListener(mOnDeleteSeatListener);
                    seat_04.setText(getString(R.string.str_row_cell, seatList.get(Integer.valueOf(selectedSeatList.get(i))).getRowContent(), seatList.get(Integer.valueOf(selectedSeatList.get(i))).getCellContent()));
                    setSeatDeleteImg(seat_04);
                }
            }
        }
    }

    private View.OnClickListener mOnDeleteSeatListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads back the seatList index stored by setDescribe and hands it to the seat view to
            // unselect.
            int onePs = (int) v.getTag();
            seat_view.deleteChooseSeat(onePs);
        }
    };

    private void setSeatDeleteImg(TextView tvSeat) {
        // Bounds must be set here because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, needs a drawable whose bounds are already set.
        Drawable nav_up = getResources().getDrawable(R.mipmap.icon_movieseat_delete);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        tvSeat.setCompoundDrawables(null, null, nav_up, null);
    }

    private void setNullSeatDeleteImg(TextView tvSeat) {
        tvSeat.setCompoundDrawables(null, null, null, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_movie_seat;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        mPageName = "电影选座页";
        tv_movie_starttime = (TextView) findViewById(R.id.tv_movie_starttime);
        tv_movie_screenings = (TextView) findViewById(R.id.tv_movie_screenings);
        tv_screen_center = (TextView) findViewById(R.id.tv_screen_center);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_price = (TextView) findViewById(R.id.tv_price);
        seat_view = (SeatView) findViewById(R.id.seat_view);
        seat_view.setPickUpSeatCallBack(this);
        // The limit of four matches the four seat slots that setDescribe fills.
        seat_view.setMaxSelectNum(4);
        tv_ok.setOnClickListener(this);
        seat_01 = (TextView) findViewById(R.id.tv_seat_01);
        seat_02 = (TextView) findViewById(R.id.tv_seat_02);
        seat_03 = (TextView) findViewById(R.id.tv_seat_03);
        seat_04 = (TextView) findViewById(R.id.tv_seat_04);
        // Posts the first refresh so the page opens in the empty state, with OK disabled and the
        // selection limit shown.
        handler.sendEmptyMessage(HANDLER_CODE_REFRESH_SEAT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isCreate) {
            isCreate = true;
            if (getIntent() != null) {
                movieName = getIntent().getStringExtra("movieName");
                cinemaId = getIntent().getStringExtra("cinemaId");
                hallId = getIntent().getStringExtra("hallId");
                showId = getIntent().getStringExtra("showId");
                date = getIntent().getStringExtra("date");
                cinemaName = getIntent().getStringExtra("cinemaName");
                cinemaLogo =getIntent().getStringExtra("cinemaLogo");
                time = getIntent().getStringExtra("time");
                langue = getIntent().getStringExtra("langue");
                type = getIntent().getStringExtra("type");
                hallName = getIntent().getStringExtra("hallName");
                staPrice = getIntent().getStringExtra("staPrice");
            }
            userBean = DataSupport.findFirst(UserBean.class);
            setTitle(movieName);
            // The regex puts a colon between two pairs of digits, e.g. time "1930" is shown as
            // "19:30".
            tv_movie_starttime.setText(date + "  " + time.replaceAll("(\\d{2})(\\d{2})", "$1:$2"));
            tv_movie_screenings.setText( "(" + langue + "/" + type + ")");
            // Empty hall or cinema names become "" so the screen label does not show "null".
            if (TextUtils.isEmpty(hallName)) {
                hallName = "";
            }
            if (TextUtils.isEmpty(cinemaName)) {
                cinemaName = "";
            }
            tv_screen_center.setText(cinemaName + hallName + "银幕");
            // The dialog stays up until the seat grid is drawn or the request fails.
            showWaitDialog();
            getMovieSeatInfoData();
        }
    }


    @Override
    public void initData() {
    }

    private void setListener() {

    }

    /**
     * 获取电影座位数据
     */
    private void getMovieSeatInfoData() {
        // The seat request is keyed by showId alone; on failure the dialog is hidden and the error
        // text is shown as a toast.
        SeatInfoModel.sendSeatInfoRequest(showId, new OkHttpClientManagerL.ResultCallback<SeatInfoModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(SeatInfoModel response) {
                // Grid building moves to a background task, and the raw list arrives as the task's
                // single parameter.
                new MovieSeatInfoTask().execute(response.getData());
            }
        });
    }

    class MovieSeatInfoTask extends AsyncTask<List<SeatInfoModel.DataBean>, Void, List<SeatModel>> {

        @Override
        protected List<SeatModel> doInBackground(List<SeatInfoModel.DataBean>... params) {
            //需清空数据重新设置
            seatList.clear();
            // tagRow counts the blank rows inserted so far, so rowNo keeps advancing past gaps in
            // rowNum.
            int tagRow = 0;
            List<SeatInfoModel.DataBean> seatDatas = params[0];
            List<List<SeatInfoModel.DataBean>> allSortList = new ArrayList<List<SeatInfoModel.DataBean>>();
            // A null list leaves seatList empty after the clear above, so the view receives no
            // cells.
            if (seatDatas != null) {
                // The grid size starts from the first seat and is raised to the largest rowNum and
                // columnNum found in the loop below.
                rowMaxNum = Integer.valueOf(seatDatas.get(0).getRowNum());
                colMaxNum = Integer.valueOf(seatDatas.get(0).getColumnNum());
                rowMaxId = 1;
                // Sorting by rowNum puts the seats of one row side by side, which the rowId
                // comparisons below rely on.
                Collections.sort(seatDatas, new Comparator<SeatInfoModel.DataBean>() {
                    @Override
                    public int compare(SeatInfoModel.DataBean o1, SeatInfoModel.DataBean o2) {
                        return Integer.valueOf(o1.getRowNum()).compareTo(Integer.valueOf(o2.getRowNum()));
                    }
                });
                for (int i = 1; i < seatDatas.size(); i++) {
                    if (Integer.valueOf(seatDatas.get(i).getRowNum()) > rowMaxNum) {
                        rowMaxNum = Integer.valueOf(seatDatas.get(i).getRowNum());
                    }
                    if (Integer.valueOf(seatDatas.get(i).getColumnNum()) > colMaxNum) {
                        colMaxNum = Integer.valueOf(seatDatas.get(i).getColumnNum());
                    }
                    if (!seatDatas.get(i - 1).getRowId().equals(seatDatas.get(i).getRowId())) {
                        rowMaxId++;
                    }
                }


                // Splits the sorted seats into one list per rowId. jTag walks the list comparing
                // each seat with the one before it. At a change it adds the previous seat, steps
                // jTag one further and breaks, so the next pass begins by adding the first seat of
                // the new row. The last seat is added when jTag reaches the final index.
                int jTag = 1;
                for (int i = 1; i <= rowMaxId; i++) {
                    List<SeatInfoModel.DataBean> sortList = new ArrayList<SeatInfoModel.DataBean>();
                    for (; jTag < seatDatas.size(); jTag++) {
                        if (!seatDatas.get(jTag - 1).getRowId().equals(seatDatas.get(jTag).getRowId())) {
                            sortList.add(seatDatas.get(jTag - 1));
                            jTag++;
                            break;
                        } else {
                            sortList.add(seatDatas.get(jTag - 1));
                            if (jTag == seatDatas.size() - 1) {
                                sortList.add(seatDatas.get(jTag));
                            }
                        }
                    }
                    // Catches a final row of a single seat, or a whole list of one seat, which the
                    // inner loop never adds: jTag already equals the size, so the last seat is
                    // added alone.
                    if (sortList.isEmpty() && jTag == seatDatas.size()) {
                        sortList.add(seatDatas.get(jTag - 1));
                    }

                    // Within a row, seats are ordered by columnNum so gaps can be filled from left
                    // to right.
                    Collections.sort(sortList, new Comparator<SeatInfoModel.DataBean>() {
                        @Override
                        public int compare(SeatInfoModel.DataBean o1, SeatInfoModel.DataBean o2) {
                            return Integer.valueOf(o1.getColumnNum()).compareTo(Integer.valueOf(o2.getColumnNum()));
                        }
                    });

                    allSortList.add(sortList);

                }
                Log.e("cesi", "" + jTag);


                // Lays the rows out as grid cells. rowNo is the row number expected next. When the
                // row's rowNum matches it, each seat is placed by column. Otherwise a row of
                // colMaxNum blank type 3 cells is added and the same row is tried again one row
                // lower. Example: rows with rowNum 1 and 3 produce row 1, a blank row, then row 3.
                for (int i = 0; i < allSortList.size(); i++) {
                    List<SeatInfoModel.DataBean> seatColumDatas = allSortList.get(i);
                    int RealCol = Integer.valueOf(seatColumDatas.get(0).getRowNum());
                    String RealRowId = seatColumDatas.get(0).getRowId();
                    colNo = 0;
                    tagCol = 0;
                    rowNo = i + 1 + tagRow;
                    if (rowNo == RealCol) {
                        for (int j = 0; j < seatColumDatas.size(); j++) {
                            colNo = j + 1 + tagCol;
                            setSeatSingleColumnData(seatColumDatas, i, j, RealRowId);

                            // After the last seat, blank cells pad the row out to colMaxNum, e.g.
                            // a last seat in column 4 with colMaxNum 5 adds one cell at column 5.
                            if (j == seatColumDatas.size() - 1) {
                                for (int m = 0; m < colMaxNum - colNo; m++) {
                                    SeatModel seatModel = new SeatModel();
                                    seatModel.setRow(i);
                                    seatModel.setCell(colNo + 1 + m);
                                    seatModel.setType(3);
                                    seatModel.setOriginalType(seatModel.getType());
                                    seatModel.setRowContent(RealRowId);
                                    seatModel.setCellContent("");
                                    seatList.add(seatModel);
                                }
                            }
                        }
                    } else {
                        for (int j = 0; j < colMaxNum; j++) {
                            SeatModel seatModel = new SeatModel();
                            seatModel.setRow(i);
                            seatModel.setCell(j);
                            seatModel.setType(3);
                            seatModel.setOriginalType(seatModel.getType());
                            seatModel.setRowContent("");
                            seatModel.setCellContent("");
                            seatList.add(seatModel);
                        }
                        tagRow++;
                        i--;//补完空行后，重新处理当前这一排的座位数据

                    }

                }

            }
            return seatList;
        }

        @Override
        protected void onPostExecute(List<SeatModel> seatModels) {
            // The view gets the row and column counts first, then the cells, and only after that
            // is the wait dialog removed.
            seat_view.setRowAndCell(rowMaxNum, colMaxNum);
            seat_view.setSeatList(seatModels);
            hideWaitDialog();

        }
    }

    /**
     * Places seat j at the current colNo. If the seat's columnNum is larger, a blank type 3 cell
     * fills colNo, tagCol grows, and the method calls itself at the next column until they match.
     * Example for columns 1, 2 and 4: j=2 starts at colNo 3, adds a blank, moves to 4 and places
     * the seat. A matching seat gets type 5 or 6 for loveIndex "1" or "2", else type 2 when locked
     * or damaged and type 1 otherwise, with columnId as its label.
     */
    private void setSeatSingleColumnData(List<SeatInfoModel.DataBean> seatColumDatas, int i, int j, String RealRowId) {
        if (colNo == Integer.valueOf(seatColumDatas.get(j).getColumnNum())) {
            SeatModel seatModel = new SeatModel();
            seatModel.setRow(i);
            seatModel.setCell(colNo);
            if (seatColumDatas.get(j).getLoveIndex().equals("1")) {
                seatModel.setType(5);
                seatModel.setCellContent(seatColumDatas.get(j).getColumnId());
            } else if (seatColumDatas.get(j).getLoveIndex().equals("2")) {
                seatModel.setType(6);
                seatModel.setCellContent(seatColumDatas.get(j).getColumnId());
            } else {
                if (seatColumDatas.get(j).getIsLock().equals("1") || seatColumDatas.get(j).getDamagedFlag().equals("Y")) {
                    seatModel.setType(2);
                    seatModel.setCellContent(seatColumDatas.get(j).getColumnId());
                } else {
                    seatModel.setType(1);
                    seatModel.setCellContent(seatColumDatas.get(j).getColumnId());
                }
            }
            // originalType keeps a copy of the starting type next to type.
            seatModel.setOriginalType(seatModel.getType());
            seatModel.setRowContent(RealRowId);
            seatList.add(seatModel);
        } else {
            SeatModel seatModel = new SeatModel();
            seatModel.setRow(i);
            seatModel.setCell(colNo);
            seatModel.setType(3);
            seatModel.setOriginalType(seatModel.getType());
            seatModel.setRowContent(RealRowId);
            seatModel.setCellContent("");
            seatList.add(seatModel);
            tagCol++;
            colNo = j + 1 + tagCol;

            setSeatSingleColumnData(seatColumDatas, i, j, RealRowId);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                sendOkData();
                break;
        }
    }

    private void sendOkData() {
        // Joins one formatted entry per selected seat with "|" and no trailing separator, e.g. two
        // seats give "a|b".
        String soldSeat = "";
        for (int i = 0; i < selectedSeatList.size(); i++) {
            String s = getString(R.string.str_row_cell_pay_order, seatList.get(Integer.valueOf(selectedSeatList.get(i))).getRowContent(), seatList.get(Integer.valueOf(selectedSeatList.get(i))).getCellContent());
            if (i == selectedSeatList.size() - 1) {
                soldSeat += s;
            } else {
                soldSeat += (s + "|");
            }
        }
        // Copied into a final local so the callback below can pass the same seat string on to the
        // next screen.
        final String finalSoldSeat = soldSeat;
        // Only the login name and password go through jsonEscape; the other values are joined into
        // the JSON text as they are.
        String data = "{\"loginName\":\""
                + BaseModle.jsonEscape(userBean.getLoginName()) + "\",\"password\":\"" + BaseModle.jsonEscape(userBean.getPsw()) + "\",\"identification\":\""
                + userBean.getDeviceId() + "\",\"seatIds\":\"" + soldSeat + "\",\"foretellId\":\""
                + showId + "\"" + "}";
        try {
            // Encrypts the JSON with a key read from shared preferences; if encryption throws, a
            // toast is shown and no request is sent.
            data = DesUtil.encrypt(data, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            showShortToast("数据处理失败，请稍后重试");
            return;
        }
        showWaitDialog();
        CheckSeatModel.sendCheckSeatRequest(data, new OkHttpClientManagerL.ResultCallback<CheckSeatModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast( e);
            }

            @Override
            public void onResponse(CheckSeatModel response) {
                hideWaitDialog();
                // The order screen opens only when the response carries data; the price is
                // recomputed from the current selection, and the mobile number comes from the
                // response.
                if (response != null && response.getData() != null) {
                    MovieConfirmOrderActivity.newIntent(MovieChooseSeatActivity.this, movieName, date, time, langue, type, cinemaName,
                            hallName, finalSoldSeat,showId, Tools.getPriceType(selectedSeatList.size() * Float.valueOf(staPrice)), response.getData().getMobile(),cinemaLogo,staPrice,cinemaId,hallId);

                }
            }
        });
    }

    @Override
    public void markSeat(String mark) {
        // Toggles the index, so a second tap on a selected seat removes it.
        if (selectedSeatList.contains(mark)) {
            selectedSeatList.remove(mark);
        } else {
            selectedSeatList.add(mark);
        }
        // Compares as numbers so "9" sorts before "10", which a plain string sort would reverse;
        // the slots then list seats in grid order.
        Collections.sort(selectedSeatList, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return Integer.valueOf(lhs).compareTo(Integer.valueOf(rhs));
            }
        });
        handler.sendEmptyMessage(HANDLER_CODE_REFRESH_SEAT);
    }

    /**
     * Each argument is stored under the same key that onResume reads. CLEAR_TOP removes any
     * activities above an existing instance of this screen in the task.
     */
    public static void newIntent(Context context, String movieName, String date, String cinemaName, String cinemaLogo, String staPrice, String time,
                                 String langue, String type, String hallName, String cinemaId, String hallId, String showId) {
        Intent intent = new Intent(context, MovieChooseSeatActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("movieName", movieName);
        intent.putExtra("date", date);
        intent.putExtra("cinemaName", cinemaName);
        intent.putExtra("cinemaLogo", cinemaLogo);
        intent.putExtra("staPrice",staPrice);
        intent.putExtra("time", time);
        intent.putExtra("langue", langue);
        intent.putExtra("type", type);
        intent.putExtra("hallName", hallName);
        intent.putExtra("cinemaId", cinemaId);
        intent.putExtra("hallId", hallId);
        intent.putExtra("showId", showId);
        context.startActivity(intent);
    }

}
