package com.obnedor.nei.com;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnedor.nei.com.Activity.DocumentActiviy;
import com.obnedor.nei.com.Activity.ForgetPasswordActivity;
import com.obnedor.nei.com.Activity.HelpActivity;
import com.obnedor.nei.com.Activity.MainActivity;
import com.obnedor.nei.com.Activity.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;

/** 我的: the user's data, personal data, password, help; leave; attendance; work logs. */
public class PersonalTest extends AppTest {

    private static MainActivity my(String user) {
        MainActivity main = login(user);
        click(main, R.id.rbMy);
        return main;
    }

    /** Lays the list out and clicks the row at position i. */
    private static void row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
        idle();
    }

    @Test
    public void myCenterShowsTheUserSavesDataChangesPasswordAndHelpExpands() {
        MainActivity main = my("admin");
        View root = main.getWindow().getDecorView();
        waitFor("the user", () -> withText(root, "张工") != null);
        assertNotNull(withText(root, "性别：男"));

        click(main, R.id.setting);
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting, R.id.chage_document);
        DocumentActiviy doc = next(setting, DocumentActiviy.class);
        type(doc, R.id.name, "张建工");
        click(doc, R.id.sex_layout);
        Dialog sex = ShadowDialog.getLatestDialog();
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
        assertEquals("请设置新密码和确认密码保持一致", toast());
        type(pass, R.id.forget_conpassword, "654321");
        click(pass, R.id.forget_button);
        waitFor("refusal of the old one", () -> "密码修改失败".equals(toast()));
        assertFalse(pass.isFinishing());
        type(pass, R.id.forget_yuan, "123456");
        click(pass, R.id.forget_button);
        waitFor("changed", pass::isFinishing);
        login("admin", "654321");

        click(main, R.id.help_layout);
        HelpActivity help = next(main, HelpActivity.class);
        RecyclerView rv = help.findViewById(R.id.recycle);
        waitFor("categories", () -> rv.getAdapter().getItemCount() == 2);
        row(rv, 0);
        assertEquals(4, rv.getAdapter().getItemCount());
        row(rv, 1);
        assertEquals(5, rv.getAdapter().getItemCount());
        View answer = withText(rv, "请联系单位管理员重置密码，登录后可在 设置 → 修改密码 中自行修改。");
        assertNotNull(answer);
        row(rv, 1);
        assertEquals(4, rv.getAdapter().getItemCount());
        row(rv, 0);
        assertEquals(2, rv.getAdapter().getItemCount());
    }
}
