/*
 * Draws one month of a date-picker calendar on a Canvas and maps taps back to dates. The
 * constructor reads colors and sizes, builds the paints through initView, and takes the invalid,
 * busy and tag day lists from the data model. Before measuring or drawing, setMonthParams must
 * run: it sets the month, year and selected dates and computes the leading offset, cell count and
 * row count. onDraw then draws the title and, in drawMonthCell, every day cell, layering labels by
 * state. onTouchEvent resolves an ACTION_UP through getDayFromLocation, drops blocked days and
 * forwards the rest to the click listener.
 */
package com.dranoren.yunticketing.widget.airDateSelect;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.MotionEvent;
import android.view.View;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.AirTicket.adapter.SimpleMonthAdapter;
import com.dranoren.yunticketing.ui.AirTicket.adapter.SimpleMonthAdapter.CalendarDay;
import com.dranoren.yunticketing.utils.CalendarUtils;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.utils.log.Log;

import java.security.InvalidParameterException;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SimpleMonthView extends View {
    public static final String VIEW_PARAMS_MONTH = "month";
    public static final String VIEW_PARAMS_YEAR = "year";
    public static final String VIEW_PARAMS_WEEK_START = "week_start";
    public static final String VIEW_PARAMS_NEAREST_DATE = "mNearestDay";
    public static final String VIEW_PARAMS_SELECTED_BEGIN_DATE = "selected_begin_date";
    public static final String VIEW_PARAMS_SELECTED_LAST_DATE = "selected_last_date";
    public static final String VIEW_PARAMS_SELECTED_PRE_SINGLE_DATE = "selected_pre_single_date";
    public static final String VIEW_PARAMS_SELECTED_SINGLE_DATE = "selected_single_date";
    /**
     * Text sizes and header height are static, yet each constructor overwrites them from its own
     * TypedArray, so all instances share whatever the last-built view read.
     */
    protected static int DEFAULT_HEIGHT = 60;
    protected static final int DEFAULT_NUM_ROWS = 6;
    protected static int MONTH_HEADER_SIZE;
    protected static int DAY_SELECTED_RECT_SIZE;
    protected static int MINI_DAY_NUMBER_TEXT_SIZE;
    protected static int WEEK_TEXT_SIZE;
    protected static int YEAR_MONTH_TEXT_SIZE;
    protected static int ROW_SEPARATOR = 0;
    // 《标签》字体大小Size
    private static int TAG_TEXT_SIZE;
    /**
     * mRowHeight starts at DEFAULT_HEIGHT, but the constructor always replaces it with 70dp in
     * pixels.
     */
    protected static int MIN_HEIGHT = 10;
    protected Paint mSelectedDayBgPaint;//选中天数背景
    protected Paint mSelectedDayCenterBgPaint;//选中天数中间背景
    protected Paint mBusyDayBgPaint;
    protected Paint mInValidDayBgPaint;
    protected Paint mDayTextPaint;//日期字体
    protected Paint mTagTextPaint;// 标签字体
    protected Paint mYearMonthPaint;
    protected Paint mWeekTextPaint;
    protected int mPadding = 0;
    protected int mWidth;
    protected boolean mHasToday = false;
    /**
     * mToday holds the day-of-month of today when mHasToday is true; setMonthParams resets both to
     * false and -1 before scanning the month.
     */
    protected int mToday = -1;
    /**
     * Week start uses Calendar.DAY_OF_WEEK numbering (Sunday = 1 … Saturday = 7), the same scale
     * as mDayOfWeekStart, so findDayOffset can subtract them.
     */
    protected int mWeekStart = 1;
    protected int mNumDays = 7;
    /**
     * Number of days in the shown month, set in setMonthParams; drawMonthCell draws exactly this
     * many cells.
     */
    protected int mNumCells;
    protected int mDayTextColor;//日期字体色，用于“今天”和日期
    protected int mCurrentDayTextColor;//当天字体颜色
    protected int mYearMonthTextColor;//月份字体
    protected int mWeekTextColor;//星期字体
    protected int mPreviousDayTextColor;//之前日期字体颜色
    protected int mSelectedDaysBgColor;//选中日期背景
    protected int mSelectedDayTextColor;//注释字体颜色，用于“出发”，“返程”、“离开”
    protected int mBusyDaysBgColor;//已租背景
    protected int mInValidDaysBgColor;//禁用背景
    protected int mBusyDaysTextColor;//已租字体
    protected int mInValidDaysTextColor;//禁用字体
    private final StringBuilder mStringBuilder;
    private boolean isExceDayEnabled;
    protected int mMonth;
    protected int mYear;
    CalendarDay mPreSingleDate;//选中日期
    CalendarDay mSingleDate;//选中日期
    CalendarDay mStartDate;//开始日期
    CalendarDay mEndDate;//结束日期
    /**
     * When set, this day stays tappable even if it is in the busy or invalid list, provided no end
     * date is chosen yet; drawMonthCell also greys later days against it.
     */
    private CalendarDay mNearestDay;//禁止租车开始日期
    private OnDayClickListener mOnDayClickListener;
    private final Calendar mDayLabelCalendar;
    private final Boolean isPrevDayEnabled;
    private final Calendar mCalendar;
    private List<CalendarDay> mInvalidDays;//不可选择日期
    private List<CalendarDay> mBusyDays;//已租日期
    private List<CalendarDay> mCalendarTags;//日历标签
    private String mDefTag = "";//默认标签,表示当前月份的日历标签
    /**
     * Pass number from the data model: setPassNum turns 1 to 7 into a label, and the value 7 also
     * turns on the exceDay limit in drawing and clicking.
     */
    private int mPassNumTag;//表示当前选中的第几程
    protected int mRowHeight = DEFAULT_HEIGHT;
    private int mNumRows;
    /**
     * DAY_OF_WEEK of the 1st of the shown month, on the 1 to 7 scale.
     */
    private int mDayOfWeekStart = 0;
    final Time MultiPassDay;
    final Time today;
    /**
     * One reused instance: drawMonthCell calls setDay on it for every cell, so it only means the
     * current cell while drawing, and callers must not keep a reference to it.
     */
    SimpleMonthAdapter.CalendarDay cellCalendar;//表示当前绘制cell的日历
    /**
     * 农历日历工具类
     */
    private final GregorianToLunarCalendarUtils CTLCUtils;

    public SimpleMonthView(Context context, TypedArray typedArray, DayPickerView.DataModel dataModel) {
        super(context);
        Resources res = context.getResources();
        MultiPassDay = new Time("2017-1-30");
        mDayLabelCalendar = Calendar.getInstance();
        mCalendar = Calendar.getInstance();
        // calendar2 is 59 days after construction time; exceDay measures the last allowed day
        // against it.
        calendar2 = (Calendar) Calendar.getInstance().clone();
        calendar2.add(Calendar.DAY_OF_MONTH, 59);
        // Captured once, so "today" and the past-day check keep the construction-time date for the
        // life of this view.
        today = new Time(Time.getCurrentTimezone());
        today.setToNow();
        mDayOfWeekTypeface = res.getString(R.string.sans_serif);
        mMonthTitleTypeface = res.getString(R.string.sans_serif);
        // 当天字体颜色
        mCurrentDayTextColor = typedArray.getColor(
                3,
                res.getColor(R.color.normal_day));
        // 月份字体颜色
        mYearMonthTextColor = typedArray.getColor(
                11,
                res.getColor(R.color.normal_day));
        //星期字体
        mWeekTextColor = typedArray.getColor(
                10,
                res.getColor(R.color.normal_day));
        //日期字体
        mDayTextColor = typedArray.getColor(
                6,
                res.getColor(R.color.normal_day));
        //之前日期字体
        mPreviousDayTextColor = typedArray.getColor(
                7,
                res.getColor(R.color.normal_day));
        //选中日期背景颜色
        mSelectedDaysBgColor = typedArray.getColor(
                8,
                res.getColor(R.color.colorPrimary));
        // 注释字体颜色
        mSelectedDayTextColor = typedArray.getColor(
                9,
                res.getColor(R.color.selected_day_text));
        // 已租背景
        mBusyDaysBgColor = typedArray.getColor(
                1,
                res.getColor(R.color.selected_day_text));
        // 禁用背景
        mInValidDaysBgColor = typedArray.getColor(
                4,
                res.getColor(R.color.selected_day_text));
        // 已租字体
        mBusyDaysTextColor = typedArray.getColor(
                2,
                res.getColor(R.color.normal_day));
        // 禁用字体
        mInValidDaysTextColor = typedArray.getColor(
                5,
                res.getColor(R.color.normal_day));
        mStringBuilder = new StringBuilder(50);
        /*** cell day text size */
        // 日期字体大小
        MINI_DAY_NUMBER_TEXT_SIZE = typedArray.getDimensionPixelSize(
                15,
                res.getDimensionPixelSize(R.dimen.text_size_day));
        TAG_TEXT_SIZE = typedArray.getDimensionPixelSize(
                16,
                res.getDimensionPixelSize(R.dimen.text_size_tag));
        YEAR_MONTH_TEXT_SIZE = typedArray.getDimensionPixelSize(
                18,
                res.getDimensionPixelSize(R.dimen.text_size_month));
        WEEK_TEXT_SIZE = typedArray.getDimensionPixelSize(
                17,
                res.getDimensionPixelSize(R.dimen.text_size_day_name));
        MONTH_HEADER_SIZE = typedArray.getDimensionPixelOffset(
                13,
                res.getDimensionPixelOffset(R.dimen.header_month_height));
        DAY_SELECTED_RECT_SIZE = typedArray.getDimensionPixelSize(
                14,
                res.getDimensionPixelOffset(R.dimen.selected_day_radius));
        //cell height 70dp
        this.mRowHeight = Tools.dip2px(getContext(), 70);

        isPrevDayEnabled = typedArray.getBoolean(12, false);
        // These are the model's own list references, so changes made to those lists later appear
        // on the next draw; drawMonthCell, getDayFromLocation and onTouchEvent iterate them
        // without null checks, so the model must supply lists.
        mInvalidDays = dataModel.invalidDays;
        mBusyDays = dataModel.busyDays;
        mCalendarTags = dataModel.tags;
        mDefTag = dataModel.defTag;
        mPassNumTag = dataModel.passNumTag;
        cellCalendar = new SimpleMonthAdapter.CalendarDay();
        CTLCUtils = new GregorianToLunarCalendarUtils();
        // initView must come after the size and color fields above, because the paints copy them
        // at creation time.
        initView();
    }

    /**
     * Rows are ceil((leading offset + days) / 7); for example an offset of 3 with 31 days gives 34
     * / 7 = 4 remainder 6, so 5 rows.
     */
    private int calculateNumRows() {
        int offset = findDayOffset();
        int dividend = (offset + mNumCells) / mNumDays;
        int remainder = (offset + mNumCells) % mNumDays;
        return (dividend + (remainder > 0 ? 1 : 0));
    }

    private void drawMonthDayLabels(Canvas canvas) {
        // Baseline sits half a weekday-text height above the end of the header band.
        int y = MONTH_HEADER_SIZE - (WEEK_TEXT_SIZE / 2);
        // Half a column width; column i is centered at (2i + 1) halves from the left padding, e.g.
        // width 700 with no padding gives 50, so centers fall at 50, 150, … 650.
        int dayWidthHalf = (mWidth - mPadding * 2) / (mNumDays * 2);

        for (int i = 0; i < mNumDays; i++) {
            // Rotates the weekday index so the first column is mWeekStart.
            int calendarDay = (i + mWeekStart) % mNumDays;
            int x = (2 * i + 1) * dayWidthHalf + mPadding;
            mDayLabelCalendar.set(Calendar.DAY_OF_WEEK, calendarDay);
            // The short weekday name is indexed by Calendar's DAY_OF_WEEK, matching the
            // DateFormatSymbols array layout, and is upper-cased in the default locale.
            canvas.drawText(mDateFormatSymbols.getShortWeekdays()[mDayLabelCalendar.get(Calendar.DAY_OF_WEEK)].toUpperCase(Locale.getDefault()),
                    x, y, mWeekTextPaint);
        }
    }

    private void drawMonthTitle(Canvas canvas) {
        // Paint is center-aligned, so x is the horizontal midpoint of the view.
        int x = (mWidth + 2 * mPadding) / 2;
        int y = (MONTH_HEADER_SIZE - WEEK_TEXT_SIZE) / 2 + (YEAR_MONTH_TEXT_SIZE / 3);

        // Lower-cases the formatted month and year, then capitalizes only the first character.
        StringBuilder stringBuilder = new StringBuilder(getMonthAndYearString().toLowerCase());

        stringBuilder.setCharAt(0, Character.toUpperCase(stringBuilder.charAt(0)));

        canvas.drawText(stringBuilder.toString(), x, y, mYearMonthPaint);
    }

    private int findDayOffset() {
        // Counts empty cells before day 1, wrapping with +7 when the month starts earlier in the
        // week than mWeekStart; e.g. week start Monday (2) and a month starting Sunday (1) gives
        // (1 + 7) − 2 = 6.
        return (mDayOfWeekStart < mWeekStart ? (mDayOfWeekStart + mNumDays) : mDayOfWeekStart) - mWeekStart;
    }

    private String getMonthAndYearString() {
        mStringBuilder.setLength(0);
        // mCalendar was set to day 1 of the shown month in setMonthParams, so start and end both
        // point at that day and the result is a single-date string built from the given format
        // flags.
        long millis = mCalendar.getTimeInMillis();

        return DateUtils.formatDateRange(getContext(), millis, millis, 32 | 16);
    }

    /**
     * 判断点击是否可用
     *
     * @param day
     */
    private void onDayClick(CalendarDay day) {
        // By Java precedence, && binds before ||: with isPrevDayEnabled true every day reaches the
        // listener, otherwise the day must not be in the past and, when the pass number is 7, must
        // not be past the calendar2 limit.
        if (mOnDayClickListener != null && (isPrevDayEnabled || !prevDay(day.day, today)
                && (mPassNumTag != 7 || !exceDay(day.day)))) {
            mOnDayClickListener.onDayClick(this, day);
        }
    }

    /**
     * 判断两个日期是否相等
     *
     * @param day
     * @param time
     * @return
     */
    private boolean sameDay(int day, Time time) {
        // Time.month is zero-based like Calendar.MONTH, so mMonth compares directly.
        return mYear == time.year && mMonth == time.month && day == time.monthDay;
    }

    /**
     * 验证日期是否为之前日期
     *
     * @param monthDay
     * @param today
     * @return
     */
    private boolean prevDay(int monthDay, Time today) {
        // Compares year, then month, then day; today itself is not "previous" because the last
        // test is strict.
        return mYear < today.year || mYear == today.year && mMonth < today.month || mYear == today.year
                && mMonth == today.month && monthDay < today.monthDay;
    }

    /**
     * 验证日期是否在不可选范围
     *
     * @param monthDay
     * @return
     */
    private boolean exceDay(int monthDay) {
        Log.e("exceDay", "Year" + mYear + "--" + calendar2.get(Calendar.YEAR) + "---Month" + mMonth + "--" + calendar2.get(Calendar.MONTH) + "---Day" + monthDay + "--" + calendar2.get(Calendar.DAY_OF_MONTH));
        // Only days in the same year and month as calendar2 can be flagged; e.g. if calendar2
        // falls on the 15th, the 16th onward of that month return true, while every day of a later
        // month returns false.
        return mYear == calendar2.get(Calendar.YEAR) && mMonth == calendar2.get(Calendar.MONTH) && monthDay > calendar2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 绘制日历单元格
     */
    protected void drawMonthCell(Canvas canvas) {
        // The first row's text baseline sits halfway down the row just under the header; each
        // completed week adds mRowHeight.
        int y = MONTH_HEADER_SIZE + ROW_SEPARATOR + (mRowHeight / 2);
        // Half a column width; e.g. width 700 and no padding gives 50, so column 3 has x = 50 × 7
        // = 350.
        int paddingDay = (mWidth - 2 * mPadding) / (2 * mNumDays);
        int dayOffset = findDayOffset();
        int day = 1;
        while (day <= mNumCells) {
            int x = paddingDay * (1 + dayOffset * 2) + mPadding;
            // Only the colors are reset per cell; a typeface set to italic by a later branch stays
            // on the paint for the following cells.
            mDayTextPaint.setColor(mDayTextColor);
            mTagTextPaint.setColor(mDayTextColor);
            cellCalendar.setDay(mYear, mMonth, day);
            // 农历与节日
            String chinaCalendar = CTLCUtils.getChinaCalendarMsg(mYear, mMonth + 1, day);
            String festival = CTLCUtils.getFestival(mYear, mMonth + 1, day);
            boolean isToady = false;
            // "今天" is drawn for today unless today lies before the previous single date or before
            // the start date.
            if (mHasToday && mToday == day) {
                isToady = true;
                if (mPreSingleDate != null && cellCalendar.before(mPreSingleDate)) {

                } else if (mStartDate != null && cellCalendar.before(mStartDate)) {//返回时向小于出发日期滑动，不显示“今天”

                } else {
                    canvas.drawText("今天", x, y, mDayTextPaint);
                }
            }
            //不包括今天
            boolean isPrevDay = false;
            // Past days are drawn grey and italic, showing the lunar text first, then the
            // festival, then the plain day number.
            if (!isPrevDayEnabled && prevDay(day, today)) {
                isPrevDay = true;
                mDayTextPaint.setColor(mPreviousDayTextColor);
                mDayTextPaint.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
                if (TextUtils.isEmpty(chinaCalendar) && TextUtils.isEmpty(festival)) {
                    canvas.drawText(String.format("%d", day), x, y, mDayTextPaint);
                } else {
                    // 是否是节气
                    if (!TextUtils.isEmpty(chinaCalendar)) {
                        canvas.drawText(chinaCalendar, x, y, mDayTextPaint);
                    } else {
                        canvas.drawText(festival, x, y, mDayTextPaint);
                    }
                }
            }
            boolean isExceDay = false;
            // For pass number 7, days past the calendar2 limit get the same grey italic treatment
            // as past days.
            if (mPassNumTag == 7) {
                Log.e("exceDay", "-------" + exceDay(day));
                if (exceDay(day)) {
                    isExceDay = true;
                    mDayTextPaint.setColor(mPreviousDayTextColor);
                    mDayTextPaint.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
                    if (TextUtils.isEmpty(chinaCalendar) && TextUtils.isEmpty(festival)) {
                        canvas.drawText(String.format("%d", day), x, y, mDayTextPaint);
                    } else {
                        // 是否是节气
                        if (!TextUtils.isEmpty(chinaCalendar)) {
                            canvas.drawText(chinaCalendar, x, y, mDayTextPaint);
                        } else {
                            canvas.drawText(festival, x, y, mDayTextPaint);
                        }
                    }
                }
            }
            boolean isPreSingleDay = false;
            // The previous single date gets its number (or "今天") here only when it has no lunar or
            // festival text, because that text is drawn later by the lunar block.
            if (mPreSingleDate != null && cellCalendar.equals(mPreSingleDate)) {
                isPreSingleDay = true;
                if (isToady) {
                    canvas.drawText("今天", x, y, mDayTextPaint);
                } else if (TextUtils.isEmpty(chinaCalendar) && TextUtils.isEmpty(festival)) {
                    canvas.drawText(String.format("%d", day), x, y, mDayTextPaint);
                }
            }
            boolean isSingleDay = false;
            if (mSingleDate != null && cellCalendar.equals(mSingleDate)) {
                isSingleDay = true;
                // 选择日期背景设置
                drawDayBg(canvas, x, y - (DAY_SELECTED_RECT_SIZE / 2), mSelectedDayBgPaint);
                // 选择日期注释字体颜色
                mDayTextPaint.setColor(mSelectedDayTextColor);
                // 选择日期字体颜色注释
                mTagTextPaint.setColor(mSelectedDayTextColor);
                //  注释字体设置
                setPassNum(canvas, y, x);
                if (isToady) {
                    canvas.drawText("今天", x, y, mDayTextPaint);
                }
            }
            boolean isBeginDay = false;
            // The start date is drawn as a begin day only when it differs from the end date; the
            // same-day case has its own block further down.
            if (mStartDate != null && cellCalendar.equals(mStartDate) && !mStartDate.equals(mEndDate)) {
                isBeginDay = true;
                // 选择日期背景设置
                drawDayBg(canvas, x, y - (DAY_SELECTED_RECT_SIZE / 2), mSelectedDayBgPaint);
                // 选择日期字体颜色
                mDayTextPaint.setColor(mSelectedDayTextColor);
                // 选择日期字体颜色注释
                mTagTextPaint.setColor(mSelectedDayTextColor);
                // 往返开始时间,第一程
                setPassNum(canvas, y, x);
                if (isToady) {
                    canvas.drawText("今天", x, y, mDayTextPaint);
                }
            }
            boolean isLastDay = false;
            if (mEndDate != null && cellCalendar.equals(mEndDate) && !mStartDate.equals(mEndDate)) {
                isLastDay = true;
                // 选择日期背景设置
                drawDayBg(canvas, x, y - (DAY_SELECTED_RECT_SIZE / 2), mSelectedDayBgPaint);
                // 选择日期字体颜色
                mDayTextPaint.setColor(mSelectedDayTextColor);
                // 选择日期字体颜色注释
                mTagTextPaint.setColor(mSelectedDayTextColor);
                // End-date label is "离开" for pass number 7 and "返程" otherwise.
                if (mPassNumTag == 7) {
                    canvas.drawText("离开", x, getTextYCenter(mTagTextPaint, y - DAY_SELECTED_RECT_SIZE), mTagTextPaint);
                } else
                    canvas.drawText("返程", x, getTextYCenter(mTagTextPaint, y - DAY_SELECTED_RECT_SIZE), mTagTextPaint);
            }
            //往返，出发，返程，同一天
            if (mStartDate != null && mEndDate != null && cellCalendar.equals(mStartDate) && mStartDate.equals(mEndDate)) {
                // 选择日期背景设置
                drawDayBg(canvas, x, y - (DAY_SELECTED_RECT_SIZE / 2), mSelectedDayBgPaint);
                // 选择日期字体颜色
                mDayTextPaint.setColor(mSelectedDayTextColor);
                // 选择日期字体注释颜色
                mTagTextPaint.setColor(mSelectedDayTextColor);
                // 选择日期字体注释
                canvas.drawText("往/返", x, getTextYCenter(mTagTextPaint, y - DAY_SELECTED_RECT_SIZE), mTagTextPaint);
            }
            //出发日期与结束日期之间
            if (cellCalendar.after(mStartDate) && cellCalendar.before(mEndDate)) {
                // 选择日期字体颜色
                mDayTextPaint.setColor(mDayTextColor);
                // 选择背景颜色
                drawDayBg(canvas, x, y - (DAY_SELECTED_RECT_SIZE / 2), mSelectedDayCenterBgPaint);
                mTagTextPaint.setColor(Color.WHITE);
            }
            boolean isBusyDay = false;
            for (CalendarDay busyDay : mBusyDays) {
                // Past days are skipped so that their grey drawing is not overlaid.
                if (cellCalendar.equals(busyDay) && !isPrevDay) {
                    isBusyDay = true;
                    //如果选中的日期不是已租日期,并且已选中当前日期
                    if (mStartDate == null || mEndDate == null || mNearestDay == null
                            || (!mEndDate.equals(mNearestDay) || !mEndDate.equals(busyDay))) {
                        // While choosing an end date, the nearest day stays in normal color with
                        // no busy background, keeping it visibly tappable, which onTouchEvent also
                        // allows.
                        if (mStartDate != null && mEndDate == null && mNearestDay != null && cellCalendar.equals(mNearestDay)) {
                            mDayTextPaint.setColor(mDayTextColor);
                        } else {
                            // 已租背景设置
                            drawDayBg(canvas, x, y - (DAY_SELECTED_RECT_SIZE / 2), mBusyDayBgPaint);
                            mDayTextPaint.setColor(mBusyDaysTextColor);
                        }
                        canvas.drawText("已租", x, getTextYCenter(mTagTextPaint, y - DAY_SELECTED_RECT_SIZE), mDayTextPaint);
                    }
                    canvas.drawText(String.format("%d", day), x, y, mDayTextPaint);
                }
            }
            boolean isInvalidDays = false;
            for (CalendarDay invalidDay : mInvalidDays) {
                if (cellCalendar.equals(invalidDay) && !isPrevDay) {
                    // Invalid days set isBusyDay, not isInvalidDays, so every later test that
                    // checks isBusyDay treats them the same as busy days.
                    isBusyDay = true;
                    //如果选中的日期不可选日期,并已选中当前日期
                    if (mStartDate == null || mEndDate == null || mNearestDay == null
                            || (!mEndDate.equals(mNearestDay) || !mEndDate.equals(invalidDay))) {
                        // Same nearest-day exception as for busy days: no background and normal
                        // color while an end date is still open.
                        if (mStartDate != null && mEndDate == null && mNearestDay != null && cellCalendar.equals(mNearestDay)) {
                            mDayTextPaint.setColor(mDayTextColor);
                        } else {
                            // 禁止背景设置
                            drawDayBg(canvas, x, y - (DAY_SELECTED_RECT_SIZE / 2), mInValidDayBgPaint);
                            mDayTextPaint.setColor(mInValidDaysTextColor);
                        }
                        canvas.drawText("禁用", x, getTextYCenter(mTagTextPaint, y - DAY_SELECTED_RECT_SIZE), mDayTextPaint);
                    }
                    canvas.drawText(String.format("%d", day), x, y, mDayTextPaint);
                }
            }
            //	往返只需要最近的选择日期和最后的选择日期，不用改变字体颜色
            if (mStartDate == null) {
                if (mPassNumTag == 1) {
                    if (cellCalendar.before(mPreSingleDate)) {
                        if (isToady) {
                            Log.e("isToady", isToady);
                            canvas.drawText("今天", x, y, mDayTextPaint);
                        } else if (TextUtils.isEmpty(chinaCalendar) && TextUtils.isEmpty(festival)) {
                            canvas.drawText(String.format("%d", day), x, y, mDayTextPaint);
                        }
                    }
                    //往返单选
                } else if (cellCalendar.before(mPreSingleDate)) {
                    mDayTextPaint.setColor(mPreviousDayTextColor);
                    mDayTextPaint.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
                    if (isToady) {
                        canvas.drawText("今天", x, y, mDayTextPaint);
                    } else if (TextUtils.isEmpty(chinaCalendar) && TextUtils.isEmpty(festival)) {
                        canvas.drawText(String.format("%d", day), x, y, mDayTextPaint);
                    }
                }
            } else if (mPassNumTag == 1 || mPassNumTag == 7) {
                if (isToady) {
                    canvas.drawText("今天", x, y, mDayTextPaint);
                } else if (TextUtils.isEmpty(chinaCalendar) && TextUtils.isEmpty(festival)) {
                    canvas.drawText(String.format("%d", day), x, y, mDayTextPaint);
                }
                //往返开始时间或者禁止日期比选择日期早时，置灰//禁止日期比选择日期早时，选择日期之前的日期置灰
            } else if (mStartDate != null && mEndDate == null && !isInvalidDays && !isBusyDay
                    && (cellCalendar.before(mPreSingleDate) || (mNearestDay != null && cellCalendar.after(mNearestDay)))) {
                mDayTextPaint.setColor(mPreviousDayTextColor);
                mDayTextPaint.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
                if (isToady) {
                    canvas.drawText("今天", x, y, mDayTextPaint);
                } else if (TextUtils.isEmpty(chinaCalendar) && TextUtils.isEmpty(festival)) {
                    canvas.drawText(String.format("%d", day), x, y, mDayTextPaint);
                }
            }
            // The tag line under the number is drawn only for cells with none of these states,
            // since those cells already carry their own label above.
            if (isPreSingleDay || isSingleDay || isPrevDay || isExceDay || isInvalidDays || isBusyDay || isBeginDay || isLastDay) {
            } else {
                boolean tips = false;
                // A matching calendar tag wins over mDefTag; if several tags share a date, each is
                // drawn in the same spot.
                for (CalendarDay calendarTag : mCalendarTags) {
                    if (cellCalendar.equals(calendarTag)) {
                        tips = true;
                        mTagTextPaint.setColor(getResources().getColor(R.color.colorAccent));
                        // Tags sit half a rect size below the baseline, mirroring the state labels
                        // above it.
                        canvas.drawText(calendarTag.tag, x, getTextYCenter(mTagTextPaint, y + DAY_SELECTED_RECT_SIZE / 2), mTagTextPaint);
                    }
                }
                if (!tips) {
                    canvas.drawText(mDefTag, x, getTextYCenter(mTagTextPaint, DAY_SELECTED_RECT_SIZE / 2 + y), mTagTextPaint);
                }
            }
            // 农历显示
            if (!isToady && !isPrevDay && !isExceDay && !TextUtils.isEmpty(chinaCalendar)) {
                canvas.drawText(chinaCalendar, x, y, mDayTextPaint);
            } else if (!isToady && !isPrevDay && !isExceDay && !TextUtils.isEmpty(festival)) {
                canvas.drawText(festival, x, y, mDayTextPaint);
            } else if (!isToady && !isPrevDay && !isExceDay && !isInvalidDays && !isBusyDay) {
                canvas.drawText(String.format("%d", day), x, y, mDayTextPaint);
            }

            dayOffset++;

            // After the seventh column the offset wraps to 0 and the baseline moves down one row.
            if (dayOffset == mNumDays) {
                dayOffset = 0;
                y += mRowHeight;
            }

            day++;
        }
    }

    /**
     * 设置注释字体
     *
     * @param canvas
     * @param y
     * @param x
     */
    private void setPassNum(Canvas canvas, int y, int x) {
        // Draws the label for pass numbers 1 to 7 one rect size above the baseline; any other
        // value draws nothing.
        switch (mPassNumTag) {
            case 1:
                canvas.drawText("出发", x, getTextYCenter(mTagTextPaint, y - DAY_SELECTED_RECT_SIZE), mTagTextPaint);
                break;
            case 2:
                canvas.drawText("第二程", x, getTextYCenter(mTagTextPaint, y - DAY_SELECTED_RECT_SIZE), mTagTextPaint);
                break;
            case 3:
                canvas.drawText("第三程", x, getTextYCenter(mTagTextPaint, y - DAY_SELECTED_RECT_SIZE), mTagTextPaint);
                break;
            case 4:
                canvas.drawText("第四程", x, getTextYCenter(mTagTextPaint, y - DAY_SELECTED_RECT_SIZE), mTagTextPaint);
                break;
            case 5:
                canvas.drawText("第五程", x, getTextYCenter(mTagTextPaint, y - DAY_SELECTED_RECT_SIZE), mTagTextPaint);
                break;
            case 6:
                canvas.drawText("返程", x, getTextYCenter(mTagTextPaint, y - DAY_SELECTED_RECT_SIZE), mTagTextPaint);
                break;
            case 7:
                canvas.drawText("入住", x, getTextYCenter(mTagTextPaint, y - DAY_SELECTED_RECT_SIZE), mTagTextPaint);
                break;
        }
    }

    /**
     * 根据偏移位置(x，y)判断当前位置的日期
     *
     * @param x
     * @param y
     * @return
     */
    public CalendarDay getDayFromLocation(float x, float y) {
        int padding = mPadding;
        // Taps in the side padding return null.
        if ((x < padding) || (x > mWidth - mPadding)) {
            return null;
        }
        // Taps in the header above the first row map to no day.
        if (y < MONTH_HEADER_SIZE) {
            return null;
        }
        // Row index from the header bottom; e.g. a row height of 210 px and y 100 px below the
        // header gives row 0.
        int yDay = (int) (y - MONTH_HEADER_SIZE) / mRowHeight;
        // Column from x, minus the leading offset, plus seven per row; e.g. width 700, x 250,
        // offset 3 gives column 2, so row 1 yields 1 + (2 − 3) + 7 = 7, and row 0 with x 50 yields
        // −2.
        int day = 1 + ((int) ((x - padding) * mNumDays / (mWidth - padding - mPadding)) - findDayOffset()) + yDay
                * mNumDays;

        // Cells in the leading blanks or after the last day fall outside 1 to days-in-month and
        // return null.
        if (mMonth > 11 || mMonth < 0 || CalendarUtils.getDaysInMonth(mMonth, mYear) < day || day < 1) {
            return null;
        }
        CalendarDay date = new SimpleMonthAdapter.CalendarDay(mYear, mMonth, day);
        boolean tips = false;
        for (CalendarDay calendarTag : mCalendarTags) {
            int equals = calendarTag.compareTo(date);
            if (equals == 0) {
                tips = true;
                // When a calendar tag has the same date, that tag object is returned in place of
                // the new date, so the caller sees its tag text.
                date = calendarTag;
            }
        }
        if (!tips) {
            // With no matching tag, the new date carries the month's default tag.
            date.tag = mDefTag;
        }
        return date;
    }

    /**
     * 初始化paint
     */
    protected void initView() {
        mYearMonthPaint = new Paint();
        mYearMonthPaint.setFakeBoldText(true);
        mYearMonthPaint.setAntiAlias(true);
        mYearMonthPaint.setTextSize(YEAR_MONTH_TEXT_SIZE);
        mYearMonthPaint.setTypeface(Typeface.create(mMonthTitleTypeface, Typeface.BOLD));
        // 月份字体颜色
        mYearMonthPaint.setColor(mYearMonthTextColor);
        mYearMonthPaint.setTextAlign(Align.CENTER);
        mYearMonthPaint.setStyle(Style.FILL);

        mWeekTextPaint = new Paint();
        mWeekTextPaint.setAntiAlias(true);
        mWeekTextPaint.setTextSize(WEEK_TEXT_SIZE);
        // 星期字体颜色
        mWeekTextPaint.setColor(mWeekTextColor);
        mWeekTextPaint.setTypeface(Typeface.create(mDayOfWeekTypeface, Typeface.NORMAL));
        mWeekTextPaint.setStyle(Style.FILL);
        mWeekTextPaint.setTextAlign(Align.CENTER);
        mWeekTextPaint.setFakeBoldText(true);

        //选择日期背景
        mSelectedDayBgPaint = new Paint();
        mSelectedDayBgPaint.setFakeBoldText(true);
        mSelectedDayBgPaint.setAntiAlias(true);
        mSelectedDayBgPaint.setColor(mSelectedDaysBgColor);
        mSelectedDayBgPaint.setTextAlign(Align.CENTER);
        mSelectedDayBgPaint.setStyle(Style.FILL);

        //选择日期中间背景
        mSelectedDayCenterBgPaint = new Paint();
        mSelectedDayCenterBgPaint.setFakeBoldText(true);
        mSelectedDayCenterBgPaint.setAntiAlias(true);
        mSelectedDayCenterBgPaint.setColor(getResources().getColor(R.color.mSelectedDayCenter_background));
        mSelectedDayCenterBgPaint.setTextAlign(Align.CENTER);
        mSelectedDayCenterBgPaint.setStyle(Style.FILL);

        //已租背景
        mBusyDayBgPaint = new Paint();
        mBusyDayBgPaint.setFakeBoldText(true);
        mBusyDayBgPaint.setAntiAlias(true);
        mBusyDayBgPaint.setColor(mBusyDaysBgColor);
        mBusyDayBgPaint.setTextSize(TAG_TEXT_SIZE);
        mBusyDayBgPaint.setTextAlign(Align.CENTER);
        mBusyDayBgPaint.setStyle(Style.FILL);
        // 128 out of 255 makes busy and invalid backgrounds about half transparent.
        mBusyDayBgPaint.setAlpha(SELECTED_CIRCLE_ALPHA);

        //不可用背景
        mInValidDayBgPaint = new Paint();
        mInValidDayBgPaint.setFakeBoldText(true);
        mInValidDayBgPaint.setAntiAlias(true);
        mInValidDayBgPaint.setColor(mInValidDaysBgColor);
        mInValidDayBgPaint.setTextSize(TAG_TEXT_SIZE);
        mInValidDayBgPaint.setTextAlign(Align.CENTER);
        mInValidDayBgPaint.setStyle(Style.FILL);
        mInValidDayBgPaint.setAlpha(SELECTED_CIRCLE_ALPHA);

        mDayTextPaint = new Paint();
        mDayTextPaint.setAntiAlias(true);
        mDayTextPaint.setColor(mDayTextColor);
        mDayTextPaint.setTextSize(MINI_DAY_NUMBER_TEXT_SIZE);
        mDayTextPaint.setStyle(Style.FILL);
        mDayTextPaint.setTextAlign(Align.CENTER);
        mDayTextPaint.setFakeBoldText(false);

        mTagTextPaint = new Paint();
        mTagTextPaint.setAntiAlias(true);
        mTagTextPaint.setColor(mDayTextColor);
        mTagTextPaint.setTextSize(TAG_TEXT_SIZE);
        mTagTextPaint.setStyle(Style.FILL);
        mTagTextPaint.setTextAlign(Align.CENTER);
        mTagTextPaint.setFakeBoldText(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The weekday label row is not drawn here; only the title and the day cells are.
        drawMonthTitle(canvas);
        drawMonthCell(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is rows × row height plus header and separator, so setMonthParams must run first
        // to set mNumRows; width is whatever the parent offers.
        int preferredHeight = mRowHeight * mNumRows + MONTH_HEADER_SIZE + ROW_SEPARATOR;
        int preferredWidth = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(preferredWidth, preferredHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Every x calculation uses mWidth, which stays 0 until the first size change.
        mWidth = w;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All events are consumed so the view keeps getting the gesture, but only ACTION_UP
        // selects a day.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }

        CalendarDay day = getDayFromLocation(event.getX(), event.getY());

        if (day == null) {
            return true;
        }
        // Invalid and busy days are dropped unless no end date is set yet, a nearest day exists
        // and the tap is exactly on it.
        for (CalendarDay invalidDay : mInvalidDays) {
            if (day.equals(invalidDay)) {
                if (mEndDate != null || mNearestDay == null || !day.equals(mNearestDay)) {
                    return true;
                }
            }
        }
        for (CalendarDay busyDay : mBusyDays) {
            if (day.equals(busyDay)) {
                if (mEndDate != null || mNearestDay == null || !day.equals(mNearestDay)) {
                    return true;
                }
            }
        }
        onDayClick(day);

        return true;
    }

    /**
     * 重置月视图参数
     *
     * @param params
     */
    public void setMonthParams(HashMap<String, Object> params) {
        // Callers must supply month (zero-based, as used with Calendar.MONTH) and year as Integer
        // values; this guard only rejects a map that lacks both.
        if (!params.containsKey(VIEW_PARAMS_MONTH) && !params.containsKey(VIEW_PARAMS_YEAR)) {
            throw new InvalidParameterException("You must specify month and year for this view");
        }
        // The whole map is stored as the view tag, so code reading the tag gets the latest
        // parameters.
        setTag(params);
        //上次选择日期
        if (params.containsKey(VIEW_PARAMS_SELECTED_PRE_SINGLE_DATE)) {
            mPreSingleDate = (CalendarDay) params.get(VIEW_PARAMS_SELECTED_PRE_SINGLE_DATE);
        }
        if (params.containsKey(VIEW_PARAMS_SELECTED_SINGLE_DATE)) {
            mSingleDate = (CalendarDay) params.get(VIEW_PARAMS_SELECTED_SINGLE_DATE);
        }
        if (params.containsKey(VIEW_PARAMS_SELECTED_BEGIN_DATE)) {
            mStartDate = (CalendarDay) params.get(VIEW_PARAMS_SELECTED_BEGIN_DATE);
        }
        if (params.containsKey(VIEW_PARAMS_SELECTED_LAST_DATE)) {
            mEndDate = (CalendarDay) params.get(VIEW_PARAMS_SELECTED_LAST_DATE);
        }
        if (params.containsKey(VIEW_PARAMS_NEAREST_DATE)) {
            mNearestDay = (CalendarDay) params.get(VIEW_PARAMS_NEAREST_DATE);
        }
        mMonth = (Integer) params.get(VIEW_PARAMS_MONTH);
        mYear = (Integer) params.get(VIEW_PARAMS_YEAR);
        mHasToday = false;
        mToday = -1;
        // Day 1 of the shown month is set so DAY_OF_WEEK below gives the weekday the month starts
        // on, which drives findDayOffset.
        mCalendar.set(Calendar.MONTH, mMonth);
        mCalendar.set(Calendar.YEAR, mYear);
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        mDayOfWeekStart = mCalendar.get(Calendar.DAY_OF_WEEK);

        if (params.containsKey(VIEW_PARAMS_WEEK_START)) {
            mWeekStart = (Integer) params.get(VIEW_PARAMS_WEEK_START);
        } else {
            mWeekStart = mCalendar.getFirstDayOfWeek();
        }

        mNumCells = CalendarUtils.getDaysInMonth(mMonth, mYear);

        // Scans every day of the month to see whether the construction-time today falls in this
        // month.
        for (int i = 0; i < mNumCells; i++) {
            final int day = i + 1;
            if (sameDay(day, today)) {
                mHasToday = true;
                mToday = day;
            }
        }

        // Rows are computed last, because they depend on the week start, the first weekday and the
        // cell count set above.
        mNumRows = calculateNumRows();
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        this.mOnDayClickListener = listener;
    }

    public interface OnDayClickListener {
        void onDayClick(SimpleMonthView view, CalendarDay day);
    }

    private static final int SELECTED_CIRCLE_ALPHA = 128;
    private String mDayOfWeekTypeface;
    private String mMonthTitleTypeface;
    private DateFormatSymbols mDateFormatSymbols = new DateFormatSymbols();
    private final Calendar calendar2;

    /**
     * 绘制圆角矩形
     *
     * @param c
     * @param x
     * @param y
     * @param paint
     */
    private void drawDayBg(Canvas c, int x, int y, Paint paint) {
        // The rect is 2R wide around x and runs from R above y to 4R/3 below it; e.g. R = 30 gives
        // a 60 × 70 box with 10 px corners.
        RectF r = new RectF(x - DAY_SELECTED_RECT_SIZE, y - DAY_SELECTED_RECT_SIZE,
                x + DAY_SELECTED_RECT_SIZE, y + DAY_SELECTED_RECT_SIZE * 4 / 3);
        c.drawRoundRect(r, 10, 10, paint);
    }

    /**
     * 获取drawText Y值
     *
     * @param p
     * @param centerY
     * @return
     */
    private float getTextYCenter(Paint p, int centerY) {
        FontMetrics fontMetrics = p.getFontMetrics();
        // The offset moves the baseline so the text's vertical middle lands on centerY; e.g. top
        // −30 and bottom 8 give 38 / 2 − 8 = 11, so the baseline is centerY + 11.
        float offY = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        return centerY + offY;
    }

}
