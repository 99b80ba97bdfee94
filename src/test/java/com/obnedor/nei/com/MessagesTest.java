package com.obnedor.nei.com;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obnedor.nei.com.Activity.MainActivity;
import com.obnedor.nei.com.Activity.MessageDetailActivity;
import com.obnedor.nei.com.Activity.SchduleDetailActivity;
import com.obnedor.nei.com.Activity.SearchMessageActivity;
import com.obnedor.nei.com.CallBack.EventMessage;
import com.obnedor.nei.com.Moldle.MessageModle;
import com.obnedor.nei.com.Moldle.ScheduleBean;
import com.obnedor.nei.com.NetUtils.NetBaseUtil;
import com.obnedor.nei.com.NetUtils.RetrofitService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** 消息: 待办 (messages) and 日程 (schedules), and the search over both. */
public class MessagesTest extends AppTest {

    /** The token of a second session of this user, as another device would hold it. */
    private static String token(String user) {
        return NetBaseUtil.getInstance().login(user, "123456").toBlocking().first().getDatas().getToken();
    }

    /** Drags a finger vertically across the view by dy pixels (positive: down). */
    private static void drag(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        float y = dy > 0 ? 5 : 5 - dy;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 1; i <= 5; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, y + dy * i / 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, y + dy, 0));
        idle();
    }

    /** Scrolls the list to its end and pulls it up there: load more. */
    private static void loadMore(RecyclerView rv, View smart) {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(rv.canScrollVertically(1));
        drag(smart, -600);
    }

    /** Lays the list out in full and returns the row view at adapter position i. */
    private static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> data(RecyclerView rv) {
        return ((BaseQuickAdapter<T, ?>) rv.getAdapter()).getData();
    }

    private static int indexOf(List<?> rows, String title) {
        for (int i = 0; i < rows.size(); i++) {
            Object r = rows.get(i);
            String t = r instanceof MessageModle.DataBean ? ((MessageModle.DataBean) r).getTitle() : ((ScheduleBean.DataBean) r).getTitle();
            if (title.equals(t)) return i;
        }
        fail("no row " + title);
        return -1;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void messagesShowUnreadPageRefreshOpenAsReadDeleteAndSearch() {
        // From another device admin asks 李经理 (jianshe) for leave ten times: ten messages for her besides her two.
        RetrofitService api = NetBaseUtil.getInstance();
        String admin = token("admin");
        int approver = api.getPerList(admin).toBlocking().first().getDatas().getData().get(0).getContactList().get(0).getId();
        for (int i = 1; i <= 10; i++)
            api.InsertHoliday(admin, "1", "2030-01-" + (10 + i), "2030-01-" + (10 + i), "1", "事由", "" + approver, "").toBlocking().first();

        MainActivity main = login("jianshe");
        click(main, R.id.rbMessage);
        RecyclerView rv = main.findViewById(R.id.db_recycle);
        View smart = main.findViewById(R.id.db_smart);
        List<MessageModle.DataBean> rows = data(rv);
        waitFor("first page", () -> rows.size() == 10);
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.db_notice).getVisibility());
        loadMore(rv, smart);
        waitFor("second page", () -> rows.size() == 12);

        int i = indexOf(rows, "新的提交");
        row(rv, i).findViewById(R.id.db_container).performClick();
        MessageDetailActivity detail = next(main, MessageDetailActivity.class);
        waitFor("the message", () -> text(detail, R.id.message_content).equals("滨江花园一期：图纸会审"));
        assertEquals("新的提交", text(detail, R.id.message_title));
        assertTrue(text(detail, R.id.message_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        waitFor("read mark", () -> rows.get(i).getIsRead() == 1);
        assertEquals(View.INVISIBLE, row(rv, i).findViewById(R.id.db_notice).getVisibility());
        // AddComActivity posts type 2 after adding a company: no read mark
        EventBus.getDefault().post(new EventMessage(2, 0));
        assertEquals(0, rows.get(0).getIsRead());

        api.InsertHoliday(admin, "2", "2030-02-01", "2030-02-01", "1", "病", "" + approver, "").toBlocking().first();
        drag(smart, 600);
        waitFor("refreshed first page", () -> rows.size() == 10 && rows.get(0).getContent().contains("2030-02-01"));
        row(rv, 0).findViewById(R.id.btnDelete).performClick();
        waitFor("deleted", () -> rows.size() == 9);
        drag(smart, 600);
        waitFor("refreshed", () -> rows.size() == 10);
        assertFalse(rows.get(0).getContent().contains("2030-02-01"));

        click(main, R.id.work_search);
        SearchMessageActivity search = next(main, SearchMessageActivity.class);
        RecyclerView hits = search.findViewById(R.id.pro_recycle);
        List<ScheduleBean.DataBean> found = data(hits);
        type(search, R.id.search_text, "请假");
        waitFor("first page of hits", () -> found.size() == 10);
        loadMore(hits, search.findViewById(R.id.prosmart));
        waitFor("second page of hits", () -> found.size() == 11);
        type(search, R.id.search_text, "会");
        waitFor("a new search from page 1", () -> found.size() == 2);
        row(hits, indexOf(found, "项目进度协调会")).findViewById(R.id.db_container).performClick();
        SchduleDetailActivity schedule = next(search, SchduleDetailActivity.class);
        waitFor("the schedule", () -> text(schedule, R.id.message_content).equals("协调配套道路开工时间"));
    }
}
