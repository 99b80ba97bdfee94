/*
 * Robolectric tests for the messages tab: to-do messages with unread marks, paging,
 * pull-to-refresh, delete and a search across messages and schedules. They also cover the schedule
 * view, where a calendar marks the days that have schedules. Server state is changed through
 * RetrofitService with a second session's token while the screens hold their own session, so the
 * screens must reload to see the changes. The gesture helpers send synthetic touch events. marked
 * asks the calendar's painter to draw a day into a recording Canvas. tap converts a date into a
 * grid cell, and pick turns the NumberPicker wheels of the latest dialog. The last two tests leave
 * the tab while a request is still in flight.
 */
package com.obnedor.nei.com;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.obnedor.nei.com.Activity.AddScheduleActivity;
import com.obnedor.nei.com.Activity.MainActivity;
import com.obnedor.nei.com.Activity.MessageDetailActivity;
import com.obnedor.nei.com.Activity.SchduleDetailActivity;
import com.obnedor.nei.com.Activity.SearchMessageActivity;
import com.obnedor.nei.com.Activity.UpdateScheduleActivity;
import com.obnedor.nei.com.CallBack.EventMessage;
import com.obnedor.nei.com.Moldle.MessageModle;
import com.obnedor.nei.com.Moldle.ScheduleBean;
import com.obnedor.nei.com.NetUtils.NetBaseUtil;
import com.obnedor.nei.com.NetUtils.RetrofitService;
import com.necer.calendar.BaseCalendar;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** 消息: 待办 (messages) and 日程 (schedules), and the search over both. */
public class MessagesTest extends AppTest {

    /** The token of a second session of this user, as another device would hold it. */
    private static String token(String user) {
        // Each call logs in again and returns a fresh token, separate from the one the screens
        // use.
        return NetBaseUtil.getInstance().login(user, "123456").toBlocking().first().getDatas().getToken();
    }

    /** Drags a finger vertically across the view by dy pixels (positive: down). */
    private static void drag(View v, float dy) {
        pull(v, dy);
        idle();
    }

