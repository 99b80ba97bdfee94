/*
 * Robolectric tests drive the home screen's project tab, and the register and edit forms it opens,
 * against the server that the test base reaches through post and login. Each test enters the tab
 * through projects, which clicks the tab button and then reads the static ProFragment.fragment. It
 * observes the list through rows, which is the adapter's loaded data, not the drawn children. Row
 * taps go through tapRow, which first waits for a laid-out row that shows the text. Pickers that a
 * form starts are completed by pick, which hands the picker's result back to the form. The
 * asserted counts imply two projects exist when each test starts.
 */
package com.obnedor.nei.com;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonParser;
import com.obnedor.nei.com.Activity.DjActivity;
import com.obnedor.nei.com.Activity.MainActivity;
import com.obnedor.nei.com.Activity.SelectCompanyActivity;
import com.obnedor.nei.com.Activity.SelectProActivity;
import com.obnedor.nei.com.Activity.UpdateProActiviry;
import com.obnedor.nei.com.Fragment.ProFragment;
import com.obnedor.nei.com.Moldle.ProgramBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ProjectsTest extends AppTest {

    /** The project tab of the home screen, once its first page has loaded. */
    private static View projects(MainActivity main) {
        click(main, R.id.rbPro);
        // The static fragment field is read only after the tab click, so it refers to the fragment
        // that tab now shows.
        View root = ProFragment.fragment.getView();
        waitFor("the project list", () -> rows(root).size() > 0);
        return root;
    }

    @SuppressWarnings("unchecked")
    private static List<ProgramBean.DataBean> rows(View root) {
        // This is the adapter's data list, so it counts every loaded item, including rows scrolled
        // off screen. The cast assumes the list's adapter is a BaseQuickAdapter of DataBean.
        return ((BaseQuickAdapter<ProgramBean.DataBean, ?>) ((RecyclerView) root.findViewById(R.id.pro_recycle)).getAdapter()).getData();
    }

    private static View rowWith(RecyclerView rv, String text) {
        // Only children currently laid out by the RecyclerView are searched, so a loaded item that
        // is off screen gives null.
        for (int i = 0; i < rv.getChildCount(); i++) if (withText(rv.getChildAt(i), text) != null) return rv.getChildAt(i);
        return null;
    }

    /** Taps the view with this id in the shown row that shows the text. */
    private static void tapRow(View root, String text, int id) {
        RecyclerView rv = root.findViewById(R.id.pro_recycle);
        waitFor("row " + text, () -> rowWith(rv, text) != null);
        // The row is looked up again after the wait, because the wait only proves that one
        // existed.
        rowWith(rv, text).findViewById(id).performClick();
        idle();
    }

    /** Opens the picker the screen asked for, taps the row and hands its answer back. */
    private static Activity pick(Activity from, Class<? extends Activity> type, String text) {
        Activity picker = next(from, type);
        // Tapping the row's container is expected to set a result and finish the picker.
        tapRow(picker.getWindow().getDecorView(), text, R.id.pro_container);
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver results by itself. The picker's own starting intent
        // identifies the request, and its result code and data are passed to the form's
        // onActivityResult.
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        // The picker is returned so callers can check how it was shown, for example its title.
        return picker;
    }

    /** The tick box of the task row that shows the text, as the list's adapter draws it now. */
    private static ImageView tick(ExpandableListView expand, String task) {
        View v = withText(expand, task);
        while (v.getParent() != expand) v = (View) v.getParent();
        // The flat position of the list's direct child is turned into a packed group and child
        // position for the adapter.
        long at = expand.getExpandableListPosition(expand.getPositionForView(v));
        // A fresh child view is built with no view to reuse, so the icon shows the adapter's
        // current selection rather than a possibly stale on-screen view.
        return expand.getExpandableListAdapter().getChildView(ExpandableListView.getPackedPositionGroup(at),
                ExpandableListView.getPackedPositionChild(at), false, null, expand).findViewById(R.id.icon);
    }

    @Test
    public void projectListCountsTabsSearchLoadMoreAndSwipeDelete() throws Exception {
        // An admin token is fetched so that ten projects can be created over the API before the
        // screen opens.
        String token = JsonParser.parseString(post("/login?username=admin&password=123456", null))
                .getAsJsonObject().getAsJsonObject("datas").get("token").getAsString();
        // The new projects take the id of the first process type the server lists.
        String type = JsonParser.parseString(post("/processType/getAllByStage", token)).getAsJsonObject()
                .getAsJsonObject("datas").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        for (int i = 1; i <= 10; i++)
            post("/processInfo/insert?typeId=" + type + "&name=" + URLEncoder.encode("测试项目" + i, "UTF-8"), token);

        View root = projects(login("admin"));
        TextView all = root.findViewById(R.id.rb_finish), building = root.findViewById(R.id.rb_unfinish);
        waitFor("first page", () -> rows(root).size() == 10);
        // Ten inserted plus two existing projects give 12. The second page below ends at twelve
        // items, with an existing project last.
        assertEquals("在建项目（12）", building.getText().toString());
        // The newest project comes first, so the last one inserted tops page one.
        assertEquals("测试项目10", rows(root).get(0).getName());
        pullUp(root.findViewById(R.id.pro_recycle));
        waitFor("second page", () -> rows(root).size() == 12);
        assertEquals("滨江花园一期", rows(root).get(11).getName());

        all.performClick();
        waitFor("the total", () -> all.getText().toString().equals("项目总数（12）"));
        // Switching tabs resets paging, so only the first page of ten is loaded again.
        assertEquals(10, rows(root).size());
        assertEquals("测试项目10", rows(root).get(0).getName());

        type(ProFragment.fragment.getActivity(), R.id.searchText, "配套");
        waitFor("the search", () -> rows(root).size() == 1);
        assertEquals("滨江花园配套道路", rows(root).get(0).getName());
        // The delete button sits inside the swipe row and is tapped directly, without a swipe.
        tapRow(root, "滨江花园配套道路", R.id.btnDelete);
        waitFor("the deletion", () -> rows(root).isEmpty());
        // Clearing the search shows the unfiltered total again, now one lower.
        type(ProFragment.fragment.getActivity(), R.id.searchText, "");
        waitFor("the total after the deletion", () -> all.getText().toString().equals("项目总数（11）"));
    }

    @Test
    public void leavingTheTabWhileASearchOrADeleteIsAnsweredShowsNoErrorAndComingBackReloads() throws Exception {
        MainActivity main = login("admin");
        projects(main);
        int toasts = ShadowToast.shownToastCount();
        // The search is typed and the tab left before its answer arrives. The toast count must not
        // change, so a late answer shows no error.
        type(main, R.id.searchText, "配套");
        leaveTab(main);
        assertEquals(toasts, ShadowToast.shownToastCount());
        ((ViewPager) main.findViewById(R.id.home_contain)).setCurrentItem(1, false);
        // The fragment's view is read again, since returning may have created a new one.
        View again = ProFragment.fragment.getView();
        waitFor("the list loaded again", () -> rows(again).size() > 0);

        RecyclerView rv = again.findViewById(R.id.pro_recycle);
        waitFor("the row to delete", () -> rowWith(rv, "滨江花园配套道路") != null);
        rowWith(rv, "滨江花园配套道路").findViewById(R.id.btnDelete).performClick();
        // The delete is tapped and the tab left at once, before the answer; leaveTab must return
        // an empty list.
        assertEquals(new ArrayList<>(), leaveTab(main));
    }

    @Test
    public void registerAProjectInThreeStepsAndItShowsOnTop() {
        // A user without the right is refused by a toast. The assertion after it accepts no
        // started activity, or any activity other than the form.
        View refused = projects(login("jianshe"));
        refused.findViewById(R.id.pro_dengji).performClick();
        waitFor("the refusal", () -> "您没有登记项目的权限".equals(toast()));
        Intent started = shadowOf(ProFragment.fragment.getActivity()).getNextStartedActivity();
        assertFalse(started != null && started.getComponent() != null && started.getComponent().getClassName().equals(DjActivity.class.getName()));

        MainActivity main = login("admin");
        View root = projects(main);
        root.findViewById(R.id.pro_dengji).performClick();
        // peek leaves the started intent queued, so next can still take it.
        waitFor("the form", () -> shadowOf(main).peekNextStartedActivity().getComponent() != null);
        DjActivity dj = next(main, DjActivity.class);
        ViewPager pager = dj.findViewById(R.id.viewpager);

        click(dj, R.id.step_one);
        assertEquals("项目编号不能为空", toast());
        type(dj, R.id.number, "SZ-2025-007");
        type(dj, R.id.name, "滨江花园北侧支路");
        click(dj, R.id.stage_layout);
        waitFor("the type list", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView types = popup.getContentView().findViewById(R.id.list_view);
        // Position 1 is the second entry of the type popup.
        types.performItemClick(null, 1, 1);
        assertEquals("市政道路", ((TextView) dj.findViewById(R.id.stage_text)).getText().toString());
        type(dj, R.id.TotalBudget, "420");
        type(dj, R.id.leader, "周海");
        type(dj, R.id.personcharge, "张工");
        // A five-digit phone number must fail validation at step one; a valid eleven-digit number
        // replaces it further down.
        type(dj, R.id.phone, "12345");
        type(dj, R.id.emial, "road@hongda-build.com");
        type(dj, R.id.build, "年内通车");
        type(dj, R.id.buildContents, "支路 0.6 公里");
        click(dj, R.id.step_one);
        assertEquals("请输入正确的电话号码", toast());
        type(dj, R.id.phone, "13800138009");
        click(dj, R.id.guishu_layout);
        pick(dj, SelectProActivity.class, "滨江花园一期");
        assertEquals("滨江花园一期", ((TextView) dj.findViewById(R.id.guishuText)).getText().toString());
        click(dj, R.id.step_one);
        waitFor("step 2", () -> pager.getCurrentItem() == 1);

        click(dj, R.id.step_down);
        // Validation stops at the first empty company. After the construction and builder picks,
        // the next error names the supervisor.
        assertEquals("建设单位不能为空", toast());
        click(dj, R.id.construct_id);
        pick(dj, SelectCompanyActivity.class, "市政建设服务中心");
        click(dj, R.id.build_id);
        pick(dj, SelectCompanyActivity.class, "宏达建工集团");
        click(dj, R.id.step_down);
        assertEquals("监理单位不能为空", toast());
        click(dj, R.id.supervisor_id);
        // The same company picker serves every role. The title of the returned picker shows which
        // role it was opened for.
        assertEquals("选择监理方", text(pick(dj, SelectCompanyActivity.class, "诚信工程监理有限公司"), R.id.title));
        click(dj, R.id.step_down);
        waitFor("step 3", () -> pager.getCurrentItem() == 2 && withText(dj.findViewById(R.id.expand), "路基验收") != null);

        click(dj, R.id.step_finish);
        // Finishing with no task ticked is refused.
        assertEquals("请至少选一个阶段任务", toast());
        ExpandableListView expand = dj.findViewById(R.id.expand);
        View task = withText(expand, "路基验收");
        while (task.getParent() != expand) task = (View) task.getParent();
        // A task row is ticked by clicking it at its flat list position.
        expand.performItemClick(task, expand.getPositionForView(task), 0);
        assertTrue(tick(expand, "路基验收").isSelected());
        // Comparing the drawables' constant states checks that the ticked row draws a different
        // image from an unticked one.
        assertNotSame(tick(expand, "管线验收").getDrawable().getCurrent().getConstantState(),
                tick(expand, "路基验收").getDrawable().getCurrent().getConstantState());
        click(dj, R.id.step_finish);
        waitFor("the form to close", dj::isFinishing);

        ProgramBean.DataBean top = rows(root).get(0);
        // The list, read from the home screen's fragment, now holds three projects with the new
        // one first. Its parent, construction company and stage come from the form.
        assertEquals(3, rows(root).size());
        assertEquals("滨江花园北侧支路", top.getName());
        assertEquals("滨江花园一期", top.getProcessName());
        assertEquals("市政建设服务中心", top.getConstruct());
        assertEquals("施工阶段", top.getStageName());
    }

    @Test
    public void editAProjectPrefilledAndTheListShowsItInItsPlace() {
        MainActivity main = login("admin");
        View root = projects(main);
        waitFor("both projects", () -> rows(root).size() == 2);
        tapRow(root, "滨江花园一期", R.id.btnUpdate);
        UpdateProActiviry edit = next(main, UpdateProActiviry.class);
        ViewPager pager = edit.findViewById(R.id.viewpager);
        TextView name = edit.findViewById(R.id.name);
        // The form is filled asynchronously, so the test waits until the name shows before reading
        // the other fields.
        waitFor("the prefilled form", () -> name.getText().toString().equals("滨江花园一期"));
        assertEquals("房建工程", ((TextView) edit.findViewById(R.id.stage_text)).getText().toString());
        assertEquals("13800138001", ((TextView) edit.findViewById(R.id.phone)).getText().toString());
        type(edit, R.id.name, "滨江花园一期（北区）");
        click(edit, R.id.step_one);
        waitFor("step 2", () -> pager.getCurrentItem() == 1);
        assertEquals("滨江城投建设有限公司", ((TextView) edit.findViewById(R.id.constuct_content)).getText().toString());
        assertEquals("诚信工程监理有限公司", ((TextView) edit.findViewById(R.id.supervisor_content)).getText().toString());
        click(edit, R.id.step_down);
        waitFor("step 3", () -> pager.getCurrentItem() == 2 && withText(edit.findViewById(R.id.expand), "竣工验收") != null);
        // Step three is finished with the tasks left as loaded.
        click(edit, R.id.step_finish);
        waitFor("the form to close", edit::isFinishing);

        assertEquals(2, rows(root).size());
        // After the edit, the renamed project stays second instead of moving to the top the way a
        // new one does.
        assertEquals("滨江花园配套道路", rows(root).get(0).getName());
        assertEquals("滨江花园一期（北区）", rows(root).get(1).getName());
    }
}
