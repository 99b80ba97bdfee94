/*
 * Robolectric tests for the personal tab. They cover editing profile data, changing the password,
 * expanding the help list, leave requests between two accounts, check-in with a photo and work
 * logs. Seed data comes partly from raw post calls whose JSON is parsed with Gson's JsonParser,
 * and partly from RetrofitService. The helpers share one pattern: open a screen, wait until its
 * list or field shows the expected data, then act. pick opens a field's wheel dialog, turns the
 * wheels and confirms. at scrolls a list until a row's holder exists, and tap clicks a view inside
 * the visible row that shows a given text. Results of picker screens are passed back to the form
 * with receiveResult.
 */
package com.obnedor.nei.com;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.NumberPicker;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.obnedor.nei.com.Activity.AttendenceAct;
import com.obnedor.nei.com.Activity.CheckHisActivity;
import com.obnedor.nei.com.Activity.CheckInActivity;
import com.obnedor.nei.com.Activity.DailyAct;
import com.obnedor.nei.com.Activity.DailyDetialAct;
import com.obnedor.nei.com.Activity.DocumentActiviy;
import com.obnedor.nei.com.Activity.ForgetPasswordActivity;
import com.obnedor.nei.com.Activity.HelpActivity;
import com.obnedor.nei.com.Activity.InsHolActivity;
import com.obnedor.nei.com.Activity.MainActivity;
import com.obnedor.nei.com.Activity.MyHolidayActivity;
import com.obnedor.nei.com.Activity.OtherDailyAct;
import com.obnedor.nei.com.Activity.OtherHolActivity;
import com.obnedor.nei.com.Activity.ProDetialActivity;
import com.obnedor.nei.com.Activity.QingjActivity;
import com.obnedor.nei.com.Activity.SelectPersActivity;
import com.obnedor.nei.com.Activity.SelectProActivity;
import com.obnedor.nei.com.Activity.SettingActivity;
import com.obnedor.nei.com.Fragment.ProFragment;
import com.obnedor.nei.com.Moldle.CheckInResponse;
import com.obnedor.nei.com.Moldle.DailyModle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnedor.nei.com.Moldle.HolidayResponse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** 我的: the user's data, personal data, password, help; leave; attendance; work logs. */
public class PersonalTest extends AppTest {

    private static MainActivity my(String user) {
        // Logs in and switches to the personal tab; every test starts here.
        MainActivity main = login(user);
        click(main, R.id.rbMy);
        return main;
    }

