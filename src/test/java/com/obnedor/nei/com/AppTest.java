package com.obnedor.nei.com;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.obnedor.nei.com.Activity.LoginActivity;
import com.obnedor.nei.com.Activity.MainActivity;
import com.obnedor.nei.com.Base.Myapplication;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the job tests: a fresh backend replacement on 127.0.0.1:18080 per test, and the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshServer() throws Exception {
        Object old = System.getProperties().get("test.server");
        if (old != null) old.getClass().getMethod("stop").invoke(old);
        System.getProperties().put("test.server", server.Main.start(18080));
        // Screens of earlier tests are never destroyed: drop their EventBus subscriptions.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // As on a device, public Downloads lies in the external storage that the FileProvider
        // shares; the provider keeps its roots in a static cache, which would hold an earlier test's.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** Idles the main looper until the condition holds, failing after 15 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Starts the activity the given one asked for last, as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The home screen asks for permissions on every start; that request is no screen of the app.
        while (intent != null && intent.getComponent() == null) intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        if (!type.getName().equals(intent.getComponent().getClassName()))
            fail("started " + intent.getComponent().getClassName() + ", expected " + type.getName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view to click", v);
        v.performClick();
        idle();
    }

    /** The first visible view under root showing exactly this text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())
                && root.isShown()) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = withText(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> data(RecyclerView rv) {
        return ((BaseQuickAdapter<T, ?>) rv.getAdapter()).getData();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Scrolls the list to its end and drags up on its refresh layout, as a user asks for the next page. */
    public static void pullUp(RecyclerView rv) {
        int last = rv.getAdapter().getItemCount() - 1;
        rv.scrollToPosition(last);
        waitFor("the end of the list", () -> rv.findViewHolderForAdapterPosition(last) != null);
        View smart = (View) rv.getParent();
        long t = SystemClock.uptimeMillis();
        float x = smart.getWidth() / 2f, y = smart.getHeight() - 10;
        smart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 8; i++) smart.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x, y - 50 * i, 0));
        smart.dispatchTouchEvent(MotionEvent.obtain(t, t + 9, MotionEvent.ACTION_UP, x, y - 400, 0));
        idle();
    }

    /** A request to the backend replacement outside the app, for data a job needs before it starts. */
    public static String post(String path, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080" + path).openConnection();
        c.setRequestMethod("POST");
        if (token != null) c.setRequestProperty("token", token);
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Moves the home pager to 我的 at once, so the tab it leaves loses its view, then lets the
     * answers still pending arrive. Returns what the main thread crashed with meanwhile: RxAndroid
     * hands a failing observer's exception to the thread's uncaught-exception handler.
     */
    public static List<Throwable> leaveTab(MainActivity main) throws InterruptedException {
        List<Throwable> crashes = new ArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            ((ViewPager) main.findViewById(R.id.home_contain)).setCurrentItem(3, false);
            Thread.sleep(1000);
            idle();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        return crashes;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in through LoginActivity as a user does (consent and guide already passed) and returns the home screen. */
    public static MainActivity login(String username, String password) {
        Myapplication.editor.putBoolean("isBox", true).commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.user_editext, username);
        type(login, R.id.password_editext, password);
        while (shadowOf(login).getNextStartedActivity() != null) ;
        click(login, R.id.login);
        waitFor("home screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, MainActivity.class);
    }

    public static MainActivity login(String username) {
        return login(username, "123456");
    }
}
