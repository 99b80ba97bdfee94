/*
 * Robolectric tests that drive the project screens as a user would, against the backend
 * replacement that AppTest restarts before each test, so the seeded project 滨江花园一期 and its records
 * start the same every time. Each test logs in, opens the project from the 项目 tab and walks on
 * through its detail screens, starting each next screen with AppTest.next and checking texts that
 * the server data put there. Lists are searched by visible text: the helpers lay each list out
 * 1080 px wide and up to 20000 px tall, and poll until the wanted row appears. Steps within a test
 * depend on each other, since each save, add or delete changes the rows that later steps count.
 */
package com.obnedor.nei.com;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnedor.nei.com.Activity.DetaiPartDetailActivity;
import com.obnedor.nei.com.Activity.MainActivity;
import com.obnedor.nei.com.Activity.MilepostActivity;
import com.obnedor.nei.com.Activity.PartDetailActivity;
import com.obnedor.nei.com.Activity.PartDetailActivitys;
import com.obnedor.nei.com.Activity.ProDetialActivity;
import com.obnedor.nei.com.Activity.ProgessAct;
import com.obnedor.nei.com.Activity.StageExpActivity;
import com.obnedor.nei.com.Activity.StageListActivity;
import com.obnedor.nei.com.Activity.StageListActivitys;
import com.obnedor.nei.com.Activity.StageNotiActivity;
import com.obnedor.nei.com.Activity.TrendsAct;
import com.obnedor.nei.com.Activity.UpdateStageActivity;
import com.obnedor.nei.com.Activity.UpdateStageActivitys;
import com.obnedor.nei.com.Moldle.LinkBean;
import com.obnedor.nei.com.Moldle.StageTypeItem;
import com.obnedor.nei.com.Moldle.UserBean;
import com.obnedor.nei.com.NetUtils.NetBaseUtil;
import com.obnedor.nei.com.Utils.FileUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class StagesTest extends AppTest {

    /** Lays the list out tall enough to hold every row. */
    static <T extends ViewGroup> T laid(T v) {
        // An exact width and a tall at-most height let the list lay out every row it holds, not
        // just a screenful; at 200 px a row, up to 100 rows fit.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        // Layout is what attaches the row views, so findViewHolderForAdapterPosition and child
        // lookups find them only after this call.
        v.layout(0, 0, 1080, v.getMeasuredHeight());
        return v;
    }

    /** Waits for the row of a list that shows this text. */
    static View row(ViewGroup list, String text) {
        // A one-slot array, because the polling lambda can only capture effectively final locals.
        View[] found = new View[1];
        waitFor(text, () -> {
            // Laid out again on every poll, since rows for data that arrives after the first pass
            // appear only after a new layout.
            laid(list);
            // Keeps the first direct child of the list whose subtree shows the text, so the whole
            // row is returned, not the text view.
            for (int i = 0; i < list.getChildCount() && found[0] == null; i++)
                if (withText(list.getChildAt(i), text) != null) found[0] = list.getChildAt(i);
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * A form of AppTest.text that takes a root view, for rows and decor views instead of
     * activities.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a group or child of an expandable list as the user does. */
    static void tap(ExpandableListView list, String text) {
        View v = row(list, text);
        // With the flat position, ExpandableListView treats a tap on a group as expand or
        // collapse, and a tap on a child as a call to its child click listener.
        list.performItemClick(v, list.getPositionForView(v), 0);
        idle();
    }

    /** Home → 项目 → the project → ProDetialActivity. */
    static ProDetialActivity project(MainActivity main, String name) {
        // Takes out the intent that MainActivity started when it was created, so that next reads
        // the project screen's intent.
        shadowOf(main).getNextStartedActivity(); // MainActivity's permission request
        click(main, R.id.rbPro);
        // The click goes to pro_container inside the row, not to the row itself.
        row(main.findViewById(R.id.pro_recycle), name).findViewById(R.id.pro_container).performClick();
        ProDetialActivity detail = next(main, ProDetialActivity.class);
        // pro_jd stays empty until the project detail answer arrives, so later reads do not see
        // blank fields.
        waitFor("project data", () -> text(detail.getWindow().getDecorView(), R.id.pro_jd).length() > 0);
        return detail;
    }

    static View at(RecyclerView list, int position) {
        // If the position still has no holder after layout, this fails with a
        // NullPointerException, so a missing row stops the test here.
        return laid(list).findViewHolderForAdapterPosition(position).itemView;
    }

    static void set(View row, int id, String text) {
        ((EditText) row.findViewById(id)).setText(text);
    }

    /** Drags the list up past its end, as a user asks for the next page. */
    /** Opens a level of the project's menu (once) and the records of one of its entries. */
    static StageListActivitys levelRecords(ProDetialActivity detail, String level, String entry) {
        RecyclerView levels = detail.findViewById(R.id.list_item);
        // The level is clicked open only when the entry is not yet on screen; on a second call for
        // the same detail screen, another click would fold it shut again. The entry's click goes
        // to the parent of its text.
        if (withText(laid(levels), entry) == null) row(levels, level).findViewById(R.id.licheng_layout).performClick();
        ((View) withText(row(levels, entry), entry).getParent()).performClick();
        return next(detail, StageListActivitys.class);
    }

    /** The list of child groups inside a form, once it holds this many rows. */
    static RecyclerView groups(RecyclerView form, int rows) {
        // Checks every form row and keeps the nested list whose item count matches, the last one
        // if several match; with seven rows per child group, counts of 7, 14 and 21 mean one, two
        // and three groups.
        RecyclerView[] found = new RecyclerView[1];
        waitFor(rows + " child rows", () -> {
            for (int i = 0; i < laid(form).getChildCount(); i++) {
                View v = form.getChildAt(i).findViewById(R.id.recycle);
                if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter().getItemCount() == rows) found[0] = (RecyclerView) v;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Home → 项目 → 滨江花园一期 → 项目阶段 → the link → its records. */
    static StageListActivity records(String stage, String link) {
        // Each call logs in afresh as admin and builds a new home screen.
        ProDetialActivity detail = project(login("admin"), "滨江花园一期");
        click(detail, R.id.jieduan_layout);
        StageExpActivity stages = next(detail, StageExpActivity.class);
        ExpandableListView expand = stages.findViewById(R.id.expand);
        // The stage group is tapped first so that its link child is laid out and can be tapped.
        tap(expand, stage);
        tap(expand, link);
        return next(stages, StageListActivity.class);
    }

    /**
     * Checks the seeded project fields, then opens each detail section in turn from the same
     * detail screen.
     */
    @Test
    public void projectDetailShowsDataLevelsTimelineProgressMilestonesAndStageGrid() {
        ProDetialActivity detail = project(login("admin"), "滨江花园一期");
        View d = detail.getWindow().getDecorView();
        assertEquals("前期阶段", text(d, R.id.pro_jd));
        assertEquals("宏达建工集团", text(d, R.id.pro_cj));
        assertEquals("滨江城投建设有限公司", text(d, R.id.pro_js));
        assertEquals("3200", text(d, R.id.TotalBudget));

        // Opening 过程管理 also lists its sibling entry 图纸会审, and the records screen fills with the
        // 开工报告 record.
        StageListActivitys records = levelRecords(detail, "过程管理", "开工报告");
        assertNotNull(withText(detail.findViewById(R.id.list_item), "图纸会审"));
        row(records.findViewById(R.id.pro_recycle), "开工报告");

        click(detail, R.id.dongtai_layout);
        TrendsAct trends = next(detail, TrendsAct.class);
        RecyclerView timeline = trends.findViewById(R.id.recycle);
        // Each timeline row reads unit-person, then the action, then the approval result; the 图纸会审
        // row has no result part.
        assertEquals("宏达建工集团-张工    提交   通过", text(row(timeline, "开工报告"), R.id.danwei));
        assertEquals("宏达建工集团-张工    提交   不通过", text(row(timeline, "隐蔽工程验收"), R.id.danwei));
        assertEquals("宏达建工集团-张工    提交", text(row(timeline, "图纸会审"), R.id.danwei));

        click(detail, R.id.jindu_layout);
        ProgessAct progress = next(detail, ProgessAct.class);
        RecyclerView plan = progress.findViewById(R.id.process_recycle);
        // Stage rows and link rows each carry their own percentage in pencent.
        assertEquals("75%", text(row(plan, "前期阶段"), R.id.pencent));
        assertEquals("100%", text(row(plan, "开工报告"), R.id.pencent));
        assertEquals("0%", text(row(plan, "竣工验收"), R.id.pencent));

        click(detail, R.id.licheng_layout);
        MilepostActivity miles = next(detail, MilepostActivity.class);
        // Only 开工报告 is a milestone; its row names its stage, and the header names the project.
        View mile = row(miles.findViewById(R.id.recycle), "开工报告");
        assertEquals("前期阶段", text(mile, R.id.jieduan));
        assertEquals(1, ((RecyclerView) miles.findViewById(R.id.recycle)).getAdapter().getItemCount());
        assertEquals("滨江花园一期", text(miles.getWindow().getDecorView(), R.id.name_value));

        click(detail, R.id.jieduan_layout);
        StageExpActivity stages = next(detail, StageExpActivity.class);
        ExpandableListView expand = stages.findViewById(R.id.expand);
        // Expanding 施工阶段 shows the failed status of 隐蔽工程验收.
        tap(expand, "施工阶段");
        assertEquals("审核不通过", text(row(expand, "隐蔽工程验收"), R.id.item_status));
        // icon_add on the group row opens a popup grid that holds 材料进场报验.
        row(expand, "施工阶段").findViewById(R.id.icon_add).performClick();
        // The popup is found through the application shadow, which records the latest one shown.
        waitFor("the link grid", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((View) withText(laid((ViewGroup) popup.getContentView()), "材料进场报验").getParent()).performClick();
        // Picking a link in the grid closes the popup and opens the add form PartDetailActivity.
        assertFalse(popup.isShowing());
        next(stages, PartDetailActivity.class);
    }

    /**
     * Takes one link's record list through view, edit, add with an attachment and a date, edit,
     * delete and paging, in that order, since each step changes the row count that the next one
     * expects.
     */
    @Test
    public void linkRecordsAreListedViewedEditedAddedDeletedAndPaged() throws Exception {
        StageListActivity list = records("前期阶段", "开工报告");
        RecyclerView rows = list.findViewById(R.id.pro_recycle);
        assertEquals("审核通过", text(row(rows, "开工报告"), R.id.item_status));

        // layoutzong opens the read-only view, btnUpdate opens the edit form and btnDelete removes
        // the record.
        at(rows, 0).findViewById(R.id.layoutzong).performClick();
        StageNotiActivity view = next(list, StageNotiActivity.class);
        RecyclerView fields = view.findViewById(R.id.recycle);
        assertEquals("滨江花园一期开工报告", text(row(fields, "报告标题"), R.id.name_value));
        assertEquals("同意开工", text(row(fields, "建设方"), R.id.yijian));
        // Tapping the attachment downloads it and then asks the system to view it; the file lands
        // in public Downloads, which AppTest points into the external storage that the
        // FileProvider shares.
        row(row(fields, "附件").findViewById(R.id.recycle), "开工报告.txt").performClick();
        waitFor("the file opened", () -> shadowOf(view).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(view).getNextStartedActivity().getAction());
        assertTrue(new String(Files.readAllBytes(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "开工报告.txt").toPath()), StandardCharsets.UTF_8).startsWith("滨江花园一期开工报告"));

        // An emptied 报告内容 still saves, and the saved record goes back to 待审核.
        at(rows, 0).findViewById(R.id.btnUpdate).performClick();
        UpdateStageActivity edit = next(list, UpdateStageActivity.class);
        RecyclerView form = edit.findViewById(R.id.recycle);
        assertEquals("施工准备已完成，申请开工。", text(row(form, "报告内容"), R.id.exlinEditext));
        set(row(form, "报告内容"), R.id.exlinEditext, "");
        click(edit, R.id.save);
        waitFor("edit saved", edit::isFinishing);
        assertEquals("待审核", text(at(rows, 0), R.id.item_status));

        click(list, R.id.add_icon);
        PartDetailActivity add = next(list, PartDetailActivity.class);
        form = add.findViewById(R.id.recycle);
        // Waiting for the 开工日期 row makes sure the form has loaded before the first save.
        row(form, "开工日期");
        // A save with no title is refused with a toast, and the screen stays open.
        click(add, R.id.save);
        assertEquals("报告标题不能为空", toast());
        set(row(form, "报告标题"), R.id.name_value, "二期开工报告");
        set(row(form, "报告内容"), R.id.exlinEditext, "桩机&吊车已进场\n申请开工");
        // The attachment is a file in the screen's cache dir, handed back as the result of the
        // picker that the chose button starts.
        File upload = new File(add.getCacheDir(), "进场记录.txt");
        Files.write(upload.toPath(), "进场记录".getBytes(StandardCharsets.UTF_8));
        row(form, "附件").findViewById(R.id.chose).performClick();
        // receiveResult delivers the file as if the user had picked it.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(upload)));
        row(row(form, "附件").findViewById(R.id.recycle), "进场记录.txt");
        // The & and the line break must come through unchanged in the form, the save and both
        // later screens.
        assertEquals("桩机&吊车已进场\n申请开工", text(row(form, "报告内容"), R.id.exlinEditext));
        row(form, "开工日期").findViewById(R.id.layout).performClick();
        // Confirming the date dialog without changing it gives today's date, written as
        // yyyy-MM-dd.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals(LocalDate.now().toString(), text(row(form, "开工日期"), R.id.name_value));
        // The refused save above counts as a tap, and the save accepts one tap per 2 s, so without
        // this pause the next tap would be ignored.
        Thread.sleep(2000);
        click(add, R.id.save);
        // The new record is listed first, so position 0 now refers to it and not to the edited
        // record.
        waitFor("record added", () -> rows.getAdapter().getItemCount() == 2);
        at(rows, 0).findViewById(R.id.btnUpdate).performClick();
        UpdateStageActivity retitle = next(list, UpdateStageActivity.class);
        RecyclerView typed = retitle.findViewById(R.id.recycle);
        assertEquals("桩机&吊车已进场\n申请开工", text(row(typed, "报告内容"), R.id.exlinEditext));
        set(row(typed, "报告标题"), R.id.name_value, "二期开工报告（修订）");
        click(retitle, R.id.save);
        waitFor("the title edited", retitle::isFinishing);
        at(rows, 0).findViewById(R.id.layoutzong).performClick();
        RecyclerView shown = next(list, StageNotiActivity.class).findViewById(R.id.recycle);
        assertEquals("二期开工报告（修订）", text(row(shown, "报告标题"), R.id.name_value));
        assertEquals("桩机&吊车已进场\n申请开工", text(row(shown, "报告内容"), R.id.exlinEditext));

        // Deleting it brings the count from 2 back to 1.
        at(rows, 0).findViewById(R.id.btnDelete).performClick();
        waitFor("record deleted", () -> rows.getAdapter().getItemCount() == 1);

        LinkBean.DataBean.LinkListBean link = (LinkBean.DataBean.LinkListBean) list.getIntent().getSerializableExtra("bean");
        String token = ((UserBean) FileUtils.getObject(list, "User")).getToken();
        // Fifteen more records go straight to the server through NetBaseUtil, and
        // toBlocking().first() holds the test until each answer arrives; with the one record left,
        // that makes 1 + 15 = 16 in all.
        for (int i = 0; i < 15; i++)
            NetBaseUtil.getInstance().insertmap(token, "" + link.getProcessId(), "", "", "", "" + link.getLinkId(),
                    "[{\"title\":\"报告" + i + "\",\"startDate\":\"2024-01-01\"}]").toBlocking().first();
        // A new screen built from the same intent loads its first page from the server, while the
        // old screen's adapter still holds only one row.
        list.finish();
        StageListActivity paged = start(StageListActivity.class, list.getIntent());
        RecyclerView pagedRows = paged.findViewById(R.id.pro_recycle);
        // The first page holds 15 rows, so the 16th arrives only after pullUp asks for the next
        // page.
        waitFor("page 1", () -> pagedRows.getAdapter().getItemCount() == 15);
        pullUp(pagedRows);
        waitFor("page 2", () -> pagedRows.getAdapter().getItemCount() > 15);
        assertEquals(16, pagedRows.getAdapter().getItemCount());
    }

    /**
     * Adds a record with child groups as admin, edits it, has a second user approve it, then
     * checks the record list, the timeline and the progress.
     */
    @Test
    public void recordsWithChildGroupsAreAddedEditedAndReviewed() throws Exception {
        ProDetialActivity detail = project(login("admin"), "滨江花园一期");
        StageListActivitys list = levelRecords(detail, "安全管理", "材料进场报验");
        RecyclerView rows = list.findViewById(R.id.pro_recycle);
        assertEquals("待审核", text(row(rows, "材料进场报验"), R.id.item_status));

        click(list, R.id.add_icon);
        PartDetailActivitys add = next(list, PartDetailActivitys.class);
        RecyclerView form = add.findViewById(R.id.recycle);
        // The add form starts with one child group of seven rows; each add_son adds seven and
        // del_son takes seven away, hence 7, then 21, then 14.
        groups(form, 7);
        row(form, "进场日期");
        List<StageTypeItem.DataBean> fields = data(form);
        // Type 5 marks the child-group entry, which comes last in the form data.
        assertEquals("the child groups follow the fields", 5, fields.get(fields.size() - 1).getType());
        click(add, R.id.add_son);
        click(add, R.id.add_son);
        groups(form, 21);
        click(add, R.id.del_son);
        RecyclerView g = groups(form, 14);
        set(row(form, "批次"), R.id.name_value, "第二批");
        row(form, "进场日期").findViewById(R.id.layout).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        set(at(g, 0), R.id.name_value, "砂石");
        set(at(g, 2), R.id.name_value, "80 方");
        set(at(g, 7), R.id.name_value, "钢管&扣件");
        set(row(form, "备注"), R.id.exlinEditext, "分两车进场\n已抽检");
        // Positions 0 and 2 lie in the first group and 7 starts the second; position 9, which is 7
        // + 2, matches the filled position 2 but is left empty, so the save is refused for 数量.
        click(add, R.id.save);
        // The refusal toast is waited for, not read at once.
        waitFor("the refusal", () -> "数量不能为空".equals(toast()));
        set(at(g, 9), R.id.name_value, "12 吨");
        Thread.sleep(2000); // the save takes one tap per 2 s
        click(add, R.id.save);
        waitFor("record added", add::isFinishing);
        assertEquals("提交成功", toast());
        // The list reloads after the form finishes and goes from 1 row to 2.
        waitFor("the list reloaded", () -> rows.getAdapter().getItemCount() == 2);

        at(rows, 0).findViewById(R.id.btnUpdate).performClick();
        // The edit form brings back both groups with what was typed, and it labels its fields with
        // a leading *, as in *备注 and *批次.
        UpdateStageActivitys edit = next(list, UpdateStageActivitys.class);
        form = edit.findViewById(R.id.recycle);
        g = groups(form, 14);
        assertEquals("钢管&扣件", text(at(g, 7), R.id.name_value));
        assertEquals("分两车进场\n已抽检", text(row(form, "*备注"), R.id.exlinEditext));
        assertEquals("第二批", text(row(form, "*批次"), R.id.name_value));
        click(edit, R.id.add_son);
        groups(form, 21);
        click(edit, R.id.del_son);
        groups(form, 14);
        set(row(form, "*批次"), R.id.name_value, "第二批（补）");
        click(edit, R.id.save);
        waitFor("record edited", edit::isFinishing);
        assertEquals("修改成功", toast());

        // A second user, jianshe, logs in on a new home screen and opens the same records; the
        // approval form shows the edited values, with the save and group buttons hidden.
        detail = project(login("jianshe"), "滨江花园一期");
        list = levelRecords(detail, "安全管理", "材料进场报验");
        RecyclerView pending = list.findViewById(R.id.pro_recycle);
        row(pending, "材料进场报验");
        at(pending, 0).findViewById(R.id.layoutzong).performClick();
        DetaiPartDetailActivity review = next(list, DetaiPartDetailActivity.class);
        RecyclerView shown = review.findViewById(R.id.recycle);
        row(shown, "第二批（补）");
        row(shown, "分两车进场\n已抽检");
        row(shown, "钢管&扣件");
        for (int id : new int[]{R.id.save, R.id.add_son, R.id.del_son}) assertFalse(review.findViewById(id).isShown());
        // The agree button sits in a row of the shown list, so the wait lays the list out until
        // that row exists.
        waitFor("the review box", () -> laid(shown).findViewById(R.id.agree) != null);
        shown.findViewById(R.id.agree).performClick();
        // Agreeing without an opinion is refused with a toast.
        assertEquals("请填写审核意见", toast());
        ((EditText) shown.findViewById(R.id.editext_yijian)).setText("材料合格，同意进场");
        shown.findViewById(R.id.agree).performClick();
        waitFor("reviewed", review::isFinishing);

        // The level is already open on this detail screen, so levelRecords only taps the entry.
        RecyclerView reviewed = levelRecords(detail, "安全管理", "材料进场报验").findViewById(R.id.pro_recycle);
        row(reviewed, "审核通过");
        click(detail, R.id.dongtai_layout);
        // The approval turns the 材料进场报验 timeline row to 通过 and its progress to 100%.
        assertEquals("宏达建工集团-张工    提交   通过",
                text(row(next(detail, TrendsAct.class).findViewById(R.id.recycle), "材料进场报验"), R.id.danwei));
        click(detail, R.id.jindu_layout);
        assertEquals("100%", text(row(next(detail, ProgessAct.class).findViewById(R.id.process_recycle), "材料进场报验"), R.id.pencent));
    }
}
