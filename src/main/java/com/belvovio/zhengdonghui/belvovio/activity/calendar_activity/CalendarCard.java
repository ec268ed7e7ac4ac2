/*
 * Draws a month calendar as a 6 by 7 grid of square day cells, colours the days listed in a
 * date-keyed map by entry type, and reports taps and rebuilds to a DateListener. buildCalendar
 * turns the shared currentDate, today, calendarData and any pending selectedDate into a fresh
 * WeekRow/DayCell grid, and onDraw paints that grid through each DayCell. A tap found in
 * onTouchEvent goes to selectCell, which records selectedDate, notifies the listener and calls
 * refresh, so the next rebuild draws that day as selected. Month navigation, setMap and selection
 * all go through refresh, which rebuilds the grid and then invalidates the view.
 */
package com.belvovio.zhengdonghui.belvovio.activity.calendar_activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.new_object.NewCalendarBean;

import java.util.Collections;
import java.util.Map;

public class CalendarCard extends View {
    // 每行个数
    private static final int DAYS_IN_WEEK = 7;  // 7列
    /**
     * Six rows of seven give 42 positions, enough for a 31-day month whose first day falls in the
     * last column: 6 leading cells plus 31 days is 37 positions.
     */
    private static final int WEEK_ROWS = 6;  // 6行
    /**
     * Static, so every CalendarCard shares one displayed month: each constructor replaces it
     * through initDate, and goToPreviousMonth/goToNextMonth change its fields in place.
     */
    private static CustomDate currentDate;
    /**
     * Replaced row by row on every buildCalendar; onDraw and selectCell only read what the last
     * build left here.
     */
    private WeekRow[] weekRows = new WeekRow[WEEK_ROWS];
    // 行高
    private int cellSize;
    // 之前选择的Cell
    private DayCell selectedCell;
    /**
     * Set by selectCell and used by only the next buildCalendar, which sets it back to null at its
     * end.
     */
    private CustomDate selectedDate;
    private DateListener listener;
    private int viewWidth;   // 视图宽
    private int viewHeight; // 视图高
    private boolean sizeInitialized;
    private float downX, downY;
    /**
     * The platform's scaled touch slop in pixels, read in initPaints; onTouchEvent treats a press
     * that moves less than this on both axes as a tap.
     */
    private int touchSlop;
    private Paint fillBluePaint;
    private Paint fillRedPaint;
    private Paint outlineBluePaint;
    private Paint outlineRedPaint;
    private Paint fillGrayPaint;
    private Paint outlineGrayPaint;
    private Paint textPaint;
    private Paint placeholderPaint;
    /**
     * Keys are date strings read by character position in buildCalendar; values carry a numeric
     * type string that picks the cell style. Starts as an empty map, so cards built without data
     * show plain days.
     */
    private Map<String, NewCalendarBean.CalendarBean> calendarData = Collections.emptyMap();

    /**
     * listener and calendarData are assigned before initPaints because initPaints ends by building
     * the grid, which reads the map and calls the listener.
     */
    public CalendarCard(Context context, DateListener listener, Map<String, NewCalendarBean.CalendarBean> calendarData) {
        super(context);
        this.listener = listener;
        this.calendarData = calendarData;
        initPaints(context);
    }

    /**
     * The constructors without a listener leave it null and keep the empty default map; setMap can
     * supply data later.
     */
    public CalendarCard(Context context) {
        super(context);
        initPaints(context);
    }