    /** The view of the row at position i, scrolled into sight. */
    private static View at(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        // Waits after scrolling until the holder is bound, since scrollToPosition only requests
        // the move.
        waitFor("row " + i, () -> rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Opens the picker under the view with this id, turns its wheels to the values and confirms. */
    private static void pick(Activity a, int id, int... values) {
        // With no values given, as for the start and end dates, the dialog is just confirmed with
        // its default wheels.
        click(a, id);
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = wheels(d, new ArrayList<>());
        for (int i = 0; i < values.length; i++) {
            NumberPicker w = wheels.get(i);
            int old = w.getValue();
            w.setValue(values[i]);
            // setValue does not fire the change listener, so the test calls it by hand with the
            // old and new value.
            if (shadowOf(w).getOnValueChangeListener() != null) shadowOf(w).getOnValueChangeListener().onValueChange(w, old, values[i]);
        }
        withText(d, "确定").performClick();
        idle();
    }

    private static List<NumberPicker> wheels(View v, List<NumberPicker> found) {
        // Both checks are independent, so the search also goes into a NumberPicker's own children
        // and adds any picker nested there, in depth-first order.
        if (v instanceof NumberPicker) found.add((NumberPicker) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) wheels(((ViewGroup) v).getChildAt(i), found);
        return found;
    }

    /** The pages of 请假: 申请 (0) and 审核 (1). */
    private static View page(QingjActivity q, int tab) {
        // The index follows the fragment manager's list, which holds page 0 and then page 1.
        return q.getSupportFragmentManager().getFragments().get(tab).getView();
    }

    private static List<HolidayResponse.DataBean> leaves(RecyclerView rv) {
        return data(rv);
    }

    /** Taps the view with this id in the row of the list that shows the text. */
    private static void tap(RecyclerView rv, String text, int id) {
        waitFor("row " + text, () -> {
            // Only attached children are searched, so the row must already be laid out on screen.
            for (int i = 0; i < rv.getChildCount(); i++) if (withText(rv.getChildAt(i), text) != null) return true;
            return false;
        });
        for (int i = 0; i < rv.getChildCount(); i++)
            if (withText(rv.getChildAt(i), text) != null) rv.getChildAt(i).findViewById(id).performClick();
        idle();
    }

    private static QingjActivity leave(String user) {
        MainActivity main = my(user);
        click(main, R.id.qingjia_layout);
        return next(main, QingjActivity.class);
    }

    @Test
    public void myCenterShowsTheUserSavesDataChangesPasswordAndHelpExpands() {
        MainActivity main = my("admin");
        View root = main.getWindow().getDecorView();
        // The profile header fills in after a load, so the test waits for the user's name and then
        // checks the gender line.
        waitFor("the user", () -> withText(root, "张工") != null);
        assertNotNull(withText(root, "性别：男"));

        click(main, R.id.setting);
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting, R.id.chage_document);
        DocumentActiviy doc = next(setting, DocumentActiviy.class);
        type(doc, R.id.name, "张建工");
        click(doc, R.id.sex_layout);
        Dialog sex = ShadowDialog.getLatestDialog();
        // Choosing the women's option in the gender dialog must show as "性别：女" on the main screen
        // after saving.
        sex.findViewById(R.id.tv_women).performClick();
        click(doc, R.id.save);
        waitFor("saved", doc::isFinishing);
        assertEquals("修改成功", toast());
        waitFor("the new name", () -> withText(root, "张建工") != null);
        assertNotNull(withText(root, "性别：女"));

        click(setting, R.id.chage_pass);
        ForgetPasswordActivity pass = next(setting, ForgetPasswordActivity.class);
        type(pass, R.id.forget_yuan, "000000");
        type(pass, R.id.forget_newpassword, "654321");
        type(pass, R.id.forget_conpassword, "654322");
        click(pass, R.id.forget_button);
        // A confirmation that differs from the new password is rejected on the screen before any
        // request.
        assertEquals("请设置新密码和确认密码保持一致", toast());
        type(pass, R.id.forget_conpassword, "654321");
        click(pass, R.id.forget_button);
        // A wrong old password gets a refusal toast from the server, and the screen stays open.
        waitFor("refusal of the old one", () -> "密码修改失败".equals(toast()));
        assertFalse(pass.isFinishing());
        type(pass, R.id.forget_yuan, "123456");
        click(pass, R.id.forget_button);
        waitFor("changed", pass::isFinishing);
        // Logging in with the new password confirms that the server stored it.
        login("admin", "654321");

        click(main, R.id.help_layout);
        HelpActivity help = next(main, HelpActivity.class);
        RecyclerView rv = help.findViewById(R.id.recycle);
        waitFor("categories", () -> rv.getAdapter().getItemCount() == 2);
        // Expanding the first category adds its two questions, giving 4 rows; expanding the
        // question at position 1 inserts its answer at position 2, giving 5.
        at(rv, 0).performClick();
        assertEquals(4, rv.getAdapter().getItemCount());
        at(rv, 1).performClick();
        assertEquals(5, rv.getAdapter().getItemCount());
        assertNotNull(withText(at(rv, 2), "请联系单位管理员重置密码，登录后可在 设置 → 修改密码 中自行修改。"));
        at(rv, 1).performClick();
        assertEquals(4, rv.getAdapter().getItemCount());
        // Collapsing the question and then the category reverses the steps, back to 2 and then 2
        // rows.
        at(rv, 0).performClick();
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void leaveIsAppliedForShownDeletedWhilePendingAndApproved() throws Exception {
        // A second account's token is taken from the raw login JSON at datas.token.
        String jianli = JsonParser.parseString(post("/login?username=jianli&password=123456", null)).getAsJsonObject().getAsJsonObject("datas").get("token").getAsString();
        String k1 = "";
        for (JsonElement g : JsonParser.parseString(post("/processContact/getConstructContact", jianli)).getAsJsonObject().getAsJsonObject("datas").getAsJsonArray("data"))
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("contactList"))
                if (c.getAsJsonObject().get("contactName").getAsString().equals("李经理")) k1 = c.getAsJsonObject().get("id").getAsString();
        for (int i = 1; i <= 9; i++)
            post("/holiday/insert?type=3&startTime=2024-05-0" + i + "&endTime=2024-05-0" + i + "&totalTime=1&reason=rest&sendIds=" + k1, jianli);

        QingjActivity q = leave("admin");
        RecyclerView mine = page(q, 0).findViewById(R.id.myhol_recycle);
        waitFor("my leaves", () -> leaves(mine).size() == 2);
        click(q, R.id.add_check);
        InsHolActivity ins = next(q, InsHolActivity.class);
        click(ins, R.id.layout);
        SelectPersActivity pers = next(ins, SelectPersActivity.class);
        ExpandableListView ex = pers.findViewById(R.id.expand);
        waitFor("recipients", () -> withText(ex, "李经理") != null);
        View li = withText(ex, "李经理");
        while (li.getParent() != ex) li = (View) li.getParent();
        ex.performItemClick(li, ex.getPositionForView(li), 0);
        click(pers, R.id.add_person);
        assertTrue(pers.isFinishing());
        // The picker's result is handed back to the form by hand; idling lets the form show the
        // chosen recipient.
        shadowOf(ins).receiveResult(pers.getIntent(), shadowOf(pers).getResultCode(), shadowOf(pers).getResultIntent());
        idle();
        click(ins, R.id.check);
        // Submitting with no leave type selected is rejected on the screen.
        assertEquals("请选择请假类型", toast());
        pick(ins, R.id.type_layout, 1);
        pick(ins, R.id.start_layout);
        pick(ins, R.id.end_layout);
        pick(ins, R.id.shichang_layout, 1);
        type(ins, R.id.exlinEditext, "腰伤复查");
        click(ins, R.id.check);
        waitFor("submitted", ins::isFinishing);
        waitFor("the new leave", () -> leaves(mine).size() == 3);
        // The new request is listed first with the typed reason and a pending status text.
        assertEquals("腰伤复查", leaves(mine).get(0).getReason());
        assertNotNull(withText(at(mine, 0), "请假待批准"));

        at(mine, 0).findViewById(R.id.layoutitem).performClick();
        idle();
        MyHolidayActivity detail = next(q, MyHolidayActivity.class);
        View d = detail.getWindow().getDecorView();
        waitFor("the detail", () -> withText(d, "腰伤复查") != null);
        assertNotNull(withText(d, "病假"));
        // The detail shows the type label for wheel value 1 and the duration "1.0" chosen on the
        // duration wheel.
        assertNotNull(withText(d, "1.0"));
        assertNotNull(withText(d, "滨江花园一期"));
        waitFor("the recipient", () -> withText(d, "李经理") != null);

        at(mine, 0).findViewById(R.id.btnUpdate).performClick();
        idle();
        InsHolActivity edit = next(q, InsHolActivity.class);
        waitFor("the request in the form", () -> text(edit, R.id.exlinEditext).equals("腰伤复查"));
        // The same form activity is reused for editing, shown with its edit title and the
        // request's data filled in.
        assertEquals("修改请假", text(edit, R.id.title));
        type(edit, R.id.exlinEditext, "腰伤复查，需卧床");
        click(edit, R.id.layout);
        SelectPersActivity kept = next(edit, SelectPersActivity.class);
        waitFor("recipients", () -> withText(kept.findViewById(R.id.expand), "李经理") != null);
        // Confirming without changing the selection keeps the recipients that were loaded with the
        // request.
        click(kept, R.id.add_person);
        shadowOf(edit).receiveResult(kept.getIntent(), shadowOf(kept).getResultCode(), shadowOf(kept).getResultIntent());
        idle();
        click(edit, R.id.check);
        waitFor("edited", edit::isFinishing);
        // The count stays at 3, so editing replaces the request instead of adding a new one.
        waitFor("the one changed leave", () -> leaves(mine).size() == 3 && leaves(mine).get(0).getReason().equals("腰伤复查，需卧床"));
        at(mine, 0).findViewById(R.id.btnUpdate).performClick();
        idle();
        InsHolActivity unpicked = next(q, InsHolActivity.class);
        waitFor("the edited request in the form", () -> text(unpicked, R.id.exlinEditext).equals("腰伤复查，需卧床"));
        pick(unpicked, R.id.shichang_layout, 0);
        click(unpicked, R.id.check);
        waitFor("edited without picking the recipients again", unpicked::isFinishing);
        // Editing again without opening the recipient picker still submits, and duration wheel
        // value 0 is stored as "0.5".
        waitFor("half a day", () -> leaves(mine).size() == 3 && leaves(mine).get(0).getTotalTime().equals("0.5"));

        at(mine, 1).findViewById(R.id.btnDelete).performClick();
        waitFor("deleted", () -> leaves(mine).size() == 2);
        // Deleting the second row leaves a seeded request in its place.
        assertEquals("感冒发烧，需就医", leaves(mine).get(1).getReason());

        QingjActivity a = leave("jianshe");
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView other = page(a, 1).findViewById(R.id.myhol_recycle);
        waitFor("leaves to approve", () -> leaves(other).size() == 10);
        pullUp(other);
        // The eleventh item, at index 10, was already approved by the seed and carries its
        // approval opinion.
        waitFor("the second page", () -> leaves(other).size() == 11);
        assertEquals("同意，注意休息", leaves(other).get(10).getApproveIdea());
        int deleted = leaves(other).get(1).getId();
        at(other, 1).findViewById(R.id.btnDelete).performClick();
        waitFor("the row removed", () -> leaves(other).size() == 10);
        ((SmartRefreshLayout) page(a, 1).findViewById(R.id.my_smart)).autoRefresh();
        // After a full refresh the deleted id is still missing, which shows the server deleted it,
        // not only the list.
        waitFor("the refreshed list", () -> leaves(other).size() == 10 && leaves(other).stream().noneMatch(h -> h.getId() == deleted));

        at(other, 0).findViewById(R.id.layoutitem).performClick();
        idle();
        OtherHolActivity approve = next(a, OtherHolActivity.class);
        waitFor("the request", () -> withText(approve.getWindow().getDecorView(), "腰伤复查，需卧床") != null);
        click(approve, R.id.agree);
        // Approving without an opinion shows a toast and sends nothing.
        assertEquals("请填写审核意见后审批", toast());
        type(approve, R.id.editext_yijian, "同意，早日康复");
        click(approve, R.id.agree);
        waitFor("approved", approve::isFinishing);
        // After approval, the top request has status 1 and shows the approved text.
        waitFor("the new status", () -> leaves(other).size() == 10 && leaves(other).get(0).getApproveStatus() == 1);
        assertNotNull(withText(at(other, 0), "请假已被批准"));

        RecyclerView again = page(leave("admin"), 0).findViewById(R.id.myhol_recycle);
        waitFor("my leaves", () -> leaves(again).size() == 2);
        assertNotNull(withText(at(again, 0), "请假已被批准"));
        // The applicant sees the new status and the reviewer's opinion on their own list.
        assertEquals("同意，早日康复", leaves(again).get(0).getApproveIdea());
    }

    @Test
    public void checkInWithAPhotoShowsInTheHistoryAndTheProjectsRecords() throws Exception {
        MainActivity main = my("admin");
        click(main, R.id.kaoqin_layout);
        CheckHisActivity his = next(main, CheckHisActivity.class);
        RecyclerView hisList = his.findViewById(R.id.checkRecycle);
        waitFor("my check-ins", () -> data(hisList).size() == 2);
        click(his, R.id.add_check);
        CheckInActivity in = next(his, CheckInActivity.class);

        click(in, R.id.check_pro);
        SelectProActivity pro = next(in, SelectProActivity.class);
        tap(pro.findViewById(R.id.pro_recycle), "滨江花园一期", R.id.pro_container);
        // The project picker's result is passed back to the check-in form by hand.
        shadowOf(in).receiveResult(pro.getIntent(), shadowOf(pro).getResultCode(), shadowOf(pro).getResultIntent());
        Intent album = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "gallery.Pick";
        // Registering a resolver for image GET_CONTENT lets the album option of the photo dialog
        // find an activity to start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(album, gallery);
        click(in, R.id.check_photo);
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        // List item 1 of the dialog is the album option, and choosing it starts the
        // activity-for-result that the test answers below.
        choose.getListView().performItemClick(null, 1, 1);
        idle();
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "site.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // An 8x8 PNG written to the cache directory serves as the photo.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The pending request is answered with RESULT_OK and the PNG's file Uri, as the album
        // would return it.
        shadowOf(in).receiveResult(shadowOf(in).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        type(in, R.id.check_address, "滨江花园一期 7# 楼");
        click(in, R.id.check_submit);
        waitFor("checked in", in::isFinishing);
        waitFor("the history", () -> data(hisList).size() == 3);
        CheckInResponse.DataBean mine = (CheckInResponse.DataBean) data(hisList).get(0);
        assertEquals("滨江花园一期 7# 楼", mine.getAddress());
        assertEquals("滨江花园一期", mine.getProcessName());
        // The stored image URL points at the server's files path, so the photo was uploaded.
        assertTrue(mine.getImage().startsWith("http://127.0.0.1:18080/files/"));

        click(main, R.id.rbPro);
        // ProFragment.fragment is read as a static field to reach the list on the projects tab.
        tap(ProFragment.fragment.getView().findViewById(R.id.pro_recycle), "滨江花园一期", R.id.pro_container);
        ProDetialActivity detail = next(main, ProDetialActivity.class);
        click(detail, R.id.chuqin_layout);
        AttendenceAct att = next(detail, AttendenceAct.class);
        RecyclerView records = att.findViewById(R.id.atten_recycle);
        waitFor("the project's records", () -> data(records).size() == 10);
        assertNotNull(withText(at(records, 0), "地址：滨江花园一期 7# 楼"));
        pullUp(records);
        waitFor("the second page", () -> data(records).size() == 11);
        type(att, R.id.search_name, "张工");
        // Filtering the project's records by name leaves that user's three check-ins, the new one
        // included.
        waitFor("mine only", () -> data(records).size() == 3);
    }

    @Test
    public void workLogsByDateWithDetailAndEveryonesByNameAndDate() throws Exception {
        MainActivity main = my("admin");
        click(main, R.id.ribao_layout);
        DailyAct daily = next(main, DailyAct.class);
        RecyclerView logs = daily.findViewById(R.id.pro_recycle);
        waitFor("my logs", () -> data(logs).size() == 10);
        pullUp(logs);
        waitFor("the second page", () -> data(logs).size() > 10);
        assertEquals(11, data(logs).size());
        // The eleventh log, loaded by the second page, is a seeded entry whose detail text is
        // known.
        assertEquals("参加工地周例会，汇报本周进度。", ((DailyModle.DataBean) data(logs).get(10)).getDetail());
        Calendar y = Calendar.getInstance();
        y.add(Calendar.DAY_OF_MONTH, -1);
        // Calendar months start at 0, so one is added to get the wheel's month value; the same day
        // is also formatted as yyyy-MM-dd for the text checks.
        int[] yesterday = {y.get(Calendar.YEAR), y.get(Calendar.MONTH) + 1, y.get(Calendar.DAY_OF_MONTH)};
        String day = new SimpleDateFormat("yyyy-MM-dd").format(y.getTime());
        pick(daily, R.id.search_text, yesterday);
        waitFor("that day's log", () -> data(logs).size() == 1);
        at(logs, 0).performClick();
        View d = next(daily, DailyDetialAct.class).getWindow().getDecorView();
        assertNotNull(withText(d, day));
        // The detail shows the day itself and a timestamp at 18:00:00 on that day.
        assertNotNull(withText(d, day + " 18:00:00"));
        assertNotNull(withText(d, "张工"));
        assertNotNull(withText(d, "1# 楼三层梁板钢筋绑扎完成 80%。"));

        click(daily, R.id.other_daily);
        OtherDailyAct other = next(daily, OtherDailyAct.class);
        RecyclerView all = other.findViewById(R.id.pro_recycle);
        waitFor("everyone's logs", () -> data(all).size() == 10);
        pullUp(all);
        // Everyone's logs span two pages, 13 in all.
        waitFor("the second page", () -> data(all).size() == 13);
        type(other, R.id.search_name, "李经理");
        waitFor("hers", () -> data(all).size() == 2);
        pick(other, R.id.search_rili, yesterday);
        // The name filter stays on when the date is picked, so the two filters combine to a single
        // log.
        waitFor("hers that day", () -> data(all).size() == 1);
        assertEquals("检查一期主体进度，整体符合计划。", ((DailyModle.DataBean) data(all).get(0)).getDetail());
    }
}
