package com.obnedor.nei.com;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnedor.nei.com.Activity.MainActivity;
import com.obnedor.nei.com.Activity.MilepostActivity;
import com.obnedor.nei.com.Activity.PartDetailActivity;
import com.obnedor.nei.com.Activity.ProDetialActivity;
import com.obnedor.nei.com.Activity.ProgessAct;
import com.obnedor.nei.com.Activity.StageExpActivity;
import com.obnedor.nei.com.Activity.StageListActivity;
import com.obnedor.nei.com.Activity.StageListActivitys;
import com.obnedor.nei.com.Activity.TrendsAct;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class StagesTest extends AppTest {

    /** Lays the list out tall enough to hold every row. */
    static <T extends ViewGroup> T laid(T v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
        return v;
    }

    /** Waits for the row of a list that shows this text. */
    static View row(ViewGroup list, String text) {
        View[] found = new View[1];
        waitFor(text, () -> {
            laid(list);
            for (int i = 0; i < list.getChildCount() && found[0] == null; i++)
                if (withText(list.getChildAt(i), text) != null) found[0] = list.getChildAt(i);
            return found[0] != null;
        });
        return found[0];
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a group or child of an expandable list as the user does. */
    static void tap(ExpandableListView list, String text) {
        View v = row(list, text);
        list.performItemClick(v, list.getPositionForView(v), 0);
        idle();
    }

    /** Home → 项目 → the project → ProDetialActivity. */
    static ProDetialActivity project(MainActivity main, String name) {
        click(main, R.id.rbPro);
        row(main.findViewById(R.id.pro_recycle), name).findViewById(R.id.pro_container).performClick();
        ProDetialActivity detail = next(main, ProDetialActivity.class);
        waitFor("project data", () -> text(detail.getWindow().getDecorView(), R.id.pro_jd).length() > 0);
        return detail;
    }

    @Test
    public void projectDetailShowsDataLevelsTimelineProgressMilestonesAndStageGrid() {
        ProDetialActivity detail = project(login("admin"), "滨江花园一期");
        View d = detail.getWindow().getDecorView();
        assertEquals("前期阶段", text(d, R.id.pro_jd));
        assertEquals("宏达建工集团", text(d, R.id.pro_cj));
        assertEquals("滨江城投建设有限公司", text(d, R.id.pro_js));
        assertEquals("3200", text(d, R.id.TotalBudget));

        RecyclerView levels = detail.findViewById(R.id.list_item);
        row(levels, "过程管理").findViewById(R.id.licheng_layout).performClick();
        row(levels, "图纸会审");
        ((View) withText(row(levels, "开工报告"), "开工报告").getParent()).performClick();
        StageListActivitys records = next(detail, StageListActivitys.class);
        row(records.findViewById(R.id.pro_recycle), "开工报告");

        click(detail, R.id.dongtai_layout);
        TrendsAct trends = next(detail, TrendsAct.class);
        RecyclerView timeline = trends.findViewById(R.id.recycle);
        assertEquals("宏达建工集团-张工    提交   通过", text(row(timeline, "开工报告"), R.id.danwei));
        assertEquals("宏达建工集团-张工    提交   不通过", text(row(timeline, "隐蔽工程验收"), R.id.danwei));
        assertEquals("宏达建工集团-张工    提交", text(row(timeline, "图纸会审"), R.id.danwei));

        click(detail, R.id.jindu_layout);
        ProgessAct progress = next(detail, ProgessAct.class);
        RecyclerView plan = progress.findViewById(R.id.process_recycle);
        assertEquals("75%", text(row(plan, "前期阶段"), R.id.pencent));
        assertEquals("100%", text(row(plan, "开工报告"), R.id.pencent));
        assertEquals("0%", text(row(plan, "竣工验收"), R.id.pencent));

        click(detail, R.id.licheng_layout);
        MilepostActivity miles = next(detail, MilepostActivity.class);
        View mile = row(miles.findViewById(R.id.recycle), "开工报告");
        assertEquals("前期阶段", text(mile, R.id.jieduan));
        assertEquals(1, ((RecyclerView) miles.findViewById(R.id.recycle)).getAdapter().getItemCount());
        assertEquals("滨江花园一期", text(miles.getWindow().getDecorView(), R.id.name_value));

        click(detail, R.id.jieduan_layout);
        StageExpActivity stages = next(detail, StageExpActivity.class);
        ExpandableListView expand = stages.findViewById(R.id.expand);
        tap(expand, "施工阶段");
        assertEquals("审核不通过", text(row(expand, "隐蔽工程验收"), R.id.item_status));
        row(expand, "施工阶段").findViewById(R.id.icon_add).performClick();
        waitFor("the link grid", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View grid = popup.getContentView();
        assertEquals(stages.getWindow().getDecorView().getWindowToken(),
                ((WindowManager.LayoutParams) grid.getRootView().getLayoutParams()).token);
        ((View) withText(laid((ViewGroup) grid), "材料进场报验").getParent()).performClick();
        assertFalse(popup.isShowing());
        next(stages, PartDetailActivity.class);
        tap(expand, "隐蔽工程验收");
        next(stages, StageListActivity.class);
    }
}
