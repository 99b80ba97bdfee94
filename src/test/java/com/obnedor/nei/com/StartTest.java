package com.obnedor.nei.com;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.obnedor.nei.com.Activity.AgreeMentAct;
import com.obnedor.nei.com.Activity.GuideActivity;
import com.obnedor.nei.com.Activity.LoginActivity;
import com.obnedor.nei.com.Activity.MainActivity;
import com.obnedor.nei.com.Activity.PricyAct;
import com.obnedor.nei.com.Activity.SettingActivity;
import com.obnedor.nei.com.Activity.SplashActivity;
import com.obnedor.nei.com.Base.Myapplication;
import com.obnedor.nei.com.NetUtils.RetrofitService;
import com.obnedor.nei.com.View.NoScrollViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    private Dialog consent(SplashActivity splash) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        assertTrue(d.isShowing());
        assertNotNull(withText(d.getWindow().getDecorView(), "用户协议和隐私政策"));
        return d;
    }

    @Test
    public void firstLaunchAsksConsentAndRefusalClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog d = consent(splash);
        withText(d.getWindow().getDecorView(), "不同意").performClick();
        assertTrue(splash.isFinishing());
        assertFalse(Myapplication.sp.getBoolean("isBox", false));
    }

    @Test
    public void consentLinksOpenAgreementAndPrivacyAndAgreeingLeadsToGuideThenLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog d = consent(splash);
        TextView content = (TextView) withText(d.getWindow().getDecorView(),
                "为了提供更好更完整的服务，我们的APP需要收集你的设备信息、操作日志等个人信息。您可阅读《用户协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。");
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(content);
        next(splash, AgreeMentAct.class);
        links[1].onClick(content);
        next(splash, PricyAct.class);

        withText(d.getWindow().getDecorView(), "同意").performClick();
        assertTrue(Myapplication.sp.getBoolean("isBox", false));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        GuideActivity guide = next(splash, GuideActivity.class);
        click(guide, R.id.btn_center);
        next(guide, LoginActivity.class);
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPasswordThenOpensFourTabs() {
        Myapplication.editor.putBoolean("isBox", true).commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.user_editext, "admin");
        click(login, R.id.login);
        assertEquals("密码不能为空！", toast());
        type(login, R.id.password_editext, "654321");
        click(login, R.id.login);
        waitFor("server's refusal", () -> !"密码不能为空！".equals(toast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("用户名或密码错误", toast());

        MainActivity main = login("admin");
        NoScrollViewPager pager = main.findViewById(R.id.home_contain);
        int[] tabs = {R.id.rbMessage, R.id.rbPro, R.id.rbKnow, R.id.rbMy};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            assertEquals(i, pager.getCurrentItem());
        }
        waitFor("the user's name", () -> withText(main.getWindow().getDecorView(), "张工") != null);
    }

    @Test
    public void loginAndPasswordChangeSendThePasswordsInTheBodyNotInTheAddress() {
        List<Request> sent = new ArrayList<>();
        RetrofitService api = new Retrofit.Builder().baseUrl(Myapplication.mcontext.getString(R.string.base_url))
                .client(new OkHttpClient.Builder().addInterceptor(c -> { sent.add(c.request()); return c.proceed(c.request()); }).build())
                .addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(RetrofitService.class);
        String token = api.login("admin", "123456").toBlocking().first().getDatas().getToken();
        assertEquals(0, api.ChangePass(token, "123456", "654321").toBlocking().first().getResp_code());
        assertEquals(0, api.login("admin", "654321").toBlocking().first().getResp_code());
        for (Request r : sent) assertEquals(r.url().toString(), null, r.url().query());
    }

    @Test
    public void expiredTokenAndLogoutLeadBackToLogin() throws Exception {
        login("admin");
        freshServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("relogin", () -> main.isFinishing());
        next(main, LoginActivity.class);

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.exit_button);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertFalse(Myapplication.sp.getBoolean("isLogin", true));
        Intent intent = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
    }
}