    /** The gesture of drag, with the main looper left as it is. */
    private static void pull(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        // The drag starts at y = 5 for a downward pull and at 5 - dy for an upward one, so the
        // gesture stays at non-negative y. For example, dy = 600 moves from 5 to 605, and dy =
        // -600 moves from 605 to 5.
        float y = dy > 0 ? 5 : 5 - dy;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        // Five MOVE events 10 ms apart cover dy in equal fifths, and the UP event follows at 60
        // ms, so the refresh layout sees one continuous drag.
        for (int i = 1; i <= 5; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, y + dy * i / 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, y + dy, 0));
    }

    /** Lays the list out in full and returns the row view at adapter position i. */
    private static View row(RecyclerView rv, int i) {
        // The list is measured 1080 px wide and up to 20000 px tall, so every loaded row is laid
        // out and bound without scrolling.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static int indexOf(List<?> rows, String title) {
        for (int i = 0; i < rows.size(); i++) {
            Object r = rows.get(i);
            // Any row that is not a message is cast to ScheduleBean.DataBean, because search hits
            // can mix both kinds.
            String t = r instanceof MessageModle.DataBean ? ((MessageModle.DataBean) r).getTitle() : ((ScheduleBean.DataBean) r).getTitle();
            if (title.equals(t)) return i;
        }
        // fail throws, so the return after it is never reached.
        fail("no row " + title);
        return -1;
    }

    @Test
    public void messagesShowUnreadPageRefreshOpenAsReadDeleteAndSearch() {
        // From another device admin asks 李经理 (jianshe) for leave ten times: ten messages for her besides her two.
        RetrofitService api = NetBaseUtil.getInstance();
        String admin = token("admin");
        // Flattens the contact groups into one stream and takes the id of the named contact; get()
        // throws if that contact is absent.
        int approver = api.getPerList(admin).toBlocking().first().getDatas().getData().stream().flatMap(g -> g.getContactList().stream())
                .filter(c -> c.getContactName().equals("李经理")).findFirst().get().getId();
        for (int i = 1; i <= 10; i++)
            api.InsertHoliday(admin, "1", "2030-01-" + (10 + i), "2030-01-" + (10 + i), "1", "事由", "" + approver, "").toBlocking().first();

        MainActivity main = login("jianshe");
        click(main, R.id.rbMessage);
        RecyclerView rv = main.findViewById(R.id.db_recycle);
        View smart = main.findViewById(R.id.db_smart);
        // The waits below poll this same list object, and rely on it reflecting each later load of
        // the adapter.
        List<MessageModle.DataBean> rows = data(rv);
        waitFor("first page", () -> rows.size() == 10);
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.db_notice).getVisibility());
        pullUp(rv);
        // The second page adds the user's own two messages to the ten new ones, for 12 in all.
        waitFor("second page", () -> rows.size() == 12);

        int i = indexOf(rows, "新的提交");
        row(rv, i).findViewById(R.id.db_container).performClick();
        MessageDetailActivity detail = next(main, MessageDetailActivity.class);
        waitFor("the message", () -> text(detail, R.id.message_content).equals("滨江花园一期：图纸会审"));
        assertEquals("新的提交", text(detail, R.id.message_title));
        assertTrue(text(detail, R.id.message_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // Opening a message sets its isRead to 1 in the list, and the row's unread dot becomes
        // INVISIBLE.
        waitFor("read mark", () -> rows.get(i).getIsRead() == 1);
        assertEquals(View.INVISIBLE, row(rv, i).findViewById(R.id.db_notice).getVisibility());
        // AddComActivity posts type 2 after adding a company: no read mark
        EventBus.getDefault().post(new EventMessage(2, 0));
        // The top row stays unread, so an event of type 2 must not mark anything as read.
        assertEquals(0, rows.get(0).getIsRead());

        api.InsertHoliday(admin, "2", "2030-02-01", "2030-02-01", "1", "病", "" + approver, "").toBlocking().first();
        drag(smart, 600);
        // After the pull-to-refresh, page one starts with the message of the newly created
        // request.
        waitFor("refreshed first page", () -> rows.size() == 10 && rows.get(0).getContent().contains("2030-02-01"));
        row(rv, 0).findViewById(R.id.btnDelete).performClick();
        waitFor("deleted", () -> rows.size() == 9);
        drag(smart, 600);
        waitFor("refreshed", () -> rows.size() == 10);
        // Refreshing gives 10 rows again without that message, which shows the server deleted it.
        assertFalse(rows.get(0).getContent().contains("2030-02-01"));

        click(main, R.id.work_search);
        SearchMessageActivity search = next(main, SearchMessageActivity.class);
        RecyclerView hits = search.findViewById(R.id.pro_recycle);
        List<ScheduleBean.DataBean> found = data(hits);
        type(search, R.id.search_text, "请假");
        waitFor("first page of hits", () -> found.size() == 10);
        pullUp(hits);
        // The keyword matches 11 items across two pages of 10.
        waitFor("second page of hits", () -> found.size() == 11);
        type(search, R.id.search_text, "会");
        // Typing a new keyword restarts the search from page one, so only the two current hits
        // remain.
        waitFor("a new search from page 1", () -> found.size() == 2);
        // One of these hits is a schedule, and tapping it opens the schedule detail rather than
        // the message detail.
        row(hits, indexOf(found, "项目进度协调会")).findViewById(R.id.db_container).performClick();
        SchduleDetailActivity schedule = next(search, SchduleDetailActivity.class);
        waitFor("the schedule", () -> text(schedule, R.id.message_content).equals("协调配套道路开工时间"));
    }

    /** Whether the calendar draws a mark (a dot) under this day. */
    private static boolean marked(BaseCalendar cal, LocalDate day) {
        boolean[] dot = {false};
        // This Canvas subclass only records that drawCircle was called; the painter draws a day
        // into it, and any circle counts as a mark.
        Canvas canvas = new Canvas() {
            @Override
            public void drawCircle(float x, float y, float r, Paint paint) {
                dot[0] = true;
            }
        };
        cal.getCalendarPainter().onDrawDay(canvas, new RectF(0, 0, 100, 100), day, false, true);
        return dot[0];
    }

    /** Taps a day on the month grid that shows the month of the selected day. */
    private static void tap(BaseCalendar cal, LocalDate selected, LocalDate day) {
        // The calendar's first child is taken to be the month grid.
        View grid = cal.getChildAt(0);
        LocalDate first = selected.withDayOfMonth(1);
        // In Joda, getDayOfWeek runs from 1 (Monday) to 7 (Sunday), so % 7 is 0 on Sunday and the
        // grid begins on the Sunday on or before the 1st. For example, in a month whose 1st is a
        // Wednesday (3), the grid starts 3 days earlier and the 10th has index 12.
        int i = Days.daysBetween(first.minusDays(first.getDayOfWeek() % 7), day).getDays();
        // Index 12 gives column 12 % 7 = 5 and row 12 / 7 = 1, so y = (1 + 1.5) cells of 44 dp.
        // The extra cell skips a band above the first week, and the half cell aims at the centre
        // of the row.
        float cell = 44 * grid.getResources().getDisplayMetrics().density, x = (i % 7 + 0.5f) * grid.getWidth() / 7, y = (i / 7 + 1.5f) * cell;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Turns the wheels of the picker shown last to these values and confirms. */
    private static void pick(int... values) {
        // The wheels are collected depth-first from the last dialog shown, and values are applied
        // to them in that order.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(root, wheels);
        for (int i = 0; i < values.length; i++) {
            NumberPicker wheel = wheels.get(i);
            int old = wheel.getValue();
            wheel.setValue(values[i]);
            // setValue does not fire the change listener, so the test calls it with the old and
            // new value to update the dialog as a real turn would.
            if (shadowOf(wheel).getOnValueChangeListener() != null) shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, values[i]);
        }
        withText(root, "确定").performClick();
        idle();
    }

    private static void collect(View v, List<NumberPicker> wheels) {
        // The search stops at a NumberPicker and does not look at its inner views.
        if (v instanceof NumberPicker) wheels.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), wheels);
    }

    @Test
    public void schedulesMarkTheCalendarListADayAndFollowAddEditOpenDelete() throws InterruptedException {
        // Normally day is five days ahead and later is six days ahead. If six days ahead falls in
        // the next year, both move back to six and five days before today, so they stay in the
        // current year, whose schedules drive the marks.
        LocalDate today = new LocalDate(), day = today.plusDays(today.plusDays(6).getYear() == today.getYear() ? 5 : -6), later = day.plusDays(1);
        MainActivity main = login("admin");
        click(main, R.id.rbMessage);
        ((View) withText(main.getWindow().getDecorView(), "日程").getParent()).performClick();
        idle();
        BaseCalendar cal = main.findViewById(R.id.ncalendar);
        RecyclerView rv = main.findViewById(R.id.richengRecycle);
        List<ScheduleBean.DataBean> rows = data(rv);
        waitFor("today's schedules", () -> rows.size() == 1 && rows.get(0).getTitle().equals("工地例会"));
        waitFor("the year's marks", () -> marked(cal, today));
        // Marks cover the current year only, so the day two days ahead is expected to carry a mark
        // unless it falls in the next year.
        assertEquals(today.plusDays(2).getYear() == today.getYear(), marked(cal, today.plusDays(2)));
        assertFalse(marked(cal, day));
        click(main, R.id.year_icon);
        // year_icon is clicked before each tap, and tap expects the grid to show the month of the
        // day selected at that moment.
        tap(cal, today, day);
        waitFor("a day with no schedules", rows::isEmpty);
        click(main, R.id.year_icon);
        tap(cal, day, today);
        waitFor("today's schedules again", () -> rows.size() == 1);
        // A schedule added at 08:00 today from another session shows up only after the pull, and
        // it sorts ahead of the seeded one.
        NetBaseUtil.getInstance().insertSch(token("admin"), "现场交底", "", "", today.toString(), "08:00", "5").toBlocking().first();
        drag(main.findViewById(R.id.rc_smart), 600);
        waitFor("a pull reloads the day", () -> rows.size() == 2 && rows.get(0).getTitle().equals("现场交底"));

        click(main, R.id.work_add);
        AddScheduleActivity add = next(main, AddScheduleActivity.class);
        type(add, R.id.sch_content, "脚手架专项检查");
        click(add, R.id.add_start);
        // The start picker takes year, month and day, the end picker hour and minute, and the
        // reminder picker a single wheel.
        pick(day.getYear(), day.getMonthOfYear(), day.getDayOfMonth());
        click(add, R.id.add_end);
        pick(16, 30);
        click(add, R.id.add_notify);
        pick(2);
        click(add, R.id.sch_finish);
        // Without a title, saving only shows "失败" and the form stays open.
        assertEquals("失败", toast());
        assertFalse(add.isFinishing());
        type(add, R.id.sch_title, "安全检查");
        Thread.sleep(1600); // the finish button takes one tap per 1.5 s
        click(add, R.id.sch_finish);
        waitFor("added", add::isFinishing);
        // After the add, the picked day gets a mark and today's list reloads with its two
        // schedules.
        waitFor("the new day marked, today's list reloaded", () -> marked(cal, day) && rows.size() == 2);

        click(main, R.id.year_icon);
        tap(cal, today, day);
        waitFor("the day's schedules", () -> rows.size() == 1 && rows.get(0).getTitle().equals("安全检查"));
        // Adapter position 1 holds the first schedule while rows index 0 holds its data, so
        // adapter positions run one ahead of the data.
        assertEquals("16:30", ((TextView) row(rv, 1).findViewById(R.id.time_zone)).getText().toString());
        row(rv, 1).findViewById(R.id.btnUpdate).performClick();
        UpdateScheduleActivity edit = next(main, UpdateScheduleActivity.class);
        assertEquals("15", text(edit, R.id.add_notify));
        type(edit, R.id.sch_title, "安全大检查");
        click(edit, R.id.add_start);
        pick(later.getYear(), later.getMonthOfYear(), later.getDayOfMonth());
        click(edit, R.id.sch_finish);
        waitFor("edited", edit::isFinishing);
        // Moving the start to later removes the schedule from the selected day's list and moves
        // its mark from day to later.
        waitFor("the schedule leaves the day and its mark moves", () -> rows.isEmpty() && marked(cal, later) && !marked(cal, day));

        click(main, R.id.year_icon);
        tap(cal, day, later);
        waitFor("the later day's schedules", () -> rows.size() == 1 && rows.get(0).getTitle().equals("安全大检查"));
        row(rv, 1).findViewById(R.id.richeng_contair).performClick();
        SchduleDetailActivity detail = next(main, SchduleDetailActivity.class);
        waitFor("the schedule", () -> text(detail, R.id.message_content).equals("脚手架专项检查"));
        // The detail shows later's date together with the 16:30 picked as the end time.
        assertEquals(later + " 16:30", text(detail, R.id.message_time));
        String admin = token("admin"); // the year's other schedules go, so this deletion empties it
        for (ScheduleBean.DataBean s : NetBaseUtil.getInstance().getByYear(admin, "", "" + later.getYear()).toBlocking().first().getDatas().getData())
            if (s.getId() != rows.get(0).getId()) NetBaseUtil.getInstance().schdeleteById(admin, "" + s.getId()).toBlocking().first();
        row(rv, 1).findViewById(R.id.btnDelete).performClick();
        // Deleting the last schedule of the year must also clear later's mark.
        waitFor("deleted and unmarked", () -> rows.isEmpty() && !marked(cal, later));
    }

    @Test
    public void leavingTheTabWhileAMessageIsDeletedShowsNoError() throws InterruptedException {
        MainActivity main = login("jianshe");
        click(main, R.id.rbMessage);
        RecyclerView rv = main.findViewById(R.id.db_recycle);
        waitFor("the messages", () -> data(rv).size() == 2);
        int toasts = ShadowToast.shownToastCount();
        row(rv, 0).findViewById(R.id.btnDelete).performClick();
        leaveTab(main);
        // An unchanged toast count shows that the delete cut short by leaving the tab produced no
        // error toast.
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void leavingTheTabWhileSchedulesRefreshDoesNotCrash() throws InterruptedException {
        MainActivity main = login("admin");
        click(main, R.id.rbMessage);
        ((View) withText(main.getWindow().getDecorView(), "日程").getParent()).performClick();
        idle();
        List<ScheduleBean.DataBean> rows = data(main.findViewById(R.id.richengRecycle));
        waitFor("today's schedules", () -> rows.size() == 1);
        // pull sends the gesture without idling, so the refresh is still running when leaveTab is
        // called; leaveTab is expected to return an empty list.
        pull(main.findViewById(R.id.rc_smart), 600);
        assertEquals(new ArrayList<>(), leaveTab(main));
    }
}