    public CalendarCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public CalendarCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context);
    }

    /**
     * The map must not be null, since buildCalendar iterates its entry set; refresh rebuilds and
     * redraws with the new entries at once.
     */
    public void setMap(Map<String, NewCalendarBean.CalendarBean> calendarData) {
        this.calendarData = calendarData;
        refresh();
    }

    /**
     * 初始化画笔
     */
    private void initPaints(Context context) {
        // 绘制文字的Paint
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        outlineGrayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlineGrayPaint.setAntiAlias(true);
        outlineGrayPaint.setColor(getResources().getColor(R.color.calendar_gray));
        outlineGrayPaint.setStyle(Paint.Style.STROKE);

        fillGrayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillGrayPaint.setAntiAlias(true);
        fillGrayPaint.setColor(getResources().getColor(R.color.calendar_gray));
        fillGrayPaint.setStyle(Paint.Style.FILL);

        outlineBluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlineBluePaint.setAntiAlias(true);
        outlineBluePaint.setColor(getResources().getColor(R.color.calendar_blue));
        outlineBluePaint.setStyle(Paint.Style.STROKE);

        outlineRedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlineRedPaint.setAntiAlias(true);
        outlineRedPaint.setColor(getResources().getColor(R.color.calendar_red));
        outlineRedPaint.setStyle(Paint.Style.STROKE);

        fillRedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillRedPaint.setAntiAlias(true);
        fillRedPaint.setColor(getResources().getColor(R.color.calendar_red));
        fillRedPaint.setStyle(Paint.Style.FILL);

        fillBluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillBluePaint.setAntiAlias(true);
        fillBluePaint.setColor(getResources().getColor(R.color.calendar_blue));
        fillBluePaint.setStyle(Paint.Style.FILL);
        // Everything buildCalendar and DayCell.draw read (the paints, touchSlop, calendarData) is
        // set before initDate, which builds the first grid.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        initDate();
    }

    private void initDate() {
        currentDate = new CustomDate();
        buildCalendar();
    }

    /**
     * Walks the 42 grid positions in order, fills each with a DayCell whose state decides how it
     * is drawn, then tells the listener and clears the pending selection.
     */
    private void buildCalendar() {
        int today = CalendarUtils.currentDay();
        int lastMonthDayCount = CalendarUtils.daysInMonth(currentDate.year,
                currentDate.month - 1);
        int currentMonthDayCount = CalendarUtils.daysInMonth(currentDate.year,
                currentDate.month);
        // Index of the grid position that holds day 1; positions before it show the previous month
        // and positions from it plus the month's length onward show the next month.
        int firstDayOfMonth = CalendarUtils.firstWeekdayOfMonth(currentDate.year,currentDate.month);
        boolean isCurrentMonth = false;
        if (CalendarUtils.isInMonth(currentDate)) {
            isCurrentMonth = true;
        }
        // Counts current-month days as they are placed, so it equals the day of the month for the
        // cell being filled.
        int day = 0;
        for (int row = 0; row < WEEK_ROWS; row++) {
            weekRows[row] = new WeekRow(row);
            for (int col = 0; col < DAYS_IN_WEEK; col++) {
                // Positions run left to right, top to bottom: row 2, column 3 gives position 3 + 2
                // * 7 = 17.
                int position = col + row * DAYS_IN_WEEK;
                if (position >= firstDayOfMonth
                        && position < firstDayOfMonth + currentMonthDayCount) {
                    day++;
                    weekRows[row].cells[col] = new DayCell(CustomDate.withDay(currentDate, day), State.CURRENT_MONTH_DAY, col, row);
                    // 今天
                    if (isCurrentMonth && day == today) {
                        CustomDate date = CustomDate.withDay(currentDate, day);
                        weekRows[row].cells[col] = new DayCell(date, State.TODAY, col, row);
                    }
                    // Later assignments win: a plain day is replaced by TODAY or UNREACH_DAY here,
                    // then by a marked state from calendarData, then by a selected state below.
                    if (isCurrentMonth && (day > today)) {  // 今天之后的日子
                        weekRows[row].cells[col] = new DayCell(CustomDate.withDay(currentDate, day), State.UNREACH_DAY, col, row);
                    }

                    // Each map entry is checked for each current-month cell, so the work grows
                    // with days in the month times map size; an entry matches only when its year,
                    // month and day all equal this cell's.
                    for (Map.Entry<String, NewCalendarBean.CalendarBean> entry : calendarData.entrySet()) {
                        // Reads characters 0–3 as the year, 5–6 as the month and 8–9 as the day,
                        // skipping the separators at 4 and 7; a key shorter than ten characters or
                        // with non-digits there makes parseInt or substring throw.
                        int year = Integer.parseInt(entry.getKey().substring(0, 4));// 获取前四位先用来获取年份
                        int month = Integer.parseInt(entry.getKey().substring(5, 7)); //获取5到7位用来获取月份
                        int currentDay = Integer.parseInt(entry.getKey().substring(8, 10));  //获取8到10位用来获取天；
                        if ((currentDate.year == year) && (currentDate.month == month)) {
                            if (day == currentDay) {
                                // Types 1, 2 and 3 pick the BENJIN, PROFIT and BENPRO families; in
                                // the current month today gets the SELECT variant, earlier days
                                // the OLD variant and later days the plain one, while days of any
                                // other month always get the plain variant. Other numbers leave
                                // the cell unchanged.
                                switch (Integer.parseInt(entry.getValue().getType())) {  //通过其中的返回类型来确定拉取时的日期的颜色
                                    case 1:    //1号表示本金
                                        CustomDate date = CustomDate.withDay(currentDate, day);
                                        if (isCurrentMonth && (day == today)) {
                                            weekRows[row].cells[col] = new DayCell(date, State.BENJINSELECT_DAY, col, row);
                                        } else if (isCurrentMonth && (day < today)) {
                                            weekRows[row].cells[col] = new DayCell(date, State.BENJINOLD_DAY, col, row);
                                        } else {
                                            weekRows[row].cells[col] = new DayCell(date, State.BENJIN_DAY, col, row);
                                        }
                                        // This draws onto a new Canvas not tied to the view; what
                                        // appears on screen comes from onDraw.
                                        weekRows[row].cells[col].draw(new Canvas());
                                        break;
                                    case 2: //2号表示利息
                                        CustomDate date1 = CustomDate.withDay(currentDate, day);
                                        if (isCurrentMonth && (day == today)) {
                                            weekRows[row].cells[col] = new DayCell(date1, State.PROFITSELECT_DAY, col, row);
                                        } else if (isCurrentMonth && (day < today)) {
                                            weekRows[row].cells[col] = new DayCell(date1, State.PROFITOLD_DAY, col, row);
                                        } else {
                                            weekRows[row].cells[col] = new DayCell(date1, State.PROFIT_DAY, col, row);
                                        }
                                        weekRows[row].cells[col].draw(new Canvas());
                                        break;
                                    case 3: //3号表示本息
                                        CustomDate date2 = CustomDate.withDay(currentDate, day);
                                        if (isCurrentMonth && (day == today)) {
                                            weekRows[row].cells[col] = new DayCell(date2, State.BENPROSELECT_DAY, col, row);
                                        } else if (isCurrentMonth && (day < today)) {
                                            weekRows[row].cells[col] = new DayCell(date2, State.BENPROOLD_DAY, col, row);
                                        } else {
                                            weekRows[row].cells[col] = new DayCell(date2, State.BENPRO_DAY, col, row);
                                        }
                                        weekRows[row].cells[col].draw(new Canvas());
                                        break;
                                }
                            }
                        }
                    }

                    // Only day and month are compared with the shown month here; a tap on a
                    // previous- or next-month cell stores that cell's month, so no current-month
                    // cell matches it.
                    if (selectedDate != null && (day == selectedDate.day && currentDate.month == selectedDate.month)) { // 选择的日子
                        boolean isDate = false;
                        for (Map.Entry<String, NewCalendarBean.CalendarBean> entry : calendarData.entrySet()) {
                            int year = Integer.parseInt(entry.getKey().substring(0, 4));// 获取前四位先用来获取年份
                            int month  = Integer.parseInt(entry.getKey().substring(5, 7)); //获取5到7位用来获取月份
                            int currentDay = Integer.parseInt(entry.getKey().substring(8, 10));  //获取8到10位用来获取天；
                            if ((selectedDate.year == year) && (selectedDate.month == month)) {
                                if (selectedDate.day == currentDay) {

                                    // 点击的日子
                                    switch (Integer.parseInt(entry.getValue().getType())) {  //通过其中的返回类型来确定拉取时的日期的颜色
                                        case 1:
                                            CustomDate date = CustomDate.withDay(currentDate, day);
                                            weekRows[row].cells[col] = new DayCell(date, State.BENJINSELECT_DAY, col, row);
                                            weekRows[row].cells[col].draw(new Canvas());
                                            isDate = true;
                                            break;
                                        case 2:
                                            CustomDate date1 = CustomDate.withDay(currentDate, day);
                                            weekRows[row].cells[col] = new DayCell(date1, State.PROFITSELECT_DAY, col, row);
                                            weekRows[row].cells[col].draw(new Canvas());
                                            isDate = true;
                                            break;
                                        case 3:
                                            CustomDate date2 = CustomDate.withDay(currentDate, day);
                                            weekRows[row].cells[col] = new DayCell(date2, State.BENPROSELECT_DAY, col, row);
                                            weekRows[row].cells[col].draw(new Canvas());
                                            isDate = true;
                                            break;
                                        default:
                                            break;
                                    }
                                }

                            }

                        }
                        // A selected day with no map entry of type 1 to 3 gets the plain
                        // blue-outlined SELECT_DAY style.
                        if (!isDate) {
                            CustomDate date = CustomDate.withDay(currentDate, day);
                            weekRows[row].cells[col] = new DayCell(date, State.SELECT_DAY, col, row);
                            weekRows[row].cells[col].draw(new Canvas());
                        }
                    }
                } else if (position < firstDayOfMonth) { // 上个月
                    // Counts back from the last day of the previous month: with firstDayOfMonth 3
                    // and a 30-day previous month, positions 0, 1 and 2 get 30 - 2 = 28, 29 and
                    // 30.
                    weekRows[row].cells[col] = new DayCell(
                            new CustomDate(currentDate.year, currentDate.month - 1,
                                    lastMonthDayCount - (firstDayOfMonth - position - 1)), State.PAST_MONTH_DAY
                            , col, row);


                } else if (position >= firstDayOfMonth
                        + currentMonthDayCount) {
                    // Counts on from 1: with firstDayOfMonth 3 and a 31-day month, position 34
                    // gets 34 - 3 - 31 + 1 = 1 and the last position, 41, gets 8.
                    weekRows[row].cells[col] = new DayCell(new CustomDate(
                            currentDate.year, currentDate.month + 1, position
                            - firstDayOfMonth - currentMonthDayCount + 1), State.NEXT_MONTH_DAY, col, row);
                }
            }
        }
        // Fires on every rebuild, including those caused by a tap or setMap, not only when the
        // month changes.
        if (listener != null) {
            listener.onMonthChanged(currentDate);
        }
        // Clearing here means the selection is drawn by one rebuild only; a later month change or
        // setMap shows no selected day.
        selectedDate = null;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Rows can still be null only if no build has run; the constructors all build, so normally
        // all six are drawn.
        for (int i = 0; i < WEEK_ROWS; i++) {
            if (weekRows[i] != null) {
                weekRows[i].draw(canvas);
            }
        }
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight =  h;
        // Cells are square and sized from width only, since viewWidth / 7 is never larger than
        // viewWidth / 6: a 1080-pixel-wide view gives 154 - 1 = 153.
        cellSize = Math.min(viewWidth / 6, viewWidth / DAYS_IN_WEEK) - 1;
        if (!sizeInitialized) {
            sizeInitialized = true;
        }
        // DayCell.draw sets its own fixed text size for every state before drawing text, so this
        // size is replaced at the first cell drawn.
        textPaint.setTextSize(cellSize / 3);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                // A tap is a DOWN and UP within touchSlop of each other on both axes; larger moves
                // are ignored, so a drag selects nothing.
                if (Math.abs(upX - downX) < touchSlop
                        && Math.abs(upY - downY) < touchSlop) {
                    // The cell comes from the DOWN point: with cellSize 153, a press at (400, 320)
                    // gives column 2, row 2. Before any size is known cellSize is 0 and the float
                    // division gives infinity, which casts to Integer.MAX_VALUE and fails the
                    // bounds check in selectCell.
                    int col = (int) (downX / cellSize);
                    int row = (int) (downY / cellSize);
                    selectCell(col, row);
                }
                break;
        }
        // Consuming every event, including ACTION_DOWN, is what makes the view receive the
        // matching ACTION_UP.
        return true;
    }

    /**
     * 选择并更新当前的cell
     *
     * @param col
     * @param row
     */
    private void selectCell(int col, int row) {
        // Only the upper bounds are checked; a press below the sixth row or right of the seventh
        // column is dropped.
        if (col < DAYS_IN_WEEK && row < WEEK_ROWS) {

            // 恢复前一个cell的背景
            if (selectedCell != null) {
                // Puts the copy of the previously tapped cell back where it was; refresh below
                // then rebuilds the whole grid anyway.
                weekRows[selectedCell.row].cells[selectedCell.column] = selectedCell;
            }
            if (weekRows[row] != null) {
                // 以前选中的cell
                selectedCell = new DayCell(weekRows[row].cells[col].date,
                        weekRows[row].cells[col].state, weekRows[row].cells[col].column,
                        weekRows[row].cells[col].row);

                // The CustomDate object is shared with the grid cell, so setting week to the
                // column changes that cell's date as well as the one passed to the listener.
                CustomDate date = weekRows[row].cells[col].date;
                date.week = col;
                selectedDate = date;
                // The listener is used here without a null check, so taps need the constructor
                // that takes one.
                listener.onDateSelected(date);
                // The rebuild reads selectedDate to draw this day in its selected style and then
                // clears it.
                refresh();
            }
        }

    }
    /**
     * Wraps January back to December of the previous year; because currentDate is static the
     * change is seen by every CalendarCard.
     */
    public void goToPreviousMonth() {
        if (currentDate.month == 1) {
            currentDate.month = 12;
            currentDate.year -= 1;
        } else {
            currentDate.month -= 1;
        }
        refresh();
    }
    /**
     * Wraps December forward to January of the next year, then rebuilds and redraws.
     */
    public void goToNextMonth() {
        if (currentDate.month == 12) {
            currentDate.month = 1;
            currentDate.year += 1;
        } else {
            currentDate.month += 1;
        }
        refresh();
    }
    /**
     * The order matters: the grid must be rebuilt before invalidate schedules onDraw to paint it.
     */
    public void refresh() {
        buildCalendar();
        invalidate();
    }
    /**
     * The marked states come in three families of plain, OLD (before today in the current month)
     * and SELECT; the family decides the label and whether the square is outlined or filled, and
     * the variant decides its colour.
     */
    enum State {
        TODAY, CURRENT_MONTH_DAY,PAST_MONTH_DAY,NEXT_MONTH_DAY,UNREACH_DAY,SELECT_DAY,
        PROFIT_DAY/*红框*/,PROFITOLD_DAY/*灰框*/,PROFITSELECT_DAY,BENPRO_DAY,BENPROOLD_DAY
        ,BENPROSELECT_DAY, BENJIN_DAY/*红色*/,BENJINOLD_DAY/*灰色*/,BENJINSELECT_DAY
    }

    /**
     * Holds one row of seven cells, indexed by column; draw skips null cells.
     */
    class WeekRow {
        public DayCell[] cells = new DayCell[DAYS_IN_WEEK];
        public int index;

        WeekRow(int index) {
            this.index = index;
        }

        public void draw(Canvas canvas) {
            for (int i = 0; i < cells.length; i++) {
                if (cells[i] != null) {
                    cells[i].draw(canvas);
                }
            }
        }
    }

    /**
     * Couples a date with its grid column, row and State; its position on screen comes only from
     * column, row and the view's cellSize.
     */
    class DayCell {
        public CustomDate date;
        public State state;
        public int column;
        public int row;

        public DayCell(CustomDate date, State state, int col, int row) {
            this.date = date;
            this.state = state;
            this.column = col;
            this.row = row;
        }

        public void draw(Canvas canvas) {
            String sDate;
            // With cellSize 153, column 2 and row 1: centre x is 2.5 * 153 = 382.5, y is 1.4 * 153
            // = 214.2, and radius2 is 153 / 3 - 0.1 = 50.9 after integer division, giving a square
            // from about 331.6 to 433.4 across.
            float circleX = (float) ((column + 0.5) * cellSize);
            float circleY = (float) ((row + 0.4) * cellSize);
            float radius2 = cellSize / 3 - 0.1f;
            // Each state sets the shared textPaint's size and colour before any text is drawn;
            // marked and selected states also draw a square around the cell centre, outlined for
            // PROFIT and SELECT_DAY, filled for BENPRO and BENJIN.
            switch (state) {
                case TODAY:
                    textPaint.setTextSize(44);
                    textPaint.setColor(getResources().getColor(R.color.calendar_blue));
                    break;
                case UNREACH_DAY:
                    textPaint.setTextSize(44);
                    textPaint.setColor(Color.BLACK);
                    break;
                case CURRENT_MONTH_DAY:
                    textPaint.setTextSize(44);
                    textPaint.setColor(Color.BLACK);
                    break;
                case NEXT_MONTH_DAY:
                    textPaint.setTextSize(44);
                    textPaint.setColor(Color.parseColor("#fffffe"));
                    break;
                case PAST_MONTH_DAY:
                    textPaint.setTextSize(44);
                    textPaint.setColor(Color.parseColor("#fffffe"));
                    break;
                case PROFIT_DAY:
                        textPaint.setTextSize(34);
                        textPaint.setColor(getResources().getColor(R.color.calendar_red));
                        canvas.drawRect(circleX - radius2,
                                circleY - radius2,
                                circleX + radius2,
                                circleY + radius2, outlineRedPaint);
                        break;
                case PROFITOLD_DAY:
                        textPaint.setTextSize(34);
                        textPaint.setColor(getResources().getColor(R.color.calendar_gray));
                        canvas.drawRect(circleX - radius2,
                                circleY - radius2,
                                circleX + radius2,
                                circleY + radius2, outlineGrayPaint);
                        break;
                case PROFITSELECT_DAY:
                        textPaint.setTextSize(34);
                        textPaint.setColor(getResources().getColor(R.color.calendar_blue));
                        canvas.drawRect(circleX - radius2,
                                circleY - radius2,
                                circleX + radius2,
                                circleY + radius2, outlineBluePaint);

                        break;
                case BENPRO_DAY:
                        textPaint.setTextSize(34);
                        textPaint.setColor(getResources().getColor(R.color.white));
                        canvas.drawRect(circleX - radius2,
                                circleY - radius2,
                                circleX + radius2,
                                circleY + radius2, fillRedPaint);
                        break;
                case BENPROOLD_DAY:
                        textPaint.setTextSize(34);
                        textPaint.setColor(getResources().getColor(R.color.white));
                        canvas.drawRect(circleX - radius2,
                                circleY - radius2,
                                circleX + radius2,
                                circleY + radius2, fillGrayPaint);
                        break;
                case BENPROSELECT_DAY:
                        textPaint.setTextSize(34);
                        textPaint.setColor(getResources().getColor(R.color.white));
                        canvas.drawRect(circleX - radius2,
                                circleY - radius2,
                                circleX + radius2,
                                circleY + radius2, fillBluePaint);

                        break;
                case BENJIN_DAY:
                        textPaint.setTextSize(34);
                        textPaint.setColor(getResources().getColor(R.color.white));
                        canvas.drawRect(circleX - radius2,
                                circleY - radius2,
                                circleX + radius2,
                                circleY + radius2, fillRedPaint);
                        break;
                case BENJINOLD_DAY:
                        textPaint.setTextSize(34);
                        textPaint.setColor(getResources().getColor(R.color.white));
                        canvas.drawRect(circleX - radius2,
                                circleY - radius2,
                                circleX + radius2,
                                circleY + radius2, fillGrayPaint);
                        break;
                case BENJINSELECT_DAY:
                        textPaint.setTextSize(34);
                        textPaint.setColor(getResources().getColor(R.color.white));
                        canvas.drawRect(circleX - radius2,
                                circleY - radius2,
                                circleX + radius2,
                                circleY + radius2, fillBluePaint);
                        break;
                case SELECT_DAY:
                    textPaint.setTextSize(44);
                    textPaint.setColor(getResources().getColor(R.color.calendar_blue));
                    canvas.drawRect(circleX - radius2,
                            circleY - radius2,
                            circleX + radius2,
                            circleY + radius2, outlineBluePaint);
                    break;
            }
            // Marked days show their entry label instead of the day number; every other state
            // shows date.day.
            switch (state) {
                case PROFIT_DAY:
                case PROFITOLD_DAY:
                case PROFITSELECT_DAY:
                    sDate = "利息";
                    break;
                case BENPRO_DAY:
                case BENPROOLD_DAY:
                case BENPROSELECT_DAY:
                    sDate = "本息";
                    break;
                case BENJIN_DAY:
                case BENJINOLD_DAY:
                case BENJINSELECT_DAY:
                    sDate = "本金";
                    break;
                default:
                    sDate = date.day + "";
                    break;
            }
           canvas.drawText(sDate, (float) ((column + 0.5) * cellSize - textPaint.measureText(sDate) / 2),
                    (float) ((row + 0.6) * cellSize - textPaint.measureText(sDate, 0, 1) / 3), textPaint); // text高度约为measureText的宽度
        }
    }

    /**
     * onMonthChanged is called at the end of every buildCalendar; onDateSelected is called from
     * selectCell with the tapped cell's date, its week field set to the tapped column.
     */
    public interface DateListener {
        void onMonthChanged(CustomDate date);

        void onDateSelected(CustomDate date);
    }
}
