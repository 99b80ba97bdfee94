/*
 * Robolectric tests that walk the company picker, a project's contact list and the knowledge
 * library through real taps and typing, with the server reached through NetBaseUtil. They check
 * the lists through the adapters' backing data. Each test logs in, seeds or reads data through the
 * API with the stored user's token, then steps through the screens in a fixed order. Activity
 * results are handed between screens with receiveResult. The helpers build on one another: tap
 * uses row, which uses rows, and tab and await locate the fragment or activity that the next step
 * acts on.
 */
package com.obnedor.nei.com;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.obnedor.nei.com.Activity.*;
import com.obnedor.nei.com.Fragment.KnowlegeFragment;
import com.obnedor.nei.com.Fragment.ProFragment;
import com.obnedor.nei.com.Moldle.CompanyBean;
import com.obnedor.nei.com.Moldle.ContactBean;
import com.obnedor.nei.com.Moldle.KnowLedgeBean;
import com.obnedor.nei.com.Moldle.ProgramBean;
import com.obnedor.nei.com.Moldle.UserBean;
import com.obnedor.nei.com.NetUtils.NetBaseUtil;
import com.obnedor.nei.com.Utils.FileUtils;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DirectoryTest extends AppTest {

    /** Each row of a BRVAH list as the text the user reads first on it. */
    static List<String> rows(RecyclerView rv) {
        // Reads the adapter's data list rather than the views, so it also sees rows that are not
        // bound yet. The instanceof chain picks the name getter for each bean type, and any item
        // that matches none of them is cast to ProgramBean.DataBean, so an unexpected type throws
        // ClassCastException.
        List<String> out = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            if (o instanceof CompanyBean.DataBean) out.add(((CompanyBean.DataBean) o).getName());
            else if (o instanceof ContactBean.DataBean) out.add(((ContactBean.DataBean) o).getName());
            else if (o instanceof ContactBean.DataBean.ContactPerson) out.add(((ContactBean.DataBean.ContactPerson) o).getContactName());
            else if (o instanceof KnowLedgeBean.DataBean) out.add(((KnowLedgeBean.DataBean) o).getName());
            else out.add(((ProgramBean.DataBean) o).getName());
        }
        return out;
    }

    static View row(RecyclerView rv, String text) {
        // indexOf returns the first match, so with duplicate names the topmost row is used; a
        // missing name fails the test with "no row".
        int pos = rows(rv).indexOf(text);
        assertTrue("no row " + text, pos >= 0);
        // scrollToPosition only requests a position. Measuring and laying out the root view at its
        // current size makes RecyclerView bind the holder, without which
        // findViewHolderForAdapterPosition would find nothing to return.
        rv.scrollToPosition(pos);
        View d = rv.getRootView();
        d.measure(View.MeasureSpec.makeMeasureSpec(d.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(d.getHeight(), View.MeasureSpec.EXACTLY));
        d.layout(0, 0, d.getWidth(), d.getHeight());
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static void tap(RecyclerView rv, String text, int id) {
        // Idling after the click lets the work posted by the click handler run before the caller
        // asserts.
        row(rv, text).findViewById(id).performClick();
        idle();
    }

    static <T extends Fragment> T tab(MainActivity main, int rb, Class<T> type) {
        click(main, rb);
        // After the tab's radio button is clicked, the first fragment of the requested class is
        // returned; if none is attached, the AssertionError names the class.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    static <T extends Activity> T await(Activity from, Class<T> type) {
        // Waits until the started intent names a component, so an intent without one is not handed
        // to next.
        waitFor(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null
                && shadowOf(from).peekNextStartedActivity().getComponent() != null);
        return next(from, type);
    }

    @Test
    public void companiesArePickedSearchedPagedAddedEditedAndDeleted() {
        MainActivity main = login("admin");
        // The token from the saved "User" object lets the test call the API as the same session as
        // the screens.
        String token = ((UserBean) FileUtils.getObject(main, "User")).getToken();
        for (int i = 1; i <= 9; i++) { // 11 建设方 in all: two pages
            CompanyBean.DataBean c = new CompanyBean.DataBean();
            c.setCompanyType(0);
            c.setName("建设单位" + i);
            // Each insert blocks on single(), so every company exists before the picker loads its
            // first page.
            NetBaseUtil.getInstance().insertCompany(token, c).toBlocking().single();
        }
        tab(main, R.id.rbPro, ProFragment.class);
        click(main, R.id.pro_dengji);
        DjActivity dj = await(main, DjActivity.class);
        click(dj, R.id.construct_id);
        SelectCompanyActivity sel = next(dj, SelectCompanyActivity.class);
        assertEquals("选择建设方", text(sel, R.id.title));
        RecyclerView rv = sel.findViewById(R.id.pro_recycle);
        // The page size is 10, so the nine new companies fill the first page and the seeded one
        // shows up only after the pull-up, at index 10.
        waitFor("first page", () -> rows(rv).size() == 10);
        pullUp(rv);
        waitFor("second page", () -> rows(rv).size() > 10);
        assertEquals("滨江城投建设有限公司", rows(rv).get(10));
        assertEquals(11, rows(rv).size());

        type(sel, R.id.search_text, "市政");
        waitFor("search", () -> rows(rv).equals(Arrays.asList("市政建设服务中心")));
        // Deleting the matching company is refused with a toast because it is in use, so the
        // filtered list keeps its one row.
        tap(rv, "市政建设服务中心", R.id.btnDelete);
        waitFor("refusal", () -> "单位已被使用".equals(toast()));
        assertEquals(1, rows(rv).size());
        type(sel, R.id.search_text, "");
        // Clearing the search reloads from page one, which brings the count back to 10.
        waitFor("all again", () -> rows(rv).size() == 10);

        click(sel, R.id.pro_dengji);
        AddComActivity add = next(sel, AddComActivity.class);
        assertEquals("创建建设方", text(add, R.id.title));
        click(add, R.id.com_finish);
        // This toast is asserted without waiting, so an empty name is rejected on the screen
        // before any request is sent.
        assertEquals("单位名称不能为空", toast());
        int[] fields = {R.id.name, R.id.workAddress, R.id.phone, R.id.taxationNumber, R.id.companyAddress, R.id.bank, R.id.bankAccount, R.id.companyIntroduction, R.id.adminAccount};
        for (int f : fields) type(add, f, "新城建设");
        click(add, R.id.com_finish);
        // Once the form closes, the list reloads page one with the new company at the top, so it
        // still holds 10 rows.
        waitFor("added on top", () -> add.isFinishing() && rows(rv).size() == 10 && rows(rv).get(0).equals("新城建设"));

        tap(rv, "新城建设", R.id.btnUpdate);
        UpdateComActivity upd = next(sel, UpdateComActivity.class);
        waitFor("loaded", () -> text(upd, R.id.name).equals("新城建设"));
        type(upd, R.id.phone, "0571-12345678");
        click(upd, R.id.com_finish);
        waitFor("edited", () -> upd.isFinishing());
        // The edited phone number shows in the row's pro_number view, which confirms that the list
        // reloaded after the edit.
        assertEquals("0571-12345678", ((TextView) row(rv, "新城建设").findViewById(R.id.pro_number)).getText().toString());

        tap(rv, "新城建设", R.id.btnDelete);
        waitFor("deleted", () -> !rows(rv).contains("新城建设"));

        // A tap on the row body selects the company and finishes the picker. The test then passes
        // the picker's result code and intent back to DjActivity by hand, and the chosen name
        // shows in the form.
        tap(rv, "建设单位9", R.id.pro_container);
        assertTrue(sel.isFinishing());
        shadowOf(dj).receiveResult(sel.getIntent(), shadowOf(sel).getResultCode(), shadowOf(sel).getResultIntent());
        assertEquals("建设单位9", text(dj, R.id.constuct_content));
    }

    @Test
    public void projectContactsAreGroupedByCompanyAddedEditedAndDeleted() {
        MainActivity main = login("admin");
        RecyclerView pros = tab(main, R.id.rbPro, ProFragment.class).getView().findViewById(R.id.pro_recycle);
        waitFor("projects", () -> rows(pros).contains("滨江花园一期"));
        tap(pros, "滨江花园一期", R.id.pro_container);
        ProDetialActivity detail = next(main, ProDetialActivity.class);
        click(detail, R.id.lianxi_layout);
        PersonsActivity persons = next(detail, PersonsActivity.class);
        RecyclerView rv = persons.findViewById(R.id.per_recy);
        // rows() maps company groups and their contact persons alike, so the expected list
        // alternates a company header with its single contact.
        List<String> seeded = Arrays.asList("滨江城投建设有限公司", "李经理", "华东建筑设计研究院", "赵工", "宏达建工集团", "张工",
                "正和项目管理咨询公司", "孙经理", "诚信工程监理有限公司", "王监理");
        waitFor("contacts", () -> rows(rv).equals(seeded));

        // The add icon on a company header opens the form for that company. After saving, the new
        // person appears right under the header, at index 1.
        tap(rv, "滨江城投建设有限公司", R.id.icon_add);
        AddContactActivity add = next(persons, AddContactActivity.class);
        type(add, R.id.name, "钱工");
        type(add, R.id.phone, "13900000009");
        type(add, R.id.zhiwu, "造价工程师");
        click(add, R.id.add_person);
        waitFor("added", () -> add.isFinishing() && rows(rv).size() == 11);
        assertEquals("钱工", rows(rv).get(1));

        tap(rv, "钱工", R.id.btnUpdate);
        UpdatePerActiviry upd = next(persons, UpdatePerActiviry.class);
        assertEquals("13900000009", text(upd, R.id.phone));
        type(upd, R.id.name, "钱工程师");
        click(upd, R.id.add_person);
        waitFor("edited", () -> upd.isFinishing());
        assertEquals(11, rows(rv).size());
        assertEquals("钱工程师", rows(rv).get(1));
        // The edit screen's private "bean" field is read through reflection and serialized, so the
        // test can check that the new person's name did not end up in companyName.
        String sent = new Gson().toJson(field(upd, "bean")); // the body the screen sent
        assertFalse(sent, sent.contains("\"companyName\":\"钱工程师\""));

        persons.finish();
        click(detail, R.id.lianxi_layout);
        PersonsActivity again = next(detail, PersonsActivity.class);
        RecyclerView rv2 = again.findViewById(R.id.per_recy);
        waitFor("reloaded", () -> rows(rv2).size() == 11);
        // After a fresh load from the server the new contact sorts after the seeded contact of the
        // same company, while the local insert had put it first.
        assertEquals(Arrays.asList("滨江城投建设有限公司", "李经理", "钱工程师"), rows(rv2).subList(0, 3));

        tap(rv2, "钱工程师", R.id.btnDelete);
        // Deleting the added contact brings the list back to exactly the seeded rows.
        waitFor("deleted", () -> rows(rv2).equals(seeded));
    }

    @Test
    public void knowledgeBasesFoldersAndFilesAreSearchedAndAFileOpensInAViewer() throws Exception {
        MainActivity main = login("admin");
        RecyclerView bases = tab(main, R.id.rbKnow, KnowlegeFragment.class).getView().findViewById(R.id.know_recycle);
        waitFor("bases", () -> rows(bases).equals(Arrays.asList("施工规范库", "公司制度")));
        row(bases, "施工规范库").performClick();
        KnowProActivity base = next(main, KnowProActivity.class);
        RecyclerView top = base.findViewById(R.id.pro_recycle);
        // The top level mixes a folder with a file; the same layoutzong tap opens a folder screen
        // for the folder and a viewer for the file.
        waitFor("top level", () -> rows(top).equals(Arrays.asList("安全规范", "质量验收标准.txt")));
        type(base, R.id.search_text, "质量");
        waitFor("search", () -> rows(top).equals(Arrays.asList("质量验收标准.txt")));
        type(base, R.id.search_text, "");
        waitFor("top level again", () -> rows(top).size() == 2);
        tap(top, "安全规范", R.id.layoutzong);
        KnowFilesActivity folder = next(base, KnowFilesActivity.class);
        RecyclerView files = folder.findViewById(R.id.pro_recycle);
        waitFor("folder", () -> rows(files).equals(Arrays.asList("安全检查表.pdf", "高处作业规定.txt")));
        // The file-type icon may be set after the row is bound, so the test waits for the
        // drawable.
        waitFor("the type icon", () -> ((ImageView) row(files, "安全检查表.pdf").findViewById(R.id.ima1)).getDrawable() != null);
        type(folder, R.id.search_text, "高处");
        waitFor("folder search", () -> rows(files).equals(Arrays.asList("高处作业规定.txt")));
        type(folder, R.id.search_text, "");
        waitFor("folder again", () -> rows(files).size() == 2);

        tap(files, "安全检查表.pdf", R.id.layoutitem);
        // Each file's downloaded copy must match, byte for byte, what the server serves for that
        // item.
        assertArrayEquals(served(folder, files, "安全检查表.pdf"), viewed(folder, "application/pdf", "安全检查表.pdf"));
        tap(top, "质量验收标准.txt", R.id.layoutzong);
        assertArrayEquals(served(base, top, "质量验收标准.txt"), viewed(base, "text/plain", "质量验收标准.txt"));
    }

    /** The bytes of the file, saved under its own name, that the screen handed to a viewer of the given MIME type. */
    static byte[] viewed(Activity from, String mime, String name) throws Exception {
        // Waits for an ACTION_VIEW intent. getNextStartedActivity then removes it from the queue,
        // so the next check starts clean.
        waitFor("viewer", () -> shadowOf(from).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(shadowOf(from).peekNextStartedActivity().getAction()));
        Intent view = shadowOf(from).getNextStartedActivity();
        assertEquals(mime, view.getType());
        assertEquals(name, view.getData().getLastPathSegment());
        // The file is read from the public Downloads directory under the last path segment of the
        // intent's Uri, which must equal the file's own name.
        return Files.readAllBytes(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), view.getData().getLastPathSegment()).toPath());
    }

    /** The bytes the server serves for the named file of a knowledge list. */
    static byte[] served(Activity a, RecyclerView rv, String name) throws Exception {
        // The position of the name in rows() is also the index into the adapter's data, because
        // both read the same list.
        KnowLedgeBean.DataBean item = (KnowLedgeBean.DataBean) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().get(rows(rv).indexOf(name));
        String token = ((UserBean) FileUtils.getObject(a, "User")).getToken();
        String url = NetBaseUtil.getInstance().Fileurl(token, "" + item.getId()).toBlocking().single().getDatas().getLibrary();
        // toASCIIString percent-encodes the non-ASCII file name, so java.net.URL can open it.
        // readAllBytes needs Java 9 or later.
        try (InputStream in = new URL(new URI(url).toASCIIString()).openStream()) { return in.readAllBytes(); }
    }

    static Object field(Object o, String name) {
        try {
            // getDeclaredField looks only at the runtime class itself, not its superclasses; any
            // reflection failure becomes an AssertionError.
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) { throw new AssertionError(e); }
    }
}
