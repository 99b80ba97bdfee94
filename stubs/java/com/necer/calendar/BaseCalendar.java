// Stand-in for NCalendar (joda-time API; not served by any registry here): only the members this app calls.
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.necer.enumeration.CalendarState;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.InnerPainter;

import org.joda.time.LocalDate;

/**
 * A vertical layout: a month grid (or the selected week's row) on top, the layout's own child
 * below it. Tapping a day selects it, a horizontal fling moves a month (or a week); every
 * selection is reported to the listener.
 */
public class BaseCalendar extends LinearLayout {
    private static final String WEEK_DAYS = "日一二三四五六";
    private final InnerPainter painter = new InnerPainter();
    private final float cell;
    private final View grid;
    private final GestureDetector detector;
    private CalendarState state = CalendarState.MONTH;
    private LocalDate selected = new LocalDate();
    private OnCalendarChangedListener listener;

    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        cell = 44 * getResources().getDisplayMetrics().density;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (e.getY() >= cell)
                    select(firstDay().plusDays((int) (e.getY() / cell - 1) * 7 + Math.min(6, (int) (e.getX() * 7 / grid.getWidth()))));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) <= Math.abs(vy)) return false;
                int step = vx < 0 ? 1 : -1;
                select(state == CalendarState.MONTH ? selected.plusMonths(step).withDayOfMonth(1) : selected.plusWeeks(step));
                return true;
            }
        });
        grid = new View(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                setMeasuredDimension(MeasureSpec.getSize(widthSpec), (int) (cell * (state == CalendarState.MONTH ? 7 : 2)));
            }

            @Override
            protected void onDraw(Canvas canvas) {
                drawGrid(canvas, getWidth() / 7f);
            }

            @Override
            public boolean onTouchEvent(MotionEvent e) {
                return detector.onTouchEvent(e);
            }
        };
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 1; i < getChildCount(); i++) getChildAt(i).setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    private LocalDate firstDay() {
        LocalDate day = state == CalendarState.MONTH ? selected.withDayOfMonth(1) : selected;
        return day.minusDays(day.getDayOfWeek() % 7);
    }

    private void drawGrid(Canvas canvas, float width) {
        RectF rect = new RectF();
        for (int i = 0; i < 7; i++) {
            rect.set(i * width, 0, (i + 1) * width, cell);
            painter.drawText(canvas, rect, WEEK_DAYS.substring(i, i + 1), 0xFF999999);
        }
        LocalDate day = firstDay();
        for (int i = 0; i < (state == CalendarState.MONTH ? 42 : 7); i++, day = day.plusDays(1)) {
            rect.set(i % 7 * width, (i / 7 + 1) * cell, (i % 7 + 1) * width, (i / 7 + 2) * cell);
            painter.onDrawDay(canvas, rect, day, day.equals(selected), state == CalendarState.WEEK || day.getMonthOfYear() == selected.getMonthOfYear());
        }
    }

    private void select(LocalDate date) {
        selected = date;
        notifyCalendar();
        if (listener != null) listener.onCalendarChange(this, date.getYear(), date.getMonthOfYear(), date);
    }

    /** The current selection (today at first) is reported once the view is attached. */
    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        this.listener = listener;
        post(() -> select(selected));
    }

    public void setCalendarState(CalendarState calendarState) {
        state = calendarState;
        grid.requestLayout();
        grid.invalidate();
    }

    public CalendarState getCalendarState() {
        return state;
    }

    public void toMonth() {
        setCalendarState(CalendarState.MONTH);
    }

    public void toWeek() {
        setCalendarState(CalendarState.WEEK);
    }

    public void notifyCalendar() {
        grid.invalidate();
    }

    public InnerPainter getCalendarPainter() {
        return painter;
    }
}
